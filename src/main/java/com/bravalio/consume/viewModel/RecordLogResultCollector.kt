package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult
import kotlinx.coroutines.flow.FlowCollector

class RecordLogResultCollector(
    private val model: MainActModel2
) : FlowCollector<MainModelResult> {
    /**
     * Sends every collected result to model.processData, one value at a time, in arrival order.
     */
    override suspend fun emit(value: MainModelResult) {
        model.processData(value)
    }
}
