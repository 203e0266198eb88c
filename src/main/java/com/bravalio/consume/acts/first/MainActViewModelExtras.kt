/*
 * Implements the function type () -> CreationExtras, so an instance can be passed wherever an
 * extras lambda is expected; each invoke call makes the choice again.
 */
package com.bravalio.consume.acts.first

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/** MainAct 中 viewModels 使用的 extras：优先取 extrasProducer 的结果，为空时取 Activity 默认的 extras。 */
internal class MainActViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        return (producer?.invoke() ?: activity.defaultViewModelCreationExtras)
    }
}
