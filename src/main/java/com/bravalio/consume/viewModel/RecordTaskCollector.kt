/*
 * Collector that passes every received result on to MainActModel2.processData, unchanged and one
 * at a time.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将传入值交给 model.processData 处理
 */
class RecordTaskCollector(private val model: MainActModel2) : FlowCollector<MainModelResult> {
    override suspend fun emit(value: MainModelResult) {
        // Runs in the collecting coroutine's context; upstream flowOn does not move this call.
        model.processData(value)
    }

}
