/*
 * Writes CostStrategyEntity objects into the ObjectBox store. put sends twelve String fields in
 * three collect400000 calls of four each. It then sends the boolean isEnable in a final
 * collect004000 call that carries the entity's id, completes the put and returns the stored id,
 * which is set back on the entity. Unlike CostRestrictEntityCursor, no converters are used, so the
 * strings go to the store as they are. Column ids come from CostStrategyEntity_, and the Factory
 * lets the store create this cursor per transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity "CostStrategyEntity".
 */
public final class CostStrategyEntityCursor extends Cursor<CostStrategyEntity> {
    /**
     * The id getter instance from CostStrategyEntity_, used by getId.
     */
    private static final CostStrategyEntity_.CostStrategyEntityIdGetter ID_GETTER = CostStrategyEntity_.__ID_GETTER;


    /**
     * Column ids are read once from the Property objects in CostStrategyEntity_, so a change there
     * is picked up here.
     */
    private final static int __ID_strategyType = CostStrategyEntity_.strategyType.id;
    private final static int __ID_strategyName = CostStrategyEntity_.strategyName.id;
    private final static int __ID_userTypeId = CostStrategyEntity_.userTypeId.id;
    private final static int __ID_merchantId = CostStrategyEntity_.merchantId.id;
    private final static int __ID_mealtypeId = CostStrategyEntity_.mealtypeId.id;
    private final static int __ID_availableWallet = CostStrategyEntity_.availableWallet.id;
    private final static int __ID_walletDisplay = CostStrategyEntity_.walletDisplay.id;
    private final static int __ID_singleCost = CostStrategyEntity_.singleCost.id;
    private final static int __ID_dailyCostMoney = CostStrategyEntity_.dailyCostMoney.id;
    private final static int __ID_dailyCostNumber = CostStrategyEntity_.dailyCostNumber.id;
    private final static int __ID_discountType = CostStrategyEntity_.discountType.id;
    private final static int __ID_discountWallet = CostStrategyEntity_.discountWallet.id;
    private final static int __ID_isEnable = CostStrategyEntity_.isEnable.id;


    public CostStrategyEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CostStrategyEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CostStrategyEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(CostStrategyEntity entity) {
        // A null string maps to id 0, and the collect call skips slots whose id is 0, so that
        // field is not written even though its null value is still passed along.
        String strategyType = entity.getStrategyType();
        int __id1 = strategyType != null ? __ID_strategyType : 0;
        String strategyName = entity.getStrategyName();
        int __id2 = strategyName != null ? __ID_strategyName : 0;
        String userTypeId = entity.getUserTypeId();
        int __id3 = userTypeId != null ? __ID_userTypeId : 0;
        String merchantId = entity.getMerchantId();
        int __id4 = merchantId != null ? __ID_merchantId : 0;

        // First chunk, with key 0 and PUT_FLAG_FIRST, because the id is sent only with the last
        // call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, strategyType,
                __id2, strategyName,
                __id3, userTypeId,
                __id4, merchantId
        );

        String mealtypeId = entity.getMealtypeId();
        int __id5 = mealtypeId != null ? __ID_mealtypeId : 0;
        String availableWallet = entity.getAvailableWallet();
        int __id6 = availableWallet != null ? __ID_availableWallet : 0;
        String walletDisplay = entity.getWalletDisplay();
        int __id7 = walletDisplay != null ? __ID_walletDisplay : 0;
        String singleCost = entity.getSingleCost();
        int __id8 = singleCost != null ? __ID_singleCost : 0;

        // Flags 0 marks a middle chunk adding four more strings to the same put.
        collect400000(cursor, 0, 0,
                __id5, mealtypeId,
                __id6, availableWallet,
                __id7, walletDisplay,
                __id8, singleCost
        );

        String dailyCostMoney = entity.getDailyCostMoney();
        int __id9 = dailyCostMoney != null ? __ID_dailyCostMoney : 0;
        String dailyCostNumber = entity.getDailyCostNumber();
        int __id10 = dailyCostNumber != null ? __ID_dailyCostNumber : 0;
        String discountType = entity.getDiscountType();
        int __id11 = discountType != null ? __ID_discountType : 0;
        String discountWallet = entity.getDiscountWallet();
        int __id12 = discountWallet != null ? __ID_discountWallet : 0;

        collect400000(cursor, 0, 0,
                __id9, dailyCostMoney,
                __id10, dailyCostNumber,
                __id11, discountType,
                __id12, discountWallet
        );

        // collect004000 takes four long slots: isEnable fills the first as 1 or 0, and the other
        // three are padded with id 0. PUT_FLAG_COMPLETE ends the put started above, so these calls
        // must stay in this order.
        long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __ID_isEnable, entity.isEnable() ? 1L : 0, 0, 0, 0, 0, 0, 0);
        // Writes the stored id back; an entity saved with id 0 receives its new id here.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Builds a new cursor for each transaction and native handle.
     */
    static final class Factory implements CursorFactory<CostStrategyEntity> {
        @Override
        public Cursor<CostStrategyEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CostStrategyEntityCursor(tx, cursor, boxStore);
        }
    }
}
