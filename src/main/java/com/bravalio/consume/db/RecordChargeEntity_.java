/*
 * Describes the RecordChargeEntity type to ObjectBox: its names, numeric entity id, the Property
 * objects used in queries, and the cursor factory and id getter. The store reads this through the
 * EntityInfo methods below, each of which returns a static field or a literal.
 * RecordChargeEntityCursor reads its property ids from the same Property fields when writing.
 * Everything is held in static finals built once when the class loads, and the single __INSTANCE
 * owns every Property.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "RecordChargeEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class RecordChargeEntity_ implements EntityInfo<RecordChargeEntity> {
  public static final String __DB_NAME = "RecordChargeEntity";

  /**
   * getEntityId returns this number.
   */
  public static final int __ENTITY_ID = 9;

  public static final String __ENTITY_NAME = "RecordChargeEntity";

  @SuppressWarnings("unchecked")
  public static final Class<RecordChargeEntity> __ENTITY_CLASS = RecordChargeEntity.class;

  /**
   * Returned by getCursorFactory; the store uses it to open a RecordChargeEntityCursor for a
   * transaction.
   */
  public static final CursorFactory<RecordChargeEntity> __CURSOR_FACTORY = new RecordChargeEntityCursor.Factory();

  /**
   * Shared by getIdGetter and by RecordChargeEntityCursor, which copies it into its own static
   * field.
   */
  @Internal
  static final RecordChargeEntityIdGetter __ID_GETTER = new RecordChargeEntityIdGetter();

  /**
   * Must stay above the Property fields. Static fields initialize in textual order, so any
   * Property declared before this line would receive a null owner.
   */
  public static final RecordChargeEntity_ __INSTANCE = new RecordChargeEntity_();

  /**
   * Property arguments are: owner, ordinal (its index in __ALL_PROPERTIES), property id, Java type
   * and field name. For id only, they add the flag marking it as the id property and its database
   * name. Every id here is the ordinal plus one; for example, organId has ordinal 1 and id 2. The
   * cursor writes by id, not by ordinal.
   */
  public static final io.objectbox.Property<RecordChargeEntity> id =
          new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
  public static final io.objectbox.Property<RecordChargeEntity> organId =
          new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "organId");
  public static final io.objectbox.Property<RecordChargeEntity> organName =
          new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "organName");
  public static final io.objectbox.Property<RecordChargeEntity> userId =
          new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "userId");
  public static final io.objectbox.Property<RecordChargeEntity> userName =
          new io.objectbox.Property<>(__INSTANCE, 4, 5, String.class, "userName");
  public static final io.objectbox.Property<RecordChargeEntity> amount =
          new io.objectbox.Property<>(__INSTANCE, 5, 6, String.class, "amount");
  public static final io.objectbox.Property<RecordChargeEntity> consumeTime =
          new io.objectbox.Property<>(__INSTANCE, 6, 7, String.class, "consumeTime");
  public static final io.objectbox.Property<RecordChargeEntity> costMode =
          new io.objectbox.Property<>(__INSTANCE, 7, 8, String.class, "costMode");
  public static final io.objectbox.Property<RecordChargeEntity> deviceNumber =
          new io.objectbox.Property<>(__INSTANCE, 8, 9, String.class, "deviceNumber");
  public static final io.objectbox.Property<RecordChargeEntity> deviceName =
          new io.objectbox.Property<>(__INSTANCE, 9, 10, String.class, "deviceName");
  public static final io.objectbox.Property<RecordChargeEntity> deptId =
          new io.objectbox.Property<>(__INSTANCE, 10, 11, String.class, "deptId");
  public static final io.objectbox.Property<RecordChargeEntity> deptName =
          new io.objectbox.Property<>(__INSTANCE, 11, 12, String.class, "deptName");
  public static final io.objectbox.Property<RecordChargeEntity> singleNumber =
          new io.objectbox.Property<>(__INSTANCE, 12, 13, String.class, "singleNumber");
  public static final io.objectbox.Property<RecordChargeEntity> walletType =
          new io.objectbox.Property<>(__INSTANCE, 13, 14, String.class, "walletType");
  public static final io.objectbox.Property<RecordChargeEntity> operatorId =
          new io.objectbox.Property<>(__INSTANCE, 14, 15, String.class, "operatorId");
  public static final io.objectbox.Property<RecordChargeEntity> operatorName =
          new io.objectbox.Property<>(__INSTANCE, 15, 16, String.class, "operatorName");
  /**
   * The only field besides id with a primitive type. Because of that, the cursor writes it on
   * every put instead of skipping it when absent.
   */
  public static final io.objectbox.Property<RecordChargeEntity> createTimeMills =
          new io.objectbox.Property<>(__INSTANCE, 16, 17, long.class, "createTimeMills");

  /**
   * Listed in ordinal order, 0 to 16, so each Property's ordinal matches its index here.
   * getAllProperties hands out this same array.
   */
  @SuppressWarnings("unchecked")
  public static final io.objectbox.Property<RecordChargeEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
          id,
          organId,
          organName,
          userId,
          userName,
          amount,
          consumeTime,
          costMode,
          deviceNumber,
          deviceName,
          deptId,
          deptName,
          singleNumber,
          walletType,
          operatorId,
          operatorName,
          createTimeMills
  };

  /**
   * Alias of id, returned by getIdProperty.
   */
  public static final io.objectbox.Property<RecordChargeEntity> __ID_PROPERTY = id;

  @Override
  public String getEntityName() {
    // Returns a literal equal to __ENTITY_NAME rather than the field, so a change to one must be
    // copied to the other.
    return "RecordChargeEntity";
  }

  @Override
  public String getDbName() {
    // Also a literal, equal to __DB_NAME; keep the two in step.
    return "RecordChargeEntity";
  }

  @Override
  public Class<RecordChargeEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  @Override
  public CursorFactory<RecordChargeEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  @Override
  public IdGetter<RecordChargeEntity> getIdGetter() {
    return __ID_GETTER;
  }

  @Override
  public Property<RecordChargeEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  @Override
  public Property<RecordChargeEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  @Override
  public int getEntityId() {
    return __ENTITY_ID;
  }

  /**
   * Used by the cursor's getId and by the store through getIdGetter. It returns the id field held
   * on the entity itself.
   */
  @Internal
  static final class RecordChargeEntityIdGetter implements IdGetter<RecordChargeEntity> {
    @Override
    public long getId(RecordChargeEntity object) {
      return object.getId();
    }
  }
}
