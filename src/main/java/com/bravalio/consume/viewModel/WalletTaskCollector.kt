/*
 * Collects MainModelResult values from a flow and hands each one, in the order it arrives, to
 * MainActModel2.processData, suspending the emitter until processing returns.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将每个结果交给 model.processData 处理
 */
class WalletTaskCollector(private val model: MainActModel2) : FlowCollector<MainModelResult> {
    override suspend fun emit(value: MainModelResult) {
        // Runs in the collector's own context; an upstream flowOn does not apply here.
        model.processData(value)
    }
}
