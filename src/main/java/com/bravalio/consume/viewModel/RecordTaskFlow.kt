/*
 * Wraps a result that is already made in a one-element flow, so it can be collected like the add
 * and download flows.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 将传入值继续传递给流
 */
class RecordTaskFlow : suspend (MainModelResult) -> Flow<MainModelResult> {
    override suspend fun invoke(result: MainModelResult): Flow<MainModelResult> {
        // Cold flow: nothing runs until collected, and each collection emits result once on IO.
        return flow {
            emit(result)
        }.flowOn(Dispatchers.IO)
    }

}
