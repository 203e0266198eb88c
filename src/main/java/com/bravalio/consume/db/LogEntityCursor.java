/*
 * Writes LogEntity objects into an ObjectBox store. The Factory builds a cursor for a given
 * transaction, and put streams the entity's fields to the native cursor in two calls, then writes
 * the assigned id back onto the entity. Property ids are copied from LogEntity_ once, at class
 * load, so each put reuses them without a lookup.
 */
package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * ObjectBox cursor implementation for the entity "LogEntity".
 *
 * @see io.objectbox.Cursor Cursor
 * @see io.objectbox.internal.CursorFactory CursorFactory
 */
public final class LogEntityCursor extends Cursor<LogEntity> {

  private static final LogEntity_.LogEntityIdGetter ID_GETTER = LogEntity_.__ID_GETTER;

  /**
   * Cached property ids. Passing 0 in place of one of these in a collect call makes the native
   * side skip that slot.
   */
  private static final int __ID_organId = LogEntity_.organId.id;
  private static final int __ID_organName = LogEntity_.organName.id;
  private static final int __ID_logAddress = LogEntity_.logAddress.id;
  private static final int __ID_equipmentId = LogEntity_.equipmentId.id;
  private static final int __ID_equipmentNumber = LogEntity_.equipmentNumber.id;
  private static final int __ID_fileLocalPath = LogEntity_.fileLocalPath.id;
  private static final int __ID_isReport = LogEntity_.isReport.id;


  public LogEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
    super(tx, cursor, LogEntity_.__INSTANCE, boxStore);
  }

  @Override
  public final long getId(LogEntity entity) {
    return ID_GETTER.getId(entity);
  }

  /**
   * Puts an object into its box.
   *
   * @return The ID of the object within its box.
   */
  @Override
  public final long put(LogEntity entity) {
    // Each String is paired with its property id, or with 0 when it is null, so null fields are
    // left unwritten rather than stored.
    String organId = entity.getOrganId();
    int __id1 = organId != null ? __ID_organId : 0;
    String organName = entity.getOrganName();
    int __id2 = organName != null ? __ID_organName : 0;
    String logAddress = entity.getLogAddress();
    int __id3 = logAddress != null ? __ID_logAddress : 0;
    String equipmentId = entity.getEquipmentId();
    int __id4 = equipmentId != null ? __ID_equipmentId : 0;

    // Six Strings exceed the three String slots of collect313311. The first four therefore go in
    // this opening call, flagged PUT_FLAG_FIRST, which returns no id.
    collect400000(cursor, 0, PUT_FLAG_FIRST,
        __id1, organId, __id2, organName, __id3, logAddress, __id4, equipmentId);

    String equipmentNumber = entity.getEquipmentNumber();
    int __id5 = equipmentNumber != null ? __ID_equipmentNumber : 0;
    String fileLocalPath = entity.getFileLocalPath();
    int __id6 = fileLocalPath != null ? __ID_fileLocalPath : 0;

    // The closing call carries the remaining two Strings, leaves the third String slot and the
    // byte-array slot empty, sends isReport as a long 1 or 0, and sets PUT_FLAG_COMPLETE. The
    // current id is passed as the key, where 0 asks for a new one, and the call returns the final
    // id.
    long __assignedId = collect313311(cursor, entity.getId(),
        PUT_FLAG_COMPLETE, __id5, equipmentNumber, __id6, fileLocalPath, 0, null, 0, null,
        __ID_isReport, entity.isReport() ? 1L : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    // Writing the id back means a later put of the same object updates that record instead of
    // inserting another.
    entity.setId(__assignedId);
    return __assignedId;
  }

  /**
   * Referenced by LogEntity_.__CURSOR_FACTORY; the store calls createCursor with the transaction
   * and the native cursor handle.
   */
  static final class Factory implements io.objectbox.internal.CursorFactory<LogEntity> {
    @Override
    public Cursor<LogEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
      return new LogEntityCursor(tx, cursor, boxStore);
    }
  }
}
