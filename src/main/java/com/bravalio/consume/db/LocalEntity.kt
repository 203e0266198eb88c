/*
 * Holds one record of device-local settings and last-run times, with every property mutable and
 * defaulted. Numeric settings such as intervals and camera size are kept as strings, while id,
 * deleteCacheDirTime and screenOffTime are Longs.
 */
package com.bravalio.consume.db

/**
 * Every parameter has a default, so LocalEntity() builds a full record. As a data class, equals,
 * hashCode and copy cover all these properties, including id and the deprecated isPrintLog. For
 * example, LocalEntity().copy(cameraWidth = "1280") keeps cameraHeight at "480".
 */
data class LocalEntity(
    var id: Long = 0,
    // 重启APP时间
    var rebootTime: String? = "",
    // 当前使用的环境
    var baseUrl: String? = null,
    // 更新用户表中人脸
    var userFaceTime: String? = null,
    // 更新用户类型
    var userInfoTime: String? = null,
    // 删除用户
    var userDeleteTime: String? = null,
    // 删除缓存数据
    var deleteCacheDirTime: Long = 0,
    // 用户新增钱包
    var walletIncrementTime: String? = null,
    // 截止版本1.4.6_39
    @Deprecated("弃用，截止版本1.4.6_39")
    var isPrintLog: Boolean = false,
    // 应用安装的APP类型
    var deviceType: String? = "0",
    // 最新截屏时间
    var screenLastTime: String? = "",
    // 是否使用PIN密码验证
    var psdVerify: String? = "0",
    // 上报记录间隔
    var reportRecordInterval: String? = "30",
    // 获取累计数据间隔
    var getCumulativeInterval: String? = "50",
    // 摄像头宽度
    var cameraWidth: String? = "640",

    // 摄像头高度
    var cameraHeight: String? = "480",
    // 摄像头前置旋转角度
    var cameraPreRotation: String? = "0",
    // KS平台 种类编码
    var ksMcvsafeCode: String? = "",
    // KS平台 类别编码
    var ksAlgoMallCode: String? = "",
    // 设置按键次数
    var key1Num: String? = null,
    var key2Num: String? = null,
    var key3Num: String? = null,
    var key4Num: String? = null,
    var key5Num: String? = null,
    var key6Num: String? = null,
    var key7Num: String? = null,
    var key8Num: String? = null,
    var key9Num: String? = null,
    // 熄屏时间
    var screenOffTime: Long = 10,

    )
