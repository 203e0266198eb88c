/*
 * Waits 300 ms, then builds one flow per file that emits the result of uploadRecordLog. The flows
 * are merged so uploads run at the same time. No dispatcher is set, so uploads run in the
 * collector's context.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.MainModelResult
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

suspend fun MainActModel2.recordLogUploadFlows(
    queries: List<File>
): Flow<MainModelResult> {
    delay(300)
    val flowList = queries.map {
        flow { emit(uploadRecordLog(it)) }
    }
    return flowList.merge()
}
