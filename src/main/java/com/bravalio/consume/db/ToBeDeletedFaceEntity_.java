/*
 * Supplies ObjectBox with the metadata of ToBeDeletedFaceEntity: a long id property tId, the
 * boolean flags isUnbind and isDelete, and a byte[] faceToken. Each is a static Property with an
 * ordinal, property id, type and name. The EntityInfo methods return these static fields,
 * including the cursor factory and an id getter that reads tId. Static fields initialize top to
 * bottom, so __INSTANCE comes before the properties, and the array and id property come after
 * them.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体信息: ToBeDeletedFaceEntity
 */
public final class ToBeDeletedFaceEntity_ implements EntityInfo<ToBeDeletedFaceEntity> {

    /**
     *实体名称
     */
    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME; keep both in step.
        return "ToBeDeletedFaceEntity";
    }

    /**
     *实体类
     */
    @Override
    public Class<ToBeDeletedFaceEntity> getEntityClass() {
        return ToBeDeletedFaceEntity.class;
    }

    /**
     * DB名称
     */
    @Override
    public String getDbName() {
        // Same text as __DB_NAME; the table is named after the entity.
        return "ToBeDeletedFaceEntity";
    }

    /**
     * 实体编号
     */
    @Override
    public int getEntityId() {
        // Must equal the entity id in the store's model.
        return __ENTITY_ID;
    }

    /**
     * ID属性
     */
    @Override
    public Property<ToBeDeletedFaceEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * 全部属性
     */
    @Override
    public Property<ToBeDeletedFaceEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * ID
     */
    @Override
    public IdGetter<ToBeDeletedFaceEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Cursor Factory
     */
    @Override
    public CursorFactory<ToBeDeletedFaceEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * 实体名称
     */
    public static final String __ENTITY_NAME = "ToBeDeletedFaceEntity";

    /**
     * DB名称
     */
    public static final String __DB_NAME = "ToBeDeletedFaceEntity";

    /**
     * Distinct from the ids 10 and 11 used by the other entities in this package.
     */
    public static final int __ENTITY_ID = 19;

    /**
     * 实体类
     */
    public static final Class<ToBeDeletedFaceEntity> __ENTITY_CLASS = ToBeDeletedFaceEntity.class;

    /**
     * Cursor Factory, 用于数据库操作
     */
    public static final CursorFactory<ToBeDeletedFaceEntity> __CURSOR_FACTORY = new ToBeDeletedFaceEntityCursor.Factory();
    /**
     * Package-private so that the matching cursor can reuse this getter through its ID_GETTER
     * field.
     */
    static final ToBeDeletedFaceEntityIdGetter __ID_GETTER = new ToBeDeletedFaceEntityIdGetter();

    /**
     * Must be assigned before the Property fields, which pass __INSTANCE to their constructors; in
     * a later position they would get null.
     */
    public final static ToBeDeletedFaceEntity_ __INSTANCE = new ToBeDeletedFaceEntity_();


    /**
     * ID
     */
    public final static Property<ToBeDeletedFaceEntity> tId = new Property<>(__INSTANCE, 0, 1, long.class, "tId", true, "tId");
    /**
     * 是否解绑
     */
    public final static Property<ToBeDeletedFaceEntity> isUnbind = new Property<>(__INSTANCE, 1, 2, boolean.class, "isUnbind");
    /**
     * 是否删除
     */
    public final static Property<ToBeDeletedFaceEntity> isDelete = new Property<>(__INSTANCE, 2, 3, boolean.class, "isDelete");
    /**
     * 脸特征值
     */
    public final static Property<ToBeDeletedFaceEntity> faceToken = new Property<>(__INSTANCE, 3, 4, byte[].class, "faceToken");

    /**
     * Raw array creation makes this unchecked. Entries run by ordinal 0 to 3 with property ids 1
     * to 4, and must follow the fields they reference.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ToBeDeletedFaceEntity>[] __ALL_PROPERTIES = new Property[]{
            tId,
            isUnbind,
            isDelete,
            faceToken
    };

    /**
     * The id column is tId and not a field named id, so getIdProperty and the getter below both
     * work with tId.
     */
    public final static Property<ToBeDeletedFaceEntity> __ID_PROPERTY = tId;

    /**
     * Gives the store the object's id without reflection by reading the tId field.
     */
    static final class ToBeDeletedFaceEntityIdGetter implements IdGetter<ToBeDeletedFaceEntity> {
        @Override
        public long getId(ToBeDeletedFaceEntity object) {
            // The cursor writes the assigned id back with setTId, so after a put this returns the
            // stored id.
            return object.getTId();
        }
    }

}
