/*
 * Holds one device's settings as an ObjectBox entity: its device, merchant, organization and mode
 * details, remote command flags, meal-type, restriction and strategy lists, and offline limit
 * fields. Except tableId and offlineCurrentTime, every value is a nullable String, so flags and
 * amounts are kept as text.
 */
package com.bravalio.consume.db

import io.objectbox.BoxStore
import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

/**
 * ObjectBox treats tableId 0 as a new object and assigns an id on put, so a default instance
 * inserts a row, while a copy that keeps tableId overwrites that row.
 */
@Entity
data class EquipmentEntity(
    @Id
    var tableId: Long = 0,  //表Id
    var id: String? = null, //设备ID
    var equipmentNumber: String? = null,  //设备编号
    var equipmentName: String? = null,  //设备名称
    var faceSn: String? = null,  //序列号
    var isReboot: String? = null,  //是否需要重启APP
    var mealtypeId: String? = null,   //默认餐次
    var userTypeId: String? = null,   //默认用户类型
    @Deprecated(message = "不用")
    var offlineConsumption: String? = null, //  是否启用离线消费
    @Deprecated(message = "不用")
    var offlineDays: String? = null,    //  离线消费透支天数
    @Deprecated(message = "不用")
    var offlineMoney: String? = null, //  离线消费透支金额
    var merchantId: String? = null, //商户ID
    var merchantName: String? = null, //商户名称
    var merchantState: String? = null, // 商户状态
    var organId: String? = null, //组织 ID
    var organName: String? = null, //组织名称
    var operatingMode: String? = null,  //运行模式
    var operatingModeName: String? = null,  //运行模式中文
    var equipmentModel: String? = null, //选择设备型号
    var equipmentModelName: String? = null, //选择设备型号名称
    var serviceAddress: String? = null,    //端口号地址
    var jsonConfig: String? = null,   //设备配置
    var restart: String? = null, //远程重启
    var clearAccount: String? = null, //远程解绑
    var clearFace: String? = null,  //远程清空人脸
    var clearCache: String? = null, //远程清空缓存
    var updateAccount: String? = null, //远程更新账号
    var updateFace: String? = null, //远程更新人脸
    var updateWallet: String? = null, //远程更新钱包
    var mealTypeList: List<MealTypeEntity>? = null,    //餐次信息
    var costRestrictList: List<CostRestrictEntity>? = null,    //消费限制信息
    var costStrategyList: List<CostStrategyEntity>? = null,    //消费策略信息

    var offlineCurrentMoney: String? = null, //  离线消费限额
    var offlineCurrentTime: Long = 0,
) {
    // Declared in the body, so equals, hashCode, copy and toString ignore it; @Transient keeps it
    // out of storage.
    @JvmField @Transient var __boxStore: BoxStore? = null
}
