/*
 * Wraps a native face-recognition engine behind a Java API. Static methods run SDK initialisation
 * and licensing through FacePassAuth, and they are gated by one process-wide flag. Each instance
 * holds a native handle obtained from initHandle and passes it to FacePassNative (detection,
 * tracking, recognition, liveness, comparison) and to FacePassGroupManageNative (groups, faces,
 * features). The required order is initSDK, then an auth call so that isAvailable reports true,
 * then initHandle, then the working calls, and finally release. Arguments are validated in Java
 * (non-zero handle, non-null inputs, images of at least 50x50, rotation of 0, 90, 180 or 270), and
 * Bitmaps are flattened to int pixel arrays before the native call.
 */
package mcv.facepass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mcv.facepass.auth.FacePassAuth;
import mcv.facepass.types.FacePassAddFaceDetectionResult;
import mcv.facepass.types.FacePassAddFaceResult;
import mcv.facepass.types.FacePassAgeGenderResult;
import mcv.facepass.types.FacePassCompareResult;
import mcv.facepass.types.FacePassConfig;
import mcv.facepass.types.FacePassDetectFacesResult;
import mcv.facepass.types.FacePassDetectionResult;
import mcv.facepass.types.FacePassDynamicLocalGroupUpdateInfo;
import mcv.facepass.types.FacePassExtractFeatureResult;
import mcv.facepass.types.FacePassFeature;
import mcv.facepass.types.FacePassFeatureAppendInfo;
import mcv.facepass.types.FacePassGetDynamicGroupImageResult;
import mcv.facepass.types.FacePassImage;
import mcv.facepass.types.FacePassInitHandlerResult;
import mcv.facepass.types.FacePassInsertDynamicGroupData;
import mcv.facepass.types.FacePassLivenessResult;
import mcv.facepass.types.FacePassModel;
import mcv.facepass.types.FacePassRecognitionResult;
import mcv.facepass.types.FacePassSearchResult;
import mcv.facepass.types.FacePassTrackOptions;

public class FacePassHandler {

    private static final String DEBUG_TAG = "FacePassHandler";
    /**
     * Static, so it is shared by every FacePassHandler in the process: one successful initSDK
     * enables the auth checks and initHandle for all instances. It stays false after a failed
     * initSDK, so initSDK can be called again.
     */
    private static boolean isInitialized = false;
    /**
     * Native engine handle copied from FacePassInitHandlerResult in initHandle. Zero means no
     * usable handle: before initialisation, after a failed initHandle, or after release. Nearly
     * every instance method tests it before calling native code.
     */
    private long nativeHandle;
    /**
     * Guards initHandle against running twice on the same instance. It is set only when the native
     * init returns 0, and release clears it so the instance can be initialised again.
     */
    private boolean isHandleInitialized = false;
    private long intervalMSec;

    /**
     * 初始化算法授权SDK，必须在调用其他API前执行
     *
     * @param context 上下文
     * @param key     授权key
     **/
    public static void initSDK(Context context, String key) {
        // Once the flag is true, further calls are no-ops and the key passed in is ignored, so a
        // different key cannot be applied without restarting the process.
        if (!isInitialized) {
            // The boolean returned by the native initSDK becomes the shared flag directly. A false
            // return leaves the SDK uninitialised and logs an error instead of throwing.
            isInitialized = FacePassNative.initSDK(context, key);
            if (isInitialized) {
                Log.d(DEBUG_TAG, "initSDK success.");
            } else {
                Log.e(DEBUG_TAG, "initSDK failed.");
            }
        }
    }

    /**
     * 用于检查sdk是否被授权
     *
     * @return true表示已经授权，false表示没有授权
     */
    public static boolean isAuthorized() {

        // Without initSDK the native auth state is never queried, and false is returned after
        // logging.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return false;
        }

        // The result is inverted against a single value: checkAuth returning 1 means not
        // authorised, and any other integer, including 0 or a negative code, counts as authorised.
        if (FacePassAuth.checkAuth() != 1) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 用于检查sdk是否被授权
     *
     * @return true表示已经授权，false表示没有授权
     */
    public static boolean isAvailable() {
        // Delegates to isAuthorized, so initHandle's availability check follows the same rule,
        // where any checkAuth result other than 1 passes.
        return isAuthorized();
    }

    /**
     * 获取SDK版本号
     *
     * @return String   版本号
     */
    public static String getVersion() {
        return FacePassNative.getVersion();
    }

