/*
 * Writes an EquipmentEntity into the store through one native cursor per transaction. put reads
 * the fields through getters and sends them in fixed-size batches, four Strings at a time, then
 * makes one closing call that carries the key and the long field. It then writes the returned key
 * back into the entity, hands the entity the store, and applies its three to-many lists. The
 * property IDs used in every batch are read from EquipmentEntity_ once, when the class loads, so
 * the cursor always uses the store IDs declared there.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

public final class EquipmentEntityCursor extends Cursor<EquipmentEntity> {
    /**
     * The same getter EquipmentEntity_ exposes; it reads tableId, not the String id.
     */
    private static final EquipmentEntity_.EquipmentEntityIdGetter ID_GETTER = EquipmentEntity_.__ID_GETTER;

    /**
     * Each constant holds the store property ID, which is the third Property argument, not the
     * ordinal. For example, __ID_isReboot is 22 and __ID_mealtypeId is 6.
     */
    private static final int __ID_id = EquipmentEntity_.id.id;
    private static final int __ID_equipmentNumber = EquipmentEntity_.equipmentNumber.id;
    private static final int __ID_equipmentName = EquipmentEntity_.equipmentName.id;
    private static final int __ID_faceSn = EquipmentEntity_.faceSn.id;
    private static final int __ID_isReboot = EquipmentEntity_.isReboot.id;
    private static final int __ID_mealtypeId = EquipmentEntity_.mealtypeId.id;
    private static final int __ID_userTypeId = EquipmentEntity_.userTypeId.id;
    private static final int __ID_offlineConsumption = EquipmentEntity_.offlineConsumption.id;
    private static final int __ID_offlineDays = EquipmentEntity_.offlineDays.id;
    private static final int __ID_offlineMoney = EquipmentEntity_.offlineMoney.id;
    private static final int __ID_merchantId = EquipmentEntity_.merchantId.id;
    private static final int __ID_merchantName = EquipmentEntity_.merchantName.id;
    private static final int __ID_merchantState = EquipmentEntity_.merchantState.id;
    private static final int __ID_organId = EquipmentEntity_.organId.id;
    private static final int __ID_organName = EquipmentEntity_.organName.id;
    private static final int __ID_operatingMode = EquipmentEntity_.operatingMode.id;
    private static final int __ID_operatingModeName = EquipmentEntity_.operatingModeName.id;
    private static final int __ID_equipmentModel = EquipmentEntity_.equipmentModel.id;
    private static final int __ID_equipmentModelName = EquipmentEntity_.equipmentModelName.id;
    private static final int __ID_serviceAddress = EquipmentEntity_.serviceAddress.id;
    private static final int __ID_jsonConfig = EquipmentEntity_.jsonConfig.id;
    private static final int __ID_restart = EquipmentEntity_.restart.id;
    private static final int __ID_clearAccount = EquipmentEntity_.clearAccount.id;
    private static final int __ID_clearFace = EquipmentEntity_.clearFace.id;
    private static final int __ID_clearCache = EquipmentEntity_.clearCache.id;
    private static final int __ID_updateAccount = EquipmentEntity_.updateAccount.id;
    private static final int __ID_updateFace = EquipmentEntity_.updateFace.id;
    private static final int __ID_updateWallet = EquipmentEntity_.updateWallet.id;
    private static final int __ID_offlineCurrentMoney = EquipmentEntity_.offlineCurrentMoney.id;
    private static final int __ID_offlineCurrentTime = EquipmentEntity_.offlineCurrentTime.id;

    /**
     * Passing EquipmentEntity_.__INSTANCE tells the base Cursor the entity's layout. Instances are
     * made by Factory.
     */
    public EquipmentEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, EquipmentEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(EquipmentEntity entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public long put(EquipmentEntity entity) {
        String id = entity.getId();
        // A slot with property ID 0 is skipped, so a null field is left out of the record rather
        // than stored. Example: if id is null, __id is 0; otherwise it is the value of __ID_id.
        int __id = id != null ? __ID_id : 0;
        String equipmentNumber = entity.getEquipmentNumber();
        int __id2 = equipmentNumber != null ? __ID_equipmentNumber : 0;
        String equipmentName = entity.getEquipmentName();
        int __id3 = equipmentName != null ? __ID_equipmentName : 0;
        String faceSn = entity.getFaceSn();
        int __id4 = faceSn != null ? __ID_faceSn : 0;
        // Opens the record; no key is passed here, so the key argument is 0.
        collect400000(cursor, 0, PUT_FLAG_FIRST, __id, id, __id2, equipmentNumber, __id3, equipmentName, __id4, faceSn);
        String isReboot = entity.isReboot();
        int __id5 = isReboot != null ? __ID_isReboot : 0;
        String mealtypeId = entity.getMealtypeId();
        int __id6 = mealtypeId != null ? __ID_mealtypeId : 0;
        String userTypeId = entity.getUserTypeId();
        int __id7 = userTypeId != null ? __ID_userTypeId : 0;
        String offlineConsumption = entity.getOfflineConsumption();
        int __id8 = offlineConsumption != null ? __ID_offlineConsumption : 0;
        // Middle batches pass flag 0, which adds fields to the record already opened.
        collect400000(cursor, 0, 0, __id5, isReboot, __id6, mealtypeId, __id7, userTypeId, __id8, offlineConsumption);
        String offlineDays = entity.getOfflineDays();
        int __id9 = offlineDays != null ? __ID_offlineDays : 0;
        String offlineMoney = entity.getOfflineMoney();
        int __id10 = offlineMoney != null ? __ID_offlineMoney : 0;
        String merchantId = entity.getMerchantId();
        int __id11 = merchantId != null ? __ID_merchantId : 0;
        String merchantName = entity.getMerchantName();
        int __id12 = merchantName != null ? __ID_merchantName : 0;
        collect400000(cursor, 0, 0, __id9, offlineDays, __id10, offlineMoney, __id11, merchantId, __id12, merchantName);
        String merchantState = entity.getMerchantState();
        int __id13 = merchantState != null ? __ID_merchantState : 0;
        String organId = entity.getOrganId();
        int __id14 = organId != null ? __ID_organId : 0;
        String organName = entity.getOrganName();
        int __id15 = organName != null ? __ID_organName : 0;
        String operatingMode = entity.getOperatingMode();
        int __id16 = operatingMode != null ? __ID_operatingMode : 0;
        collect400000(cursor, 0, 0, __id13, merchantState, __id14, organId, __id15, organName, __id16, operatingMode);
        String operatingModeName = entity.getOperatingModeName();
        int __id17 = operatingModeName != null ? __ID_operatingModeName : 0;
        String equipmentModel = entity.getEquipmentModel();
        int __id18 = equipmentModel != null ? __ID_equipmentModel : 0;
        String equipmentModelName = entity.getEquipmentModelName();
        int __id19 = equipmentModelName != null ? __ID_equipmentModelName : 0;
        String serviceAddress = entity.getServiceAddress();
        int __id20 = serviceAddress != null ? __ID_serviceAddress : 0;
        collect400000(cursor, 0, 0, __id17, operatingModeName, __id18, equipmentModel, __id19, equipmentModelName, __id20, serviceAddress);
        String jsonConfig = entity.getJsonConfig();
        int __id21 = jsonConfig != null ? __ID_jsonConfig : 0;
        String restart = entity.getRestart();
        int __id22 = restart != null ? __ID_restart : 0;
        String clearAccount = entity.getClearAccount();
        int __id23 = clearAccount != null ? __ID_clearAccount : 0;
        String clearFace = entity.getClearFace();
        int __id24 = clearFace != null ? __ID_clearFace : 0;
        collect400000(cursor, 0, 0, __id21, jsonConfig, __id22, restart, __id23, clearAccount, __id24, clearFace);
        String clearCache = entity.getClearCache();
        int __id25 = clearCache != null ? __ID_clearCache : 0;
        String updateAccount = entity.getUpdateAccount();
        int __id26 = updateAccount != null ? __ID_updateAccount : 0;
        String updateFace = entity.getUpdateFace();
        int __id27 = updateFace != null ? __ID_updateFace : 0;
        String updateWallet = entity.getUpdateWallet();
        int __id28 = updateWallet != null ? __ID_updateWallet : 0;
        collect400000(cursor, 0, 0, __id25, clearCache, __id26, updateAccount, __id27, updateFace, __id28, updateWallet);
        String offlineCurrentMoney = entity.getOfflineCurrentMoney();
        int __id29 = offlineCurrentMoney != null ? __ID_offlineCurrentMoney : 0;
        // Closes the record and stores it under entity.getTableId(); with ObjectBox, a key of 0
        // makes the store assign a new one. This call has three String slots, one byte-array slot,
        // three long, three int, one float and one double; all but offlineCurrentMoney and
        // offlineCurrentTime are passed with ID 0. offlineCurrentTime is a primitive long, so it
        // is always written, with no null check.
        long tableId = collect313311(cursor, entity.getTableId(), PUT_FLAG_COMPLETE,
                __id29, offlineCurrentMoney, 0, null, 0, null,
                0, null,
                __ID_offlineCurrentTime, entity.getOfflineCurrentTime(), 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        // Writing the key back means a later put of the same object updates this record instead of
        // adding one. It also gives the relation rows below a key to point at.
        entity.setTableId(tableId);
        // Must run before the relation lists are applied: the entity's to-many lists reach the
        // store through this field.
        attachEntity(entity);

        // Runs after the entity has its key, for each of the three lists declared as relations 1
        // to 3 in EquipmentEntity_.
        checkApplyToManyToDb(entity.getMealTypeList(), MealTypeEntity.class);
        checkApplyToManyToDb(entity.getCostRestrictList(), CostRestrictEntity.class);
        checkApplyToManyToDb(entity.getCostStrategyList(), CostStrategyEntity.class);
        return tableId;
    }

    /**
     * Stores the cursor's BoxStore on the entity, so its relation lists can load and save through
     * the store later.
     */
    private void attachEntity(EquipmentEntity entity) {
        entity.__boxStore = boxStoreForEntities;
    }

    /**
     * Exposed as EquipmentEntity_.__CURSOR_FACTORY; the library calls createCursor with a
     * transaction and a native cursor handle.
     */
    static final class Factory implements CursorFactory<EquipmentEntity> {
        @Override
        public Cursor<EquipmentEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new EquipmentEntityCursor(tx, cursor, boxStore);
        }
    }
}
