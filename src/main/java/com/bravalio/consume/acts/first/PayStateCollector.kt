/*
 * Shows each pay-state text on BaseApp.secPay2Presentation; while that is null, the text is
 * dropped.
 */
package com.bravalio.consume.acts.first

import com.bravalio.consume.base.BaseApp
import kotlinx.coroutines.flow.FlowCollector

val payStateCollector: FlowCollector<String> = FlowCollector<String>{
    BaseApp.secPay2Presentation?.showText(it)
}
