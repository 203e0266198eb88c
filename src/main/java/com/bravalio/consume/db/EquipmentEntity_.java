/*
 * Describes how the store lays out EquipmentEntity for ObjectBox: names, entity ID, cursor
 * factory, key getter, 31 Property constants, and three to-many relations to meal types, cost
 * restrictions and cost strategies. EquipmentEntityCursor reads the property IDs from these
 * constants when it writes a record. It also applies the lists that the relation getters here
 * return. The stored key is the long tableId, while the String id is an ordinary field.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;
import io.objectbox.internal.ToManyGetter;
import io.objectbox.relation.RelationInfo;

import java.util.List;

/**
 * Type-safe property and relation references for {@link EquipmentEntity}.
 */
public final class EquipmentEntity_ implements EntityInfo<EquipmentEntity> {

    //@formatter:off
    public static final String __DB_NAME = "EquipmentEntity";

    /**
     * Numeric ID of this entity in the store's model; getEntityId returns it.
     */
    public static final int __ENTITY_ID = 4;

    public static final String __ENTITY_NAME = "EquipmentEntity";

    public static final Class<EquipmentEntity> __ENTITY_CLASS = EquipmentEntity.class;

    public static final CursorFactory<EquipmentEntity> __CURSOR_FACTORY = new EquipmentEntityCursor.Factory();

    /**
     * Reads tableId; EquipmentEntityCursor reuses this same instance through its ID_GETTER field.
     */
    static final EquipmentEntityIdGetter __ID_GETTER = new EquipmentEntityIdGetter();

    /**
     * Must come before every Property and RelationInfo that passes it as owner. Java runs static
     * initializers in order, so a later declaration would leave them holding null.
     */
    public static final EquipmentEntity_ __INSTANCE = new EquipmentEntity_();

    /**
     * The only property flagged as the key, a long. The cursor passes its value as the key of each
     * put and writes the assigned key back into it.
     */
    public static final Property<EquipmentEntity> tableId = new Property<>(__INSTANCE, 0, 1, long.class, "tableId", true, "tableId");

    /**
     * Despite its name, this String is a plain stored field with no key role; a null value is
     * simply left out of the record.
     */
    public static final Property<EquipmentEntity> id = new Property<>(__INSTANCE, 1, 2, String.class, "id");

    public static final Property<EquipmentEntity> equipmentNumber = new Property<>(__INSTANCE, 2, 3, String.class, "equipmentNumber");

    public static final Property<EquipmentEntity> equipmentName = new Property<>(__INSTANCE, 3, 4, String.class, "equipmentName");

    public static final Property<EquipmentEntity> faceSn = new Property<>(__INSTANCE, 4, 5, String.class, "faceSn");

    /**
     * Ordinal and property ID are independent numbers: isReboot sits at index 5 but is stored
     * under ID 22. The cursor writes by the ID, the array is read by the ordinal.
     */
    public static final Property<EquipmentEntity> isReboot = new Property<>(__INSTANCE, 5, 22, String.class, "isReboot");

    public static final Property<EquipmentEntity> mealtypeId = new Property<>(__INSTANCE, 6, 6, String.class, "mealtypeId");

    public static final Property<EquipmentEntity> userTypeId = new Property<>(__INSTANCE, 7, 7, String.class, "userTypeId");

    public static final Property<EquipmentEntity> offlineConsumption = new Property<>(__INSTANCE, 8, 8, String.class, "offlineConsumption");

    public static final Property<EquipmentEntity> offlineDays = new Property<>(__INSTANCE, 9, 9, String.class, "offlineDays");

    public static final Property<EquipmentEntity> offlineMoney = new Property<>(__INSTANCE, 10, 10, String.class, "offlineMoney");

    public static final Property<EquipmentEntity> merchantId = new Property<>(__INSTANCE, 11, 11, String.class, "merchantId");

    public static final Property<EquipmentEntity> merchantName = new Property<>(__INSTANCE, 12, 12, String.class, "merchantName");

    public static final Property<EquipmentEntity> merchantState = new Property<>(__INSTANCE, 13, 13, String.class, "merchantState");

    public static final Property<EquipmentEntity> organId = new Property<>(__INSTANCE, 14, 14, String.class, "organId");

    public static final Property<EquipmentEntity> organName = new Property<>(__INSTANCE, 15, 15, String.class, "organName");

    public static final Property<EquipmentEntity> operatingMode = new Property<>(__INSTANCE, 16, 16, String.class, "operatingMode");

    public static final Property<EquipmentEntity> operatingModeName = new Property<>(__INSTANCE, 17, 17, String.class, "operatingModeName");

    public static final Property<EquipmentEntity> equipmentModel = new Property<>(__INSTANCE, 18, 18, String.class, "equipmentModel");

    public static final Property<EquipmentEntity> equipmentModelName = new Property<>(__INSTANCE, 19, 19, String.class, "equipmentModelName");

