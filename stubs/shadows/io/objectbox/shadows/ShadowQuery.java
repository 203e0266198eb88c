// Robolectric stand-in for the natives of ObjectBox's Query (objectbox-jni, not served for this machine).
package io.objectbox.shadows;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.objectbox.query.Query;

/** Runs a built StandInStore.Query on the data that the given cursor's transaction sees. */
@Implements(value = Query.class, isInAndroidSdk = false)
public class ShadowQuery {

    private static StandInStore.Query query(long handle) {
        return StandInStore.byHandle(handle);
    }

    @Implementation
    protected void nativeDestroy(long handle) {
        StandInStore.release(handle);
    }

    @Implementation
    protected long nativeClone(long handle) {
        // Both handles name the one StandInStore.Query object here, whereas ObjectBox's clone
        // makes a separate native query, so anything kept on that object is shared by the original
        // and its copy.
        return StandInStore.handleOf(query(handle));
    }

    @Implementation
    protected Object nativeFindFirst(long handle, long cursorHandle) {
        StandInStore.Cursor cursor = StandInStore.byHandle(cursorHandle);
        List<Long> keys = query(handle).keys(cursor, 0, 1);
        return keys.isEmpty() ? null : cursor.object(keys.get(0));
    }

    @Implementation
    protected Object nativeFindUnique(long handle, long cursorHandle) {
        return query(handle).unique(StandInStore.byHandle(cursorHandle));
    }

    @Implementation
    protected List<Object> nativeFind(long handle, long cursorHandle, long offset, long limit) {
        StandInStore.Cursor cursor = StandInStore.byHandle(cursorHandle);
        List<Object> found = new ArrayList<>();
        for (Long key : query(handle).keys(cursor, offset, limit)) found.add(cursor.object(key));
        return found;
    }

    @Implementation
    protected long[] nativeFindIds(long handle, long cursorHandle, long offset, long limit) {
        return query(handle).keys(StandInStore.byHandle(cursorHandle), offset, limit).stream().mapToLong(Long::longValue).toArray();
    }

    @Implementation
    protected long nativeCount(long handle, long cursorHandle) {
        return query(handle).keys(StandInStore.byHandle(cursorHandle), 0, 0).size();
    }

    @Implementation
    protected long nativeRemove(long handle, long cursorHandle) {
        StandInStore.Cursor cursor = StandInStore.byHandle(cursorHandle);
        List<Long> keys = query(handle).keys(cursor, 0, 0);
        keys.forEach(cursor.tx.writableRows(cursor.type)::remove);
        return keys.size();
    }
}
