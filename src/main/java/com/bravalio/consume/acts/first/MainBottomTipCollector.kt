/*
 * Writes each emitted string into the activity's tvPayState text view.
 */
package com.bravalio.consume.acts.first

import kotlinx.coroutines.flow.FlowCollector

class MainBottomTipCollector(val act: MainAct) : FlowCollector<String>{
    override suspend fun emit(value: String) {
        act.bindingView.tvPayState.text = value
    }
}
