/*
 * Re-runs initUsbCard on this activity for every payByCardFlow emission and suspends while
 * collecting.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

suspend fun MainAct.observePayByCard(){
    BaseApp.vm.payByCardFlow.collect (InitUsbCardCollector(this))
}
