/*
 * Posts the "pay_cancel" event to the shared view model whenever the view it is attached to is
 * clicked.
 */
package com.bravalio.consume.acts.second

import android.view.View
import com.bravalio.consume.base.BaseApp

internal class PayCancelClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        BaseApp.vm.postEventKey("pay_cancel")
    }
}
