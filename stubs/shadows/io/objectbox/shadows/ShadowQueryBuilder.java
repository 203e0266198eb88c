// Robolectric stand-in for the natives of ObjectBox's QueryBuilder (objectbox-jni, not served for this machine).
package io.objectbox.shadows;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Predicate;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.objectbox.query.QueryBuilder;

/**
 * Each condition tests a stored object's property; a null property matches only isNull. Conditions not
 * combined by and/or all apply, as QueryBuilder adds them.
 */
@Implements(value = QueryBuilder.class, isInAndroidSdk = false)
public class ShadowQueryBuilder {

    private static long add(long builder, int propertyId, Predicate<Object> test) {
        return StandInStore.<StandInStore.Builder>byHandle(builder).add(row -> {
            Object value = row.get(propertyId);
            return value != null && test.test(value);
        });
    }

    @Implementation
    protected long nativeCreate(long store, String entityName) {
        return StandInStore.handleOf(new StandInStore.Builder(StandInStore.<StandInStore.Store>byHandle(store).entity(entityName)));
    }

    @Implementation
    protected void nativeDestroy(long builder) {
        StandInStore.<StandInStore.Builder>byHandle(builder).conditions.forEach(StandInStore::release);
        StandInStore.release(builder);
    }

    @Implementation
    protected long nativeBuild(long builder) {
        return StandInStore.handleOf(StandInStore.<StandInStore.Builder>byHandle(builder).build());
    }

    @Implementation
    protected void nativeOrder(long builder, int propertyId, int flags) {
        StandInStore.<StandInStore.Builder>byHandle(builder).orders.add(new int[]{propertyId, flags});
    }

    @Implementation
    protected long nativeCombine(long builder, long condition1, long condition2, boolean combineUsingOr) {
        return StandInStore.<StandInStore.Builder>byHandle(builder).combine(condition1, condition2, combineUsingOr);
    }

    @Implementation
    protected long nativeNull(long builder, int propertyId) {
        return StandInStore.<StandInStore.Builder>byHandle(builder).add(row -> row.get(propertyId) == null);
    }

    @Implementation
    protected long nativeNotNull(long builder, int propertyId) {
        return add(builder, propertyId, value -> true);
    }

    @Implementation
    protected long nativeEqual(long builder, int propertyId, long value) {
        return add(builder, propertyId, stored -> stored.equals(value));
    }

    @Implementation
    protected long nativeNotEqual(long builder, int propertyId, long value) {
        return add(builder, propertyId, stored -> !stored.equals(value));
    }

    @Implementation
    protected long nativeLess(long builder, int propertyId, long value, boolean withEqual) {
        return add(builder, propertyId, stored -> (Long) stored < value || withEqual && (Long) stored == value);
    }

    @Implementation
    protected long nativeGreater(long builder, int propertyId, long value, boolean withEqual) {
        return add(builder, propertyId, stored -> (Long) stored > value || withEqual && (Long) stored == value);
    }

    @Implementation
    protected long nativeIn(long builder, int propertyId, long[] values, boolean negate) {
        return add(builder, propertyId, stored -> Arrays.stream(values).anyMatch(stored::equals) != negate);
    }

    @Implementation
    protected long nativeEqual(long builder, int propertyId, String value, boolean caseSensitive) {
        return add(builder, propertyId, stored -> StandInStore.textEquals(stored, value, caseSensitive));
    }

    @Implementation
    protected long nativeNotEqual(long builder, int propertyId, String value, boolean caseSensitive) {
        return add(builder, propertyId, stored -> !StandInStore.textEquals(stored, value, caseSensitive));
    }

    @Implementation
    protected long nativeContains(long builder, int propertyId, String value, boolean caseSensitive) {
        return add(builder, propertyId, stored ->
                StandInStore.folded(stored, caseSensitive).contains(StandInStore.folded(value, caseSensitive)));
    }

    @Implementation
    protected long nativeStartsWith(long builder, int propertyId, String value, boolean caseSensitive) {
        return add(builder, propertyId, stored ->
                StandInStore.folded(stored, caseSensitive).startsWith(StandInStore.folded(value, caseSensitive)));
    }

    @Implementation
    protected long nativeEqual(long builder, int propertyId, byte[] value) {
        return add(builder, propertyId, stored -> Arrays.equals((byte[]) stored, value));
    }
}
