/*
 * Declares the native licensing and activation calls, each returning an int status, a boolean
 * check or a String, all backed by the facepassandroid library.
 */
package mcv.facepass;

import mcv.facepass.types.FacePassModel;

public class FacePassLicenseManagerNative {

    static {
        // Runs on first use of this class so its natives can link. FacePassNative loads the same
        // library, and a second load call for an already loaded library does nothing.
        System.loadLibrary("facepassandroid");
    }

    public static native int applyAuthFacepplus(String authInfo);

    public static native int onlineActivatedFacepplus(String serverUrl, String apiKey,
                                                      String apiSecret, String cert, boolean force);

    public static native int onlineActivatedAlgomall(String cert, boolean force);

    public static native boolean checkAuthStatusFacepplus();

    public static native boolean checkAuthStatusAlgomall();

    public static native boolean checkAuthStatusChip();

    public static native boolean checkAuthStatusMcvsafe();

    public static native int onlineActivatedMcvsafe2Algomall(String serverUrl, String apiKey,
                                                             String cert, boolean force);

    public static native int onlineActivatedMcvsafe(String serverUrl, String apiKey, String apiSecret, String cert);

    public static native int prepareFacepplus(FacePassModel model);

    public static native String getFingerFacepplus();
}
