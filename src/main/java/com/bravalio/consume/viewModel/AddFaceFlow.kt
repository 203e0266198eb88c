/*
 * Block for the flow builder: each collection calls addFaceInGroup for the one user again, then
 * emits once.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 将用户人脸加入分组，延时 200ms 后发送结果
 */
class AddFaceFlow(private val model: MainActModel2,private val user : UserEntity) : suspend FlowCollector<MainModelResult>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<MainModelResult>) {
        // If this throws, nothing is emitted and the flow fails.
        val result = model.addFaceInGroup(user)
        // Delays only the emit; merged adds still start together.
        delay(200)
        collector.emit(result)
    }

}
