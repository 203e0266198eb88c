/*
 * Camera callbacks push frames through the synchronized adders, which keep one copy per camera and
 * queue both once each side has one. A consumer thread takes the pairs, and since takeComplexFrame
 * holds no lock, waiting never blocks the callbacks.
 */
package com.bravalio.consume.ks.camera

import android.util.Pair
import java.util.concurrent.ArrayBlockingQueue

/**
 * Pairs the latest RGB frame with the latest IR frame for RGB-IR detection. Each frame is
 * copied, because both cameras hand back their buffers once the callback returns.
 */
object ComplexFrameHelper {

    /**
     * Holds one pair. While a pair is waiting, newer pairs are dropped.
     */
    private val complexFrameQueue = ArrayBlockingQueue<Pair<CameraPreviewData, CameraPreviewData>>(1)

    /**
     * A newer frame from the same camera replaces one still waiting here.
     */
    private var rgbFrame: CameraPreviewData? = null
    private var irFrame: CameraPreviewData? = null

    @Synchronized
    fun addRgbFrame(cameraPreviewData: CameraPreviewData) {
        rgbFrame = copy(cameraPreviewData)
        makePair()
    }

    @Synchronized
    fun addIRFrame(cameraPreviewData: CameraPreviewData) {
        irFrame = copy(cameraPreviewData)
        makePair()
    }

    /**
     * Blocks until a pair is ready: first is the RGB frame, second the IR frame.
     */
    @Throws(InterruptedException::class)
    fun takeComplexFrame(): Pair<CameraPreviewData, CameraPreviewData> {
        return complexFrameQueue.take()
    }

    /**
     * Runs under the caller's lock. Clearing both slots means each frame joins at most one pair,
     * and when the queue is full, offer returns false and that pair is lost.
     */
    private fun makePair() {
        val rgb = rgbFrame ?: return
        val ir = irFrame ?: return
        rgbFrame = null
        irFrame = null
        complexFrameQueue.offer(Pair(rgb, ir))
    }

    private fun copy(data: CameraPreviewData): CameraPreviewData {
        return CameraPreviewData(data.nv21Data.copyOf(), data.width, data.height, data.rotation, data.mirror)
    }
}
