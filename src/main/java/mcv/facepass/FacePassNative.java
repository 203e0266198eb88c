/*
 * Declares the main JNI surface: SDK setup, per-handle configuration, frame detection, comparison,
 * search, recognition and liveness, plus reset and release of a handle. initSDK, getVersion,
 * initHandle and setAffinity take no handle, while every other call takes the long handle as its
 * first argument. initHandle takes a FacePassConfig and returns a FacePassInitHandlerResult rather
 * than a bare handle. Image calls follow one pattern: a private byte[] native that also takes an
 * image type, a public int[] native without it, and a public wrapper that unpacks FacePassImage
 * fields into the byte[] form.
 */
package mcv.facepass;

import android.content.Context;

import mcv.facepass.types.FacePassAddFaceDetectionResult;
import mcv.facepass.types.FacePassAgeGenderResult;
import mcv.facepass.types.FacePassCompareResult;
import mcv.facepass.types.FacePassConfig;
import mcv.facepass.types.FacePassDetectFacesResult;
import mcv.facepass.types.FacePassDetectionResult;
import mcv.facepass.types.FacePassDynamicLocalGroupUpdateInfo;
import mcv.facepass.types.FacePassFeature;
import mcv.facepass.types.FacePassGetDynamicGroupImageResult;
import mcv.facepass.types.FacePassImage;
import mcv.facepass.types.FacePassInitHandlerResult;
import mcv.facepass.types.FacePassLivenessResult;
import mcv.facepass.types.FacePassRecognitionResult;
import mcv.facepass.types.FacePassSearchResult;
import mcv.facepass.types.FacePassTrackOptions;

public class FacePassNative {

    static {
        // Loading at class initialization makes these natives, and those of
        // FacePassGroupManageNative, linkable once this class is first touched.
        System.loadLibrary("facepassandroid");
    }

    public static native void fsyncLocalGroups(long handle);

    public static native boolean initSDK(Context context, String path);

    public static native String getVersion();

    public static native String getFeatureVersion(long handle);

    public static native FacePassInitHandlerResult initHandle(FacePassConfig config);

    public static native boolean setConfig(long handle, FacePassConfig config);

    public static native boolean setIRConfig(long handle, double offsetX, double offsetY, double scaleX, double scaleY, double rotation);

    public static native boolean setAddFaceConfig(long handle, FacePassConfig config);

    /**
     * tokenLength is passed separately from faceToken and is not derived from it here, and
     * queryDynamicLocalGroupUpdateInfo takes the same pair. forceFeatureDecay is a byte, not a
     * boolean.
     */
    public static native int decreaseDynamicLocalGroupFeatUpdateScore(long handle, String faceToken, int tokenLength, byte forceFeatureDecay, int decreaseScore, float featureDecayRatio);

    public static native FacePassConfig getAddFaceConfig(long handle);

    public static native FacePassConfig getConfig(long handle);

    public static native boolean setAffinity(int cpuMask);

    public static native void release(long handle);

    public static native void setMessage(long handle, long target, int what);

    private static native FacePassDetectionResult feedFrame(long handle, byte[] image, int width, int height, int rotation, int imageType);

    public static native FacePassDetectionResult feedFrame(long handle, int[] image, int width, int height, int rotation);

    /**
     * Because image.image is a byte array, this picks the private byte[] overload and adds the
     * image type that the int[] form lacks. A null image throws NullPointerException.
     */
    public static FacePassDetectionResult feedFrame(long handle, FacePassImage image) {
        return feedFrame(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType);
    }

    private static native FacePassDetectionResult feedFrameRGBIR(long handle, byte[] rgbImage, int rgbWidth, int rgbHeight, int rgbRotation, int rgbImageType, byte[] irImage, int irWidth, int irHeight, int irRotation, int irImageType);

    public static native FacePassDetectionResult feedFrameRGBIR(long handle, int[] rgbImage, int rgbWidth, int rgbHeight, int rgbRotation, int[] irImage, int irWidth, int irHeight, int irRotation);

