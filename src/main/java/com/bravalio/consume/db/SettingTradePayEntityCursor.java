/*
 * Writes SettingTradePayEntity objects into an ObjectBox store. It takes the property ids from the
 * metadata class and builds the record in put() with two collect calls, the first opening it and
 * the second completing it and returning the id. That id is written back into the object. Factory
 * lets the store create this cursor for each transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "SettingTradePayEntity". Also holds static IDs for its properties.
 */
public final class SettingTradePayEntityCursor extends Cursor<SettingTradePayEntity> {
    /**
     * Shared with the metadata class, so getId and put() use the same id field.
     */
    private static final SettingTradePayEntity_.SettingTradePayEntityIdGetter ID_GETTER = SettingTradePayEntity_.__ID_GETTER;


    /**
     * These are property ids, not ordinals; for this entity the two differ on several fields, so
     * the cursor must use .id as it does here.
     */
    private final static int __ID_isTradeOffline = SettingTradePayEntity_.isTradeOffline.id;
    private final static int __ID_tradeMode = SettingTradePayEntity_.tradeMode.id;
    private final static int __ID_tradeCheckoutMethod = SettingTradePayEntity_.tradeCheckoutMethod.id;
    private final static int __ID_isTradePayFace = SettingTradePayEntity_.isTradePayFace.id;
    private final static int __ID_isTradePayCard = SettingTradePayEntity_.isTradePayCard.id;
    private final static int __ID_isPayConfirm = SettingTradePayEntity_.isPayConfirm.id;
    private final static int __ID_isPayPrivacyName = SettingTradePayEntity_.isPayPrivacyName.id;
    private final static int __ID_isIdentifyPatterns = SettingTradePayEntity_.isIdentifyPatterns.id;
    private final static int __ID_isShowDept = SettingTradePayEntity_.isShowDept.id;
    private final static int __ID_isNeedFace = SettingTradePayEntity_.isNeedFace.id;
    private final static int __ID_repeatConsumeTime = SettingTradePayEntity_.repeatConsumeTime.id;
    private final static int __ID_dismissTime = SettingTradePayEntity_.dismissTime.id;
    private final static int __ID_createDate = SettingTradePayEntity_.createDate.id;

    public SettingTradePayEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SettingTradePayEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SettingTradePayEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     * Note: the returned ID may be different from the passed entity ID in case of a newly inserted entity
     * (a new ID is assigned then).
     */
    @Override
    public long put(SettingTradePayEntity entity) {
        String createDate = entity.getCreateDate();
        // A null createDate gets property id 0, which leaves its string slot empty and the column
        // unwritten.
        int __id14 = createDate != null ? __ID_createDate : 0;

        // Twelve non-string values (one long, three ints and eight booleans) fill the six numeric
        // slots of two calls. This first call puts repeatConsumeTime, tradeMode and
        // tradeCheckoutMethod in the long slots, and dismissTime, isTradeOffline and
        // isTradePayFace (as 1 or 0) in the int slots. Its id is 0 because only the completing
        // call passes the object id.
        collect313311(cursor, 0, PUT_FLAG_FIRST, __id14, createDate, 0, null, 0, null, 0, null, __ID_repeatConsumeTime, entity.getRepeatConsumeTime(), __ID_tradeMode, entity.getTradeMode(), __ID_tradeCheckoutMethod, entity.getTradeCheckoutMethod(), __ID_dismissTime, entity.getDismissTime(), __ID_isTradeOffline, entity.isTradeOffline() ? 1 : 0, __ID_isTradePayFace, entity.isTradePayFace() ? 1 : 0, 0, 0, 0, 0);
        // The remaining six booleans, as 1 or 0, fill the three long and three int slots.
        // PUT_FLAG_COMPLETE ends the record and returns the stored id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, 0, null, __ID_isTradePayCard, entity.isTradePayCard() ? 1 : 0, __ID_isPayConfirm, entity.isPayConfirm() ? 1 : 0, __ID_isPayPrivacyName, entity.isPayPrivacyName() ? 1 : 0, __ID_isIdentifyPatterns, entity.isIdentifyPatterns() ? 1 : 0, __ID_isShowDept, entity.isShowDept() ? 1 : 0, __ID_isNeedFace, entity.isNeedFace() ? 1 : 0, 0, 0, 0, 0);
        // A newly inserted object gets its assigned id here, so the next put of the same object
        // updates it.
        entity.setId(__assignedId);

        return __assignedId;
    }

    /**
     * ObjectBox Java Cursor实体 Factory
     */
    static final class Factory implements CursorFactory<SettingTradePayEntity> {
        /**
         * Each call returns a new cursor bound to the given transaction and native handle.
         */
        @Override
        public Cursor<SettingTradePayEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new SettingTradePayEntityCursor(tx, cursor, boxStore);
        }
    }
}
