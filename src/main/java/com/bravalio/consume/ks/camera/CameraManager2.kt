/*
 * Wraps a CameraPreview2, giving it rotation, listener and record flag at construction, then
 * camera id and mirror setting when open is called. Start, stop and release are synchronized on
 * this instance, and the Camera is always read from the preview, so it is null until the preview
 * has one.
 */
package com.bravalio.consume.ks.camera

import android.hardware.Camera
import android.util.Log

class CameraManager2(
    cameraPreview: CameraPreview2,
    rotation: Int,
    isFront: Boolean,
    listener: OnCameraPreviewListener,
    isMirror: Boolean = false,
    isRecord: Boolean = false
) {

    private var cameraPreview: CameraPreview2? = null
    private var cameraId = 0
    private var isMirror = false

    init {
        this.cameraPreview = cameraPreview
        this.cameraId = if (isFront) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        this.isMirror = isMirror
        cameraPreview?.setRotation(rotation)
        cameraPreview?.addListener(listener)
        cameraPreview?.setIsRecord(isRecord)
    }

    fun open(){
        // open only passes settings to the preview and never touches the Camera directly.
        cameraPreview?.cameraId = cameraId
        cameraPreview?.toggleMirror(isMirror)
    }

    fun switchCamera(isFront: Boolean){
        cameraId = if (isFront) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
        cameraPreview?.cameraId = cameraId
    }

    val camera: Camera?
        get() =cameraPreview?.camera



    @Synchronized
    fun startPreview(){
        Log.i(TAG, "startPreview")
        // With no camera from the preview, asks the preview to restart; otherwise resumes the
        // existing camera.
        if (camera==null){
            cameraPreview?.restartPreview()
        }else{
            camera?.startPreview()
        }
    }

    /**
     * 停止预览，失败时释放摄像头。
     */
    @Synchronized
    fun stopPreview(){
        Log.i(TAG, "stopPreview")
        kotlin.runCatching {
            camera?.stopPreview()
        }.onSuccess {
            Log.i(TAG, "stopPreview success")
        }.onFailure {
            cameraPreview?.releaseCamera()
        }

    }

    @Synchronized
    fun releaseCamera(){
        cameraPreview?.releaseCamera()
    }

    fun setDisplayOrientation(rotation: Int){
        cameraPreview?.setRotation(rotation)
        // Rotation is stored on the preview and, when a camera exists, applied to it at once.
        camera?.setDisplayOrientation(rotation)
    }

    companion object {
        private const val TAG = "CameraManager2"
    }
}
