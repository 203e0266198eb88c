/*
 * Mutable data class of trade and payment flags, modes and timings. Every field has a default, so
 * a no-argument construction gives a complete record, and createDate is taken from the current
 * time in yyyy-MM-dd HH:mm:ss form for each instance.
 */
package com.bravalio.consume.db

import com.xuexiang.xutil.data.DateUtils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Only id and createDate are left undeprecated, so reading or writing any other field gives a
 * deprecation warning at that use, and none of these fields names a replacement.
 */
@Deprecated("弃用，截止版本1.4.6_39")
data class SettingTradePayEntity constructor(
    var id: Long = 0,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isTradeOffline: Boolean = true,
    @Deprecated("弃用，截止版本1.4.6_39")
    var tradeMode: Int = 0,
    @Deprecated("弃用，截止版本1.4.6_39")
    var tradeCheckoutMethod: Int = 1,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isTradePayFace: Boolean = true,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isTradePayCard: Boolean = false,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isPayConfirm: Boolean = true,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isPayPrivacyName: Boolean = false,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isIdentifyPatterns: Boolean = false,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isShowDept: Boolean = false,
    @Deprecated("弃用，截止版本1.4.6_39")
    var isNeedFace: Boolean = false,
    @Deprecated("弃用，截止版本1.4.6_39")
    var repeatConsumeTime: Long = 0,
    @Deprecated("弃用，截止版本1.4.6_39")
    var dismissTime: Int = 2,
    var createDate: String = DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE))
)
