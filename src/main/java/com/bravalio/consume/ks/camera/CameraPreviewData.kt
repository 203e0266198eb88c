package com.bravalio.consume.ks.camera

/**
 * One NV21 preview frame. nv21Data is the camera's callback buffer, which the camera reuses for
 * the next frame.
 */
class CameraPreviewData(
    val nv21Data: ByteArray,
    val width: Int,
    val height: Int,
    val rotation: Int,
    val mirror: Boolean
)
