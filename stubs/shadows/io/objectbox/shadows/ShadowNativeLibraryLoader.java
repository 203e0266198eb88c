// Robolectric stand-in for ObjectBox's native library loading: the natives are the shadows in this package.
package io.objectbox.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import io.objectbox.internal.NativeLibraryLoader;

/** Loads no library: StandInStore answers the natives. */
@Implements(value = NativeLibraryLoader.class, isInAndroidSdk = false)
public class ShadowNativeLibraryLoader {

    /**
     * Empty, whereas ObjectBox's loader loads its JNI library when this class initializes.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }
}
