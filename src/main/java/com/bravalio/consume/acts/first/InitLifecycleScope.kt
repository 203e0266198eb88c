/*
 * Starts MainAct's subscriptions, each in its own coroutine in the given scope, so they run side
 * by side and stop when that scope is cancelled.
 */
package com.bravalio.consume.acts.first

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 在给定作用域中启动各订阅协程
 */
internal fun MainAct.initLifecycleScope(scope: CoroutineScope) {
    scope.launch { observeBottomTip() }
    scope.launch { observeFindCard() }
    scope.launch { observePayByCard() }
    scope.launch { observePayState() }
    // Separate launches keep one suspended collector from blocking those after it.
    scope.launch { collectEquipmentFlow() }
    scope.launch { collectCloudSetting() }
    scope.launch { collectTime() }
    scope.launch { collectNetworkState() }
    scope.launch { collectWorkFlow() }
    scope.launch { MainActEventCollector(this@initLifecycleScope).collectEvents() }
}
