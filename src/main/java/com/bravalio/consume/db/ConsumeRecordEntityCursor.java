/*
 * Writes ConsumeRecordEntity objects into an ObjectBox store through a native cursor. The store
 * obtains a cursor through the nested Factory, and put then streams the entity's values in a fixed
 * sequence of collect calls. The first call opens the write, the middle ones continue it, and the
 * last one completes it and returns the record id. Each value is tagged with a property id cached
 * from ConsumeRecordEntity_, and the assigned id is written back into the entity's tableId.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for entity {@link ConsumeRecordEntity}.
 */

public final class ConsumeRecordEntityCursor extends Cursor<ConsumeRecordEntity> {
    /**
     * Shared getter that reads tableId, so getId reports the same value that put writes back.
     */
    private final static ConsumeRecordEntity_.ConsumeRecordEntityIdGetter ID_GETTER = ConsumeRecordEntity_.__ID_GETTER;
    
    /**
     * Each __ID_ constant copies the numeric property id from ConsumeRecordEntity_. The collect
     * calls use these ids to tag every value, and caching them here saves put from reading the
     * property objects on each write.
     */
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_organId = ConsumeRecordEntity_.organId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_organName = ConsumeRecordEntity_.organName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_userId = ConsumeRecordEntity_.userId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_userName = ConsumeRecordEntity_.userName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_amount = ConsumeRecordEntity_.amount.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_costMode = ConsumeRecordEntity_.costMode.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_consumeTime = ConsumeRecordEntity_.consumeTime.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_merchantId = ConsumeRecordEntity_.merchantId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_merchantName = ConsumeRecordEntity_.merchantName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_deviceNumber = ConsumeRecordEntity_.deviceNumber.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_deviceName = ConsumeRecordEntity_.deviceName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_mealId = ConsumeRecordEntity_.mealId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_mealName = ConsumeRecordEntity_.mealName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_singleNumber = ConsumeRecordEntity_.singleNumber.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_walletType = ConsumeRecordEntity_.walletType.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_operatorId = ConsumeRecordEntity_.operatorId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_operatorName = ConsumeRecordEntity_.operatorName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_deptId = ConsumeRecordEntity_.deptId.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_deptName = ConsumeRecordEntity_.deptName.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_amountReduce = ConsumeRecordEntity_.amountReduce.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_isReport = ConsumeRecordEntity_.isReport.id;
    @SuppressWarnings("PointlessBitwiseExpression")
    private final static int __ID_createTimeMills = ConsumeRecordEntity_.createTimeMills.id;
    
    
    /**
     * Exposed through ConsumeRecordEntity_.__CURSOR_FACTORY, so the store can create this cursor
     * type for a transaction.
     */
    @Internal
    static final class Factory implements CursorFactory<ConsumeRecordEntity> {
        @Override
        public Cursor<ConsumeRecordEntity> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new ConsumeRecordEntityCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
    
    /**
     * Hands the transaction, the native handle and the entity metadata to the base Cursor. put
     * passes that handle to every collect call as cursor.
     */
    public ConsumeRecordEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ConsumeRecordEntity_.__INSTANCE, boxStore);
    }
    
    
    @Override
    public long getId(ConsumeRecordEntity entity) {
        return ID_GETTER.getId(entity);
    }
    
    @Override
    public long put(ConsumeRecordEntity entity) {
        // A null string gets property id 0 instead of its real id, which makes the collect call
        // skip that slot, so nothing is stored for it.
        String organId = entity.getOrganId();
        int __id1 = organId != null ? __ID_organId : 0;
        String organName = entity.getOrganName();
        int __id2 = organName != null ? __ID_organName : 0;
        String userId = entity.getUserId();
        int __id3 = userId != null ? __ID_userId : 0;
        String userName = entity.getUserName();
        int __id4 = userName != null ? __ID_userName : 0;
        // PUT_FLAG_FIRST opens a multi-part write. The following calls pass flag 0 to continue it,
        // and only the last passes PUT_FLAG_COMPLETE, so this order must hold. The id argument
        // stays 0 until that final call.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, organId, __id2, organName,
                __id3, userId, __id4, userName);
        
        String amount = entity.getAmount();
        int __id5 = amount != null ? __ID_amount : 0;
        String costMode = entity.getCostMode();
        int __id6 = costMode != null ? __ID_costMode : 0;
        String consumeTime = entity.getConsumeTime();
        int __id7 = consumeTime != null ? __ID_consumeTime : 0;
        String merchantId = entity.getMerchantId();
        int __id8 = merchantId != null ? __ID_merchantId : 0;
        collect400000(cursor, 0, 0,
                __id5, amount, __id6, costMode,
                __id7, consumeTime, __id8, merchantId);
        
        String merchantName = entity.getMerchantName();
        int __id9 = merchantName != null ? __ID_merchantName : 0;
        String deviceNumber = entity.getDeviceNumber();
        int __id10 = deviceNumber != null ? __ID_deviceNumber : 0;
        String deviceName = entity.getDeviceName();
        int __id11 = deviceName != null ? __ID_deviceName : 0;
        String mealId = entity.getMealId();
        int __id12 = mealId != null ? __ID_mealId : 0;
        collect400000(cursor, 0, 0,
                __id9, merchantName, __id10, deviceNumber,
                __id11, deviceName, __id12, mealId);
        
        String mealName = entity.getMealName();
        int __id13 = mealName != null ? __ID_mealName : 0;
        String singleNumber = entity.getSingleNumber();
        int __id14 = singleNumber != null ? __ID_singleNumber : 0;
        String walletType = entity.getWalletType();
        int __id15 = walletType != null ? __ID_walletType : 0;
        String operatorId = entity.getOperatorId();
        int __id16 = operatorId != null ? __ID_operatorId : 0;
        collect400000(cursor, 0, 0,
                __id13, mealName, __id14, singleNumber,
                __id15, walletType, __id16, operatorId);
        
        String operatorName = entity.getOperatorName();
        int __id17 = operatorName != null ? __ID_operatorName : 0;
        String deptId = entity.getDeptId();
        int __id18 = deptId != null ? __ID_deptId : 0;
        String deptName = entity.getDeptName();
        int __id19 = deptName != null ? __ID_deptName : 0;
        String amountReduce = entity.getAmountReduce();
        int __id20 = amountReduce != null ? __ID_amountReduce : 0;
        // The twenty string properties fill exactly five calls of four string slots each, so the
        // last of these calls has no spare slot.
        collect400000(cursor, 0, 0,
                __id17, operatorName, __id18, deptId,
                __id19, deptName, __id20, amountReduce);
        
        // A primitive long, so unlike the strings it needs no null check and always gets its real
        // property id.
        long createTimeMills = entity.getCreateTimeMills();
        // The closing call uses four long slots: createTimeMills, then isReport stored as 1 or 0,
        // with the last two slots given id 0 and left empty. It passes the current tableId. With 0
        // the store assigns a new id; any other value overwrites the record with that id.
        long __assignedId2 = collect004000(cursor, entity.getTableId(), PUT_FLAG_COMPLETE,
                __ID_createTimeMills, createTimeMills,__ID_isReport, entity.isReport() ? 1 : 0,
                0, 0,0, 0);
        // Writing the id back makes a later put of the same object an update. For example, a new
        // entity with tableId 0 that is assigned 7 keeps 7, and its next put targets record 7.
        entity.setTableId(__assignedId2);
        
        return __assignedId2;
    }
    
}
