package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult
import kotlinx.coroutines.flow.FlowCollector

class RecordPicResultCollector(
    private val model: MainActModel2
) : FlowCollector<MainModelResult> {
    /**
     * Sends each collected result to model.processData as it arrives, one value at a time.
     */
    override suspend fun emit(value: MainModelResult) {
        model.processData(value)
    }
}
