/*
 * Describes the stored layout of UserTypeEntity to ObjectBox: entity ID 14, seven properties, the
 * long id property as key, and the factory for UserTypeEntityCursor. Unlike UserEntity, each
 * property's model ID is its ordinal plus one, from id at 0 and 1 up to updateTime at 6 and 7. The
 * quota and time fields are all typed as String, so the cursor writes them through string slots.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserTypeEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserTypeEntity_ implements EntityInfo<UserTypeEntity> {

    public static final String __DB_NAME = "UserTypeEntity";

    public static final int __ENTITY_ID = 14;

    public static final String __ENTITY_NAME = "UserTypeEntity";

    public static final Class<UserTypeEntity> __ENTITY_CLASS = UserTypeEntity.class;

    public static final CursorFactory<UserTypeEntity> __CURSOR_FACTORY = new UserTypeEntityCursor.Factory();
    
    static final UserTypeEntityIdGetter __ID_GETTER = new UserTypeEntityIdGetter();

    /**
     * Has to precede the Property declarations, which pass it to their constructors during static
     * initialisation.
     */
    public final static UserTypeEntity_ __INSTANCE = new UserTypeEntity_();

    /**
     * The true flag makes id the key; UserTypeEntityCursor reads it via getId and stores the
     * assigned value back with setId.
     */
    public final static Property<UserTypeEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<UserTypeEntity> organId = new Property<>(__INSTANCE, 1, 2, String.class, "organId");

    public final static Property<UserTypeEntity> name = new Property<>(__INSTANCE, 2, 3, String.class, "name");

    public final static Property<UserTypeEntity> quotaSingle = new Property<>(__INSTANCE, 3, 4, String.class, "quotaSingle");

    public final static Property<UserTypeEntity> quotaDay = new Property<>(__INSTANCE, 4, 5, String.class, "quotaDay");

    public final static Property<UserTypeEntity> createTime = new Property<>(__INSTANCE, 5, 6, String.class, "createTime");

    public final static Property<UserTypeEntity> updateTime = new Property<>(__INSTANCE, 6, 7, String.class, "updateTime");
    
    /**
     * Indices equal ordinals, from id at 0 to updateTime at 6; reordering entries without changing
     * ordinals would mismatch them.
     */
    @SuppressWarnings("unchecked")
    public final static Property<UserTypeEntity>[] __ALL_PROPERTIES = new Property[]{
        id,
        organId,
        name,
        quotaSingle,
        quotaDay,
        createTime,
        updateTime
    };
    
    public final static Property<UserTypeEntity> __ID_PROPERTY = id;
    
    @Override
    public String getEntityName() { return  __ENTITY_NAME; }

    @Override
    public Class<UserTypeEntity> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public Property<UserTypeEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<UserTypeEntity> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter<UserTypeEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<UserTypeEntity> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() { return __ENTITY_ID; }
    
    /**
     * Returns getId(); UserTypeEntityCursor.getId delegates here through __ID_GETTER.
     */
    static final class UserTypeEntityIdGetter implements IdGetter<UserTypeEntity> {
        @Override
        public long getId(UserTypeEntity object) {
            return object.getId();
        }
    }

}
