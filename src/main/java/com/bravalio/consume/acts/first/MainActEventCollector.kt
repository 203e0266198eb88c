package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

/**
 * 事件收集器：收集 BaseApp.vm.eventFlow 并交给 MainActEventHandler 处理。
 * 注意：BaseApp.vm.eventFlow 为 SharedFlow，永不完成；collect 需在生命周期协程中挂起调用。
 */
internal class MainActEventCollector(
    private val main: MainAct
) {
    /**
     * eventFlow never completes, so this call never returns normally; it ends only when its
     * coroutine is cancelled.
     */
    suspend fun collectEvents() {
        BaseApp.vm.eventFlow.collect(MainActEventHandler(main))
    }
}
