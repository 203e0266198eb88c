/*
 * Wraps one MainModelResult in a cold single-item flow whose emission runs on Dispatchers.IO,
 * while collection stays in the collector's context.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

fun resultFlow(result: MainModelResult): Flow<MainModelResult?> {
    //返回一个Flow，并且在IO线程中执行
    return flow<MainModelResult?> {
        emitResult(this, result)
    }.flowOn(Dispatchers.IO)
}
