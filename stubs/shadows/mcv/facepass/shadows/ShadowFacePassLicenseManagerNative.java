// Robolectric stand-in for the vendor face SDK's native licence manager in facepassandroid (vendor face SDK, not available).
package mcv.facepass.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import mcv.facepass.FacePassLicenseManagerNative;
import mcv.facepass.types.FacePassModel;

/**
 * Every status check reports "not authorised" and every activation returns a non-zero error
 * code. An unshadowed native would return 0, which callers read as success.
 */
@Implements(FacePassLicenseManagerNative.class)
public class ShadowFacePassLicenseManagerNative {

    private static final int NOT_AUTHORIZED = -1;

    @Implementation
    protected static void __staticInitializer__() {
        // No System.loadLibrary: there is no native library here.
    }

    @Implementation
    protected static int applyAuthFacepplus(String authInfo) {
        return NOT_AUTHORIZED;
    }

    @Implementation
    protected static int onlineActivatedFacepplus(String serverUrl, String apiKey, String apiSecret, String cert, boolean force) {
        return NOT_AUTHORIZED;
    }

    @Implementation
    protected static int onlineActivatedAlgomall(String cert, boolean force) {
        return NOT_AUTHORIZED;
    }

    @Implementation
    protected static boolean checkAuthStatusFacepplus() {
        return false;
    }

    @Implementation
    protected static boolean checkAuthStatusAlgomall() {
        return false;
    }

    @Implementation
    protected static boolean checkAuthStatusChip() {
        return false;
    }

    @Implementation
    protected static boolean checkAuthStatusMcvsafe() {
        return false;
    }

    @Implementation
    protected static int onlineActivatedMcvsafe2Algomall(String serverUrl, String apiKey, String cert, boolean force) {
        return NOT_AUTHORIZED;
    }

    @Implementation
    protected static int onlineActivatedMcvsafe(String serverUrl, String apiKey, String apiSecret, String cert) {
        return NOT_AUTHORIZED;
    }

    @Implementation
    protected static int prepareFacepplus(FacePassModel model) {
        return NOT_AUTHORIZED;
    }
}
