// Stand-in for the vendor face SDK's licence checks (vendor face SDK, not available); it refuses every authorisation.
package mcv.facepass.auth;

import mcv.facepass.types.FacePassModel;

/**
 * The licence stays in force: no key, cert, model or date passes any of these checks. The check
 * methods report "not authorised" and the auth methods return a non-zero error code.
 */
public class FacePassAuth {

    /**
     * Non-zero code returned by every auth call. FacePassHandler's callers treat anything other
     * than 0 as a failure.
     */
    private static final int NOT_AUTHORIZED = -1;

    /**
     * FacePassHandler.isAuthorized treats exactly 1 as "not authorised".
     */
    public static int checkAuth() {
        return 1;
    }

    public static int auth_mcvsafe(String keyOnAlgomall, String algomallUrl) {
        return NOT_AUTHORIZED;
    }

    public static boolean checkAuth_mcvsafe() {
        return false;
    }

    public static int prepare_facepplus(FacePassModel model) {
        return NOT_AUTHORIZED;
    }

    public static int auth_facepplus(String apiKey, String apiSecret, String lmModel, boolean cachedSdpFile) {
        return NOT_AUTHORIZED;
    }

    public static boolean checkAuth_facepplus() {
        return false;
    }

    public static int auth_algomall(String keyOnAlgomall) {
        return NOT_AUTHORIZED;
    }

    public static int auth_mcvsafe2algomall(String keyOnMcvsafe, String keyOnAlgomall) {
        return NOT_AUTHORIZED;
    }

    public static boolean checkAuth_algomall() {
        return false;
    }
}
