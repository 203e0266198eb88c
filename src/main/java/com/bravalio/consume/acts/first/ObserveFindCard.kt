/*
 * Suspends while collecting flowFindCard, which keeps MainAct.isFindCard in step with it.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp

suspend fun MainAct.observeFindCard(){
    BaseApp.vm.run {
        flowFindCard.collect (FindCardCollector(this@observeFindCard))
    }
}
