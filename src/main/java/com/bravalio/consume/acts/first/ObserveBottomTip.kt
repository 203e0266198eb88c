/*
 * Suspends while mainBottomTipFlow is collected, and each tip goes into tvPayState.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

suspend fun MainAct.observeBottomTip(){
    BaseApp.vm.run {
        mainBottomTipFlow.collect (MainBottomTipCollector(this@observeBottomTip))
    }
}
