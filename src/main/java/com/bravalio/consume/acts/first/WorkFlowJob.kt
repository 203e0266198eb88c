/*
 * Logs each work-flow state from the shared view model, without borders.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.utils.LogUtil

/**
 * 初始化生命周期
 *
 *
 * 订阅工作流并输出日志
 */
internal suspend fun collectWorkFlow() {
    BaseApp.vm.workFlow.collect { state ->
        LogUtil.logNoBorder(state)
    }
}
