/*
 * Writes CostRestrictEntity objects into the ObjectBox store through a native cursor handle. put
 * reads the ten String fields and the boolean isEnable from the entity and sends them in three
 * collect calls. The first call, flagged PUT_FLAG_FIRST, opens the write, and the middle call adds
 * more values. The last call, flagged PUT_FLAG_COMPLETE, carries the entity's id and returns the
 * stored id, which is written back into the entity. Property ids are read once from
 * CostRestrictEntity_, and the Factory lets the store build this cursor for a transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.converter.NullToEmptyStringConverter;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "CostRestrictEntity".
 */
public final class CostRestrictEntityCursor extends Cursor<CostRestrictEntity> {
    /**
     * Shares the getter instance held by CostRestrictEntity_, so id reads go through the entity's
     * getId().
     */
    private static final CostRestrictEntity_.CostRestrictEntityIdGetter ID_GETTER = CostRestrictEntity_.__ID_GETTER;


    /**
     * Column ids are copied from the matching Property objects; loading them also initializes
     * CostRestrictEntity_.
     */
    private final static int __ID_restrictName = CostRestrictEntity_.restrictName.id;
    private final static int __ID_userTypeId = CostRestrictEntity_.userTypeId.id;
    private final static int __ID_merchantId = CostRestrictEntity_.merchantId.id;
    private final static int __ID_mealtypeId = CostRestrictEntity_.mealtypeId.id;
    private final static int __ID_restrictType = CostRestrictEntity_.restrictType.id;
    private final static int __ID_availableWallet = CostRestrictEntity_.availableWallet.id;
    private final static int __ID_walletDisplay = CostRestrictEntity_.walletDisplay.id;
    private final static int __ID_singleCost = CostRestrictEntity_.singleCost.id;
    private final static int __ID_dailyCostMoney = CostRestrictEntity_.dailyCostMoney.id;
    private final static int __ID_dailyCostNumber = CostRestrictEntity_.dailyCostNumber.id;
    private final static int __ID_isEnable = CostRestrictEntity_.isEnable.id;
    /**
     * There is one converter per String property, matching the converter class declared for each
     * in CostRestrictEntity_; isEnable has none because it is a boolean.
     */
    private final NullToEmptyStringConverter restrictNameConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter userTypeIdConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter merchantIdConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter mealtypeIdConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter restrictTypeConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter availableWalletConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter walletDisplayConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter singleCostConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter dailyCostMoneyConverter = new NullToEmptyStringConverter();
    private final NullToEmptyStringConverter dailyCostNumberConverter = new NullToEmptyStringConverter();


    /**
     * cursor is the native handle, passed to the base class together with the entity metadata
     * singleton.
     */
    public CostRestrictEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CostRestrictEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CostRestrictEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(CostRestrictEntity entity) {
        // A null field gets id 0, so the collect call skips that slot; the converter is then never
        // called, so it only ever receives non-null strings.
        String restrictName = entity.getRestrictName();
        int __id2 = restrictName != null ? __ID_restrictName : 0;
        String userTypeId = entity.getUserTypeId();
        int __id3 = userTypeId != null ? __ID_userTypeId : 0;
        String merchantId = entity.getMerchantId();
        int __id4 = merchantId != null ? __ID_merchantId : 0;
        String mealtypeId = entity.getMealtypeId();
        int __id5 = mealtypeId != null ? __ID_mealtypeId : 0;

        // Key 0 is passed here because the id is sent only with the final call; PUT_FLAG_FIRST
        // starts a put that the later calls extend.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id2, __id2 != 0 ? restrictNameConverter.convertToDatabaseValue(restrictName) : null,
                __id3, __id3 != 0 ? userTypeIdConverter.convertToDatabaseValue(userTypeId) : null,
                __id4, __id4 != 0 ? merchantIdConverter.convertToDatabaseValue(merchantId) : null,
                __id5, __id5 != 0 ? mealtypeIdConverter.convertToDatabaseValue(mealtypeId) : null
        );

        String restrictType = entity.getRestrictType();
        int __id6 = restrictType != null ? __ID_restrictType : 0;
        String availableWallet = entity.getAvailableWallet();
        int __id7 = availableWallet != null ? __ID_availableWallet : 0;
        String walletDisplay = entity.getWalletDisplay();
        int __id8 = walletDisplay != null ? __ID_walletDisplay : 0;
        String singleCost = entity.getSingleCost();
        int __id9 = singleCost != null ? __ID_singleCost : 0;

        // Flags 0 marks a middle chunk that neither starts nor completes the put.
        collect400000(cursor, 0, 0,
                __id6, __id6 != 0 ? restrictTypeConverter.convertToDatabaseValue(restrictType) : null,
                __id7, __id7 != 0 ? availableWalletConverter.convertToDatabaseValue(availableWallet) : null,
                __id8, __id8 != 0 ? walletDisplayConverter.convertToDatabaseValue(walletDisplay) : null,
                __id9, __id9 != 0 ? singleCostConverter.convertToDatabaseValue(singleCost) : null
        );

        String dailyCostMoney = entity.getDailyCostMoney();
        int __id10 = dailyCostMoney != null ? __ID_dailyCostMoney : 0;
        String dailyCostNumber = entity.getDailyCostNumber();
        int __id11 = dailyCostNumber != null ? __ID_dailyCostNumber : 0;

        // collect313311 takes three strings, one byte array, three longs, three ints, a float and
        // a double. Only two string slots and the first long are used, and the rest are padded
        // with id 0. isEnable is stored as a long, with true as 1 and false as 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id10, __id10 != 0 ? dailyCostMoneyConverter.convertToDatabaseValue(dailyCostMoney) : null,
                __id11, __id11 != 0 ? dailyCostNumberConverter.convertToDatabaseValue(dailyCostNumber) : null,
                0, null, 0, null,
                __ID_isEnable, entity.isEnable() ? 1L : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // The returned id is written back so the entity holds its key; for example, an entity put
        // with id 0 receives the id the store chose.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Creates a new cursor on each call for the given transaction and native handle.
     */
    static final class Factory implements CursorFactory<CostRestrictEntity> {
        @Override
        public Cursor<CostRestrictEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CostRestrictEntityCursor(tx, cursor, boxStore);
        }
    }
}
