/*
 * Copies each emitted Boolean into MainAct.isFindCard, which keeps the latest found-card state.
 */
package com.bravalio.consume.acts.first

import kotlinx.coroutines.flow.FlowCollector

class FindCardCollector(val act: MainAct): FlowCollector<Boolean>{
    override suspend fun emit(value: Boolean) {
        act.isFindCard = value
    }
}
