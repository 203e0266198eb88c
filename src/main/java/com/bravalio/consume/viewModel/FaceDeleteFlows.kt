/*
 * Turns pending face deletions into one stream of results: each entry gets its own flow on the IO
 * dispatcher that calls deleteKsFace. The flows are merged, so deletions run at the same time and
 * results arrive in the order they finish.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.ToBeDeletedFaceEntity
import com.bravalio.consume.myHttp.MainModelResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge

fun MainActModel2.faceDeleteFlows(
    queries: List<ToBeDeletedFaceEntity>
): Flow<MainModelResult> {
    val flowList = queries.map {
        flow {
            emit(deleteKsFace(it))
            // Keeps each inner flow open for 200 ms after its single result.
            delay(200)
        }.flowOn(Dispatchers.IO)
    }
    return flowList.merge()
}
