/*
 * Exposes the activity's ViewModelStore as a no-argument function, read on each call.
 */
package com.bravalio.consume.acts.first

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
