/*
 * Collector that feeds each face-image download result to MainActModel2.processData.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将下载结果交给 model.processData 处理
 */
class FaceImgDownloadCollector(private val model: MainActModel2) : FlowCollector<MainModelResult> {
    /**
     * While processData suspends, the next result waits until it returns.
     */
    override suspend fun emit(value: MainModelResult) {
        // Called one at a time, in completion order rather than list order.
        model.processData(value)
    }
}
