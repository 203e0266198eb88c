package com.bravalio.consume.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for DB "WalletEntity".
 */
public final class WalletEntityCursor extends Cursor<WalletEntity> {
    private static final WalletEntity_.WalletEntityIdGetter ID_GETTER = WalletEntity_.__ID_GETTER;

    /**
     * Cached once per class load, so put does not read WalletEntity_ for each object.
     */
    private static final int __ID_amount1 = WalletEntity_.amount1.id;
    private static final int __ID_amount2 = WalletEntity_.amount2.id;
    private static final int __ID_t = WalletEntity_.t.id;

    public WalletEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WalletEntity_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WalletEntity entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @SuppressWarnings("ConstantConditions")

    @Override
    public long put(WalletEntity entity) {
        String amount1 = entity.getAmount1();
        int __id1 = amount1 != null ? __ID_amount1 : 0;
        String amount2 = entity.getAmount2();
        int __id2 = amount2 != null ? __ID_amount2 : 0;
        String t = entity.getT();
        int __id3 = t != null ? __ID_t : 0;

        // The three strings fit in one call, so the object
        // is opened and completed at once. The object ID is the userId, so each user has at most
        // one wallet object, and a userId of 0 gets a newly assigned ID.
        long __assignedId = collect313311(cursor, entity.getUserId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
        __id1, amount1, __id2, amount2, __id3, t, 0, null,
        0, 0L, 0, 0L, 0, 0L,
        0, 0, 0, 0, 0, 0,
        0, 0.0F, 0, 0.0);

        // The assigned ID goes back into userId, so after a first put the entity carries it.
        entity.setUserId(__assignedId);
        return __assignedId;
    }

    static final class Factory implements CursorFactory<WalletEntity> {
        @Override
        public Cursor<WalletEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WalletEntityCursor(tx, cursor, boxStore);
        }
    }
}
