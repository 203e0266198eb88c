/*
 * Turns a user list into one merged flow of download results. The 200 ms pause is spent inside
 * invoke, once per user, before the flow is returned.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

/**
 * 每个用户间隔 200ms 创建一个下载流，并合并所有流
 */
class FaceImgDownloadFlows(private val model: MainActModel2) : suspend (List<UserEntity>) -> Flow<MainModelResult> {
    override suspend fun invoke(list: List<UserEntity>): Flow<MainModelResult> {
        // An empty list returns at once with a flow that completes empty.
        val flows = list.map {
            // Runs while the flows are built, so 10 users wait 2 s before any download starts.
            delay(200)
            // Each flow stays cold until the merged flow is collected.
            flow(FaceImgDownloadFlow(model,it))
                .flowOn(Dispatchers.IO)

        }
        // Downloads run concurrently, and results arrive in completion order.
        return flows.merge()
    }

}
