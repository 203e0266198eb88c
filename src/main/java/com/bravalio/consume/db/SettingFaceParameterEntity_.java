/*
 * Describes SettingFaceParameterEntity to ObjectBox: its names, entity id, property list, id
 * property, id getter and cursor factory. Each EntityInfo method simply returns one of the static
 * fields. Each Property records a column's ordinal, property id, Java type and name; the cursor
 * class reads their ids when it writes a record. Static fields are built in the order they are
 * declared, and later fields depend on earlier ones.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * ObjectBox 实体信息: SettingFaceParameterEntity
 */
public final class SettingFaceParameterEntity_ implements EntityInfo<SettingFaceParameterEntity> {

    /**
     *实体名称
     */
    @Override
    public String getEntityName() {
        // Same text as __ENTITY_NAME below; the literal is repeated, so any change must be made in
        // both places.
        return "SettingFaceParameterEntity";
    }

    /**
     *实体类
     */
    @Override
    public Class<SettingFaceParameterEntity> getEntityClass() {
        return SettingFaceParameterEntity.class;
    }

    /**
     * DB名称
     */
    @Override
    public String getDbName() {
        // The table name here equals the entity name and matches __DB_NAME; keep the two in step.
        return "SettingFaceParameterEntity";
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
    public Property<SettingFaceParameterEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    /**
     * 全部属性
     */
    @Override
    public Property<SettingFaceParameterEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    /**
     * ID
     */
    @Override
    public IdGetter<SettingFaceParameterEntity> getIdGetter() {
        return __ID_GETTER;
    }

    /**
     * Cursor Factory
     */
    @Override
    public CursorFactory<SettingFaceParameterEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * 实体名称
     */
    public static final String __ENTITY_NAME = "SettingFaceParameterEntity";

    /**
     * DB名称
     */
    public static final String __DB_NAME = "SettingFaceParameterEntity";

    /**
     * This entity is 10 while other entities in this package use 11 and 19, so the numbers are not
     * consecutive.
     */
    public static final int __ENTITY_ID = 10;

    /**
     * 实体类
     */
    public static final Class<SettingFaceParameterEntity> __ENTITY_CLASS = SettingFaceParameterEntity.class;

    /**
     * Cursor Factory, 用于数据库操作
     */
    public static final CursorFactory<SettingFaceParameterEntity> __CURSOR_FACTORY = new SettingFaceParameterEntityCursor.Factory();
    /**
     * Package-private so that the cursor class can reuse this instance through its own ID_GETTER
     * field.
     */
    static final SettingFaceParameterEntityIdGetter __ID_GETTER = new SettingFaceParameterEntityIdGetter();

    /**
     * Has to be assigned before the Property fields below. Static fields initialize in textual
     * order and each Property takes __INSTANCE, so placing this line lower would hand them null.
     */
    public final static SettingFaceParameterEntity_ __INSTANCE = new SettingFaceParameterEntity_();


    /**
     * ID
     */
    public final static Property<SettingFaceParameterEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * 是否前相机
     */
    public final static Property<SettingFaceParameterEntity> isFrontCamera = new Property<>(__INSTANCE, 1, 2, boolean.class, "isFrontCamera");
    /**
     * 搜索阈值
     */
    public final static Property<SettingFaceParameterEntity> searchThreshold = new Property<>(__INSTANCE, 2, 3, float.class, "searchThreshold");
    /**
     * 活体检测阈值
     */
    public final static Property<SettingFaceParameterEntity> livenessThreshold = new Property<>(__INSTANCE, 3, 4, float.class, "livenessThreshold");
    /**
     * 脸部最小阈值
     */
    public final static Property<SettingFaceParameterEntity> faceMinThreshold = new Property<>(__INSTANCE, 4, 5, int.class, "faceMinThreshold");
    /**
     * 相机预览旋转角度
     */
    public final static Property<SettingFaceParameterEntity> cameraPreviewRotation = new Property<>(__INSTANCE, 5, 6, int.class, "cameraPreviewRotation");
    /**
     * 生成日期
     */
    public final static Property<SettingFaceParameterEntity> createDate = new Property<>(__INSTANCE, 6, 7, String.class, "createDate");

    /**
     * The array is created as a raw Property[], which makes the assignment unchecked. Entries
     * follow ordinals 0 to 6 and must come after the fields they list, or the array would hold
     * nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<SettingFaceParameterEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            isFrontCamera,
            searchThreshold,
            livenessThreshold,
            faceMinThreshold,
            cameraPreviewRotation,
            createDate
    };

    /**
     * id is the only Property built with the id flag set to true, and getIdProperty returns this
     * same object.
     */
    public final static Property<SettingFaceParameterEntity> __ID_PROPERTY = id;

    /**
     * Lets the store read an object's id without reflection; put() in the cursor relies on it
     * through ID_GETTER.
     */
    static final class SettingFaceParameterEntityIdGetter implements IdGetter<SettingFaceParameterEntity> {
        @Override
        public long getId(SettingFaceParameterEntity object) {
            // After a put this returns the id that the cursor wrote back with setId.
            return object.getId();
        }
    }

}
