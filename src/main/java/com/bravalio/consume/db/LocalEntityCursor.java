/*
 * Writes LocalEntity objects to an ObjectBox store through the native cursor. Property ids are
 * copied from LocalEntity_ into static fields. put sends twenty-five String properties in calls of
 * four, tagging each with its id or with 0 when it is null so that slot is skipped, and the first
 * call carries PUT_FLAG_FIRST. The final call is flagged PUT_FLAG_COMPLETE. It sends the last
 * String, puts deleteCacheDirTime, screenOffTime and isPrintLog in numeric slots, and carries the
 * entity's id; the id it returns is stored back on the entity. Factory builds the cursor for a
 * transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "LocalEntity".
 */
@SuppressWarnings("unused")
public final class LocalEntityCursor extends Cursor<LocalEntity> {
    // 各属性在实体模型中的 ID
    private static final LocalEntity_.LocalEntityIdGetter ID_GETTER = LocalEntity_.__ID_GETTER;

    /**
     * Ids are read from LocalEntity_ when the class loads. deleteCacheDirTime, screenOffTime and
     * isPrintLog are not sent as Strings; they go into the numeric slots of the last call.
     */
    private final static int __ID_rebootTime = LocalEntity_.rebootTime.id;
    private final static int __ID_baseUrl = LocalEntity_.baseUrl.id;
    private final static int __ID_userFaceTime = LocalEntity_.userFaceTime.id;
    private final static int __ID_userInfoTime = LocalEntity_.userInfoTime.id;
    private final static int __ID_userDeleteTime = LocalEntity_.userDeleteTime.id;
    private final static int __ID_deleteCacheDirTime = LocalEntity_.deleteCacheDirTime.id;
    private final static int __ID_walletIncrementTime = LocalEntity_.walletIncrementTime.id;
    private final static int __ID_isPrintLog = LocalEntity_.isPrintLog.id;
    private final static int __ID_deviceType = LocalEntity_.deviceType.id;
    private final static int __ID_screenLastTime = LocalEntity_.screenLastTime.id;
    private final static int __ID_psdVerify = LocalEntity_.psdVerify.id;
    private final static int __ID_reportRecordInterval = LocalEntity_.reportRecordInterval.id;
    private final static int __ID_getCumulativeInterval = LocalEntity_.getCumulativeInterval.id;
    private final static int __ID_cameraWidth = LocalEntity_.cameraWidth.id;
    private final static int __ID_cameraHeight = LocalEntity_.cameraHeight.id;
    private final static int __ID_cameraPreRotation = LocalEntity_.cameraPreRotation.id;
    private final static int __ID_ksMcvsafeCode = LocalEntity_.ksMcvsafeCode.id;
    private final static int __ID_ksAlgoMallCode = LocalEntity_.ksAlgoMallCode.id;
    private final static int __ID_key1Num = LocalEntity_.key1Num.id;
    private final static int __ID_key2Num = LocalEntity_.key2Num.id;
    private final static int __ID_key3Num = LocalEntity_.key3Num.id;
    private final static int __ID_key4Num = LocalEntity_.key4Num.id;
    private final static int __ID_key5Num = LocalEntity_.key5Num.id;
    private final static int __ID_key6Num = LocalEntity_.key6Num.id;
    private final static int __ID_key7Num = LocalEntity_.key7Num.id;
    private final static int __ID_key8Num = LocalEntity_.key8Num.id;
    private final static int __ID_key9Num = LocalEntity_.key9Num.id;
    private final static int __ID_screenOffTime = LocalEntity_.screenOffTime.id;