    /**
     * mcvsafe sdk授权接口
     *
     * @return 授权状态码，1 表示SDK未初始化
     */
    public static int auth_mcvsafe(String key_on_algomall, String algomall_url) {

        // Returns 1 without contacting FacePassAuth when initSDK has not succeeded. The other
        // int-returning auth methods use the same early return.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "mcvsafe call initSDK first.");
            return 1;
        }
        // The status code from FacePassAuth is passed through unchanged, so any meaning beyond 1
        // comes from that class.
        return FacePassAuth.auth_mcvsafe(key_on_algomall, algomall_url);
    }

    /**
     * 用于检查sdk是否被授权
     *
     * @return true表示已经授权，false表示没有授权
     */
    public static boolean checkAuth_mcvsafe() {

        // Same initialisation gate as isAuthorized, but this one reports the mcvsafe licence state
        // from FacePassAuth.checkAuth_mcvsafe rather than the generic checkAuth result.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return false;
        }

        return FacePassAuth.checkAuth_mcvsafe();
    }


    /**
     * facepplus sdk授权准备接口
     *
     * @return 状态码，1 表示没有执行初始化接口
     */

    public static int prepare_facepplus(Context context, String modelPath) {
        // Runs before the model is loaded from assets, so an uninitialised SDK returns 1 without
        // touching the AssetManager.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return 1;
        }

        // Stays null when no model is loaded, and FacePassAuth.prepare_facepplus then receives
        // null.
        FacePassModel model = null;

        // Only an exact empty string skips model loading. A null modelPath does not equal "" and
        // is passed on to FacePassModel.initModel.
        if (!"".equals(modelPath)) {
            model = FacePassModel.initModel(context.getAssets(), modelPath);
        }

        // The prepared model, or null, is handed to FacePassAuth, whose status code is returned
        // as-is.
        return FacePassAuth.prepare_facepplus(model);
    }

    /**
     * facepplus sdk授权接口
     *
     * @return 状态码，1 表示没有执行初始化接口
     */

    public static int auth_facepplus(String api_key, String api_secret, String lm_model, boolean cached_sdp_file) {
        // Same not-initialised gate returning 1. All four credentials and the cache flag are
        // forwarded without local validation.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "facepplus call initSDK first.");
            return 1;
        }

        return FacePassAuth.auth_facepplus(api_key, api_secret, lm_model, cached_sdp_file);
    }


    /**
     * 用于检查sdk是否被授权
     *
     * @return true表示已经授权，false表示没有授权
     */
    public static boolean checkAuth_facepplus() {
        // Reports the facepplus licence state only after initSDK has succeeded. Otherwise it logs
        // and returns false.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return false;
        }
        return FacePassAuth.checkAuth_facepplus();
    }




    /**
     * algomall sdk授权接口
     *
     * @return 授权状态码，1 表示SDK未初始化
     */
    public static int auth_algomall(String key_on_algomall) {

        // Returns 1 before FacePassAuth.auth_algomall is reached when initSDK has not succeeded.
        // The key itself is not checked here.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return 1;
        }


        return FacePassAuth.auth_algomall(key_on_algomall);
    }

   /**
     * mcvsafe授权转algomall授权接口
     *
     * @return 授权状态码，1 表示SDK未初始化
     */
    public static int auth_mcvsafe2algomall(String key_on_mcvsafe, String key_on_algomall) {

        // Converts an mcvsafe licence to an algomall one through FacePassAuth. The only Java-side
        // rule is the initialisation gate, which returns 1.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return 1;
        }

        return FacePassAuth.auth_mcvsafe2algomall(key_on_mcvsafe, key_on_algomall);
    }

    /**
     * 用于检查sdk是否被algomall授权
     *
     * @return true表示已经授权，false表示没有授权
     */
    public static boolean authCheck_algomall() {
        // Same gate as the other check methods, returning false if initSDK has not succeeded.
        if (!isInitialized) {
            Log.e(DEBUG_TAG, "call initSDK first.");
            return false;
        }
        return FacePassAuth.checkAuth_algomall();
    }

    /**
     * 初始化算法句柄
     * 注意：构造该实例前需要调用initSDK方法
     *
     * @param config 初始化的参数，不允许为null，详见FacePassConfig
     * @return 返回初始化状态码，0表示无问题
     */
    public int initHandle(FacePassConfig config) throws FacePassException {

        // Checked first, so a second initHandle on a live instance throws even if the new config
        // would be valid. Call release before re-initialising.
        if (isHandleInitialized) {
            throw new FacePassException("FacePassHandler dulplicated initialization.");
        }

        // Config checks run before the licence check, so a null or invalid config is reported even
        // on an unlicensed device.
        if (config == null) {
            throw new FacePassException("config is null.");
        }

        if (config.isInvalidParams()) {
            throw new FacePassException("config is invalid!");
        }

        // isAvailable requires both a successful initSDK and a checkAuth result other than 1.
        // Otherwise no native engine is created.
        if (!isAvailable()) {
            throw new FacePassException("need initSDK first or auth.");
        }

        // The native init returns both a status code and the handle in one result object.
        FacePassInitHandlerResult result = FacePassNative.initHandle(config);

        int retCode = result.ret;

        // A non-zero code is returned to the caller rather than thrown. nativeHandle then stays 0,
        // so later instance calls throw "nativeHandle is null!" until initHandle succeeds.
        if (retCode == 0) {
            nativeHandle = result.nativeHandle;
            Log.i("FacePass", "init handler ::::::::::::::::::::::" + nativeHandle);
            isHandleInitialized = true;
        }

        // Callers must test for 0, because failure after the Java-side checks does not raise
        // FacePassException.
        return retCode;
    }

    /**
     * 对YUV图片进行人脸检测、跟踪和追踪质量判断
     *
     * @param img 图片数据，不允许为null
     * @return 人脸跟踪相关的信息，详见FacePassDetectionResult
     */
    public FacePassDetectionResult feedFrame(FacePassImage img) throws FacePassException {

        // The handle is tested before the image, so an uninitialised or released handler reports a
        // null handle even when the image is also null.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input image is null!");
        }

        // The 50-pixel minimum applies to each side separately: 640x40 is rejected even though it
        // has more pixels than 50x50.
        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // The FacePassImage goes to native code as-is. The Bitmap overloads, by contrast, first
        // copy pixels into an int array.
        return FacePassNative.feedFrame(this.nativeHandle, img);
    }

    /**
     * 获取feature版本号
     *
     * @return feature版本号
     */
    public String getFeatureVersion() {
        // This call is not guarded by the nativeHandle check, so it reaches native code with 0
        // before initHandle or after release.
        return FacePassNative.getFeatureVersion(this.nativeHandle);
    }

    /**
     * 对BMP图片进行人脸检测、跟踪和追踪质量判断
     *
     * @param img      图片数据，不允许为null
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @return DetectionResult 人脸跟踪相关的信息，详见FacePassDetectionResult
     */
    public FacePassDetectionResult feedFrame(Bitmap img, int rotation) throws FacePassException {

        // Order of checks in the Bitmap overloads: handle, then rotation, then null image, then
        // size. An unsupported rotation with a null image throws "unsupported rotation!".
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Only the four right angles are accepted. A value such as -90 or 360 is logged and
        // rejected instead of being normalised.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        // The dimensions are read before the array is sized, so the array holds exactly one int
        // per pixel, for example 640x480 gives 307200 ints.
        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        // Bitmap.getPixels with offset 0 and stride equal to width writes rows back to back, one
        // packed ARGB int per pixel, which is the layout the native call receives with width and
        // height.
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        // Rotation tells the native side how the face is turned. The pixel data is not rotated in
        // Java.
        return FacePassNative.feedFrame(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 对RGB和IR图片进行人脸检测、跟踪和追踪质量判断
     *
     * @param rgbImg RGB图片数据，不允许为null；
     * @param irImg  IR图片数据，不允许为null；
     * @return 人脸跟踪相关的信息，详见DetectionResult
     */
    public FacePassDetectionResult feedFrameRGBIR(FacePassImage rgbImg, FacePassImage irImg) throws FacePassException {

        // The dual-camera path requires both frames. Either one missing throws before native code
        // runs.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (rgbImg == null || irImg == null) {
            throw new FacePassException("input image is null!");
        }

        // Each of the four dimensions must be at least 50. The RGB and IR frames are not required
        // to match in size.
        if (rgbImg.width < 50 || rgbImg.height < 50 || irImg.width < 50 || irImg.height < 50) {
            throw new FacePassException("input image is small!");
        }

        return FacePassNative.feedFrameRGBIR(this.nativeHandle, rgbImg, irImg);
    }

    /**
     * 对BMP图片进行人脸检测、跟踪和追踪质量判断
     *
     * @param rgbImg      RGB图片数据，不允许为null
     * @param rgbRotation RGB人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @param irImg       IR图片数据，不允许为null
     * @param irRotation  IR人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @return DetectionResult 人脸跟踪相关的信息
     */
    public FacePassDetectionResult feedFrameRGBIR(Bitmap rgbImg, int rgbRotation, Bitmap irImg, int irRotation) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Both rotations are validated together, and the log line shows both values so the caller
        // can see which one was rejected.
        if ((rgbRotation != 0 && rgbRotation != 90 && rgbRotation != 180 && rgbRotation != 270) || (irRotation != 0 && irRotation != 90 && irRotation != 180 && irRotation != 270)) {
            Log.e(DEBUG_TAG, "unsupported rotationRGB = " + rgbRotation + " rotationIR = " + irRotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (rgbImg == null || irImg == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int rgbWidth = rgbImg.getWidth();
        int rgbHeight = rgbImg.getHeight();

        int irWidth = irImg.getWidth();
        int irHeight = irImg.getHeight();

        if (rgbWidth < 50 || rgbHeight < 50 || irWidth < 50 || irHeight < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        // Two separate arrays are allocated, sized by each frame's own dimensions, for example
        // 640x480 RGB and 320x240 IR give 307200 and 76800 ints.
        int[] pixels = new int[rgbWidth * rgbHeight];
        int[] pixelsIr = new int[irWidth * irHeight];

        rgbImg.getPixels(pixels, 0, rgbWidth, 0, 0, rgbWidth, rgbHeight);
        irImg.getPixels(pixelsIr, 0, irWidth, 0, 0, irWidth, irHeight);

        // Each pixel array travels with its own width, height and rotation, so differently sized
        // or oriented frames are described independently.
        return FacePassNative.feedFrameRGBIR(this.nativeHandle, pixels, rgbWidth, rgbHeight, rgbRotation, pixelsIr, irWidth, irHeight, irRotation);
    }

    /**
     * 加人时对YUV图片进行人脸检测、跟踪和追踪质量判断
     *
     * @param img 图片数据，不允许为null
     * @return AddFaceDetectionResult 人脸跟踪相关的信息，详见FacePassAddFaceDetectionResult
     */
    public FacePassAddFaceDetectionResult addFaceDetect(FacePassImage img) throws FacePassException {

        // Same validation as feedFrame(FacePassImage), but the native call uses the enrolment
        // detection path, whose thresholds setAddFaceConfig controls.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input image is null");
        }

        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // Returns the add-face variant of the detection result rather than
        // FacePassDetectionResult.
        return FacePassNative.addFaceDetect(this.nativeHandle, img);
    }

    /**
     * 加人时对BMP图片进行人脸检测、跟踪和追踪质量判断
     *
     * @param img      图片数据，不允许为null
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @return AddFaceDetectionResult 人脸跟踪相关的信息，详见FacePassAddFaceDetectionResult
     */
    public FacePassAddFaceDetectionResult addFaceDetect(Bitmap img, int rotation) throws FacePassException {

        // Same handle, rotation, null and size checks as feedFrame(Bitmap, int), applied before
        // the pixels are copied.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        // Pixels copied from the Bitmap are passed with the caller's rotation to the add-face
        // detector.
        return FacePassNative.addFaceDetect(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 对YUV图片仅进行人脸检测
     *
     * @param img 图片数据，不允许为null
     * @return DetectFacesResult 人脸检测结果，详见FacePassDetectFacesResult
     */
    public FacePassDetectFacesResult detectFaces(FacePassImage img) throws FacePassException {

        // Detection-only entry point. It uses the same handle and image checks as the tracking
        // entry points but calls FacePassNative.detectFaces.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input image is null!");
        }

        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // No tracking message is involved, so the result is not meant to be fed to recognize or
        // livenessClassify.
        return FacePassNative.detectFaces(this.nativeHandle, img);
    }

    /**
     * 对BMP图片仅进行人脸检测
     *
     * @param img      图片数据，不允许为null
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @return DetectFacesResult 人脸检测结果，详见FacePassDetectFacesResult
     */
    public FacePassDetectFacesResult detectFaces(Bitmap img, int rotation) throws FacePassException {

        // Bitmap variant of detectFaces, following the handle, rotation, null and size check order
        // of the other Bitmap overloads.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        // Pixels go to native detection with the caller's rotation, and no tracking state is
        // involved.
        return FacePassNative.detectFaces(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 设置算法配置
     *
     * @param config 算法配置参数，详见FacePassConfig
     * @return 表示设置接口是否成功
     */
    public boolean setConfig(FacePassConfig config) throws FacePassException {

        // Unlike initHandle, this does not check isHandleInitialized. The non-zero handle is what
        // allows the call.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Only isInvalidThresholdParams is checked here, not the broader isInvalidParams used by
        // initHandle, so runtime updates are validated on thresholds alone.
        if (config == null || config.isInvalidThresholdParams()) {
            throw new FacePassException("config is invalid!");
        }

        // A false return reports that the native side did not accept the config. No exception is
        // thrown for that case.
        return FacePassNative.setConfig(this.nativeHandle, config);
    }

    /**
     * 加人时设置算法配置
     *
     * @param config 算法配置参数，详见FacePassConfig
     * @return 表示设置接口是否成功
     */
    public boolean setAddFaceConfig(FacePassConfig config) throws FacePassException {

        // Sets the configuration for the add-face path used by addFaceDetect. It is kept apart
        // from the config set by setConfig.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (config == null || config.isInvalidThresholdParams()) {
            throw new FacePassException("config is invalid!");
        }

        // Same threshold-only validation as setConfig, then forwarded to the add-face native
        // setter.
        return FacePassNative.setAddFaceConfig(this.nativeHandle, config);
    }

    /**
     * 重置跟踪缓存，清除跟踪缓存中的所有记录，恢复初始时的结果状态。
     */
    public void reset() {

        // Logs and returns instead of throwing, so reset on an uninitialised or released handler
        // is a silent no-op apart from the log.
        if (nativeHandle == 0) {
            Log.e(DEBUG_TAG, "nativeHandle is null!");
            return;
        }

        // Clears the tracking cache that feedFrame builds up. Track IDs seen before this call
        // should not be reused with setMessage afterwards.
        FacePassNative.reset(this.nativeHandle);
    }

    /**
     * 获得算法配置
     *
     * @return FacePassConfig 算法配置参数，详见FacePassConfig
     */
    public FacePassConfig getConfig() throws FacePassException {

        // Reads the active config back from native code. Throws when there is no handle rather
        // than returning null.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        return FacePassNative.getConfig(this.nativeHandle);
    }

    /**
     * 获得加人时的算法配置
     *
     * @return FacePassConfig 算法配置参数，详见FacePassConfig
     */
    public FacePassConfig getAddFaceConfig() throws FacePassException {

        // Returns the add-face config, the counterpart of getConfig for the enrolment path.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        return FacePassNative.getAddFaceConfig(this.nativeHandle);
    }

    /**
     * 销毁实例，释放资源
     */
    public void release() {

        // A second release finds the handle already 0 and only logs, so release is idempotent.
        if (nativeHandle == 0) {
            Log.e(DEBUG_TAG, "nativeHandle is null!");
            return;
        }

        // The handle is copied to a local so the field can be cleared before native teardown.
        final long handle = nativeHandle;
        // Zeroing the field first means a later call on this instance fails the nativeHandle == 0
        // check instead of handing freed native memory to native code.
        nativeHandle = 0;
        FacePassNative.release(handle);
        // Cleared after the native release so initHandle can be called again on this instance.
        isHandleInitialized = false;
    }


    /**
     * 设置跟踪id的状态
     *
     * @param trackID 追踪结果id，在feedFrame的结果返回里取得
     * @param trackIdState 跟踪id状态，仅支持0、1、2
     */
    public void setMessage(long trackID, int trackIdState) {
        // Like reset and release, a missing handle here is logged and ignored rather than thrown.
        if (nativeHandle == 0) {
            Log.e(DEBUG_TAG, "nativeHandle is null!");
            return;
        }

        // Only states 0, 1 and 2 are forwarded. Any other value is logged and dropped without
        // reaching native code.
        if (trackIdState != 0 && trackIdState != 1 && trackIdState != 2) {
            Log.e(DEBUG_TAG, "unsupported trackIdState = " + trackIdState);
            return;
        }

        // The trackID comes from a feedFrame result, and this call updates native tracking state
        // for that ID.
        FacePassNative.setMessage(this.nativeHandle, trackID, trackIdState);
    }

    /**
     * 人脸识别
     *
     * @param groupName     需要识别的group名称
     * @param message      feedFrame返回的识别消息
     * @return 比对结果信息，详见FacePassRecognitionResult
     */
    public FacePassRecognitionResult[] recognize(String groupName, byte[] message) throws FacePassException {

        // Single-group recognition returns one result array for the message. The topK overloads
        // below return a two-dimensional array instead.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // The message is the byte payload produced by feedFrame. Without it there is nothing to
        // recognise, so null throws.
        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // The shorter overloads pass null trackOptions. groupName is not null-checked here, unlike
        // in compare1xN and search.
        return FacePassNative.recognize(this.nativeHandle, groupName, message, null);
    }

    /**
     * 人脸识别
     *
     * @param groupName       需要识别的group名称
     * @param message        feedFrame返回的识别消息
     * @param trackOptions 设置options
     * @return 比对结果信息，详见FacePassRecognitionResult
     */
    public FacePassRecognitionResult[] recognize(String groupName, byte[] message, FacePassTrackOptions[] trackOptions) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // trackOptions is forwarded without a null check, so passing null behaves like the
        // two-argument overload.
        return FacePassNative.recognize(this.nativeHandle, groupName, message, trackOptions);
    }

    /**
     * 将识别消息与给定的特征进行比对
     *
     * @param faceFeature  候选特征
     * @param message      feedFrame返回的识别消息
     * @return RecognizeResult[][]  比对结果信息，详见FacePassRecognitionResult
     */
    public FacePassRecognitionResult[][] recognize(FacePassFeature[] faceFeature, byte[] message) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // Checked after the message, so when both are null the message error is reported.
        if (faceFeature == null) {
            throw new FacePassException("input FacePassFeature is null!");
        }

        // Matches the message against caller-supplied features instead of a stored group. The
        // result is two-dimensional and passes null trackOptions.
        return FacePassNative.recognize(this.nativeHandle, faceFeature, message, null);
    }

    /**
     * 将识别消息与给定的特征进行比对
     *
     * @param faceFeature    候选特征
     * @param message        feedFrame返回的识别消息
     * @param trackOptions 设置options
     * @return RecognizeResult[][] 比对结果信息 ，详见FacePassRecognitionResult
     */
    public FacePassRecognitionResult[][] recognize(FacePassFeature[] faceFeature, byte[] message, FacePassTrackOptions[] trackOptions) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        if (faceFeature == null) {
            throw new FacePassException("input FacePassFeature is null!");
        }

        // Same as the overload above, with the caller's trackOptions forwarded as given.
        return FacePassNative.recognize(this.nativeHandle, faceFeature, message, trackOptions);
    }

    /**
     * 进行1:n的比对，返回前topK个比对结果
     *
     * @param groupName      需要识别的group名称
     * @param message       feedFrame返回的识别消息
     * @param topK          返回的比对结果个数，必须大于0
     * @return RecognizeResult[][] 比对结果信息 ，详见FacePassRecognitionResult
     */
    public FacePassRecognitionResult[][] recognize(String groupName, byte[] message, int topK) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // topK must be at least 1. Zero and negative values throw before native code runs, so a
        // request for 0 candidates is an error rather than an empty result.
        if (topK <= 0) {
            throw new FacePassException("topK should be greater than zero !");
        }

        // Returns up to topK candidates from the named group, as a two-dimensional array, with
        // null trackOptions.
        return FacePassNative.recognize(this.nativeHandle, groupName, message, topK, null);
    }

    /**
     * 进行1:n的比对，返回前topK个比对结果
     *
     * @param groupName       需要识别的group名称
     * @param message        feedFrame返回的识别消息
     * @param topK           返回的比对结果个数，必须大于0
     * @param trackOptions 设置options
     * @return RecognizeResult[][] 比对结果信息 ，详见FacePassRecognitionResult
     */
    public FacePassRecognitionResult[][] recognize(String groupName, byte[] message, int topK, FacePassTrackOptions[] trackOptions) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        if (topK <= 0) {
            throw new FacePassException("topK should be greater than zero !");
        }

        // Four-argument topK variant, forwarding the trackOptions array unchanged after the same
        // checks.
        return FacePassNative.recognize(this.nativeHandle, groupName, message, topK, trackOptions);
    }

    /**
     * 获取动态分组图像
     *
     * @return GetDynamicGroupImageResult 详见FacePassGetDynamicGroupImageResult
     */
    public FacePassGetDynamicGroupImageResult getDynamicGroupImage() throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // No input beyond the handle, and the native result object is returned directly.
        return FacePassNative.getDynamicGroupImage(this.nativeHandle);
    }

    /**
     * 用于判断当前图像中的人脸是否是活体
     *
     * @param message feedFrame返回的识别消息
     * @return LivenessResult[]  活体检测结果
     */
    public FacePassLivenessResult[] livenessClassify(byte[] message) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // Liveness is judged from the feedFrame message, and this overload sends null
        // trackOptions.
        return FacePassNative.livenessClassify(this.nativeHandle, message, null);
    }

    /**
     * 用于判断当前图像中的人脸是否是活体
     *
     * @param message        feedFrame返回的识别消息
     * @param trackOptions 设置options
     * @return LivenessResult[]  活体检测结果
     */
    public FacePassLivenessResult[] livenessClassify(byte[] message, FacePassTrackOptions[] trackOptions) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // Same checks as the one-argument overload. trackOptions may be null and is not inspected
        // here.
        return FacePassNative.livenessClassify(this.nativeHandle, message, trackOptions);
    }

    /**
     * 创建本地分组
     *
     * @param groupID : 分组名称  注意：长度为4到16个字符, 且仅支持大小写字母、数字、下划线和横线的组合。
     * @return 操作返回码 true:成功;false:失败
     */
    public boolean createLocalGroup(String groupID) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // TextUtils.isEmpty catches both null and "" before the regex, so Pattern.matcher never
        // sees null.
        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("group name is null");
        }

        // With matches(), the whole string must match, so the leading ^ has no extra effect. For
        // example "ab12" and "my_group-01" pass, "abc" (3 chars) fails, a 17-character name fails,
        // and "group.1" fails on the dot.
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]{4,16}");
        Matcher m = p.matcher(groupID);
        if (!m.matches()) {
            throw new FacePassException("group name format invalid");
        }

        // Creation happens in native group storage only after the name has passed the checks
        // above.
        return FacePassGroupManageNative.createLocalGroup(this.nativeHandle, groupID);
    }

    /**
     * 初始化本地分组
     *
     * @param groupID : 分组名称  注意：长度为4到16个字符, 且仅支持大小写字母、数字、下划线和横线的组合。
     * @return 操作返回码
     */
    public int initLocalGroup(String groupID) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("group name is null");
        }

        // Same 4-to-16 character rule as createLocalGroup, so an ID rejected there is rejected
        // here too.
        Pattern p = Pattern.compile("^[a-zA-Z0-9_-]{4,16}");
        Matcher m = p.matcher(groupID);
        if (!m.matches()) {
            throw new FacePassException("group name format invalid");
        }

        // Returns the native int status code rather than a boolean.
        return FacePassGroupManageNative.initLocalGroup(this.nativeHandle, groupID);
    }

    /**
     * 删除指定分组
     *
     * @param groupID : 分组名称
     * @return 操作返回码 ：true:成功  false:失败
     */
    public boolean deleteLocalGroup(String groupID) throws FacePassException {
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Deletion applies no format regex, only the empty check, so any non-empty ID is
        // forwarded.
        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("group name is null");
        }

        // The native boolean is returned as-is. No Java-side state changes.
        return FacePassGroupManageNative.deleteLocalGroup(this.nativeHandle, groupID);
    }

    /**
     * 清空动态库
     *
     * @return 操作返回码 : true:成功  false:失败
     */
    public boolean resetDynamicLocalGroup() throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Passing null as the token tells the shared native entry point to clear the whole dynamic
        // group, whereas the overload below passes a specific token.
        return FacePassGroupManageNative.resetDynamicLocalGroup(this.nativeHandle, null);

    }

    /**
     * 根据传入的faceToken清空动态库中对应的人脸
     *
     * @param faceToken ：需要清空的人脸
     * @return 操作返回码 : true:成功  false:失败
     */
    public boolean resetDynamicLocalGroup(byte[] faceToken) throws FacePassException {
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // A zero-length token is rejected like null, so this overload cannot pass an empty token
        // to native code and clear everything by accident.
        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Clears only the dynamic-group entry for this token.
        return FacePassGroupManageNative.resetDynamicLocalGroup(this.nativeHandle, faceToken);
    }

    /**
     * 清空所有分组和人脸
     *
     * @return 操作返回码  true:成功  false:失败
     */
    public boolean clearAllGroupsAndFaces() throws FacePassException {
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Removes every group and face in native storage. Only the handle is checked.
        return FacePassGroupManageNative.clearAllGroupsAndFaces(this.nativeHandle);
    }

    /**
     * 获取本地分组列表
     *
     * @return 所有分组的名称
     */

    public String[] getLocalGroups() throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Returns the group names as reported by native storage.
        return FacePassGroupManageNative.getLocalGroups(this.nativeHandle);
    }


    /**
     * 添加人脸
     *
     * @param img       图片数据，不允许为null
     * @return FacePassAddFaceResult 返回添加结果，详见FacePassAddFaceResult
     */
    public FacePassAddFaceResult addFace(FacePassImage img) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input image is null!");
        }

        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // Enrols the face from a FacePassImage directly. The result object carries the outcome,
        // including any token assigned.
        return FacePassGroupManageNative.addFace(this.nativeHandle, img);
    }

    /**
     * 添加人脸，图片按正脸处理
     *
     * @param img       图片数据，不允许为null
     * @return FacePassAddFaceResult 返回添加结果，详见FacePassAddFaceResult
     */
    public FacePassAddFaceResult addFace(Bitmap img) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // This overload takes no rotation, so a Bitmap is treated as upright and 0 is passed.
        int rotation = 0;

        // Shares the native addFace entry with the rotation overload. Only the fixed rotation of 0
        // differs.
        return FacePassGroupManageNative.addFace(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 添加人脸
     *
     * @param img       图片数据，不允许为null
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @return FacePassAddFaceResult 返回添加结果，详见FacePassAddFaceResult
     */
    public FacePassAddFaceResult addFace(Bitmap img, int rotation) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Rotation is validated before the null and size checks, as in the other rotation-taking
        // Bitmap overloads.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        // Enrols the copied pixels with the caller's rotation.
        return FacePassGroupManageNative.addFace(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 删除注册人脸
     *
     * @param faceToken ：需要删除的人脸
     * @return 操作返回码 : true:成功; false:失败
     */
    public boolean deleteFace(byte[] faceToken) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Removes the stored face for this token. Both null and zero-length tokens throw first.
        return FacePassGroupManageNative.deleteFace(this.nativeHandle, faceToken);
    }

    /**
     * 获取人脸小图
     *
     * @param faceToken 需要获取的人脸
     * @return faceImage： 人脸小图
     */
    public Bitmap getFaceImage(byte[] faceToken) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Native storage returns a file path rather than image data, and the Bitmap is decoded
        // from that path.
        String faceImgFilePath = FacePassGroupManageNative.getFaceImage(this.nativeHandle, faceToken);

        // A null or empty path means native storage has no image for the token, which is reported
        // as an exception rather than a null Bitmap.
        if (TextUtils.isEmpty(faceImgFilePath)) {
            throw new FacePassException("Face Image is not exist!");
        }

        File faceFile = new File(faceImgFilePath);
        // A path can be returned for a file that is no longer on disk, so its existence is checked
        // before decoding.
        if (!faceFile.exists()) {
            throw new FacePassException("Face Image is not exist!");
        }

        // BitmapFactory.decodeFile returns null if the file exists but cannot be decoded, so the
        // caller can still receive null.
        return BitmapFactory.decodeFile(faceImgFilePath);
    }

    /**
     * 获取人脸小图的文件路径
     *
     * @param faceToken 需要获取的人脸
     * @return faceImgFilePath：人脸小图文件路径
     */
    public String getFaceImagePath(byte[] faceToken) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Returns the same path as getFaceImage but skips the empty-path and file-existence
        // checks, so the caller may get null, "" or a path to a missing file.
        return FacePassGroupManageNative.getFaceImage(this.nativeHandle, faceToken);
    }

    /**
     * 根据faceToken获取特征数据
     *
     * @param faceToken 需要获取的人脸
     * @return 特征数据
     */
    public byte[] getFeatureByFaceToken(byte[] faceToken) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Returns the raw feature bytes for the token, which is the input that search expects.
        return FacePassGroupManageNative.getFeatureByFaceToken(this.nativeHandle, faceToken);
    }

    /**
     * 将人脸绑定到对应分组
     *
     * @param groupID   分组名称
     * @param faceToken 人脸的faceToken
     * @return  操作结果
     */
    public boolean bindGroup(String groupID, byte[] faceToken) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Binding checks only that the group ID is non-empty. The 4-to-16 character format applies
        // at creation, not here.
        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("groupName is empty!");
        }

        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Associates an existing face token with the group. The native boolean reports success.
        return FacePassGroupManageNative.bindGroup(this.nativeHandle, groupID, faceToken);

    }

    /**
     * 将人脸从对应分组解绑
     *
     * @param groupID   分组名称
     * @param faceToken 人脸的faceToken
     * @return 操作结果
     */
    public boolean unBindGroup(String groupID, byte[] faceToken) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("groupName is empty!");
        }

        if (faceToken == null || faceToken.length == 0) {
            throw new FacePassException("faceToken is null!");
        }

        // Reverse of bindGroup, with the same argument checks, then forwarded to native code.
        return FacePassGroupManageNative.unBindGroup(this.nativeHandle, groupID, faceToken);

    }

    /**
     * 查询本地分组中当前已有的faceToken
     *
     * @param groupID :分组名称
     * @return 分组信息
     */
    public byte[][] getLocalGroupInfo(String groupID) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("groupName is empty!");
        }

        // Each inner byte array is one face token currently bound to the group.
        return FacePassGroupManageNative.getLocalGroupInfo(this.nativeHandle, groupID);
    }

    /**
     * 返回分组中人脸的个数
     *
     * @param groupID 分组名称
     * @return 结果信息 ：个数
     */
    public int getLocalGroupFaceNum(String groupID) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (TextUtils.isEmpty(groupID)) {
            throw new FacePassException("groupName is empty!");
        }

        // Returns the native count for the group without fetching the tokens themselves.
        return FacePassGroupManageNative.getLocalGroupFaceNum(this.nativeHandle, groupID);
    }

    /**
     * 对两幅图片进行1:1人脸验证
     *
     * @param img1       图片1
     * @param img2       图片2
     * @param checkQuality 是否判断人脸质量
     * @return 比对返回值
     */
    public FacePassCompareResult compare(FacePassImage img1, FacePassImage img2, boolean checkQuality) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img1 == null || img2 == null) {
            throw new FacePassException("input image is null!");
        }

        // The four dimensions are checked independently, and each image must be at least 50x50.
        if (img1.width < 50 || img1.height < 50 || img2.width < 50 || img2.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // checkQuality is passed through to native code, which decides whether low-quality faces
        // affect the comparison.
        return FacePassNative.compare(this.nativeHandle, img1, img2, checkQuality);

    }

    /**
     * 对两幅图片进行1:1人脸验证
     *
     * @param img1       图片1
     * @param img2       图片2
     * @param checkQuality 是否判断人脸质量
     * @return 比对返回值
     */
    public FacePassCompareResult compare(Bitmap img1, Bitmap img2, boolean checkQuality) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img1 == null || img2 == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width1 = img1.getWidth();
        int height1 = img1.getHeight();
        int width2 = img2.getWidth();
        int height2 = img2.getHeight();

        if (width1 < 50 || height1 < 50 || width2 < 50 || height2 < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels1 = new int[width1 * height1];
        int[] pixels2 = new int[width2 * height2];
        img1.getPixels(pixels1, 0, width1, 0, 0, width1, height1);
        img2.getPixels(pixels2, 0, width2, 0, 0, width2, height2);
        // This overload treats both Bitmaps as upright, so both rotations are fixed at 0.
        int rotation1 = 0;
        int rotation2 = 0;
        return FacePassNative.compare(this.nativeHandle, pixels1, width1, height1, rotation1, pixels2, width2, height2, rotation2, checkQuality);

    }

    /**
     * 对两幅图片进行1:1人脸验证
     *
     * @param img1       图片1
     * @param rotation1 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @param img2       图片2
     * @param rotation2 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @param checkQuality 是否判断人脸质量
     * @return 比对返回值
     */
    public FacePassCompareResult compare(Bitmap img1, int rotation1, Bitmap img2, int rotation2, boolean checkQuality) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Both rotations must be right angles. The log shows both values so the rejected one can
        // be identified.
        if ((rotation1 != 0 && rotation1 != 90 && rotation1 != 180 && rotation1 != 270) || (rotation2 != 0 && rotation2 != 90 && rotation2 != 180 && rotation2 != 270)) {
            Log.e(DEBUG_TAG, "unsupported rotation1 = " + rotation1 + " rotation2 = " + rotation2);
            throw new FacePassException("unsupported rotation!");
        }

        if (img1 == null || img2 == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width1 = img1.getWidth();
        int height1 = img1.getHeight();
        int width2 = img2.getWidth();
        int height2 = img2.getHeight();

        if (width1 < 50 || height1 < 50 || width2 < 50 || height2 < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels1 = new int[width1 * height1];
        int[] pixels2 = new int[width2 * height2];
        img1.getPixels(pixels1, 0, width1, 0, 0, width1, height1);
        img2.getPixels(pixels2, 0, width2, 0, 0, width2, height2);

        // Each image is sent with its own dimensions and rotation, so the two inputs may differ in
        // size and orientation.
        return FacePassNative.compare(this.nativeHandle, pixels1, width1, height1, rotation1, pixels2, width2, height2, rotation2, checkQuality);
    }

    /**
     * 将指定搜索人脸去跟给定分组的特征进行比对，返回topNum个比对结果
     *
     * @param img       搜索人脸
     * @param lData     人脸landmark数据
     * @param groupName    候选分组名称
     * @param topNum   返回候选人的个数
     */
    public FacePassSearchResult[] compare1xN(FacePassImage img, byte[] lData, String groupName, int topNum) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        if (lData == null) {
            throw new FacePassException("input lData is null!");
        }

        // Unlike recognize(String, byte[]), the group name is required to be non-null here. It may
        // still be empty.
        if (groupName == null) {
            throw new FacePassException("input groupName is null!");
        }

        // topNum must be at least 1. The error message calls it topK.
        if (topNum <= 0) {
            throw new FacePassException("input topK is zero or negative number!");
        }

        // Size is checked last, after the cheaper argument checks.
        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // The landmark data (lData) accompanies the image so native code can locate the face
        // before searching the group.
        return FacePassNative.compare1xN(this.nativeHandle, img, lData, groupName, topNum);
    }

    /**
     * 将指定搜索人脸去跟给定分组的特征进行比对，返回topNum个比对结果
     *
     * @param img      搜索人脸
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @param lData    人脸landmark数据
     * @param groupName    候选分组名称
     * @param topNum   返回候选人的个数
     */
    public FacePassSearchResult[] compare1xN(Bitmap img, int rotation, byte[] lData, String groupName, int topNum) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // The Bitmap variant validates rotation first, then null image, lData, group name, topNum
        // and size, in that order.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        if (lData == null) {
            throw new FacePassException("input lData is null!");
        }

        if (groupName == null) {
            throw new FacePassException("input groupName is null!");
        }

        if (topNum <= 0) {
            throw new FacePassException("input topK is zero or negative number!");
        }

        // Dimensions are read only after all non-image arguments are valid, so an invalid topNum
        // throws before the Bitmap is touched.
        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Pixels, dimensions, rotation, landmark bytes, group name and topNum are all forwarded in
        // one call.
        return FacePassNative.compare1xN(this.nativeHandle, pixels, width, height, rotation, lData, groupName, topNum);

    }


    /**
     * 将指定人脸特征去跟给定分组的特征进行比对，返回topNum个比对结果
     *
     * @param faceFeature       搜索人脸的特征
     * @param groupName        候选分组名称
     * @param topNum   返回候选人的个数
     */
    public FacePassSearchResult[] search(byte[] faceFeature, String groupName, int topNum) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // The feature bytes are not length-checked here, unlike insertFeature, so any non-null
        // array reaches the native search.
        if (faceFeature == null) {
            throw new FacePassException("input featureData is null");
        }

        if (groupName == null) {
            throw new FacePassException("input groupName is null!");
        }

        if (topNum <= 0) {
            throw new FacePassException("input topK is zero or negative number!");
        }

        // Searches the named group with a precomputed feature, for example one from
        // getFeatureByFaceToken or extractFeature, and returns at most topNum results.
        return FacePassNative.search(this.nativeHandle, faceFeature, groupName, topNum);
    }

    /**
     * 设置IR相机的黑暗阈值
     *
     * @param darkThreshold       灰度均值阈值,低于此阈值，判断为黑暗图像
     * @param faceMinRatio 人脸面积与图像总面积的占比阈值,[0, 1]
     * @param faceMinGray 人脸灰度均值阈值,低于此阈值，判定为图像黑暗
     * @param faceMeanGrayRatio 人脸灰度均值与图像灰度均值比值阈值,[0, 1]
     * @param faceStdGray 人脸灰度阈值
     */
    public boolean setIRConfig(double darkThreshold, double faceMinRatio, double faceMinGray,
                               double faceMeanGrayRatio, double faceStdGray) throws FacePassException {

        // The five IR thresholds are not range-checked in Java, even the two documented as lying
        // in [0, 1]. Native code receives them as given.
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // The boolean result reports whether the native side accepted the IR thresholds.
        return FacePassNative.setIRConfig(this.nativeHandle, darkThreshold, faceMinRatio, faceMinGray,
                faceMeanGrayRatio, faceStdGray);
    }

    /**
     * 获取当前图像中人脸的年龄性别
     *
     * @param message feedFrame返回的识别消息
     * @return AgeGenderResult[]  年龄性别结果
     */
    public FacePassAgeGenderResult[] getAgeGender(byte[] message) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (message == null) {
            throw new FacePassException("input message is null!");
        }

        // Age and gender are read from the feedFrame message, so the result depends on the
        // tracking state that produced it.
        return FacePassNative.getAgeGender(this.nativeHandle, message);
    }

    /**
     * 根据特征插入人脸到本地库
     *
     * @param faceFeature    提取的特征
     * @param featAppendInfo 附加信息（faceToken和人脸图片），可为null
     * @return 注册结果，即faceToken
     */
    public String insertFeature(byte[] faceFeature, FacePassFeatureAppendInfo featAppendInfo) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (faceFeature == null) {
            throw new FacePassException("input featureData is null");
        }

        // Six feature lengths are accepted: 256, 512, 2048, and 280, 536, 2072, each of the second
        // three being 24 bytes more than the matching first. A 1024-byte array, for example,
        // throws.
        if (faceFeature.length != 256 && faceFeature.length != 512 && faceFeature.length != 2048 && faceFeature.length != 280 && faceFeature.length != 536 && faceFeature.length != 2072) {
            throw new FacePassException("featureData size is no support");
        }

        // These defaults apply when featAppendInfo is null: no pixels, an empty token, and 0x0
        // dimensions are sent to native code.
        int[] pixels = null;
        String token = "";
        int width = 0;
        int height = 0;

        // The token is copied even when faceImage is null, so a token can be supplied without an
        // image.
        if (featAppendInfo != null) {
            token = featAppendInfo.faceToken;

            // The appended image is not subject to the 50-pixel minimum used elsewhere. Any size,
            // including very small images, is copied.
            if (featAppendInfo.faceImage != null) {

                width = featAppendInfo.faceImage.getWidth();
                height = featAppendInfo.faceImage.getHeight();

                // One int per pixel, for example a 112x112 face gives 12544 ints.
                pixels = new int[width * height];
                featAppendInfo.faceImage.getPixels(pixels, 0, width, 0, 0, width, height);
            }
        }

        // Native storage returns the face token as a String, either the one supplied in
        // featAppendInfo or one it produces.
        return FacePassGroupManageNative.insertFeature(nativeHandle, faceFeature, token, pixels, width, height);
    }

    /**
     * 从图像中提取人脸特征数据
     *
     * @param img    图片数据，结构体详见FacePassImage
     * @return ExtractFeatureResult 提取的特征，详见FacePassExtractFeatureResult
     */
    public FacePassExtractFeatureResult extractFeature(FacePassImage img) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input image is null!");
        }

        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // Feature extraction from a FacePassImage, after the same handle, null and 50-pixel checks
        // used for detection.
        return FacePassGroupManageNative.extractFeature(this.nativeHandle, img);
    }

    /**
     * 从图像中提取人脸特征数据
     *
     * @param img 图片数据，不允许为null
     * @return ExtractFeatureResult 提取的特征，详见FacePassExtractFeatureResult
     */
    public FacePassExtractFeatureResult extractFeature(Bitmap img) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // The rotation-free Bitmap overload assumes an upright face and passes 0.
        int rotation = 0;

        return FacePassGroupManageNative.extractFeature(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 从图像中提取人脸特征数据
     *
     * @param img      图片数据，不允许为null
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @return ExtractFeatureResult 提取的特征，详见FacePassExtractFeatureResult
     */
    public FacePassExtractFeatureResult extractFeature(Bitmap img, int rotation) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        // Same native extractor as the rotation-free overload, with the caller's validated
        // rotation.
        return FacePassGroupManageNative.extractFeature(this.nativeHandle, pixels, width, height, rotation);
    }

    /**
     * 根据landmark数据从图像中提取人脸特征数据
     *
     * @param img      图片数据，结构体详见FacePassImage
     * @param lData 人脸landmark数据
     * @return 提取的特征
     */
    public byte[] extractFeatureWithLData(FacePassImage img, byte[] lData) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input image is null!");
        }

        if (lData == null) {
            throw new FacePassException("input lData is null!");
        }

        // lData is checked for null before size, so a missing landmark is reported even for an
        // undersized image.
        if (img.width < 50 || img.height < 50) {
            throw new FacePassException("input image is small!");
        }

        // Extraction uses the supplied landmarks, and the raw feature bytes are returned instead
        // of a result object.
        return FacePassGroupManageNative.extractFeatureWithLData(this.nativeHandle, img, lData);
    }

    /**
     * 根据landmark数据从图像中提取人脸特征数据
     *
     * @param img      图片数据，不允许为null
     * @param lData 人脸landmark数据
     * @return 提取的特征
     */
    public byte[] extractFeatureWithLData(Bitmap img, byte[] lData) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        if (lData == null) {
            throw new FacePassException("input lData is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // No rotation parameter here, so the Bitmap is treated as upright with rotation 0.
        int rotation = 0;
        return FacePassGroupManageNative.extractFeatureWithLData(this.nativeHandle, pixels, width, height, rotation, lData);
    }

    /**
     * 根据landmark数据从图像中提取人脸特征数据
     *
     * @param img      图片数据，不允许为null
     * @param rotation 人脸方向（顺时针）；0：人脸为正；90：人脸被顺时针旋转90度，即需逆时针旋转90度成为正脸；180：依此类推；270；
     * @param lData 人脸landmark数据
     * @return 提取的特征
     */
    public byte[] extractFeatureWithLData(Bitmap img, int rotation, byte[] lData) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // Rotation validation comes first, before the null image and landmark checks.
        if (rotation != 0 && rotation != 90 && rotation != 180 && rotation != 270) {
            Log.e(DEBUG_TAG, "unsupported rotation = " + rotation);
            throw new FacePassException("unsupported rotation!");
        }

        if (img == null) {
            throw new FacePassException("input BMPImage is null!");
        }

        if (lData == null) {
            throw new FacePassException("input lData is null!");
        }

        int width = img.getWidth();
        int height = img.getHeight();

        if (width < 50 || height < 50) {
            throw new FacePassException("input BMPImage is small!");
        }

        int[] pixels = new int[width * height];

        img.getPixels(pixels, 0, width, 0, 0, width, height);
        // Returns raw feature bytes computed with the given rotation and landmarks.
        return FacePassGroupManageNative.extractFeatureWithLData(this.nativeHandle, pixels, width, height, rotation, lData);
    }

    /**
     * 向动态库插入或更新人脸特征
     * 传入人脸图片时强制插入；仅传入特征时按forceFlag处理
     *
     * @param updateData： 特征更新信息 详见FacePassInsertDynamicGroupData
     * @return 操作返回码 : true:成功  false:失败
     */
    public boolean insertDynamicLocalGroup(FacePassInsertDynamicGroupData updateData) throws FacePassException {

        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (updateData == null) {
            throw new FacePassException("param is null!");
        }

        // groupName and token are required in both branches below. Null for either throws before
        // any image work.
        if (updateData.groupName == null) {
            throw new FacePassException("input groupName is null!");
        }

        if (updateData.token == null) {
            throw new FacePassException("input token is null!");
        }

        // At least one of image or feature must be present. When both are given, the image branch
        // wins and featureData is not sent.
        if (updateData.faceImage == null && updateData.featureData == null) {
            throw new FacePassException("input image or feature is null!");
        }

        int[] imgData = null;
        int width = 0;
        int height = 0;

        // Image branch: pixels are copied, rotation is fixed at 0, and the insert is forced by
        // passing true regardless of updateData.forceFlag.
        if (updateData.faceImage != null) {
            width = updateData.faceImage.getWidth();
            height = updateData.faceImage.getHeight();

            // This minimum applies only to the image path. A feature-only insert has no size to
            // check.
            if (width < 50 || height < 50) {
                throw new FacePassException("input image is small!");
            }

            imgData = new int[width * height];
            updateData.faceImage.getPixels(imgData, 0, width, 0, 0, width, height);

            boolean hasLandmark = false;

            // Landmarks are used only when the landmark object and both its tags and points are
            // non-null. If any part is missing, null is sent for both.
            if (updateData.landmark != null && updateData.landmark.tags != null && updateData.landmark.points != null) {
                hasLandmark = true;
            }

            // In this call, featureData is passed as null and the pixel array, dimensions,
            // rotation 0 and optional landmarks describe the face.
            return FacePassGroupManageNative.insertDynamicLocalGroupFeature(this.nativeHandle, true, updateData.groupName, updateData.token, updateData.featureUpdateScore, null, imgData, width, height, 0, hasLandmark ? updateData.landmark.tags : null, hasLandmark ? updateData.landmark.points : null);
        } else {
            // Feature-only branch: forceFlag comes from the caller, imgData is still null, the
            // dimensions are 0, and no landmarks are sent.
            return FacePassGroupManageNative.insertDynamicLocalGroupFeature(this.nativeHandle, updateData.forceFlag,
                    updateData.groupName, updateData.token, updateData.featureUpdateScore, updateData.featureData, imgData, 0, 0, 0, null, null);
        }
    }

    /**
     * 设置CPU亲和性
     *
     * @param mask    CPU掩码
     *
     */
    public static void setAffinity(int mask) {
        // Static and independent of both the SDK initialisation flag and the handle, so it can run
        // before initSDK. The mask goes to native code unchanged.
        boolean ret = FacePassNative.setAffinity(mask);
        if (ret) {
            Log.d(DEBUG_TAG, "set affinity success");
        } else {
            Log.e(DEBUG_TAG, "set affinity failed");
        }
    }

    /**
     * 将本地分组数据同步到文件系统
     */
    public void fsyncLocalGroups() {

        // Logs and returns when there is no handle, like reset and release, instead of throwing.
        if (nativeHandle == 0) {
            Log.e(DEBUG_TAG, "nativeHandle is null!");
            return;
        }

        // Asks native code to flush local group data to the file system.
        FacePassNative.fsyncLocalGroups(this.nativeHandle);
    }


    /**
     * 降低动态库中对应faceToken的特征更新分数
     *
     * @param faceToken          : 人脸的faceToken
     * @param forceFeatureDecay  : 是否强制衰减
     * @param decreaseScore      : 降低的分数
     * @param featureDecayRatio  : 衰减比例
     *
     * @return ：调用状态码
     */
    public int decreaseDynamicLocalGroupFeatUpdateScore(String faceToken, byte forceFeatureDecay, int decreaseScore, float featureDecayRatio) throws FacePassException {
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        // TextUtils.isEmpty rejects both null and "", so faceToken.length() below is never taken
        // on null.
        if (TextUtils.isEmpty(faceToken)) {
            throw new FacePassException("faceToken is empty!");
        }

        // The length passed is String.length(), the count of UTF-16 chars, for example 3 for
        // "abc". forceFeatureDecay, decreaseScore and featureDecayRatio are forwarded unchecked.
        return FacePassNative.decreaseDynamicLocalGroupFeatUpdateScore(this.nativeHandle, faceToken, faceToken.length(), forceFeatureDecay, decreaseScore, featureDecayRatio);
    }

    /**
     * 根据faceToken读取对应的数据信息
     */
    public FacePassDynamicLocalGroupUpdateInfo queryDynamicLocalGroupInfo(String faceToken) throws FacePassException {
        if (nativeHandle == 0) {
            throw new FacePassException("nativeHandle is null!");
        }

        if (TextUtils.isEmpty(faceToken)) {
            throw new FacePassException("faceToken is empty!");
        }

        // Same token check and char-length convention as decreaseDynamicLocalGroupFeatUpdateScore.
        // Returns the native update info for that token.
        return FacePassNative.queryDynamicLocalGroupUpdateInfo(this.nativeHandle, faceToken, faceToken.length());
    }
}
