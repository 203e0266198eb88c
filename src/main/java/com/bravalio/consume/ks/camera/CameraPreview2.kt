/*
 * Shows a live feed from the legacy android.hardware.Camera in a TextureView and passes each NV21
 * frame to an OnCameraPreviewListener. When the surface texture becomes available, its size is
 * stored and openCamera is posted to a private HandlerThread. openCamera opens the camera, picks a
 * preview size, starts the preview into the texture and fires CameraPreviewListener once. Setting
 * cameraId after the surface exists reopens the camera, and destroying the surface releases it.
 * Rotation, the record flag and the listeners should be set before opening, because openCamera
 * reads them at that time.
 */
package com.bravalio.consume.ks.camera

import android.content.Context
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.Log
import android.view.TextureView
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.utils.LogUtil
import java.io.IOException
import kotlin.math.abs

class CameraPreview2: TextureView, TextureView.SurfaceTextureListener {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    companion object {
        private const val TAG = "CameraPreview2"
    }

    private var mCamera: Camera? = null
    private var mSurfaceTexture: SurfaceTexture? = null
    private var previewRotation = 0 // 相机预览旋转角度
    private var previewSize: Camera.Size? = null // 预览画面宽高
    private var listenerPre: OnCameraPreviewListener? = null // 视频预览监听器
    private var mIsMirror = false // 视频预览是否镜像
    /**
     * When true, openCamera saves the chosen preview width and height on BaseApp.vm.localEntity
     * and persists it.
     */
    private var isRecordSize = false // 是否记录相机的宽高大小
    private var listener: CameraPreviewListener? = null // 相机启动监听器
    /**
     * Cleared on the first successful start, so onStartPreview fires once per view, not on each
     * restart.
     */
    private var isListenerCallback = true // 是否还需要回调 onStartPreview()
    /**
     * These start as the view size and are then replaced by the chosen preview size, so a reopen
     * uses the last preview size as its target.
     */
    private var preWidth = 640 // 相机预览宽度
    private var preHeight = 480 // 相机预览高度

    private var mCameraHandlerThread: HandlerThread? = null
    private var mCameraHandler: Handler? = null