    /**
     * Passes LocalEntity_.__INSTANCE so the base cursor knows the entity's metadata.
     */
    public LocalEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocalEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LocalEntity entity) {
        // Delegates to LocalEntity_'s id getter, so the result matches what put writes back
        // through setId.
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(LocalEntity entity) {
        // 收集 String 值到其相关属性 ID，以放置在收集上
        String rebootTime = entity.getRebootTime();
        // Null maps to id 0 and the slot is ignored; a non-null rebootTime is tagged with its own
        // property id.
        int __id1 = rebootTime != null ? __ID_rebootTime : 0;
        String baseUrl = entity.getBaseUrl();
        int __id2 = baseUrl != null ? __ID_baseUrl : 0;
        String userFaceTime = entity.getUserFaceTime();
        int __id3 = userFaceTime != null ? __ID_userFaceTime : 0;
        String userInfoTime = entity.getUserInfoTime();
        int __id4 = userInfoTime != null ? __ID_userInfoTime : 0;

        // Opens the put. The key is 0 here and in every call after it except the last, which
        // carries the entity id.
        collect400000(cursor, 0, PUT_FLAG_FIRST,
                __id1, rebootTime,
                __id2, baseUrl,
                __id3, userFaceTime,
                __id4, userInfoTime);

        String userDeleteTime = entity.getUserDeleteTime();
        int __id5 = userDeleteTime != null ? __ID_userDeleteTime : 0;
        String walletIncrementTime = entity.getWalletIncrementTime();
        int __id6 = walletIncrementTime != null ? __ID_walletIncrementTime : 0;
        String deviceType = entity.getDeviceType();
        int __id7 = deviceType != null ? __ID_deviceType : 0;
        String screenLastTime = entity.getScreenLastTime();
        int __id8 = screenLastTime != null ? __ID_screenLastTime : 0;

        // Flag 0 marks an intermediate call that adds four more Strings to the open put.
        collect400000(cursor, 0, 0,
                __id5, userDeleteTime,
                __id6, walletIncrementTime,
                __id7, deviceType,
                __id8, screenLastTime);

        String psdVerify = entity.getPsdVerify();
        int __id9 = psdVerify != null ? __ID_psdVerify : 0;
        String reportRecordInterval = entity.getReportRecordInterval();
        int __id10 = reportRecordInterval != null ? __ID_reportRecordInterval : 0;
        String getCumulativeInterval = entity.getGetCumulativeInterval();
        int __id11 = getCumulativeInterval != null ? __ID_getCumulativeInterval : 0;
        String cameraWidth = entity.getCameraWidth();
        int __id12 = cameraWidth != null ? __ID_cameraWidth : 0;

        // The third group covers psdVerify, the two interval values and cameraWidth, all sent as
        // Strings.
        collect400000(cursor, 0, 0,
                __id9, psdVerify,
                __id10, reportRecordInterval,
                __id11, getCumulativeInterval,
                __id12, cameraWidth);

        String cameraHeight = entity.getCameraHeight();
        int __id13 = cameraHeight != null ? __ID_cameraHeight : 0;
        String cameraPreRotation = entity.getCameraPreRotation();
        int __id14 = cameraPreRotation != null ? __ID_cameraPreRotation : 0;
        String ksMcvsafeCode = entity.getKsMcvsafeCode();
        int __id15 = ksMcvsafeCode != null ? __ID_ksMcvsafeCode : 0;
        String ksAlgoMallCode = entity.getKsAlgoMallCode();
        int __id16 = ksAlgoMallCode != null ? __ID_ksAlgoMallCode : 0;

        // The fourth group ends with the two code Strings, ksMcvsafeCode and ksAlgoMallCode.
        collect400000(cursor, 0, 0,
                __id13, cameraHeight,
                __id14, cameraPreRotation,
                __id15, ksMcvsafeCode,
                __id16, ksAlgoMallCode);

        String key1Num = entity.getKey1Num();
        int __id17 = key1Num != null ? __ID_key1Num : 0;
        String key2Num = entity.getKey2Num();
        int __id18 = key2Num != null ? __ID_key2Num : 0;
        String key3Num = entity.getKey3Num();
        int __id19 = key3Num != null ? __ID_key3Num : 0;
        String key4Num = entity.getKey4Num();
        int __id20 = key4Num != null ? __ID_key4Num : 0;

        // key1Num to key4Num go here and key5Num to key8Num in the next call; that leaves key9Num
        // alone for the final call.
        collect400000(cursor, 0, 0,
                __id17, key1Num,
                __id18, key2Num,
                __id19, key3Num,
                __id20, key4Num);

        String key5Num = entity.getKey5Num();
        int __id21 = key5Num != null ? __ID_key5Num : 0;
        String key6Num = entity.getKey6Num();
        int __id22 = key6Num != null ? __ID_key6Num : 0;
        String key7Num = entity.getKey7Num();
        int __id23 = key7Num != null ? __ID_key7Num : 0;
        String key8Num = entity.getKey8Num();
        int __id24 = key8Num != null ? __ID_key8Num : 0;

        collect400000(cursor, 0, 0,
                __id21, key5Num,
                __id22, key6Num,
                __id23, key7Num,
                __id24, key8Num);

        // key9Num is the twenty-fifth and last String.
        String key9Num = entity.getKey9Num();
        int __id25 = key9Num != null ? __ID_key9Num : 0;
        // The call has room for three Strings, but only key9Num is left, so the two spare String
        // slots and the byte-array slot go as id 0 with null. The boolean isPrintLog is sent as a
        // number, 1 for true and 0 for false. The remaining pairs have id 0 and add nothing. The
        // key is entity.getId(), and an id of 0 makes the store assign a new one.
        long __assignedId = collect313311(
                cursor, entity.getId(), PUT_FLAG_COMPLETE,
                __id25, key9Num,
                0, null,
                0, null,
                0, null,
                __ID_deleteCacheDirTime, entity.getDeleteCacheDirTime(),
                __ID_screenOffTime, entity.getScreenOffTime(),
                __ID_isPrintLog, entity.isPrintLog() ? 1 : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0F,
                0, 0.0
        );
        // Storing the returned id on the entity means a later put of the same object updates it
        // instead of inserting again.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /**
     * Stateless factory; each call creates a new LocalEntityCursor for the given transaction and
     * native cursor handle.
     */
    static final class Factory implements CursorFactory<LocalEntity> {
        @Override
        public Cursor<LocalEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LocalEntityCursor(tx, cursor, boxStore);
        }
    }
}
