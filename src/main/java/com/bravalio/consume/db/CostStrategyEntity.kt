package com.bravalio.consume.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unset fields default to a real null, unlike the "null" text in CostRestrictEntity; id 0 lets
 * the store assign the key, and new rows start disabled.
 */
@Entity//实体类注解,它声明了这样的一个事实：下面定义的是一个数据库表
data class CostStrategyEntity(@PrimaryKey(autoGenerate = true)
                              var id:Long=0,var strategyType:String?=null
                              ,var strategyName:String?=null,
                              var userTypeId:String?=null,
                              var merchantId:String?=null,var mealtypeId:String?=null,
                              var availableWallet:String?=null,
                              var walletDisplay:String?=null,var singleCost:String?=null,
                              var dailyCostMoney:String?=null,var dailyCostNumber:String?=null,
                              var discountType:String?=null,var discountWallet:String?=null,
                              var isEnable:Boolean=false)
