/*
 * Refreshes the network display on each networkState emission and ignores the emitted value.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

/**
 * 初始化生命周期
 *
 *
 * 订阅网络状态 / 设置
 */
internal suspend fun MainAct.collectNetworkState() {
    BaseApp.vm.networkState.collect {
        setNetworkState()
    }
}
