/*
 * Describes how the store lays out CostStrategyEntity for ObjectBox: its names, its numeric entity
 * ID, the factory that creates its cursors, how its key is read, and one Property constant for
 * each of its 14 stored fields. Every EntityInfo method returns one of these static constants, so
 * the library and query code read the same objects. Each Property names a field by its position in
 * __ALL_PROPERTIES and by its ID in the store.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class CostStrategyEntity_ implements EntityInfo<CostStrategyEntity> {

    //@formatter:off
    public static final String __DB_NAME = "CostStrategyEntity";

    /**
     * Numeric ID of this entity in the store's model; getEntityId returns it.
     */
    public static final int __ENTITY_ID = 17;

    public static final String __ENTITY_NAME = "CostStrategyEntity";

    public static final Class<CostStrategyEntity> __ENTITY_CLASS = CostStrategyEntity.class;

    /**
     * The library calls this factory for each transaction that reads or writes this entity, and
     * gets a CostStrategyEntityCursor back.
     */
    public static final CursorFactory<CostStrategyEntity> __CURSOR_FACTORY = new CostStrategyEntityCursor.Factory();

    static final CostStrategyEntityIdGetter __ID_GETTER = new CostStrategyEntityIdGetter();

    /**
     * Must be declared before the Property fields. Java runs static initializers in textual order,
     * so if it came later, each Property would be built with a null owner.
     */
    public static final CostStrategyEntity_ __INSTANCE = new CostStrategyEntity_();

    /**
     * Arguments are owner, ordinal, property ID, Java type, name, an is-ID flag and the database
     * name. This is the only property flagged as the key, and it is a primitive long.
     */
    public static final Property<CostStrategyEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The ordinal (1) is this property's index in __ALL_PROPERTIES. The property ID (2) is the
     * number the store uses for it. Here the two differ by one, but nothing ties them together.
     */
    public static final Property<CostStrategyEntity> strategyType = new Property<>(__INSTANCE, 1, 2, String.class, "strategyType");

    public static final Property<CostStrategyEntity> strategyName = new Property<>(__INSTANCE, 2, 3, String.class, "strategyName");

    public static final Property<CostStrategyEntity> userTypeId = new Property<>(__INSTANCE, 3, 4, String.class, "userTypeId");

    public static final Property<CostStrategyEntity> merchantId = new Property<>(__INSTANCE, 4, 5, String.class, "merchantId");

    public static final Property<CostStrategyEntity> mealtypeId = new Property<>(__INSTANCE, 5, 6, String.class, "mealtypeId");

    public static final Property<CostStrategyEntity> availableWallet = new Property<>(__INSTANCE, 6, 7, String.class, "availableWallet");

    public static final Property<CostStrategyEntity> walletDisplay = new Property<>(__INSTANCE, 7, 8, String.class, "walletDisplay");

    public static final Property<CostStrategyEntity> singleCost = new Property<>(__INSTANCE, 8, 9, String.class, "singleCost");

    public static final Property<CostStrategyEntity> dailyCostMoney = new Property<>(__INSTANCE, 9, 10, String.class, "dailyCostMoney");

    public static final Property<CostStrategyEntity> dailyCostNumber = new Property<>(__INSTANCE, 10, 11, String.class, "dailyCostNumber");

    public static final Property<CostStrategyEntity> discountType = new Property<>(__INSTANCE, 11, 12, String.class, "discountType");

    public static final Property<CostStrategyEntity> discountWallet = new Property<>(__INSTANCE, 12, 13, String.class, "discountWallet");

    /**
     * The only boolean property; every field between id and this one is a String.
     */
    public static final Property<CostStrategyEntity> isEnable = new Property<>(__INSTANCE, 13, 14, boolean.class, "isEnable");

    /**
     * The array order must equal the ordinals 0 to 13. It is declared after the properties, so
     * none of its elements is null.
     */
    @SuppressWarnings("unchecked")
    public static final Property<CostStrategyEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            strategyType,
            strategyName,
            userTypeId,
            merchantId,
            mealtypeId,
            availableWallet,
            walletDisplay,
            singleCost,
            dailyCostMoney,
            dailyCostNumber,
            discountType,
            discountWallet,
            isEnable
    };

    /**
     * Points at the same object as id, so getIdProperty and queries on id use one Property.
     */
    public static final Property<CostStrategyEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<CostStrategyEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Property<CostStrategyEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CostStrategyEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CostStrategyEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CostStrategyEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    static final class CostStrategyEntityIdGetter implements IdGetter<CostStrategyEntity> {

        @Override
        public long getId(CostStrategyEntity object) {
            // Returns the long key that is flagged as the ID property. The library reads keys
            // through getIdGetter.
            return object.getId();
        }
    }

}
