/*
 * Emits one nullable MainModelResult into the given collector, as resultFlow's flow builder does.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

//发射数据

suspend fun emitResult(collector: FlowCollector<MainModelResult?>, result: MainModelResult?) {
    collector.emit(result)  //在协程环境中，调用emit发射数据
}
