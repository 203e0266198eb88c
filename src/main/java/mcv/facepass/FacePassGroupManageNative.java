/*
 * Declares the JNI entry points for groups and faces, and each one takes a native long handle as
 * its first argument. Image-taking calls come in three forms: a public int[] native with no image
 * type, a private byte[] native that also takes the type, and a public wrapper that unpacks a
 * FacePassImage into the byte[] form. Face tokens are passed as byte arrays, except in
 * insertDynamicLocalGroupFeature, which takes a String. The class loads no library itself, so its
 * natives link only after facepassandroid has been loaded, as the static blocks of FacePassNative
 * and FacePassLicenseManagerNative do.
 */
package mcv.facepass;

import mcv.facepass.types.FacePassAddFaceResult;
import mcv.facepass.types.FacePassExtractFeatureResult;
import mcv.facepass.types.FacePassImage;
import mcv.facepass.types.FacePassPoint2f;
import mcv.facepass.types.FacePassSyncResult;

public class FacePassGroupManageNative {

    private static native FacePassAddFaceResult addFace(long handle, byte[] image, int width, int height, int rotation, int imageType);

    public static native FacePassAddFaceResult addFace(long handle, int[] image, int width, int height, int rotation);

    /**
     * Because image.image is a byte array, this call resolves to the private byte[] overload and
     * forwards the rotation and type from the FacePassImage. A null image throws
     * NullPointerException before any native call.
     */
    public static FacePassAddFaceResult addFace(long handle, FacePassImage image) {
        return addFace(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType);
    }

    private static native FacePassExtractFeatureResult extractFeature(long handle, byte[] image, int width, int height, int rotation, int imageType);

    public static native FacePassExtractFeatureResult extractFeature(long handle, int[] image, int width, int height, int rotation);

    /**
     * Unpacks the image the same way as addFace and returns the native result unchanged.
     */
    public static FacePassExtractFeatureResult extractFeature(long handle, FacePassImage image) {
        return extractFeature(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType);
    }

    private static native byte[] extractFeatureWithLData(long handle, byte[] image, int width, int height, int rotation, int imageType, byte[] lData);

    public static native byte[] extractFeatureWithLData(long handle, int[] image, int width, int height, int rotation, byte[] lData);

    /**
     * Unpacks the image the same way as addFace, and lData goes through unchanged as the last
     * native argument.
     */
    public static byte[] extractFeatureWithLData(long handle, FacePassImage image, byte[] lData) {
        return extractFeatureWithLData(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType, lData);
    }

    public static native byte[] getFeatureByFaceToken(long handle, byte[] faceToken);

    public static native String getFaceImage(long handle, byte[] faceToken);

    public static native boolean createLocalGroup(long handle, String groupName);

    public static native boolean deleteLocalGroup(long handle, String groupName);

    public static native boolean clearAllGroupsAndFaces(long handle);

    public static native boolean bindGroup(long handle, String groupName, byte[] faceToken);

    public static native boolean unBindGroup(long handle, String groupName, byte[] faceToken);

    public static native boolean deleteFace(long handle, byte[] faceToken);

    public static native String[] getLocalGroups(long handle);

    public static native int getLocalGroupFaceNum(long handle, String groupName);

    public static native byte[][] getLocalGroupInfo(long handle, String groupName);

    public static native int initLocalGroup(long handle, String groupName);

    public static native String insertFeature(long handle, byte[] feature, String groupName, int[] attributes, int width, int height);

    public static native boolean insertDynamicLocalGroupFeature(long handle, boolean replace, String groupName, String faceToken, double score, byte[] feature, int[] rect, int width, int height, int rotation, int[] pose, FacePassPoint2f[] landmarks);

    public static native boolean resetDynamicLocalGroup(long handle, byte[] groupInfo);

    public static native String getSyncRequestData(long handle);

    public static native FacePassSyncResult handleSyncResultData(long handle, byte[] resultData);
}
