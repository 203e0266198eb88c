/*
 * Shows each time string from the shared view model in the top bar.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

/**
 * 订阅时间流
 */
internal suspend fun MainAct.collectTime() {
    BaseApp.vm.timeState.collect { timeStr ->
        bindingView.tvTopTime.text = timeStr
    }
}
