// Robolectric stand-in for the natives of ObjectBox's BoxStore (objectbox-jni, not served for this machine).
package io.objectbox.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.objectbox.BoxStore;

/** Opens a StandInStore on the model and directory that BoxStore passes, and begins its transactions. */
@Implements(value = BoxStore.class, isInAndroidSdk = false)
public class ShadowBoxStore {

    @Implementation
    protected static long nativeCreateWithFlatOptions(byte[] options, byte[] model) {
        return StandInStore.handleOf(new StandInStore.Store(options, model));
    }

    @Implementation
    protected static int nativeRegisterEntityClass(long store, String entityName, Class<?> entityClass) {
        StandInStore.EntityType type = StandInStore.<StandInStore.Store>byHandle(store).entity(entityName);
        type.bind(entityClass);
        return type.id;
    }

    @Implementation
    protected static void nativeDelete(long store) {
        StandInStore.release(store);
    }

    @Implementation
    protected static long nativeBeginTx(long store) {
        return StandInStore.handleOf(new StandInStore.Tx(StandInStore.byHandle(store), false));
    }

    @Implementation
    protected static long nativeBeginReadTx(long store) {
        return StandInStore.handleOf(new StandInStore.Tx(StandInStore.byHandle(store), true));
    }
}
