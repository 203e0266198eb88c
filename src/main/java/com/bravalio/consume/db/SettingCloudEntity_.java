/*
 * Describes the SettingCloudEntity type to ObjectBox: its names, numeric entity id, the Property
 * objects used in queries, and the cursor factory and id getter. The EntityInfo methods below
 * return these static fields or matching literals. SettingCloudEntityCursor reads its property ids
 * from the same Property fields when writing. All state is static and final, created once at class
 * load, with one shared __INSTANCE owning every Property.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "SettingCloudEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class SettingCloudEntity_ implements EntityInfo<SettingCloudEntity> {
  public static final String __DB_NAME = "SettingCloudEntity";

  /**
   * getEntityId returns this number.
   */
  public static final int __ENTITY_ID = 18;

  public static final String __ENTITY_NAME = "SettingCloudEntity";

  @SuppressWarnings("unchecked")
  public static final Class<SettingCloudEntity> __ENTITY_CLASS = SettingCloudEntity.class;

  /**
   * Returned by getCursorFactory; the store uses it to open a SettingCloudEntityCursor for a
   * transaction.
   */
  public static final CursorFactory<SettingCloudEntity> __CURSOR_FACTORY = new SettingCloudEntityCursor.Factory();

  /**
   * Shared by getIdGetter and by SettingCloudEntityCursor, which copies it into its own static
   * field.
   */
  @Internal
  static final SettingCloudEntityIdGetter __ID_GETTER = new SettingCloudEntityIdGetter();

  /**
   * Must stay above every Property field. Static fields initialize top to bottom, so a Property
   * declared earlier would receive a null owner.
   */
  public static final SettingCloudEntity_ __INSTANCE = new SettingCloudEntity_();

  /**
   * Property arguments are: owner, ordinal (its index in __ALL_PROPERTIES), property id, Java type
   * and field name. For id only, they add the id-property flag and its database name. Ordinal and
   * id usually differ by one up to payConfir and are equal from cardDetection onward.
   */
  public static final io.objectbox.Property<SettingCloudEntity> id =
          new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final io.objectbox.Property<SettingCloudEntity> transactionModel =
          new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "transactionModel");
  public static final io.objectbox.Property<SettingCloudEntity> quotaClosing =
          new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "quotaClosing");
  public static final io.objectbox.Property<SettingCloudEntity> consumptionMode =
          new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "consumptionMode");
  public static final io.objectbox.Property<SettingCloudEntity> payConfir =
          new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "payConfir");
  /**
   * Ordinal 5 but property id 22. The ordinal is its place in __ALL_PROPERTIES, while the id is
   * what the cursor sends with the value, so the two numbers are not interchangeable.
   */
  public static final io.objectbox.Property<SettingCloudEntity> payConfirCard =
          new io.objectbox.Property<>(__INSTANCE, 5, 22, String.class, "payConfirCard");
  public static final io.objectbox.Property<SettingCloudEntity> cardDetection =
          new io.objectbox.Property<>(__INSTANCE, 6, 6, String.class, "cardDetection");
  public static final io.objectbox.Property<SettingCloudEntity> recognitionMode =
          new io.objectbox.Property<>(__INSTANCE, 7, 7, String.class, "recognitionMode");
  public static final io.objectbox.Property<SettingCloudEntity> namePrivacy =
          new io.objectbox.Property<>(__INSTANCE, 8, 8, String.class, "namePrivacy");
  public static final io.objectbox.Property<SettingCloudEntity> departmentDisplay =
          new io.objectbox.Property<>(__INSTANCE, 9, 9, String.class, "departmentDisplay");
  public static final io.objectbox.Property<SettingCloudEntity> repeatInterval =
          new io.objectbox.Property<>(__INSTANCE, 10, 10, String.class, "repeatInterval");
  public static final io.objectbox.Property<SettingCloudEntity> paymentResult =
          new io.objectbox.Property<>(__INSTANCE, 11, 11, String.class, "paymentResult");
  public static final io.objectbox.Property<SettingCloudEntity> openLog =
          new io.objectbox.Property<>(__INSTANCE, 12, 12, String.class, "openLog");
  public static final io.objectbox.Property<SettingCloudEntity> cameraType =
          new io.objectbox.Property<>(__INSTANCE, 13, 13, String.class, "cameraType");
  public static final io.objectbox.Property<SettingCloudEntity> playVolume =
          new io.objectbox.Property<>(__INSTANCE, 14, 14, String.class, "playVolume");
  public static final io.objectbox.Property<SettingCloudEntity> recognitionThreshold =
          new io.objectbox.Property<>(__INSTANCE, 15, 15, String.class, "recognitionThreshold");
  public static final io.objectbox.Property<SettingCloudEntity> liveThreshold =
          new io.objectbox.Property<>(__INSTANCE, 16, 16, String.class, "liveThreshold");
  public static final io.objectbox.Property<SettingCloudEntity> faceSize =
          new io.objectbox.Property<>(__INSTANCE, 17, 17, String.class, "faceSize");
  public static final io.objectbox.Property<SettingCloudEntity> offlineDays =
          new io.objectbox.Property<>(__INSTANCE, 18, 18, String.class, "offlineDays");
  public static final io.objectbox.Property<SettingCloudEntity> offlineMoney =
          new io.objectbox.Property<>(__INSTANCE, 19, 19, String.class, "offlineMoney");
  /**
   * The only int property; the cursor writes it through a long slot on every put.
   */
  public static final io.objectbox.Property<SettingCloudEntity> cameraPreviewRotation =
          new io.objectbox.Property<>(__INSTANCE, 20, 20, int.class, "cameraPreviewRotation");
  /**
   * Last in ordinal order at 21, yet the cursor writes it in its final string batch, ahead of
   * cameraPreviewRotation.
   */
  public static final io.objectbox.Property<SettingCloudEntity> chargeWalletType =
          new io.objectbox.Property<>(__INSTANCE, 21, 21, String.class, "chargeWalletType");

  /**
   * Listed in ordinal order, 0 to 21, so each Property's ordinal matches its index here.
   * getAllProperties returns this same array.
   */
  @SuppressWarnings("unchecked")
  public static final io.objectbox.Property<SettingCloudEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
          id,
          transactionModel,
          quotaClosing,
          consumptionMode,
          payConfir,
          payConfirCard,
          cardDetection,
          recognitionMode,
          namePrivacy,
          departmentDisplay,
          repeatInterval,
          paymentResult,
          openLog,
          cameraType,
          playVolume,
          recognitionThreshold,
          liveThreshold,
          faceSize,
          offlineDays,
          offlineMoney,
          cameraPreviewRotation,
          chargeWalletType
  };

  /**
   * Alias of id, returned by getIdProperty.
   */
  public static final io.objectbox.Property<SettingCloudEntity> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    // Returns a literal equal to __ENTITY_NAME instead of the field, so both must change together.
    return "SettingCloudEntity";
  }

  @Override
  public String getDbName() {
    // A literal equal to __DB_NAME; keep the two in step.
    return "SettingCloudEntity";
  }

  @Override
  public Class<SettingCloudEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<SettingCloudEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<SettingCloudEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<SettingCloudEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<SettingCloudEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Used by the cursor's getId and by the store through getIdGetter. It reads the id field
   * directly from the entity.
   */
  @Internal
  static final class SettingCloudEntityIdGetter implements IdGetter<SettingCloudEntity> {
    @Override
    public long getId(SettingCloudEntity object) {
      return object.getId();
    }
  }
}
