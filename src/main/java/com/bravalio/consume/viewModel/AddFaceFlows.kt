/*
 * Builds one cold flow per user, each on Dispatchers.IO, and merges them. Collecting therefore
 * runs every user's add concurrently and yields results as they finish.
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
 * 添加用户
 */
class AddFaceFlows(private val model: MainActModel2) : suspend (List<UserEntity>) -> Flow<MainModelResult> {
    override suspend fun invoke(list: List<UserEntity>): Flow<MainModelResult> {
        val flows = ArrayList<Flow<MainModelResult>>()

        for (user in list) {
            // No delay while building, so merge starts every addFaceInGroup call at once.
            val flow = flow {
                val result = model.addFaceInGroup(user)
                delay(200)
                emit(result)
            }.flowOn(Dispatchers.IO)
            flows.add(flow)
        }
        // An empty list yields a flow that completes without emitting.
        return flows.merge()
    }

}
