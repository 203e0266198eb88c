/*
 * Block for the flow builder: each collection runs downloadImg for one user and emits its result
 * once, as FaceImgDownloadFlows builds it.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 下载该用户的图片并发送结果
 */
class FaceImgDownloadFlow(private val model: MainActModel2,private val user : UserEntity) : suspend FlowCollector<MainModelResult>.() -> Unit {
    override suspend fun invoke(collector: FlowCollector<MainModelResult>) {
        // Emits only after the download returns, so a thrown error means no emission.
        val innerResource = model.downloadImg(user)
        collector.emit(innerResource)
    }

}
