/*
 * Writes RecordChargeEntity objects into an ObjectBox store through a native cursor handle.
 * Property ids are read once from RecordChargeEntity_ into static ints. put then streams the
 * entity's fields to the native side in several collect calls that together build one record. The
 * nested Factory lets the store create a cursor for each transaction. The calls in put must stay
 * in sequence: the first carries PUT_FLAG_FIRST and the last carries PUT_FLAG_COMPLETE, and only
 * that last call returns the stored id.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for RecordChargeEntity.
 *
 * @see Cursor
 */
@Internal
public final class RecordChargeEntityCursor extends Cursor<RecordChargeEntity> {
  /**
   * Shared getter taken from the metadata class. It reads the id straight off the entity, and
   * getId below delegates to it.
   */
  private static final RecordChargeEntity_.RecordChargeEntityIdGetter ID_GETTER = RecordChargeEntity_.__ID_GETTER;

  /**
   * Property ids copied from the metadata class. Reading them here initializes RecordChargeEntity_
   * first, so its Property objects exist before any put. Each collect call pairs a value with one
   * of these ids so the native side knows which property the value belongs to.
   */
  private static final int __ID_organId = RecordChargeEntity_.organId.id;
  private static final int __ID_organName = RecordChargeEntity_.organName.id;
  private static final int __ID_userId = RecordChargeEntity_.userId.id;
  private static final int __ID_userName = RecordChargeEntity_.userName.id;
  private static final int __ID_amount = RecordChargeEntity_.amount.id;
  private static final int __ID_consumeTime = RecordChargeEntity_.consumeTime.id;
  private static final int __ID_costMode = RecordChargeEntity_.costMode.id;
  private static final int __ID_deviceNumber = RecordChargeEntity_.deviceNumber.id;
  private static final int __ID_deviceName = RecordChargeEntity_.deviceName.id;
  private static final int __ID_deptId = RecordChargeEntity_.deptId.id;
  private static final int __ID_deptName = RecordChargeEntity_.deptName.id;
  private static final int __ID_singleNumber = RecordChargeEntity_.singleNumber.id;
  private static final int __ID_walletType = RecordChargeEntity_.walletType.id;
  private static final int __ID_operatorId = RecordChargeEntity_.operatorId.id;
  private static final int __ID_operatorName = RecordChargeEntity_.operatorName.id;
  private static final int __ID_createTimeMills = RecordChargeEntity_.createTimeMills.id;

  public RecordChargeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    // Passes the shared metadata instance so the base cursor knows this entity type and its
    // properties.
    super(tx, cursor, RecordChargeEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(RecordChargeEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(RecordChargeEntity entity) {
    // Each string is paired with its property id, or with 0 when the value is null. A 0 id makes
    // the collect call skip that slot, so a null field is left unset rather than written. For
    // example, a null userName gives __id4 = 0, and only three strings from this batch are stored.
    String organId = entity.getOrganId();
    int __id1 = organId != null ? __ID_organId : 0;
    String organName = entity.getOrganName();
    int __id2 = organName != null ? __ID_organName : 0;
    String userId = entity.getUserId();
    int __id3 = userId != null ? __ID_userId : 0;
    String userName = entity.getUserName();
    int __id4 = userName != null ? __ID_userName : 0;

    // Opens the multi-call put with key 0; the real key is supplied only on the completing call.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
            __id1, organId, __id2, organName, __id3, userId, __id4, userName);

    String amount = entity.getAmount();
    int __id5 = amount != null ? __ID_amount : 0;
    String consumeTime = entity.getConsumeTime();
    int __id6 = consumeTime != null ? __ID_consumeTime : 0;
    String costMode = entity.getCostMode();
    int __id7 = costMode != null ? __ID_costMode : 0;
    String deviceNumber = entity.getDeviceNumber();
    int __id8 = deviceNumber != null ? __ID_deviceNumber : 0;

    // The middle batches carry flags 0, so they add to the record opened above without finishing
    // it.
    collect400000(cursor, 0, 0,
            __id5, amount, __id6, consumeTime, __id7, costMode, __id8, deviceNumber);

    String deviceName = entity.getDeviceName();
    int __id9 = deviceName != null ? __ID_deviceName : 0;
    String deptId = entity.getDeptId();
    int __id10 = deptId != null ? __ID_deptId : 0;
    String deptName = entity.getDeptName();
    int __id11 = deptName != null ? __ID_deptName : 0;
    String singleNumber = entity.getSingleNumber();
    int __id12 = singleNumber != null ? __ID_singleNumber : 0;

    collect400000(cursor, 0, 0,
            __id9, deviceName, __id10, deptId, __id11, deptName, __id12, singleNumber);

    String walletType = entity.getWalletType();
    int __id13 = walletType != null ? __ID_walletType : 0;
    String operatorId = entity.getOperatorId();
    int __id14 = operatorId != null ? __ID_operatorId : 0;
    String operatorName = entity.getOperatorName();
    int __id15 = operatorName != null ? __ID_operatorName : 0;

    // Final call: three strings, an unused byte-array slot (0, null), createTimeMills in the first
    // long slot, and every remaining long, int, float and double slot unused. createTimeMills is a
    // primitive long, so it is written on every put, even when it is 0. The entity's current id is
    // the key, and an id of 0 asks the store to assign a new one.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
            __id13, walletType, __id14, operatorId, __id15, operatorName, 0, null, __ID_createTimeMills, entity.getCreateTimeMills(),
            0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
    // Writing the assigned id back means a later put of the same object updates that record
    // instead of inserting another.
    entity.setId(__assignedId);
    return __assignedId;
  }

  /**
   * Reached through RecordChargeEntity_.__CURSOR_FACTORY. Each call wraps the given native cursor
   * handle for the given transaction.
   */
  @Internal
  static final class Factory implements CursorFactory<RecordChargeEntity> {
    @Override
    public Cursor<RecordChargeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new RecordChargeEntityCursor(tx, cursor, boxStore);
    }
  }
}
