/*
 * Mutable data class of camera and threshold settings with defaults, kept under an id and a
 * createDate string formatted from the current time whenever an instance is built.
 */
package com.bravalio.consume.db

import com.xuexiang.xutil.data.DateUtils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The class and every setting field carry deprecation warnings, and cameraPreviewRotation names
 * the same-named field on SettingCloudEntity as its replacement.
 */
@Deprecated("弃用，截止版本1.4.6_39")
data class SettingFaceParameterEntity constructor(
        var id: Long = 0,
        @Deprecated("弃用，截止版本1.4.6_39")
        var isFrontCamera: Boolean = false,
        @Deprecated("弃用，截止版本1.4.6_39")
        var searchThreshold: Float = 70f,
        @Deprecated("弃用，截止版本1.4.6_39")
        var livenessThreshold: Float = 50f,
        @Deprecated("弃用，截止版本1.4.6_39")
        var faceMinThreshold: Int = 200,
        @Deprecated("弃用，截止版本1.4.6_39", ReplaceWith("cameraPreviewRotation", "com.bravalio.consume.db.SettingCloudEntity"))
        var cameraPreviewRotation: Int = 0,
        var createDate: String = DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE))
)
