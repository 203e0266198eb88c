/*
 * Writes SettingCloudEntity objects to an ObjectBox store through a native cursor. Property ids
 * from SettingCloudEntity_ are cached in static ints. put sends the twenty string settings in five
 * batches of four, then finishes with one call that carries the int cameraPreviewRotation, passes
 * the entity's id and returns the stored id. The first batch must carry PUT_FLAG_FIRST and the
 * last call PUT_FLAG_COMPLETE, with the batches between them flagged 0. Factory lets the store
 * create this cursor for each transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for SettingCloudEntity.
 *
 * @see Cursor
 */
@Internal
public final class SettingCloudEntityCursor extends Cursor<SettingCloudEntity> {
  /**
   * Shared getter from the metadata class; it returns the entity's own id for getId below.
   */
  private static final SettingCloudEntity_.SettingCloudEntityIdGetter ID_GETTER = SettingCloudEntity_.__ID_GETTER;

  /**
   * Cached property ids, read once from SettingCloudEntity_. payConfirCard's id is 22, while its
   * neighbours have ids equal to their ordinal. put sends these ids, not ordinals, so each value
   * is matched to its property by id.
   */
  private static final int __ID_transactionModel = SettingCloudEntity_.transactionModel.id;
  private static final int __ID_quotaClosing = SettingCloudEntity_.quotaClosing.id;
  private static final int __ID_consumptionMode = SettingCloudEntity_.consumptionMode.id;
  private static final int __ID_payConfir = SettingCloudEntity_.payConfir.id;
  private static final int __ID_payConfirCard = SettingCloudEntity_.payConfirCard.id;
  private static final int __ID_cardDetection = SettingCloudEntity_.cardDetection.id;
  private static final int __ID_recognitionMode = SettingCloudEntity_.recognitionMode.id;
  private static final int __ID_namePrivacy = SettingCloudEntity_.namePrivacy.id;
  private static final int __ID_departmentDisplay = SettingCloudEntity_.departmentDisplay.id;
  private static final int __ID_repeatInterval = SettingCloudEntity_.repeatInterval.id;
  private static final int __ID_paymentResult = SettingCloudEntity_.paymentResult.id;
  private static final int __ID_openLog = SettingCloudEntity_.openLog.id;
  private static final int __ID_cameraType = SettingCloudEntity_.cameraType.id;
  private static final int __ID_playVolume = SettingCloudEntity_.playVolume.id;
  private static final int __ID_recognitionThreshold = SettingCloudEntity_.recognitionThreshold.id;
  private static final int __ID_liveThreshold = SettingCloudEntity_.liveThreshold.id;
  private static final int __ID_faceSize = SettingCloudEntity_.faceSize.id;
  private static final int __ID_offlineDays = SettingCloudEntity_.offlineDays.id;
  private static final int __ID_offlineMoney = SettingCloudEntity_.offlineMoney.id;
  private static final int __ID_cameraPreviewRotation = SettingCloudEntity_.cameraPreviewRotation.id;
  private static final int __ID_chargeWalletType = SettingCloudEntity_.chargeWalletType.id;

