/*
 * Writes MealTypeEntity objects into ObjectBox. The Factory creates a cursor for a given
 * transaction, and put sends every field in one native call, then stores the returned key on the
 * entity. The primary key is tableId, so both getId and put go through getTableId and setTableId.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor implementation for the entity "MealTypeEntity".
 *
 * @see io.objectbox.Cursor Cursor
 * @see io.objectbox.internal.CursorFactory CursorFactory
 */
public final class MealTypeEntityCursor extends Cursor<MealTypeEntity> {

  private static final MealTypeEntity_.MealTypeEntityIdGetter ID_GETTER = MealTypeEntity_.__ID_GETTER;

  private static final int __ID_mealTypeId = MealTypeEntity_.mealTypeId.id;
  private static final int __ID_mealTypeName = MealTypeEntity_.mealTypeName.id;
  private static final int __ID_mealTypeTime = MealTypeEntity_.mealTypeTime.id;
  private static final int __ID_isEnable = MealTypeEntity_.isEnable.id;


  public MealTypeEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, MealTypeEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(MealTypeEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(MealTypeEntity entity) {
    // A null String is paired with property id 0, so its slot is skipped rather than written.
    String mealTypeId = entity.getMealTypeId();
    int __id1 = mealTypeId != null ? __ID_mealTypeId : 0;
    String mealTypeName = entity.getMealTypeName();
    int __id2 = mealTypeName != null ? __ID_mealTypeName : 0;
    String mealTypeTime = entity.getMealTypeTime();
    int __id3 = mealTypeTime != null ? __ID_mealTypeTime : 0;

    // Three Strings and one boolean fit a single call, so PUT_FLAG_FIRST and PUT_FLAG_COMPLETE are
    // set together. isEnable goes in the first long slot as 1 or 0. A tableId of 0 asks the store
    // to assign a new key.
    long __assignedId = collect313311(cursor, entity.getTableId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, mealTypeId, __id2, mealTypeName, __id3, mealTypeTime, 0, null,
        __ID_isEnable, entity.isEnable() ? 1L : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    // Keeping the returned key on the entity makes the next put update the same record.
    entity.setTableId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements io.objectbox.internal.CursorFactory<MealTypeEntity> {
    @Override
    public Cursor<MealTypeEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new MealTypeEntityCursor(tx, cursor, boxStore);
    }
  }
}
