/*
 * Pairs a raw message byte array with per-face tracking options, both nullable.
 */
package com.bravalio.consume.ks

import mcv.facepass.types.FacePassTrackOptions

data class RecognizeData(
    var message: ByteArray? = null,
    var trackOpt: Array<FacePassTrackOptions?>? = null
)
