/*
 * Describes the ErrorRecordEntity model to ObjectBox: its names, its entity id, the id getter, the
 * cursor factory and one Property for each field. These are held in static fields and handed out
 * by the EntityInfo getters. The cursor reads the Property ids when it stores objects, and the
 * same Property objects can be used as query handles. Static fields are initialised in textual
 * order, so __INSTANCE is created before the Property fields that take it as their owner, and
 * __ID_PROPERTY is set in a static block after tableId exists.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ErrorRecordEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ErrorRecordEntity_ implements EntityInfo<ErrorRecordEntity> {

    public static final Class<ErrorRecordEntity> __ENTITY_CLASS = ErrorRecordEntity.class;
    /**
     * The database name and the entity name are the same string; getDbName and getEntityName
     * return them.
     */
    public static final String __DB_NAME = "ErrorRecordEntity";
    public static final String __ENTITY_NAME = "ErrorRecordEntity";
    /**
     * Returned as-is by getEntityId.
     */
    public static final int __ENTITY_ID = 5;
    /**
     * The cursor factory is created here, so every ErrorRecordEntity cursor comes through this one
     * Factory instance.
     */
    public static final CursorFactory<ErrorRecordEntity> __CURSOR_FACTORY = new ErrorRecordEntityCursor.Factory();
    static final ErrorRecordEntityIdGetter __ID_GETTER = new ErrorRecordEntityIdGetter();
    /**
     * This field must be declared before the Property fields below. If it were moved after them,
     * they would be built while it is still null.
     */
    public static final ErrorRecordEntity_ __INSTANCE = new ErrorRecordEntity_();

    /** ID 属性（tableId）。 */
    @SuppressWarnings("unchecked")
    public final static Property<ErrorRecordEntity> __ID_PROPERTY;
    /**
     * The arguments are ordinal 0, property id 1, type long and name; true marks this as the id
     * property, and the last argument is its database name.
     */
    public final static Property<ErrorRecordEntity> tableId = new Property<>(__INSTANCE, 0, 1, long.class, "tableId", true, "tableId");
    /**
     * For each String property the second argument is its ordinal, and the third is its property
     * id, which is one higher: organId has ordinal 1 and id 2.
     */
    public final static Property<ErrorRecordEntity> organId = new Property(__INSTANCE, 1, 2, String.class, "organId");

    public final static Property<ErrorRecordEntity> organName = new Property(__INSTANCE, 2, 3, String.class, "organName");

    public final static Property<ErrorRecordEntity> userId = new Property(__INSTANCE, 3, 4, String.class, "userId");

    public final static Property<ErrorRecordEntity> userName = new Property(__INSTANCE, 4, 5, String.class, "userName");

    public final static Property<ErrorRecordEntity> amount = new Property(__INSTANCE, 5, 6, String.class, "amount");

    public final static Property<ErrorRecordEntity> costMode = new Property(__INSTANCE, 6, 7, String.class, "costMode");

    public final static Property<ErrorRecordEntity> consumeTime = new Property(__INSTANCE, 7, 8, String.class, "consumeTime");

    public final static Property<ErrorRecordEntity> merchantId = new Property(__INSTANCE, 8, 9, String.class, "merchantId");

    public final static Property<ErrorRecordEntity> merchantName = new Property(__INSTANCE, 9, 10, String.class, "merchantName");

    public final static Property<ErrorRecordEntity> deviceNumber = new Property(__INSTANCE, 10, 11, String.class, "deviceNumber");

    public final static Property<ErrorRecordEntity> deviceName = new Property(__INSTANCE, 11, 12, String.class, "deviceName");

    public final static Property<ErrorRecordEntity> mealId = new Property(__INSTANCE, 12, 13, String.class, "mealId");

    public final static Property<ErrorRecordEntity> mealName = new Property(__INSTANCE, 13, 14, String.class, "mealName");

    public final static Property<ErrorRecordEntity> singleNumber = new Property(__INSTANCE, 14, 15, String.class, "singleNumber");

    public final static Property<ErrorRecordEntity> walletType = new Property(__INSTANCE, 15, 16, String.class, "walletType");

    public final static Property<ErrorRecordEntity> operatorId = new Property(__INSTANCE, 16, 17, String.class, "operatorId");

    public final static Property<ErrorRecordEntity> operatorName = new Property(__INSTANCE, 17, 18, String.class, "operatorName");

    public final static Property<ErrorRecordEntity> deptId = new Property(__INSTANCE, 18, 19, String.class, "deptId");

    public final static Property<ErrorRecordEntity> deptName = new Property(__INSTANCE, 19, 20, String.class, "deptName");

    /**
     * message is the last property, with ordinal 20 and id 21.
     */
    public final static Property<ErrorRecordEntity> message = new Property(__INSTANCE, 20, 21, String.class, "message");

    /**
     * The order follows the ordinals 0 to 20, so each property's ordinal is also its index in this
     * array.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ErrorRecordEntity>[] __ALL_PROPERTIES = new Property[]{
        tableId,
        organId,
        organName,
        userId,
        userName,
        amount,
        costMode,
        consumeTime,
        merchantId,
        merchantName,
        deviceNumber,
        deviceName,
        mealId,
        mealName,
        singleNumber,
        walletType,
        operatorId,
        operatorName,
        deptId,
        deptName,
        message
    };

    static {
        // This is set in a static block because tableId must already be initialised; the block
        // runs after the field initialisers above it.
        __ID_PROPERTY = tableId;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<ErrorRecordEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<ErrorRecordEntity>[] getAllProperties() {
        // Returns the same array instance on every call, not a copy.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<ErrorRecordEntity> getIdProperty() {
        // Always tableId, as fixed by the static block.
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<ErrorRecordEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<ErrorRecordEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads tableId as the object's id. ErrorRecordEntityCursor.getId goes through this getter,
     * while put reads and sets tableId directly.
     */
    static final class ErrorRecordEntityIdGetter implements IdGetter<ErrorRecordEntity> {
        @Override
        public long getId(ErrorRecordEntity object) {
            return object.getTableId();
        }
    }
}
