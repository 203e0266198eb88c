/*
 * Collects equipment records: each one is stored on MainAct, its equipmentName is shown in
 * tvDeviceName (blank when null), and then the main tip is cleared through BaseApp.vm.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.EquipmentEntity

import kotlinx.coroutines.flow.FlowCollector

/**
 * 设备实体流收集器：更新当前设备并刷新设备名称显示。
 */
internal class MainActEquipmentHandler(
    private val main: MainAct
) : FlowCollector<EquipmentEntity?> {
    override suspend fun emit(value: EquipmentEntity?) {
        main.entityEquipment = value
        main.bindingView.apply {
            tvDeviceName.text = main.entityEquipment?.equipmentName ?: ""
        }
        BaseApp.vm.updateMainTip("")
    }
}
