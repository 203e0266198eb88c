// Robolectric stand-in for the natives of ObjectBox's Transaction (objectbox-jni, not served for this machine).
package io.objectbox.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.objectbox.Transaction;

/** A write commit makes its copy the store's data; a read renew takes the data committed by then. */
@Implements(value = Transaction.class, isInAndroidSdk = false)
public class ShadowTransaction {

    @Implementation
    protected void nativeDestroy(long transaction) {
        StandInStore.<StandInStore.Tx>byHandle(transaction).end();
        StandInStore.release(transaction);
    }

    @Implementation
    protected int[] nativeCommit(long transaction) {
        StandInStore.Tx tx = StandInStore.byHandle(transaction);
        tx.store.commit(tx.view);
        int[] changed = tx.changed.stream().mapToInt(Integer::intValue).toArray();
        tx.end();
        return changed;
    }

    @Implementation
    protected void nativeAbort(long transaction) {
        StandInStore.<StandInStore.Tx>byHandle(transaction).end();
    }

    @Implementation
    protected void nativeRecycle(long transaction) {
        StandInStore.<StandInStore.Tx>byHandle(transaction).recycled = true;
    }

    @Implementation
    protected void nativeRenew(long transaction) {
        StandInStore.<StandInStore.Tx>byHandle(transaction).begin();
    }

    @Implementation
    protected long nativeCreateCursor(long transaction, String entityName, Class<?> entityClass) {
        StandInStore.Tx tx = StandInStore.byHandle(transaction);
        return StandInStore.handleOf(new StandInStore.Cursor(tx, tx.store.entity(entityName)));
    }

    @Implementation
    protected boolean nativeIsActive(long transaction) {
        return StandInStore.<StandInStore.Tx>byHandle(transaction).active;
    }

    @Implementation
    protected boolean nativeIsOwnerThread(long transaction) {
        return StandInStore.<StandInStore.Tx>byHandle(transaction).owner == Thread.currentThread();
    }

    @Implementation
    protected boolean nativeIsRecycled(long transaction) {
        return StandInStore.<StandInStore.Tx>byHandle(transaction).recycled;
    }

    @Implementation
    protected boolean nativeIsReadOnly(long transaction) {
        return StandInStore.<StandInStore.Tx>byHandle(transaction).readOnly;
    }
}
