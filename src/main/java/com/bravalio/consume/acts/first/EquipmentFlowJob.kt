package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

/**
 * 初始化生命周期
 *
 *
 * 订阅设备信息流
 */
internal suspend fun MainAct.collectEquipmentFlow() {
    // Suspends while the flow runs, passing each value to MainActEquipmentHandler.
    BaseApp.vm.entityEquipmentFlow.collect(
        MainActEquipmentHandler(this)
    )
}
