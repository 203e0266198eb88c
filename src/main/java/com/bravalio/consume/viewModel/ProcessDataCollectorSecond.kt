/*
 * Works the same as ProcessDataCollector: every emitted result, even null, goes to the model's
 * processData.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

class ProcessDataCollectorSecond(private val model: MainActModel2) : FlowCollector<MainModelResult?> {
    override suspend fun emit(result: MainModelResult?) {
        model.processData(result)
    }
}
