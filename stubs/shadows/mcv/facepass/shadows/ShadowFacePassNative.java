// Robolectric stand-in for the vendor face SDK's native engine library facepassandroid (vendor face SDK, not available).
package mcv.facepass.shadows;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mcv.facepass.FacePassNative;
import mcv.facepass.types.FacePassConfig;
import mcv.facepass.types.FacePassInitHandlerResult;

/**
 * An engine that loads but holds no licence: the library is not loaded, initSDK succeeds, and the
 * licence checks in FacePassAuth then refuse, so no handle is ever made. Natives not shadowed here
 * are no-ops returning 0, false or null.
 */
@Implements(FacePassNative.class)
public class ShadowFacePassNative {

    @Implementation
    protected static void __staticInitializer__() {
        // No System.loadLibrary: there is no native library here.
    }

    @Implementation
    protected static boolean initSDK(Context context, String path) {
        return true;
    }

    @Implementation
    protected static String getVersion() {
        return "0.0.0";
    }

    /**
     * Not reached while FacePassHandler.isAvailable() is false; answers with a failure code and no
     * handle.
     */
    @Implementation
    protected static FacePassInitHandlerResult initHandle(FacePassConfig config) {
        FacePassInitHandlerResult result = new FacePassInitHandlerResult();
        result.ret = -1;
        return result;
    }
}
