/*
 * Signals that the camera preview has started successfully for the first time.
 */
package com.bravalio.consume.ks.camera

interface CameraPreviewListener {
    fun onStartPreview()
}
