// Robolectric stand-in for the natives of ObjectBox's Cursor (objectbox-jni, not served for this machine).
package io.objectbox.shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.objectbox.Cursor;

/** Reads, deletes and the collect calls of the generated cursors' put, on the cursor's transaction. */
@Implements(value = Cursor.class, isInAndroidSdk = false)
public class ShadowCursor {

    private static StandInStore.Cursor cursor(long handle) {
        return StandInStore.byHandle(handle);
    }

    @Implementation
    protected void nativeDestroy(long cursor) {
        StandInStore.release(cursor);
    }

    @Implementation
    protected static boolean nativeDeleteEntity(long cursor, long key) {
        StandInStore.Cursor c = cursor(cursor);
        return c.tx.writableRows(c.type).remove(key) != null;
    }

    @Implementation
    protected void nativeDeleteAll(long cursor) {
        StandInStore.Cursor c = cursor(cursor);
        c.tx.writableRows(c.type).clear();
    }

    @Implementation
    protected static boolean nativeSeek(long cursor, long key) {
        StandInStore.Cursor c = cursor(cursor);
        c.position = key;
        return c.rows().containsKey(key);
    }

    @Implementation
    protected List<Object> nativeGetAllEntities(long cursor) {
        StandInStore.Cursor c = cursor(cursor);
        List<Object> all = new ArrayList<>();
        for (Long key : c.rows().keySet()) all.add(c.object(key));
        return all;
    }

    @Implementation
    protected static Object nativeGetEntity(long cursor, long key) {
        StandInStore.Cursor c = cursor(cursor);
        c.position = key;
        return c.object(key);
    }

    @Implementation
    protected static Object nativeFirstEntity(long cursor) {
        StandInStore.Cursor c = cursor(cursor);
        TreeMap<Long, Map<Integer, Object>> rows = c.rows();
        c.position = rows.isEmpty() ? null : rows.firstKey();
        return c.object(c.position);
    }

    @Implementation
    protected static Object nativeNextEntity(long cursor) {
        StandInStore.Cursor c = cursor(cursor);
        if (c.position == null) return null;
        c.position = c.rows().higherKey(c.position);
        return c.object(c.position);
    }

    @Implementation
    protected long nativeCount(long cursor, long maxCountOrZero) {
        int count = cursor(cursor).rows().size();
        return maxCountOrZero > 0 ? Math.min(count, maxCountOrZero) : count;
    }

    @Implementation
    protected static long nativeLookupKeyUsingIndex(long cursor, int propertyId, String value) {
        for (Map.Entry<Long, Map<Integer, Object>> row : cursor(cursor).rows().entrySet()) {
            if (value.equals(row.getValue().get(propertyId))) return row.getKey();
        }
        return 0;
    }

    @Implementation
    protected long nativeRenew(long cursor) {
        return cursor;
    }

    @Implementation
    protected int nativePropertyId(long cursor, String propertyName) {
        for (StandInStore.Property property : cursor(cursor).type.properties) {
            if (property.name.equals(propertyName)) return property.id;
        }
        return 0;
    }

    @Implementation
    protected void nativeSetBoxStoreForEntities(long cursor, Object boxStore) {
        cursor(cursor).boxStore = boxStore;
    }

    @Implementation
    protected static long collect313311(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idBytes, byte[] valueBytes,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idInt1, int valueInt1, int idInt2, int valueInt2, int idInt3, int valueInt3,
            int idFloat, float valueFloat, int idDouble, double valueDouble) {
        return cursor(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idBytes, valueBytes, idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3,
                idInt1, valueInt1, idInt2, valueInt2, idInt3, valueInt3, idFloat, valueFloat, idDouble, valueDouble);
    }

    @Implementation
    protected static long collect430000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4, int idBytes1, byte[] valueBytes1, int idBytes2, byte[] valueBytes2,
            int idBytes3, byte[] valueBytes3) {
        return cursor(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4, idBytes1, valueBytes1, idBytes2, valueBytes2, idBytes3, valueBytes3);
    }

    @Implementation
    protected static long collect400000(long cursor, long keyIfComplete, int flags,
            int idStr1, String valueStr1, int idStr2, String valueStr2, int idStr3, String valueStr3,
            int idStr4, String valueStr4) {
        return cursor(cursor).collect(keyIfComplete, flags, idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3,
                idStr4, valueStr4);
    }

    @Implementation
    protected static long collect004000(long cursor, long keyIfComplete, int flags,
            int idLong1, long valueLong1, int idLong2, long valueLong2, int idLong3, long valueLong3,
            int idLong4, long valueLong4) {
        return cursor(cursor).collect(keyIfComplete, flags, idLong1, valueLong1, idLong2, valueLong2,
                idLong3, valueLong3, idLong4, valueLong4);
    }
}
