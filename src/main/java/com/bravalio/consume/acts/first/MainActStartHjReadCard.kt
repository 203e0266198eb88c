package com.bravalio.consume.acts.first

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** startHjReadCard 中启动的协程体：延时 800ms。 */
internal val MainActStartHjReadCard: suspend CoroutineScope.() -> Unit = {
    delay(800L)
}
