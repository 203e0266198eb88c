package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "ToBeDeletedFaceEntity". Also holds static IDs for its properties.
 */
public final class ToBeDeletedFaceEntityCursor extends Cursor<ToBeDeletedFaceEntity> {
    private static final ToBeDeletedFaceEntity_.ToBeDeletedFaceEntityIdGetter ID_GETTER = ToBeDeletedFaceEntity_.__ID_GETTER;


    private final static int __ID_isUnbind = ToBeDeletedFaceEntity_.isUnbind.id;
    private final static int __ID_isDelete = ToBeDeletedFaceEntity_.isDelete.id;
    private final static int __ID_faceToken = ToBeDeletedFaceEntity_.faceToken.id;

    public ToBeDeletedFaceEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ToBeDeletedFaceEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(ToBeDeletedFaceEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its database table.
     * Note: the returned ID may be different from the passed entity ID in case of a newly inserted entity
     * (a new ID is assigned then).
     */
    @Override
    public long put(ToBeDeletedFaceEntity entity) {
        byte[] faceToken = entity.getFaceToken();
        // A null faceToken gets id 0 and is left unwritten.
        int __id4 = faceToken != null ? __ID_faceToken : 0;

        // Every value fits one call: the byte array slot plus two of the three long slots. So
        // FIRST and COMPLETE go together, and the entity's tId is passed in directly.
        long __assignedId = collect313311(cursor, entity.getTId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, 0, null, 0, null, 0, null, __id4, faceToken, __ID_isUnbind, entity.isUnbind() ? 1 : 0, __ID_isDelete, entity.isDelete() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // tId is overwritten with the assigned id.
        entity.setTId(__assignedId);

        return __assignedId;
    }

    /**
     * ObjectBox Java Cursor实体 Factory
     */
    static final class Factory implements CursorFactory<ToBeDeletedFaceEntity> {
        @Override
        public Cursor<ToBeDeletedFaceEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ToBeDeletedFaceEntityCursor(tx, cursor, boxStore);
        }
    }
}
