/*
 * Declares MealTypeEntity's stored shape for ObjectBox: five properties keyed by tableId, the
 * entity and database names, the entity id, an id getter that reads getTableId, and the factory
 * for MealTypeEntityCursor. Queries reference fields through these static Property constants, and
 * the cursor takes its property ids from them. Static initialisation runs top to bottom, so the
 * singleton precedes the properties, and the properties precede the array and id alias.
 */
package com.bravalio.consume.db;

import io.objectbox.EntityInfo;

public final class MealTypeEntity_ implements EntityInfo<MealTypeEntity> {

  /**
   * Must stay above the properties, which capture it when they are constructed.
   */
  public static final MealTypeEntity_ __INSTANCE = new MealTypeEntity_();

  /**
   * The true flag makes tableId the primary key. mealTypeId is an ordinary String field and not
   * the key.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> tableId =
    new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "tableId", true, "tableId");
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> mealTypeId = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "mealTypeId");
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> mealTypeName = new io.objectbox.Property<>(__INSTANCE, 2, 3, String.class, "mealTypeName");
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> mealTypeTime = new io.objectbox.Property<>(__INSTANCE, 3, 4, String.class, "mealTypeTime");
  /**
   * The only boolean field; the cursor writes it as a long 1 or 0.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> isEnable = new io.objectbox.Property<>(__INSTANCE, 4, 5, boolean.class, "isEnable");

  /**
   * Entries follow ordinal order; for example mealTypeName is at index 2. The array is built after
   * the properties, so it holds no nulls.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
    tableId,
    mealTypeId,
    mealTypeName,
    mealTypeTime,
    isEnable
  };

  /**
   * The key alias points at tableId, matching what the id getter reads.
   */
  public static final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> __ID_PROPERTY = tableId;

  public final String getEntityName() {
    return __ENTITY_NAME;
  }

  public final Class<com.bravalio.consume.db.MealTypeEntity> getEntityClass() {
    return __ENTITY_CLASS;
  }

  public final String getDbName() {
    return __DB_NAME;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity>[] getAllProperties() {
    return __ALL_PROPERTIES;
  }

  public final io.objectbox.Property<com.bravalio.consume.db.MealTypeEntity> getIdProperty() {
    return __ID_PROPERTY;
  }

  public final int getEntityId() {
    return __ENTITY_ID;
  }
  public static final String __ENTITY_NAME = "MealTypeEntity";
  public static final Class<com.bravalio.consume.db.MealTypeEntity> __ENTITY_CLASS = com.bravalio.consume.db.MealTypeEntity.class;
  public static final String __DB_NAME = "MealTypeEntity";
  public static final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.MealTypeEntity> __CURSOR_FACTORY = new MealTypeEntityCursor.Factory();

  final static MealTypeEntityIdGetter __ID_GETTER = new MealTypeEntityIdGetter();

  /**
   * Reads getTableId, because this entity has no id field serving as its key.
   */
  static final class MealTypeEntityIdGetter implements io.objectbox.internal.IdGetter<com.bravalio.consume.db.MealTypeEntity> {
    public final long getId(com.bravalio.consume.db.MealTypeEntity object) {
      return object.getTableId();
    }
  }

  public io.objectbox.internal.IdGetter<com.bravalio.consume.db.MealTypeEntity> getIdGetter() {
    return __ID_GETTER;
  }

  public final io.objectbox.internal.CursorFactory<com.bravalio.consume.db.MealTypeEntity> getCursorFactory() {
    return __CURSOR_FACTORY;
  }

  public static final int __ENTITY_ID = 7;
}
