/*
 * Holds one consume record as a mutable data class; apart from the table id, report flag and
 * creation millis, every value, amounts included, is a nullable string.
 */
package com.bravalio.consume.db

/**
 * All properties have defaults, giving a no-argument constructor, and data-class equality spans
 * every var.
 */
data class ConsumeRecordEntity (
    var tableId: Long = 0L,
    var organId: String? = null,
    var organName: String? = null,
    var userId: String? = null,
    var userName: String? = null,
    var amount: String? = null,
    var costMode: String? = null,
    var consumeTime: String? = null,
    var merchantId: String? = null,
    var merchantName: String? = null,
    var deviceNumber: String? = null,
    var deviceName: String? = null,
    var mealId: String? = null,
    var mealName: String? = null,
    var singleNumber: String? = null,
    var walletType: String? = null,
    var operatorId: String? = null,
    var operatorName: String? = null,
    var deptId: String? = null,
    var deptName: String? = null,
    var amountReduce: String? = null,
    var isReport: Boolean = false,
    var createTimeMills: Long = 0L
)