  public SettingCloudEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    // Passes the shared metadata instance so the base cursor knows this entity type and its
    // properties.
    super(tx, cursor, SettingCloudEntity_.__INSTANCE, boxStore);
  }

  @Override
  public long getId(SettingCloudEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public long put(SettingCloudEntity entity) {
    // Each string goes with its property id, or with 0 when it is null, and a 0 id makes the
    // collect call skip that slot. For example, if quotaClosing is null, __id2 is 0 and that
    // property is left unset while the other three values in the batch are still written.
    String transactionModel = entity.getTransactionModel();
    int __id1 = transactionModel != null ? __ID_transactionModel : 0;
    String quotaClosing = entity.getQuotaClosing();
    int __id2 = quotaClosing != null ? __ID_quotaClosing : 0;
    String consumptionMode = entity.getConsumptionMode();
    int __id3 = consumptionMode != null ? __ID_consumptionMode : 0;
    String payConfir = entity.getPayConfir();
    int __id4 = payConfir != null ? __ID_payConfir : 0;

    // Starts the multi-call put with key 0; the entity's id is supplied only on the completing
    // call.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
            __id1, transactionModel, __id2, quotaClosing, __id3, consumptionMode, __id4, payConfir);

    String payConfirCard = entity.getPayConfirCard();
    int __id5 = payConfirCard != null ? __ID_payConfirCard : 0;
    String cardDetection = entity.getCardDetection();
    int __id6 = cardDetection != null ? __ID_cardDetection : 0;
    String recognitionMode = entity.getRecognitionMode();
    int __id7 = recognitionMode != null ? __ID_recognitionMode : 0;
    String namePrivacy = entity.getNamePrivacy();
    int __id8 = namePrivacy != null ? __ID_namePrivacy : 0;

    // Flags 0 here and in the next three batches mean they extend the record opened above without
    // completing it.
    collect400000(cursor, 0, 0,
            __id5, payConfirCard, __id6, cardDetection, __id7, recognitionMode, __id8, namePrivacy);

    String departmentDisplay = entity.getDepartmentDisplay();
    int __id9 = departmentDisplay != null ? __ID_departmentDisplay : 0;
    String repeatInterval = entity.getRepeatInterval();
    int __id10 = repeatInterval != null ? __ID_repeatInterval : 0;
    String paymentResult = entity.getPaymentResult();
    int __id11 = paymentResult != null ? __ID_paymentResult : 0;
    String openLog = entity.getOpenLog();
    int __id12 = openLog != null ? __ID_openLog : 0;

    collect400000(cursor, 0, 0,
            __id9, departmentDisplay, __id10, repeatInterval, __id11, paymentResult, __id12, openLog);

    String cameraType = entity.getCameraType();
    int __id13 = cameraType != null ? __ID_cameraType : 0;
    String playVolume = entity.getPlayVolume();
    int __id14 = playVolume != null ? __ID_playVolume : 0;
    String recognitionThreshold = entity.getRecognitionThreshold();
    int __id15 = recognitionThreshold != null ? __ID_recognitionThreshold : 0;
    String liveThreshold = entity.getLiveThreshold();
    int __id16 = liveThreshold != null ? __ID_liveThreshold : 0;

    collect400000(cursor, 0, 0,
            __id13, cameraType, __id14, playVolume, __id15, recognitionThreshold, __id16, liveThreshold);

    String faceSize = entity.getFaceSize();
    int __id17 = faceSize != null ? __ID_faceSize : 0;
    String offlineDays = entity.getOfflineDays();
    int __id18 = offlineDays != null ? __ID_offlineDays : 0;
    String offlineMoney = entity.getOfflineMoney();
    int __id19 = offlineMoney != null ? __ID_offlineMoney : 0;
    // chargeWalletType has ordinal 21 but fills the last string slot of this batch. The batches
    // group values by type, and the final call has only numeric slots.
    String chargeWalletType = entity.getChargeWalletType();
    int __id20 = chargeWalletType != null ? __ID_chargeWalletType : 0;

    collect400000(cursor, 0, 0,
            __id17, faceSize, __id18, offlineDays, __id19, offlineMoney, __id20, chargeWalletType);

    // Final call with four long slots and no string slots. The int cameraPreviewRotation is
    // widened to long in the first slot, and the other three are unused (id 0). Because it is
    // primitive, it is written on every put, including 0. The entity's id is the key, and 0 means
    // a fresh id is assigned.
    long __assignedId = collect004000(cursor, entity.getId(), PUT_FLAG_COMPLETE,
            __ID_cameraPreviewRotation, entity.getCameraPreviewRotation(), 0, 0,0, 0, 0, 0);
    // Storing the assigned id on the entity makes a later put of the same object update that
    // record rather than add a new one.
    entity.setId(__assignedId);
    return __assignedId;
  }

  /**
   * Reached through SettingCloudEntity_.__CURSOR_FACTORY. Each call wraps the given native cursor
   * handle for the given transaction.
   */
  @Internal
  static final class Factory implements CursorFactory<SettingCloudEntity> {
    @Override
    public Cursor<SettingCloudEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new SettingCloudEntityCursor(tx, cursor, boxStore);
    }
  }
}
