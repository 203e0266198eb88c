/*
 * Collects payState and sends each text to the secondary presentation when one exists.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

suspend fun observePayState(){
    BaseApp.vm.run {
        payState.collect(payStateCollector)
    }
}
