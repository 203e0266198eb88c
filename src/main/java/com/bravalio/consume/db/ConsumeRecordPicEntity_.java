/*
 * Describes the stored ConsumeRecordPicEntity type to the ObjectBox runtime: a singleton holds the
 * entity name, entity id 2, one Property per persisted field, and the hooks for reading ids and
 * creating cursors. Each interface getter returns a static constant, so queries and cursors share
 * one set of Property objects. Static fields initialize top to bottom, so __INSTANCE must be set
 * before the properties that take it as their owner, and the array and key field must come after
 * them.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ConsumeRecordPicEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ConsumeRecordPicEntity_ implements EntityInfo<ConsumeRecordPicEntity> {

    public static final String __ENTITY_NAME = "ConsumeRecordPicEntity";
    public static final String __DB_NAME = "ConsumeRecordPicEntity";

    public static final int __ENTITY_ID = 2;

    public static final Class<ConsumeRecordPicEntity> __ENTITY_CLASS = ConsumeRecordPicEntity.class;

    public static final CursorFactory<ConsumeRecordPicEntity> __CURSOR_FACTORY = new ConsumeRecordPicEntityCursor.Factory();

    static final ConsumeRecordPicEntityIdGetter __ID_GETTER = new ConsumeRecordPicEntityIdGetter();

    public final static ConsumeRecordPicEntity_ __INSTANCE = new ConsumeRecordPicEntity_();

    /**
     * Arguments are owner, ordinal (position in __ALL_PROPERTIES, from 0), property id (from 1),
     * Java type, name, id flag and database name; id passes true for the id flag, which marks it
     * as the key column.
     */
    public final static Property<ConsumeRecordPicEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<ConsumeRecordPicEntity> organId = new Property<>(__INSTANCE, 1, 2, String.class, "organId");

    public final static Property<ConsumeRecordPicEntity> userId = new Property<>(__INSTANCE, 2, 3, String.class, "userId");

    public final static Property<ConsumeRecordPicEntity> singleNumber = new Property<>(__INSTANCE, 3, 4, String.class, "singleNumber");

    public final static Property<ConsumeRecordPicEntity> costImageUrl = new Property<>(__INSTANCE, 4, 5, String.class, "costImageUrl");

    public final static Property<ConsumeRecordPicEntity> message = new Property<>(__INSTANCE, 5, 6, String.class, "message");

    /**
     * Besides id, isUpload is the only non-String field here; as a primitive boolean it can never
     * be null.
     */
    public final static Property<ConsumeRecordPicEntity> isUpload = new Property<>(__INSTANCE, 6, 7, boolean.class, "isUpload");

    public final static Property<ConsumeRecordPicEntity> imgLocalPath = new Property<>(__INSTANCE, 7, 8, String.class, "imgLocalPath");

    public final static Property<ConsumeRecordPicEntity> imgLocalName = new Property<>(__INSTANCE, 8, 9, String.class, "imgLocalName");

    /**
     * Entries follow the ordinals given above, id at 0 through imgLocalName at 8; declaring this
     * array above the properties would fill it with nulls, because static fields initialize in
     * order.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ConsumeRecordPicEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            organId,
            userId,
            singleNumber,
            costImageUrl,
            message,
            isUpload,
            imgLocalPath,
            imgLocalName
    };

    /**
     * The key property is the same id object listed first in __ALL_PROPERTIES.
     */
    public final static Property<ConsumeRecordPicEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<ConsumeRecordPicEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ConsumeRecordPicEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ConsumeRecordPicEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ConsumeRecordPicEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ConsumeRecordPicEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Reads the key straight from the entity's getId(); there is no null check, so the object
     * passed in must not be null.
     */
    static final class ConsumeRecordPicEntityIdGetter implements IdGetter<ConsumeRecordPicEntity> {
        @Override
        public long getId(ConsumeRecordPicEntity object) {
            return object.getId();
        }
    }
}