    /**
     * Both frames are unpacked field by field into one native call, RGB first and IR second, so
     * each keeps its own size, rotation and type.
     */
    public static FacePassDetectionResult feedFrameRGBIR(long handle, FacePassImage rgbImage, FacePassImage irImage) {
        return feedFrameRGBIR(handle, rgbImage.image, rgbImage.width, rgbImage.height, rgbImage.facePassImageRotation, rgbImage.facePassImageType, irImage.image, irImage.width, irImage.height, irImage.facePassImageRotation, irImage.facePassImageType);
    }

    private static native FacePassAddFaceDetectionResult addFaceDetect(long handle, byte[] image, int width, int height, int rotation, int imageType);

    public static native FacePassAddFaceDetectionResult addFaceDetect(long handle, int[] image, int width, int height, int rotation);

    public static FacePassAddFaceDetectionResult addFaceDetect(long handle, FacePassImage image) {
        return addFaceDetect(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType);
    }

    private static native FacePassDetectFacesResult detectFaces(long handle, byte[] image, int width, int height, int rotation, int imageType);

    public static native FacePassDetectFacesResult detectFaces(long handle, int[] image, int width, int height, int rotation);

    public static FacePassDetectFacesResult detectFaces(long handle, FacePassImage image) {
        return detectFaces(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType);
    }

    public static native FacePassAgeGenderResult[] getAgeGender(long handle, byte[] data);

    private static native FacePassCompareResult compare(long handle, byte[] firstImage, int firstWidth, int firstHeight, int firstRotation, int firstImageType, byte[] secondImage, int secondWidth, int secondHeight, int secondRotation, int secondImageType, boolean option);

    public static native FacePassCompareResult compare(long handle, int[] firstImage, int firstWidth, int firstHeight, int firstRotation, int[] secondImage, int secondWidth, int secondHeight, int secondRotation, boolean option);

    /**
     * Unpacks both images the same way feedFrameRGBIR does and passes option through untouched.
     */
    public static FacePassCompareResult compare(long handle, FacePassImage firstImage, FacePassImage secondImage, boolean option) {
        return compare(handle, firstImage.image, firstImage.width, firstImage.height, firstImage.facePassImageRotation, firstImage.facePassImageType, secondImage.image, secondImage.width, secondImage.height, secondImage.facePassImageRotation, secondImage.facePassImageType, option);
    }

    private static native FacePassSearchResult[] compare1xN(long handle, byte[] image, int width, int height, int rotation, int imageType, byte[] data, String groupName, int count);

    public static native FacePassSearchResult[] compare1xN(long handle, int[] image, int width, int height, int rotation, byte[] data, String groupName, int count);

    /**
     * data, groupName and count go to the native call unchanged, after the image fields.
     */
    public static FacePassSearchResult[] compare1xN(long handle, FacePassImage image, byte[] data, String groupName, int count) {
        return compare1xN(handle, image.image, image.width, image.height, image.facePassImageRotation, image.facePassImageType, data, groupName, count);
    }

    /**
     * Works from a feature byte array rather than an image, with the same groupName and count
     * arguments as compare1xN.
     */
    public static native FacePassSearchResult[] search(long handle, byte[] feature, String groupName, int count);

    /**
     * The three recognize overloads differ in shape. This one returns a single array for a group;
     * the next adds count and returns an array of arrays; the last takes FacePassFeature values in
     * place of a group name.
     */
    public static native FacePassRecognitionResult[] recognize(long handle, String groupName, byte[] message, FacePassTrackOptions[] trackOptions);

    public static native FacePassRecognitionResult[][] recognize(long handle, String groupName, byte[] message, int count, FacePassTrackOptions[] trackOptions);

    public static native FacePassRecognitionResult[][] recognize(long handle, FacePassFeature[] features, byte[] message, FacePassTrackOptions[] trackOptions);

    /**
     * Takes the same message and track options as recognize, but no group name.
     */
    public static native FacePassLivenessResult[] livenessClassify(long handle, byte[] message, FacePassTrackOptions[] trackOptions);

    public static native void reset(long handle);

    public static native FacePassGetDynamicGroupImageResult getDynamicGroupImage(long handle);

    public static native FacePassDynamicLocalGroupUpdateInfo queryDynamicLocalGroupUpdateInfo(long handle, String faceToken, int tokenLength);
}
