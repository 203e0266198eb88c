/*
 * Collector that feeds each add-face result to MainActModel2.processData.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将添加结果交给 model.processData 处理
 */
class AddFaceCollector(private val model: MainActModel2) : FlowCollector<MainModelResult> {
    /**
     * An exception from processData ends the whole collect.
     */
    override suspend fun emit(value: MainModelResult) {
        // Called sequentially, one result per user, in completion order.
        model.processData(value)
    }
}
