/*
 * Describes the ConsumeRecordEntity type to ObjectBox: its names, its entity id, each persisted
 * property with its position and property id, the id property, and how to read an object's id and
 * create its cursor. The static Property fields serve both as query references and as the source
 * of the ids that ConsumeRecordEntityCursor caches. The EntityInfo methods return these static
 * values, so every instance reports the same metadata through __INSTANCE.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/*
 * This class is the central access point for property (data field) references
 * which are used for queries. Use the members of this class as an argument
 * for QueryBuilder conditions.
 */
public final class ConsumeRecordEntity_ implements EntityInfo<ConsumeRecordEntity> {
    
    public static final Class<ConsumeRecordEntity> __ENTITY_CLASS = ConsumeRecordEntity.class;
    public static final String __DB_NAME = "ConsumeRecordEntity";
    /**
     * Returned by getEntityId. It identifies this entity type within the store's model.
     */
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "ConsumeRecordEntity";
    
    /**
     * Lets the store build a ConsumeRecordEntityCursor whenever it needs to read or write this
     * entity.
     */
    public static final CursorFactory<ConsumeRecordEntity> __CURSOR_FACTORY = new ConsumeRecordEntityCursor.Factory();
    
    /**
     * Also read by ConsumeRecordEntityCursor, so both classes take ids from the same tableId
     * getter.
     */
    @Internal
    static final ConsumeRecordEntityIdGetter __ID_GETTER = new ConsumeRecordEntityIdGetter();
    
    /**
     * Must stay declared above the Property fields. Static fields initialise in textual order, and
     * each Property takes __INSTANCE as its owner, which would otherwise still be null at that
     * point.
     */
    public final static ConsumeRecordEntity_ __INSTANCE = new ConsumeRecordEntity_();
    
    /**
     * The arguments are the owner, the position in __ALL_PROPERTIES, the property id, the Java
     * type and the name. The extra true and name mark tableId as the id property and give its
     * stored name.
     */
    public final static Property<ConsumeRecordEntity> tableId =
        new Property<>(__INSTANCE, 0, 1, long.class, "tableId", true, "tableId");
    
    public final static Property<ConsumeRecordEntity> organId =
        new Property<>(__INSTANCE, 1, 2, String.class, "organId");
    
    public final static Property<ConsumeRecordEntity> organName =
        new Property<>(__INSTANCE, 2, 3, String.class, "organName");
    
    public final static Property<ConsumeRecordEntity> userId =
        new Property<>(__INSTANCE, 3, 4, String.class, "userId");
    
    public final static Property<ConsumeRecordEntity> userName =
        new Property<>(__INSTANCE, 4, 5, String.class, "userName");
    
    public final static Property<ConsumeRecordEntity> amount =
        new Property<>(__INSTANCE, 5, 6, String.class, "amount");
    
    public final static Property<ConsumeRecordEntity> costMode =
        new Property<>(__INSTANCE, 6, 7, String.class, "costMode");
    
    public final static Property<ConsumeRecordEntity> consumeTime =
        new Property<>(__INSTANCE, 7, 8, String.class, "consumeTime");
    
    public final static Property<ConsumeRecordEntity> merchantId =
        new Property<>(__INSTANCE, 8, 9, String.class, "merchantId");
    
    public final static Property<ConsumeRecordEntity> merchantName =
        new Property<>(__INSTANCE, 9, 10, String.class, "merchantName");
    
    public final static Property<ConsumeRecordEntity> deviceNumber =
        new Property<>(__INSTANCE, 10, 11, String.class, "deviceNumber");
    
    public final static Property<ConsumeRecordEntity> deviceName =
        new Property<>(__INSTANCE, 11, 12, String.class, "deviceName");
    
    public final static Property<ConsumeRecordEntity> mealId =
        new Property<>(__INSTANCE, 12, 13, String.class, "mealId");
    
    public final static Property<ConsumeRecordEntity> mealName =
        new Property<>(__INSTANCE, 13, 14, String.class, "mealName");
    
    public final static Property<ConsumeRecordEntity> singleNumber =
        new Property<>(__INSTANCE, 14, 15, String.class, "singleNumber");
    
    public final static Property<ConsumeRecordEntity> walletType =
        new Property<>(__INSTANCE, 15, 16, String.class, "walletType");
    
    public final static Property<ConsumeRecordEntity> operatorId =
        new Property<>(__INSTANCE, 16, 17, String.class, "operatorId");
    
    public final static Property<ConsumeRecordEntity> operatorName =
        new Property<>(__INSTANCE, 17, 18, String.class, "operatorName");
    
    public final static Property<ConsumeRecordEntity> deptId =
        new Property<>(__INSTANCE, 18, 19, String.class, "deptId");
    
    public final static Property<ConsumeRecordEntity> deptName =
        new Property<>(__INSTANCE, 19, 20, String.class, "deptName");
    
    /**
     * Position 20 but property id 23. The cursor tags written values with the id, not the
     * position, so the two need not match. isReport and createTimeMills keep ids 21 and 22 at
     * positions 21 and 22.
     */
    public final static Property<ConsumeRecordEntity> amountReduce =
        new Property<>(__INSTANCE, 20, 23, String.class, "amountReduce");
    
    public final static Property<ConsumeRecordEntity> isReport =
        new Property<>(__INSTANCE, 21, 21, boolean.class, "isReport");
    
    public final static Property<ConsumeRecordEntity> createTimeMills =
        new Property<>(__INSTANCE, 22, 22, long.class, "createTimeMills");
    
    /**
     * The array order matches each property's position argument, from 0 for tableId to 22 for
     * createTimeMills. getAllProperties returns this same array object.
     */
    @SuppressWarnings("unchecked")
    public final static Property<ConsumeRecordEntity>[] __ALL_PROPERTIES = new Property[]{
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
        amountReduce,
        isReport,
        createTimeMills
    };
    
    /**
     * Points at tableId, the only property built with the id flag set.
     */
    public final static Property<ConsumeRecordEntity> __ID_PROPERTY = tableId;
    
    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
    
    @Override
    public Class<ConsumeRecordEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }
    
    @Override
    public String getDbName() {
        return __DB_NAME;
    }
    
    @Override
    public Property<ConsumeRecordEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }
    
    @Override
    public Property<ConsumeRecordEntity> getIdProperty() {
        return __ID_PROPERTY;
    }
    
    @Override
    public IdGetter<ConsumeRecordEntity> getIdGetter() {
        return __ID_GETTER;
    }
    
    @Override
    public CursorFactory<ConsumeRecordEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }
    
    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }
    
    /**
     * Reads tableId as the object id. Both getIdGetter and ConsumeRecordEntityCursor.getId go
     * through this class.
     */
    @Internal
    static final class ConsumeRecordEntityIdGetter implements IdGetter<ConsumeRecordEntity> {
        @Override
        public long getId(ConsumeRecordEntity object) {
            return object.getTableId();
        }
    }
    
}
