/*
 * Writes ErrorRecordEntity objects into an ObjectBox store by passing all twenty String properties
 * to the native cursor in groups of four. Property ids are copied once from ErrorRecordEntity_
 * into static fields. put pairs each value with its id, or with 0 when the value is null, so that
 * slot is skipped. The first collect call opens the put with PUT_FLAG_FIRST and the middle calls
 * add to it. Only the last call carries PUT_FLAG_COMPLETE and the entity's tableId, and the id it
 * returns is written back to the entity. The nested Factory lets the store build this cursor for a
 * transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "ErrorRecordEntity".
 */
@SuppressWarnings("unused")
public final class ErrorRecordEntityCursor extends Cursor<ErrorRecordEntity> {
    // 各属性在实体模型中的 ID
    private static final ErrorRecordEntity_.ErrorRecordEntityIdGetter ID_GETTER = ErrorRecordEntity_.__ID_GETTER;

    /**
     * Each constant is the numeric property id taken from ErrorRecordEntity_, so organId's is 2
     * and message's is 21; put uses these ids to tag the values it sends.
     */
    private final static int __ID_organId = ErrorRecordEntity_.organId.id;
    private final static int __ID_organName = ErrorRecordEntity_.organName.id;
    private final static int __ID_userId = ErrorRecordEntity_.userId.id;
    private final static int __ID_userName = ErrorRecordEntity_.userName.id;
    private final static int __ID_amount = ErrorRecordEntity_.amount.id;
    private final static int __ID_costMode = ErrorRecordEntity_.costMode.id;
    private final static int __ID_consumeTime = ErrorRecordEntity_.consumeTime.id;
    private final static int __ID_merchantId = ErrorRecordEntity_.merchantId.id;
    private final static int __ID_merchantName = ErrorRecordEntity_.merchantName.id;
    private final static int __ID_deviceNumber = ErrorRecordEntity_.deviceNumber.id;
    private final static int __ID_deviceName = ErrorRecordEntity_.deviceName.id;
    private final static int __ID_mealId = ErrorRecordEntity_.mealId.id;
    private final static int __ID_mealName = ErrorRecordEntity_.mealName.id;
    private final static int __ID_singleNumber = ErrorRecordEntity_.singleNumber.id;
    private final static int __ID_walletType = ErrorRecordEntity_.walletType.id;
    private final static int __ID_operatorId = ErrorRecordEntity_.operatorId.id;
    private final static int __ID_operatorName = ErrorRecordEntity_.operatorName.id;
    private final static int __ID_deptId = ErrorRecordEntity_.deptId.id;
    private final static int __ID_deptName = ErrorRecordEntity_.deptName.id;
    private final static int __ID_message = ErrorRecordEntity_.message.id;


    /**
     * Passing ErrorRecordEntity_.__INSTANCE gives the base cursor the entity's metadata; the
     * transaction and native cursor handle arrive through Factory.
     */
    public ErrorRecordEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ErrorRecordEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ErrorRecordEntity entity) {
        // Delegates to the shared id getter, so the id is read from tableId.
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(ErrorRecordEntity entity) {
        // 收集 String 值到其相关属性 ID，以放置在收集上
        String organId = entity.getOrganId();
        // A null value gets id 0, which marks the slot as empty: with organId null, __id1 is 0
        // instead of 2, and no organId value is sent.
        int __id1 = organId != null ? __ID_organId : 0;
        String organName = entity.getOrganName();
        int __id2 = organName != null ? __ID_organName : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? __ID_userId : 0;
        String userName = entity.getUserName();
        int __id4 = userName != null ? __ID_userName : 0;

        // PUT_FLAG_FIRST starts a put spread over several calls and must stay on the first call;
        // the key argument is 0 because only the completing call carries the entity id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, organId,
                __id2, organName,
                __id3, userId,
                __id4, userName);

        // The second group covers amount, costMode, consumeTime and merchantId, which are also
        // plain Strings despite their names.
        String amount = entity.getAmount();
        int __id5 = amount != null ? __ID_amount : 0;
        String costMode = entity.getCostMode();
        int __id6 = costMode != null ? __ID_costMode : 0;
        String consumeTime = entity.getConsumeTime();
        int __id7 = consumeTime != null ? __ID_consumeTime : 0;
        String merchantId = entity.getMerchantId();
        int __id8 = merchantId != null ? __ID_merchantId : 0;

        // Flag 0 marks an intermediate call that adds four more values to the put already opened.
        collect400000(cursor, 0, 0,
                __id5, amount,
                __id6, costMode,
                __id7, consumeTime,
                __id8, merchantId);

        String merchantName = entity.getMerchantName();
        int __id9 = merchantName != null ? __ID_merchantName : 0;
        String deviceNumber = entity.getDeviceNumber();
        int __id10 = deviceNumber != null ? __ID_deviceNumber : 0;
        String deviceName = entity.getDeviceName();
        int __id11 = deviceName != null ? __ID_deviceName : 0;
        String mealId = entity.getMealId();
        int __id12 = mealId != null ? __ID_mealId : 0;

        // Third group of four, from merchantName to mealId, with nulls again sent under id 0.
        collect400000(cursor, 0, 0,
                __id9, merchantName,
                __id10, deviceNumber,
                __id11, deviceName,
                __id12, mealId);

        String mealName = entity.getMealName();
        int __id13 = mealName != null ? __ID_mealName : 0;
        String singleNumber = entity.getSingleNumber();
        int __id14 = singleNumber != null ? __ID_singleNumber : 0;
        String walletType = entity.getWalletType();
        int __id15 = walletType != null ? __ID_walletType : 0;
        String operatorId = entity.getOperatorId();
        int __id16 = operatorId != null ? __ID_operatorId : 0;

        // Fourth group of four, from mealName to operatorId.
        collect400000(cursor, 0, 0,
                __id13, mealName,
                __id14, singleNumber,
                __id15, walletType,
                __id16, operatorId);

        String operatorName = entity.getOperatorName();
        int __id17 = operatorName != null ? __ID_operatorName : 0;
        String deptId = entity.getDeptId();
        int __id18 = deptId != null ? __ID_deptId : 0;
        String deptName = entity.getDeptName();
        int __id19 = deptName != null ? __ID_deptName : 0;
        String message = entity.getMessage();
        int __id20 = message != null ? __ID_message : 0;

        // PUT_FLAG_COMPLETE finishes the put. The key is the entity's tableId, and a tableId of 0
        // makes the store assign a new id, which this call returns.
        long id = collect400000(cursor, entity.getTableId(), PUT_FLAG_COMPLETE,
                __id17, operatorName,
                __id18, deptId,
                __id19, deptName,
                __id20, message);

        // Writing the id back means a later put of the same object updates its row instead of
        // inserting a new one.
        entity.setTableId(id);
        return id;
    }

    /**
     * Stateless factory, exposed as ErrorRecordEntity_.__CURSOR_FACTORY; each call makes a new
     * cursor bound to the given transaction.
     */
    static final class Factory implements CursorFactory<ErrorRecordEntity> {
        @Override
        public Cursor<ErrorRecordEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ErrorRecordEntityCursor(tx, cursor, boxStore);
        }
    }
}
