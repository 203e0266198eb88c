/*
 * Turns one MainModelResult into a cold flow built by SingleResultBlock. The block's work is moved
 * onto the IO dispatcher, and each new collection of the returned flow runs the block again.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 将传入结果交给内部流处理，并在 IO 线程执行
 */
class WalletTaskFlow : suspend (MainModelResult) -> Flow<MainModelResult> {
    /**
     * flowOn runs the wrapped block on the IO dispatcher; the collector stays in its caller's
     * context.
     */
    override suspend fun invoke(result: MainModelResult): Flow<MainModelResult> {
         return flow<MainModelResult> (SingleResultBlock(result))
             .flowOn(Dispatchers.IO)
    }

}
