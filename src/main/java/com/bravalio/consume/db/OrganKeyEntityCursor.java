/*
 * Writes OrganKeyEntity objects to ObjectBox in a single native call and stores the returned key
 * on the entity. Apart from the key, the entity holds only three Strings. The Factory builds a
 * cursor for a given transaction.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor implementation for the entity "OrganKeyEntity".
 *
 * @see io.objectbox.Cursor Cursor
 * @see io.objectbox.internal.CursorFactory CursorFactory
 */
public final class OrganKeyEntityCursor extends Cursor<OrganKeyEntity> {

  private static final OrganKeyEntity_.OrganKeyEntityIdGetter ID_GETTER = OrganKeyEntity_.__ID_GETTER;

  private static final int __ID_organId = OrganKeyEntity_.organId.id;
  private static final int __ID_organName = OrganKeyEntity_.organName.id;
  private static final int __ID_cardKey = OrganKeyEntity_.cardKey.id;


  public OrganKeyEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, OrganKeyEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(OrganKeyEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(OrganKeyEntity entity) {
    // A null String is paired with property id 0, which leaves that field unwritten.
    String organId = entity.getOrganId();
    int __id1 = organId != null ? __ID_organId : 0;
    String organName = entity.getOrganName();
    int __id2 = organName != null ? __ID_organName : 0;
    String cardKey = entity.getCardKey();
    int __id3 = cardKey != null ? __ID_cardKey : 0;

    // All three Strings fit the three String slots, so one call flagged both FIRST and COMPLETE is
    // enough. Every numeric slot is zero because the entity has no scalar fields. An id of 0 asks
    // for a new key.
    long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, organId, __id2, organName, __id3, cardKey, 0, null,
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

    // Storing the key back makes a repeat put update the record instead of inserting a new one.
    entity.setId(__assignedId);
    return __assignedId;
  }

  static final class Factory implements io.objectbox.internal.CursorFactory<OrganKeyEntity> {
    @Override
    public Cursor<OrganKeyEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new OrganKeyEntityCursor(tx, cursor, boxStore);
    }
  }
}
