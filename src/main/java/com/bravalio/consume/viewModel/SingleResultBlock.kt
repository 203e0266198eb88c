/*
 * Block for the flow builder that emits one given result. The value is fixed at construction, so
 * every collection emits the same object.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

class SingleResultBlock(private val result :MainModelResult) : suspend FlowCollector<MainModelResult>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<MainModelResult>) {
        // The flow emits the single held result, then completes.
        collector.emit(result)
    }

}
