package com.bravalio.consume.db

import androidx.room.Entity
import androidx.room.PrimaryKey

//充值记录实体类
@Entity
data class RecordChargeEntity(
    @PrimaryKey(autoGenerate = false)
    var id: Long=0,
    var organId: String?=null,
    var organName: String?=null,
    var userId: String?=null,
    var userName: String?=null,
    var amount: String?=null,
    var consumeTime: String?=null,
    var costMode: String?=null,
    var deviceNumber: String?=null,
    var deviceName: String?=null,
    var deptId: String?=null,
    var deptName: String?=null,
    var singleNumber: String?=null,
    var walletType: String?=null,
    var operatorId: String?=null,
    var operatorName: String?=null,
    var createTimeMills: Long=0
)
