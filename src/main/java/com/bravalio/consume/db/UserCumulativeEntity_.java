/*
 * Describes the stored layout of UserCumulativeEntity to the ObjectBox library: its entity ID,
 * names, eight properties, which property serves as the object ID, and how cursors for it are
 * built. Each Property pairs an ordinal, its position in __ALL_PROPERTIES, with a model property
 * ID that cursors pass when writing values. The shared __INSTANCE ties every Property to this
 * descriptor. The ID is read from userId, so the userId value doubles as the object's key in its
 * box.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "UserCumulativeEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UserCumulativeEntity_ implements EntityInfo<UserCumulativeEntity> {

    public static final String __DB_NAME = "UserCumulativeEntity";

    public static final int __ENTITY_ID = 12;

    public static final String __ENTITY_NAME = "UserCumulativeEntity";

    public static final Class<UserCumulativeEntity> __ENTITY_CLASS = UserCumulativeEntity.class;

    public static final CursorFactory<UserCumulativeEntity> __CURSOR_FACTORY = new UserCumulativeEntityCursor.Factory();
    
    static final UserCumulativeEntityIdGetter __ID_GETTER = new UserCumulativeEntityIdGetter();

    /**
     * Must stay declared above the Property fields: static fields initialise in source order, so
     * moving it lower would hand each Property a null descriptor.
     */
    public final static UserCumulativeEntity_ __INSTANCE = new UserCumulativeEntity_();

    /**
     * The trailing true marks userId as the ID property, with ordinal 0 and model ID 1, so two
     * objects with the same userId address the same stored object.
     */
    public final static Property<UserCumulativeEntity> userId = new Property<>(__INSTANCE, 0, 1, long.class, "userId", true, "userId");

    public final static Property<UserCumulativeEntity> cumulative = new Property<>(__INSTANCE, 1, 2, String.class, "cumulative");

    public final static Property<UserCumulativeEntity> cumulativeCount = new Property<>(__INSTANCE, 2, 3, String.class, "cumulativeCount");

    public final static Property<UserCumulativeEntity> b = new Property<>(__INSTANCE, 3, 4, String.class, "b");

    public final static Property<UserCumulativeEntity> d = new Property<>(__INSTANCE, 4, 5, String.class, "d");

    public final static Property<UserCumulativeEntity> mealId = new Property<>(__INSTANCE, 5, 6, String.class, "mealId");

    public final static Property<UserCumulativeEntity> time = new Property<>(__INSTANCE, 6, 7, String.class, "time");

    public final static Property<UserCumulativeEntity> timeMillSec = new Property<>(__INSTANCE, 7, 8, long.class, "timeMillSec");
    
    @SuppressWarnings("unchecked")
    public final static Property<UserCumulativeEntity>[] __ALL_PROPERTIES = new Property[]{
        userId,
        cumulative,
        cumulativeCount,
        b,
        d,
        mealId,
        time,
        timeMillSec
    };
    
    public final static Property<UserCumulativeEntity> __ID_PROPERTY = userId;
    
    @Override
    public String getEntityName() { return  __ENTITY_NAME; }

    @Override
    public Class<UserCumulativeEntity> getEntityClass() { return __ENTITY_CLASS; }

    @Override
    public String getDbName() { return __DB_NAME; }

    @Override
    public Property<UserCumulativeEntity>[] getAllProperties() { return __ALL_PROPERTIES; }

    @Override
    public Property<UserCumulativeEntity> getIdProperty() { return __ID_PROPERTY; }

    @Override
    public IdGetter<UserCumulativeEntity> getIdGetter() { return __ID_GETTER; }

    @Override
    public CursorFactory<UserCumulativeEntity> getCursorFactory() { return __CURSOR_FACTORY; }

    @Override
    public int getEntityId() { return __ENTITY_ID; }
    
    /**
     * Lets the library read an object's key without reflection; it returns userId because that is
     * the ID property here.
     */
    static final class UserCumulativeEntityIdGetter implements IdGetter<UserCumulativeEntity> {
        @Override
        public long getId(UserCumulativeEntity object) {
            return object.getUserId();
        }
    }

}
