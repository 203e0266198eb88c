/*
 * Holds one set of settings as mutable properties, nearly all nullable strings that default to
 * null, so readers must null-check and convert each value.
 */
package com.bravalio.consume.db

/**
 * As a data class with var properties, equals and hashCode follow current values, so changing a
 * field changes its hash; only id, payConfirCard ("0") and cameraPreviewRotation start non-null.
 */
data class SettingCloudEntity(
    var id: Long = 0,//id
    var transactionModel: String? = null,
    var quotaClosing: String? = null,
    var consumptionMode: String? = null,//消费模式
    var payConfir: String? = null,//刷到一个用户，是否等待用户点击确认
    var payConfirCard: String? = "0",
    var cardDetection: String? = null,//卡片检测
    var recognitionMode: String? = null,//识别模式
    var namePrivacy: String? = null,//姓名/隐私
    var departmentDisplay: String? = null,//部门显示
    var repeatInterval: String? = null,
    var paymentResult: String? = null,//支付结果
    var openLog: String? = null,//展示日志
    var cameraType: String? = null,//摄像头类型
    var playVolume: String? = null,//播放音量
    var recognitionThreshold: String? = null,//识别阈值
    var liveThreshold: String? = null,//活体检测
    var faceSize: String? = null,//人脸面积
    var offlineDays: String? = null,//离线天数
    var offlineMoney: String? = null,//离线金额
    var cameraPreviewRotation: Int = 0,//摄像头预览方向
    var chargeWalletType: String? = null,//充值钱包

)
