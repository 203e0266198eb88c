/*
 * Drives a USB UVC camera through ICameraHelper and shows its preview on an
 * AspectRatioSurfaceView. initCamera must run first: it creates the helper once and wires the
 * surface and state callbacks, after which openCamera selects the first listed device. The state
 * callbacks then carry control: onDeviceOpen opens the camera, and onCameraOpen starts preview and
 * attaches the view's surface. The surface callbacks and the camera callbacks add and remove the
 * same surface, so it is attached whichever becomes ready last. After release every call is a
 * no-op until initCamera runs again.
 */
package com.bravalio.consume.cameraManagers

import android.content.Context
import android.hardware.usb.UsbDevice
import android.util.Log
import android.view.SurfaceHolder
import com.herohan.uvcapp.CameraHelper
import com.herohan.uvcapp.ICameraHelper
import com.serenegiant.usb.IFrameCallback
import com.serenegiant.widget.AspectRatioSurfaceView
import java.nio.ByteBuffer

/**
 * UVC USB相机管理器
 */
class UVCCameraManager(private val context: Context, private val mCameraViewMain: AspectRatioSurfaceView) {

    private val TAG = "UVCCameraManager"
    /**
     * Null before initCamera and after release; every public method uses safe calls, so in those
     * states they do nothing.
     */
    private var mCameraHelper: ICameraHelper? = null
    //旋转角度
    private var mPreviewRotation = 0

    init {
        Log.d(TAG, "摄像头初始化")
    }

    private val mStateListener: ICameraHelper.StateCallback =
        object : ICameraHelper.StateCallback {
            override fun onAttach(device: UsbDevice?) {
                Log.i(TAG, "插入UVC设备")
                // Selecting the device on attach means plugging in a camera enters the same open
                // path that openCamera uses.
                mCameraHelper?.selectDevice(device)

            }

            override fun onDeviceOpen(device: UsbDevice?, isFirstOpen: Boolean) {
                Log.i(TAG, "打开UVC摄像头")
                mCameraHelper?.openCamera()

            }

            override fun onCameraOpen(device: UsbDevice?) {
                Log.i(TAG, "打开摄像头成功")
                mCameraHelper?.apply {
                    startPreview()
                    // The ratio follows the real preview size; for example, a 1280x720 preview
                    // makes the view 16:9 and replaces the 640x480 set in initCamera.
                    val size = previewSize
                    size?.let {
                        val width = size.width
                        val height = size.height
                        // 根据预览大小，调整 SurfaceView 的宽高比
                        mCameraViewMain.setAspectRatio(width, height)
                    }

                }

                mCameraHelper?.addSurface(mCameraViewMain.holder?.surface, false)

                mCameraHelper?.setFrameCallback(object : IFrameCallback {
                    override fun onFrame(frame: ByteBuffer?) {
                        // Copies the frame's remaining bytes into a new array; a null frame gives
                        // size 0, and no copy is made.
                        val byteArray = ByteArray(frame?.remaining() ?: 0)
                        frame?.get(byteArray, 0, byteArray.size)
                    }
                }, 3)
            }

            override fun onCameraClose(device: UsbDevice?) {
                Log.i(TAG, "关闭摄像头成功")
                if (mCameraHelper != null) {
                    mCameraHelper?.removeSurface(mCameraViewMain.holder?.surface)
                }
            }

            override fun onDeviceClose(device: UsbDevice?) {
                Log.i(TAG, "关闭UVC设备成功")
            }

            override fun onDetach(device: UsbDevice?) {
                Log.i(TAG, "断开UVC设备")
            }

            override fun onCancel(device: UsbDevice?) {
                Log.i(TAG, "用户没有授予访问UVC设备的权限")
            }
        }

    /**
     * Keeps the helper's output surface in step with the view's surface lifecycle, so a surface
     * recreated while the camera runs is reattached and a destroyed one is detached.
     */
    private fun initListener() {
        mCameraViewMain.holder?.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.i(TAG, "mCameraViewMain.surfaceCreated")
                if (mCameraHelper != null) {
                    mCameraHelper?.addSurface(holder.surface, false)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.i(TAG, "mCameraViewMain.surfaceChanged width: $width, height: $height")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                Log.i(TAG, "mCameraViewMain.surfaceDestroyed")
                if (mCameraHelper != null) {
                    mCameraHelper?.removeSurface(holder.surface)
                }
            }
        })
    }

    /**
     * 初始化摄像头
     */
    fun initCamera() {
        Log.d(TAG, "摄像头 initCamera")
        // 如果mCameraHelper已经初始化过了，就不再初始化
        if (mCameraHelper == null) {
            // Initial ratio, replaced in onCameraOpen by the actual preview size.
            mCameraViewMain.setAspectRatio(640, 480)
            initListener()
            mCameraHelper = CameraHelper()
            Log.i(TAG, "mCameraHelper 是否为空：${mCameraHelper == null}")
            mCameraHelper?.setStateCallback(mStateListener)
            // 列出可用摄像头
            mCameraHelper?.deviceList?.forEach { device ->
                Log.i(TAG, "摄像头设备：$device")
            }
            Log.d(TAG, "设备列表数量：${mCameraHelper?.deviceList?.size ?: 0}")
            // 列出支持的分辨率
            mCameraHelper?.supportedSizeList?.forEach { size ->
                Log.i(TAG, "摄像头支持的尺寸：$size")
            }
        }
    }

    fun openCamera() {
        // With no helper or an empty device list nothing happens; with several devices only the
        // first is selected.
        mCameraHelper?.deviceList?.let { deviceList ->
            if (deviceList.isNotEmpty()) {
                // 默认选择第一个设备
                val device = deviceList[0]

                mCameraHelper?.selectDevice(device)
            }
        }
    }

    /**
     * 关闭摄像头
     */
    fun closeCamera() {
        mCameraHelper?.closeCamera()
    }

    fun release() {
        if (mCameraHelper != null) {
            // Nulling after release lets a later initCamera build a fresh helper and register its
            // callbacks again.
            mCameraHelper?.release()
            mCameraHelper = null
        }
    }

    fun stopPreview() {
        mCameraHelper?.stopPreview()
    }

    fun startPreview() {
        mCameraHelper?.startPreview()
    }

    /**
     * Accumulates rotation and normalizes it into 0..359. Kotlin's % keeps the sign, so from 0,
     * rotateBy(-90) yields -90 and then +360 gives 270; from 270, rotateBy(180) gives 450 % 360 =
     * 90. The config returned by setRotation is assigned back to previewConfig.
     */
    private fun rotateBy(angle: Int) {
        mPreviewRotation += angle
        mPreviewRotation %= 360
        if (mPreviewRotation < 0) {
            mPreviewRotation += 360
        }

        mCameraHelper?.previewConfig = mCameraHelper?.previewConfig?.setRotation(mPreviewRotation)
    }

    private fun flipHorizontally() {
        // The config returned by setMirror is written back; with no helper the safe call skips the
        // assignment.
        mCameraHelper?.previewConfig = mCameraHelper?.previewConfig?.setMirror(1)
    }

    private fun flipVertically() {
        mCameraHelper?.previewConfig = mCameraHelper?.previewConfig?.setMirror(2)
    }

}
