/*
 * Calls BaseApp.vm.getNetState() in an endless loop, suspending 20 seconds after each call.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.base.BaseApp

import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

/**每20秒读取一次网络状态*/
suspend fun deviceOnlineLoop() {
    while (true) {
        BaseApp.vm.getNetState()
        delay(20.seconds)
    }
}
