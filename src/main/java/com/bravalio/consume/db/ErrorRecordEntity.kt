package com.bravalio.consume.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * ObjectBox entity; leaving tableId at 0 lets the store assign a new key on insert. Every other field,
 * amount included, is nullable text stored as given.
 */
@Entity
data class ErrorRecordEntity(
    @PrimaryKey(autoGenerate = true)
    var tableId: Long = 0,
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
    var message: String? = null,
)