    /**
     * Here the two numbers drift apart: serviceAddress is ordinal 20 but ID 23. The same holds up
     * to updateWallet, which is ordinal 28 and ID 31.
     */
    public static final Property<EquipmentEntity> serviceAddress = new Property<>(__INSTANCE, 20, 23, String.class, "serviceAddress");

    public static final Property<EquipmentEntity> jsonConfig = new Property<>(__INSTANCE, 21, 24, String.class, "jsonConfig");

    public static final Property<EquipmentEntity> restart = new Property<>(__INSTANCE, 22, 25, String.class, "restart");

    public static final Property<EquipmentEntity> clearAccount = new Property<>(__INSTANCE, 23, 26, String.class, "clearAccount");

    public static final Property<EquipmentEntity> clearFace = new Property<>(__INSTANCE, 24, 27, String.class, "clearFace");

    public static final Property<EquipmentEntity> clearCache = new Property<>(__INSTANCE, 25, 28, String.class, "clearCache");

    public static final Property<EquipmentEntity> updateAccount = new Property<>(__INSTANCE, 26, 29, String.class, "updateAccount");

    public static final Property<EquipmentEntity> updateFace = new Property<>(__INSTANCE, 27, 30, String.class, "updateFace");

    public static final Property<EquipmentEntity> updateWallet = new Property<>(__INSTANCE, 28, 31, String.class, "updateWallet");

    /**
     * Ordinal 29 but ID 20; the cursor writes it in the String slot of its final call.
     */
    public static final Property<EquipmentEntity> offlineCurrentMoney = new Property<>(__INSTANCE, 29, 20, String.class, "offlineCurrentMoney");

    /**
     * The only long besides the key. The cursor writes it in its final call with no null check,
     * since the Java type is primitive.
     */
    public static final Property<EquipmentEntity> offlineCurrentTime = new Property<>(__INSTANCE, 30, 21, long.class, "offlineCurrentTime");

    /**
     * The 31 entries must stay in ordinal order, 0 to 30, because each Property's ordinal is its
     * index here.
     */
    @SuppressWarnings("unchecked")
    public static final Property<EquipmentEntity>[] __ALL_PROPERTIES = new Property[]{
            tableId,
            id,
            equipmentNumber,
            equipmentName,
            faceSn,
            isReboot,
            mealtypeId,
            userTypeId,
            offlineConsumption,
            offlineDays,
            offlineMoney,
            merchantId,
            merchantName,
            merchantState,
            organId,
            organName,
            operatingMode,
            operatingModeName,
            equipmentModel,
            equipmentModelName,
            serviceAddress,
            jsonConfig,
            restart,
            clearAccount,
            clearFace,
            clearCache,
            updateAccount,
            updateFace,
            updateWallet,
            offlineCurrentMoney,
            offlineCurrentTime
    };

    /**
     * Makes tableId, not id, what getIdProperty returns.
     */
    public static final Property<EquipmentEntity> __ID_PROPERTY = tableId;

    /**
     * Links this entity to MealTypeEntity_.__INSTANCE as to-many relation 1. The getter returns
     * the entity's own list, which EquipmentEntityCursor.put applies after storing the entity.
     */
    public static final RelationInfo<EquipmentEntity, MealTypeEntity> mealTypeList = new RelationInfo<>(__INSTANCE, MealTypeEntity_.__INSTANCE,
            new ToManyGetter<EquipmentEntity, MealTypeEntity>() {
                @Override
                public List<MealTypeEntity> getToMany(EquipmentEntity entity) {
                    return entity.getMealTypeList();
                }
            }, 1);

    /**
     * Relation 2, to CostRestrictEntity, read through getCostRestrictList in the same way.
     */
    public static final RelationInfo<EquipmentEntity, CostRestrictEntity> costRestrictList = new RelationInfo<>(__INSTANCE, CostRestrictEntity_.__INSTANCE,
            new ToManyGetter<EquipmentEntity, CostRestrictEntity>() {
                @Override
                public List<CostRestrictEntity> getToMany(EquipmentEntity entity) {
                    return entity.getCostRestrictList();
                }
            }, 2);

    /**
     * Relation 3, to CostStrategyEntity, whose layout is CostStrategyEntity_.
     */
    public static final RelationInfo<EquipmentEntity, CostStrategyEntity> costStrategyList = new RelationInfo<>(__INSTANCE, CostStrategyEntity_.__INSTANCE,
            new ToManyGetter<EquipmentEntity, CostStrategyEntity>() {
                @Override
                public List<CostStrategyEntity> getToMany(EquipmentEntity entity) {
                    return entity.getCostStrategyList();
                }
            }, 3);

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<EquipmentEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Property<EquipmentEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<EquipmentEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<EquipmentEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<EquipmentEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Gives the library the key of any EquipmentEntity, and EquipmentEntityCursor.getId delegates
     * to it.
     */
    static final class EquipmentEntityIdGetter implements IdGetter<EquipmentEntity> {

        @Override
        public long getId(EquipmentEntity object) {
            // Returns the long tableId, the key the store assigns on put.
            return object.getTableId();
        }
    }

}