    /**
     * 初始化.
     */
    private fun init() {
        Log.d(TAG, "初始化")
        mCameraHandlerThread = HandlerThread("Camera" + System.currentTimeMillis())
        mCameraHandlerThread?.let {
            it.start()
            // openCamera and the preview-frame callbacks run on this handler's thread, not on the
            // UI thread.
            mCameraHandler = it.looper?.let { looper -> Handler(looper) }
        }
        surfaceTextureListener = this
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    /**
     * 相机视频旋转角度
     * @param rotation 相机视频旋转角度
     */
    fun setRotation(rotation: Int) {
        previewRotation = rotation
    }

    /**
     * 相机视频观察者
     * @param listener 相机视频观察者
     */
    fun addListener(listener: OnCameraPreviewListener?) {
        listenerPre = listener
    }

    /**
     * 设置是否记录相机的宽高大小
     * @param isRecord 是否记录相机的宽高大小
     */
    fun setIsRecord(isRecord: Boolean){
        isRecordSize = isRecord
    }

    /**
     * 当前相机id，设置时重新设置视频预览
     */
    var cameraId = -1
        set(id) {
            field = id
            // If the surface is not ready yet, only the id is stored, and
            // onSurfaceTextureAvailable opens the camera later.
            if (mSurfaceTexture != null) {
                Log.d(TAG, "cameraId:$cameraId setCameraId_设置摄像头")
                restartPreview()
            }
        }

    /**
     * 相机预览启动监听器
     * @param listener 相机预览启动监听器
     */
    fun setListener(listener: CameraPreviewListener?){
        this.listener = listener
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureAvailable_with:$width height:$height")
        preWidth = width
        preHeight = height
        mSurfaceTexture = surface
        mCameraHandler?.post {
            openCamera()
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureSizeChanged_with:$width height:$height")
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(TAG, "onSurfaceTextureDestroyed")
        // Returning true tells TextureView that it may release the SurfaceTexture itself.
        releaseCamera()
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        // 这里可以获取到每一帧的画面
    }

    /**
     * 获取摄像头预览分辨率：按宽高排序后取第一个不小于 640x480 的尺寸，
     * 取不到时取高度最相近的尺寸。
     *
     * @param sizes                       相机预览分辨率列表，可为 null。
     * @param targetWidth                 期望的预览宽度。
     * @param targetHeight                期望的预览高度。
     * @return 选中的预览分辨率，如果 sizes 为 null 则返回 null。
     */
    private fun getOptimalPreviewSize(sizes: MutableList<Camera.Size>?, targetWidth: Int, targetHeight: Int): Camera.Size? {
        // 保证宽为较长边
        var targetW = targetWidth
        var targetH = targetHeight
        // The width and height are swapped so that targetW is the longer side, for example 480x640
        // becomes 640x480.
        if (targetH > targetW) {
            targetW = targetH.also { targetH = targetW }
        }
        val targetRatio = targetW.toDouble() / targetH

        // 列表为 null 直接返回 null
        if (sizes == null) {
            return null
        }

        // 变量声明
        var optimalSize: Camera.Size? = null

        // 排序尺寸，方便查找
        sizes.sortWith(compareBy({ it.width }, { it.height }))

        for (size in sizes) {
            // 不能小于最小宽高
            if (size.width >= 640 && size.height >= 480) {
                optimalSize = size
                break
            }
        }

        // 取不到符合范围的取高度最相近的尺寸
        if (optimalSize == null) {
            // This passes the targetHeight parameter, not the swapped targetH. For {320x240,
            // 352x288} with target 480, 352x288 wins because 192 is less than 240.
            optimalSize = getOptimalSize(sizes, targetHeight)
        }
        Log.i(TAG, "getOptimalPreviewSize -> 获取的size:${optimalSize?.width}_${optimalSize?.height}")
        return optimalSize
    }

    /**
     * 获取高度最相近的视频参数
     * @param sizes 参数列表
     * @param targetHeight 期望的高度
     * @return 最合适的视频参数
     */
    private fun getOptimalSize(sizes: List<Camera.Size>, targetHeight: Int): Camera.Size {
        var optimalSize: Camera.Size? = null
        var minDiffHeight = Double.MAX_VALUE
        for (size in sizes) {
            // The strict less-than keeps the first size among equal differences.
            if (abs((size.height - targetHeight).toDouble()) < minDiffHeight) {
                optimalSize = size
                minDiffHeight = abs((size.height - targetHeight).toDouble())
            }
        }
        for (size in sizes){
            Log.i(TAG, "getOptimalSize -> size:${size.width}_${size.height}")
        }
        // This is reached only when sizes is empty, because any size gives a difference below
        // Double.MAX_VALUE. firstOrNull then gives null and first() throws NoSuchElementException,
        // which openCamera's catch logs.
        if (optimalSize == null) {
            optimalSize = sizes.firstOrNull { it.width >= 600 && it.height >= 400 }
            if (optimalSize == null){
                optimalSize = sizes.first()
            }
        }
        return optimalSize
    }

    /**
     * 打开视频
     */
    private fun openCamera() {
        // The default of -1 means nothing opens until cameraId is set.
        if (cameraId < 0) {
            Log.e(TAG, "openCamera_打开摄像头失败，id：$cameraId")
            return
        }
        if (mCamera != null) {
            // If release fails, mCamera stays set, so the null check below reuses the old
            // instance.
            releaseCamera()
        }
        Log.i(TAG, "openCamera cameraId:$cameraId")
        try {
            val numberOfCameras = Camera.getNumberOfCameras()
            Log.i(TAG, "openCamera cameraId:$cameraId 摄像头数量：$numberOfCameras")
            LogUtil.printRunningLog("***** openCamera 摄像头数量：$numberOfCameras")
            if (mCamera == null) {
                mCamera = Camera.open(cameraId)
            }
            val parameters = mCamera?.parameters
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(cameraId, info)

            // 预览分辨率大小
            previewSize = getOptimalPreviewSize(
                parameters?.supportedPreviewSizes,
                preWidth, preHeight
            )

            Log.d(TAG, "cameraId:$cameraId best preview size: " + previewSize?.width + ", " + previewSize?.height)

            // If previewSize is null, the values fall back to the current preWidth and preHeight.
            preWidth = previewSize?.width ?: preWidth
            preHeight = previewSize?.height ?: preHeight

            Log.d(TAG, "cameraId:$cameraId best preview size2: $preWidth, $preHeight")

            parameters?.setPreviewSize(preWidth, preHeight)
            mCamera?.parameters = parameters

            // 记录相机的宽和高
            Log.i(TAG, "cameraId:$cameraId isRecordSize:$isRecordSize")
            if(isRecordSize){
                // The sizes are stored as strings, and only when localEntity is not null.
                BaseApp.vm.localEntity?.cameraWidth = preWidth.toString()
                BaseApp.vm.localEntity?.cameraHeight = preHeight.toString()
                ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
            }

            // 准备用于相机预览数据的字节数组（NV21）
            val parameters2 = mCamera?.parameters
            val size = parameters2?.previewSize
            val bufSize = size?.let {
                // NV21 uses 12 bits per pixel, so 640x480 needs 640*480*12/8 = 460800 bytes.
                it.width * it.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
            } ?: 0
            val buffer = ByteArray(bufSize)
            mCamera?.addCallbackBuffer(buffer)

            // The camera fills this one buffer for each frame. It is handed back after onPreview
            // returns, so a listener that keeps the bytes past the call sees them overwritten by
            // the next frame.
            mCamera?.setPreviewCallbackWithBuffer { data, camera ->
                listenerPre?.let {
                    if(data != null){
                        val cameraPreviewData = CameraPreviewData(
                            data, // 原始字节流
                            previewSize?.width ?: 0,
                            previewSize?.height ?: 0,
                            previewRotation,
                            mIsMirror
                        )
                        listenerPre?.onPreview(cameraPreviewData)
                    }
                }
                // Without returning the buffer, the camera has no buffer to fill and frame
                // callbacks stop.
                camera?.addCallbackBuffer(data)
            }

            // 开始预览
            mCamera?.setPreviewTexture(mSurfaceTexture)
            // The same previewRotation also travels with each frame, so listeners can rotate the
            // raw data, which this call does not rotate.
            mCamera?.setDisplayOrientation(previewRotation)
            mCamera?.startPreview()
            if (listener != null && isListenerCallback){
                isListenerCallback = false
                listener?.onStartPreview()
            }
        } catch (e: Exception) {
            // Any failure while opening, including an unknown id or a busy camera, is only logged,
            // and onStartPreview is not fired.
            Log.e(TAG, "openCamera cameraId:$cameraId 报错:${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * 释放相机资源
     */
    fun releaseCamera() {
        Log.i(TAG, "releaseCamera cameraId:$cameraId")
        // stopPreview and release run in one block, so a throw from stopPreview skips release.
        kotlin.runCatching {
            mCamera?.apply {
                stopPreview()
                release()
            }
        }.onSuccess {
            // The reference is cleared only on success, so a failed release leaves mCamera set.
            mCamera = null
        }.onFailure {
            Log.e(TAG, "releaseCamera -> cameraId:$cameraId 释放摄像头失败：${it.message}")
        }
    }

    /**
     * 重启相机预览
     */
    fun restartPreview(){
        Log.i(TAG, "restartPreview cameraId:$cameraId")
        if (mCamera != null) {
            Log.i(TAG, "restartPreview cameraId:$cameraId mCamera不为空")
            // The release runs on the caller's thread, while the reopen is queued on the camera
            // thread.
            releaseCamera()
        }
        try {
            // post itself does not throw IOException, and errors inside openCamera are handled
            // there.
            mCameraHandler?.post {
                openCamera()
            }
        }catch (ioException: IOException){
            Log.e(TAG, "restartPreview -> cameraId:$cameraId msg:${ioException.message}")
        }
    }

    /**
     * 设置预览镜像
     * @param isMirror 是否镜像
     */
    fun toggleMirror(isMirror: Boolean){
        Log.d(TAG, "toggleMirror cameraId:$cameraId")
        mIsMirror = isMirror
        // Passing false only clears the flag sent with later frames, and any transform already set
        // on the view stays.
        if(mIsMirror){
            // The view is flipped only when the equipment number contains this marker. On other
            // devices, only the flag sent with frames changes.
            if(BaseApp.vm.entityEquipment?.equipmentNumber?.contains("KYHJ") == true){
                val matrix = Matrix()
                matrix.setScale( -1f, 1f )
                val w = width.toFloat()
                // The scale maps x to -x and the shift adds the width. For width 800, x=100 goes
                // to -100 and then to 700.
                matrix.postTranslate(w, 0f)
                setTransform(matrix)
                invalidate()
            }
        }
    }

    /**
     * 获取相机实列
     */
    val camera: Camera?
        get() = mCamera

    /**
     * 退出 CameraHandlerThread.
     */
    private fun quitCameraHandlerThread() {
        mCameraHandlerThread?.let {
            // quitSafely lets messages already due run first, then stops the looper. The handler
            // is cleared so that no posts reach a dead thread.
            it.quitSafely()
            mCameraHandlerThread = null
            mCameraHandler = null
        }
    }

}
