package com.bravalio.consume.acts.first

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 在给定作用域中启动各订阅协程
 */
internal fun MainAct.initLifecycleScope(scope: CoroutineScope) {
    // Separate coroutines, so one endless collect never blocks the rest; launch order isn't
    // completion order.
    scope.launch { initLifecycleStep1() }
    scope.launch { initLifecycleStep2() }
    scope.launch { initLifecycleStep3() }
    scope.launch { initLifecycleStep4() }
    scope.launch { collectEquipmentFlow() }
    scope.launch { collectCloudSetting() }
    scope.launch { collectTime() }
    scope.launch { collectNetworkState() }
    scope.launch { collectWorkFlow() }
    scope.launch { initLifecycleStep10() }
}
