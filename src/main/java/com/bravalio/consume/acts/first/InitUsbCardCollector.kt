/*
 * Calls MainAct.initUsbCard on every emission and ignores the emitted Boolean value itself.
 */
package com.bravalio.consume.acts.first

import kotlinx.coroutines.flow.FlowCollector

class InitUsbCardCollector(val act: MainAct) : FlowCollector<Boolean>{
    override suspend fun emit(value: Boolean) {
        act.initUsbCard()
    }
}
