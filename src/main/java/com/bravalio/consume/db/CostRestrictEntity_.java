/*
 * Holds the ObjectBox metadata for CostRestrictEntity: its name, entity id 3, one Property per
 * stored field, and the factory and id getter used by CostRestrictEntityCursor. The cursor copies
 * each Property's id into its own constants and uses __ID_GETTER to read keys, so changing a
 * property here changes the columns that put writes. Every String field is declared with
 * NullToEmptyStringConverter, while id and isEnable keep their primitive types.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "CostRestrictEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CostRestrictEntity_ implements EntityInfo<CostRestrictEntity> {

    public static final String __ENTITY_NAME = "CostRestrictEntity";
    public static final String __DB_NAME = "CostRestrictEntity";

    public static final int __ENTITY_ID = 3;

    public static final Class<CostRestrictEntity> __ENTITY_CLASS = CostRestrictEntity.class;

    public static final CursorFactory<CostRestrictEntity> __CURSOR_FACTORY = new CostRestrictEntityCursor.Factory();

    static final CostRestrictEntityIdGetter __ID_GETTER = new CostRestrictEntityIdGetter();

    /**
     * Must stay above the property fields: static fields initialize in order, and each Property is
     * built with __INSTANCE as its owner, which would be null if this were declared later.
     */
    public final static CostRestrictEntity_ __INSTANCE = new CostRestrictEntity_();

    /**
     * Ordinal 0 and property id 1; the true flag marks it as the key column, named id in the
     * database.
     */
    public final static Property<CostRestrictEntity> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    /**
     * The last two arguments name the converter and the type it stores, here String to String; the
     * cursor keeps a matching converter instance for each such field.
     */
    public final static Property<CostRestrictEntity> restrictName = new Property<>(__INSTANCE, 1, 2, String.class, "restrictName", false, "restrictName", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> userTypeId = new Property<>(__INSTANCE, 2, 3, String.class, "userTypeId", false, "userTypeId", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> merchantId = new Property<>(__INSTANCE, 3, 4, String.class, "merchantId", false, "merchantId", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> mealtypeId = new Property<>(__INSTANCE, 4, 5, String.class, "mealtypeId", false, "mealtypeId", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> restrictType = new Property<>(__INSTANCE, 5, 6, String.class, "restrictType", false, "restrictType", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> availableWallet = new Property<>(__INSTANCE, 6, 7, String.class, "availableWallet", false, "availableWallet", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> walletDisplay = new Property<>(__INSTANCE, 7, 8, String.class, "walletDisplay", false, "walletDisplay", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> singleCost = new Property<>(__INSTANCE, 8, 9, String.class, "singleCost", false, "singleCost", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> dailyCostMoney = new Property<>(__INSTANCE, 9, 10, String.class, "dailyCostMoney", false, "dailyCostMoney", NullToEmptyStringConverter.class, String.class);

    public final static Property<CostRestrictEntity> dailyCostNumber = new Property<>(__INSTANCE, 10, 11, String.class, "dailyCostNumber", false, "dailyCostNumber", NullToEmptyStringConverter.class, String.class);

    /**
     * Declared without a converter; CostRestrictEntityCursor writes it as the long 1 or 0.
     */
    public final static Property<CostRestrictEntity> isEnable = new Property<>(__INSTANCE, 11, 12, boolean.class, "isEnable");

    /**
     * Lists the properties in ordinal order, 0 for id through 11 for isEnable; it must be declared
     * after them, or it would hold nulls.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CostRestrictEntity>[] __ALL_PROPERTIES = new Property[]{
            id,
            restrictName,
            userTypeId,
            merchantId,
            mealtypeId,
            restrictType,
            availableWallet,
            walletDisplay,
            singleCost,
            dailyCostMoney,
            dailyCostNumber,
            isEnable
    };

    public final static Property<CostRestrictEntity> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Class<CostRestrictEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<CostRestrictEntity>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CostRestrictEntity> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CostRestrictEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CostRestrictEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    /**
     * Used by the cursor's getId; the entity must not be null, because getId is called on it
     * directly.
     */
    static final class CostRestrictEntityIdGetter implements IdGetter<CostRestrictEntity> {
        @Override
        public long getId(CostRestrictEntity object) {
            return object.getId();
        }
    }
}
