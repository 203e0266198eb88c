/*
 * Describes the stored LocalEntity record to ObjectBox: one Property per persisted field, the
 * ordered property array, the primary-key property, the entity and database names, the entity id,
 * and the helpers that read ids and create cursors. The store reads this metadata through the
 * EntityInfo getters. Queries refer to fields through the static Property constants, such as
 * LocalEntity_.baseUrl. Writes are handled by the cursor that LocalEntityCursor.Factory creates.
 * Static fields initialise top to bottom, so the singleton must exist before the properties that
 * capture it, and the properties before the array and id alias that reference them.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;

public final class LocalEntity_ implements EntityInfo<LocalEntity> {

  /**
   * Singleton handed to every Property below. It is declared first because the Property
   * constructors capture it during static initialisation, and moving it lower would leave them
   * holding null.
   */
  public static final LocalEntity_ __INSTANCE = new LocalEntity_();

  /**
   * Property arguments are owning entity, ordinal, property id, Java type, name, primary-key flag
   * and database name, so true marks id as the key. Each ordinal equals the property's index in
   * __ALL_PROPERTIES, and each property id is its ordinal plus one; for example rebootTime is
   * ordinal 1, id 2.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> id =
    new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  /**
   * Every field except id, deleteCacheDirTime, isPrintLog and screenOffTime is typed String,
   * including numeric-looking ones such as cameraWidth and the key counts; this class does no
   * conversion.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> rebootTime = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "rebootTime");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> baseUrl = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "baseUrl");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> userFaceTime = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "userFaceTime");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> userInfoTime = new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "userInfoTime");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> userDeleteTime = new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "userDeleteTime");
  /**
   * One of the two long fields besides id, with screenOffTime. Being a primitive long, it has no
   * null state, unlike the String fields.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> deleteCacheDirTime = new io.objectbox.Property<>(__INSTANCE, 6, 7, long.class, "deleteCacheDirTime");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> walletIncrementTime = new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "walletIncrementTime");
  /**
   * The only boolean field. The cursors in this package write booleans as a long 1 or 0.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> isPrintLog = new io.objectbox.Property<>(__INSTANCE, 8, 9, boolean.class, "isPrintLog");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> deviceType = new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "deviceType");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> screenLastTime = new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "screenLastTime");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> psdVerify = new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "psdVerify");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> reportRecordInterval = new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "reportRecordInterval");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> getCumulativeInterval = new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "getCumulativeInterval");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> cameraWidth = new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "cameraWidth");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> cameraHeight = new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "cameraHeight");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> cameraPreRotation = new io.objectbox.Property<>(__INSTANCE, 16, 17, String.class, "cameraPreRotation");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> ksMcvsafeCode = new io.objectbox.Property<>(__INSTANCE, 17, 18, String.class, "ksMcvsafeCode");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> ksAlgoMallCode = new io.objectbox.Property<>(__INSTANCE, 18, 19, String.class, "ksAlgoMallCode");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key1Num = new io.objectbox.Property<>(__INSTANCE, 19, 20, String.class, "key1Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key2Num = new io.objectbox.Property<>(__INSTANCE, 20, 21, String.class, "key2Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key3Num = new io.objectbox.Property<>(__INSTANCE, 21, 22, String.class, "key3Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key4Num = new io.objectbox.Property<>(__INSTANCE, 22, 23, String.class, "key4Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key5Num = new io.objectbox.Property<>(__INSTANCE, 23, 24, String.class, "key5Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key6Num = new io.objectbox.Property<>(__INSTANCE, 24, 25, String.class, "key6Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key7Num = new io.objectbox.Property<>(__INSTANCE, 25, 26, String.class, "key7Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key8Num = new io.objectbox.Property<>(__INSTANCE, 26, 27, String.class, "key8Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> key9Num = new io.objectbox.Property<>(__INSTANCE, 27, 28, String.class, "key9Num");
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> screenOffTime = new io.objectbox.Property<>(__INSTANCE, 28, 29, long.class, "screenOffTime");

  /**
   * Ordered list of all 29 properties, ordinals 0 through 28. Position in this array is what each
   * ordinal refers to, so the order must match the ordinals above. It must also be declared after
   * the properties, or it would capture nulls.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    id,
    rebootTime,
    baseUrl,
    userFaceTime,
    userInfoTime,
    userDeleteTime,
    deleteCacheDirTime,
    walletIncrementTime,
    isPrintLog,
    deviceType,
    screenLastTime,
    psdVerify,
    reportRecordInterval,
    getCumulativeInterval,
    cameraWidth,
    cameraHeight,
    cameraPreRotation,
    ksMcvsafeCode,
    ksAlgoMallCode,
    key1Num,
    key2Num,
    key3Num,
    key4Num,
    key5Num,
    key6Num,
    key7Num,
    key8Num,
    key9Num,
    screenOffTime
  };

  /**
   * Alias returned by getIdProperty; it must follow id in declaration order so it does not hold
   * null.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> __ID_PROPERTY = id;

  /**
   * Entity name and database name are the same literal here, but they are separate constants, so
   * changing one leaves the other as it is.
   */
  public final String getEntityName() {
    return __ENTITY_NAME;
  }

  public final Class<com.bravalio.consume.db.LocalEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public final String getDbName() {
    return __DB_NAME;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.LocalEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.LocalEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  public final int getEntityId() {
    return __ENTITY_ID;
  }
  /**
   * The String and int constants are compile-time constants and are inlined, so the getters above
   * return them even though they are declared later. __ENTITY_CLASS, __CURSOR_FACTORY and
   * __ID_GETTER are ordinary statics, set when initialisation reaches them.
   */
  public static final String __ENTITY_NAME = "LocalEntity";
  public static final Class<com.bravalio.consume.db.LocalEntity> __ENTITY_CLASS = com.bravalio.consume.db.LocalEntity.class;
  public static final String __DB_NAME = "LocalEntity";
  /**
   * The store calls this factory's createCursor with a transaction and a native cursor handle to
   * obtain the object that performs puts for LocalEntity.
   */
  public static final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.LocalEntity> __CURSOR_FACTORY = new LocalEntityCursor.Factory();

  final static LocalEntityIdGetter __ID_GETTER = new LocalEntityIdGetter();

  /**
   * Reads the primary key directly from the entity's getId so the store can identify an object
   * without reflection.
   */
  static final class LocalEntityIdGetter implements io.objectbox.internal.IdGetter<com.bravalio.consume.db.LocalEntity> {
    public final long getId(com.bravalio.consume.db.LocalEntity object) {
      return object.getId();
    }
  }

  public io.objectbox.internal.IdGetter<com.bravalio.consume.db.LocalEntity> getIdGetter() {
    return __ID_GETTER;
  }

  public final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.LocalEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  /**
   * Numeric id of this entity in the store's model, returned by getEntityId.
   */
  public static final int __ENTITY_ID = 6;
}
