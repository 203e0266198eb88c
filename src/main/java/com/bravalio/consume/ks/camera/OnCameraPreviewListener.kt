/*
 * Receives each preview frame with its size, rotation and mirror flag.
 */
package com.bravalio.consume.ks.camera

interface OnCameraPreviewListener {
    fun onPreview(cameraPreviewData: CameraPreviewData)
}
