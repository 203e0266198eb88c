package com.bravalio.consume.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Unset text fields default to the four-letter string "null", not a null reference; id 0 lets the
 * store assign the key on insert.
 */
@Entity//实体类注解,它声明了这样的一个事实：下面定义的是一个数据库表
data class CostRestrictEntity(@PrimaryKey(autoGenerate = true)
                              var id:Long=0,var restrictName:String?="null",
                              var userTypeId:String?="null",var merchantId:String?="null"
                              ,var mealtypeId:String?="null",
                              var restrictType:String?="null",
                              var availableWallet:String?="null",var walletDisplay:String?="null",
                              var singleCost:String?="null",
                              var dailyCostMoney:String?="null",var dailyCostNumber:String?="null",
                              var isEnable:Boolean=false)
