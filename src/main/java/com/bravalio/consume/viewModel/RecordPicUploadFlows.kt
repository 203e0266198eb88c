/*
 * Builds one flow per picture record on the IO dispatcher that emits the result of
 * uploadRecordPic. The flows are merged so uploads run at the same time and results arrive as each
 * finishes.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.myHttp.MainModelResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

suspend fun MainActModel2.recordPicUploadFlows(
    queries: List<ConsumeRecordPicEntity>
): Flow<MainModelResult> {
    // Suspends the caller for 300 ms before any flow is built, even for an empty list.
    delay(300)
    val flowList = queries.map {
        flow { emit(uploadRecordPic(it)) }.flowOn(Dispatchers.IO)
    }
    return flowList.merge()
}
