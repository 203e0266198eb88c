/*
 * Takes a payment to the customer-side confirm screen twice, cancelling each time, and a third
 * time to pay. transactionModel and payConfirCard are set so the confirm screen carries a confirm
 * button, which the first step checks. The local toConfirm reaches state 2 with Enter and a card,
 * and cancel clicks the cancel button and waits for idle. In normal mode a cancel clears the
 * amount; after the mode key it survives both a cancel and a successful payment.
 */
package com.bravalio.consume.pay

import android.view.KeyEvent
import android.view.View
import com.bravalio.consume.Harness
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.pay.PayRig.Companion.ALICE
import com.bravalio.consume.pay.PayRig.Companion.cfg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 17: pay_cancel from the confirm screen resets the amount; fixed-amount mode keeps it for the next payment. */
@RunWith(RobolectricTestRunner::class)
class ResultCancelTest {

    @Test
    fun cancelResetsAmountFixedModeKeepsIt() {
        PayRig(cfg("recognitionMode", "1"), cfg("transactionModel", "1"), cfg("payConfirCard", "0")).use { rig ->
            fun toConfirm() {
                rig.press(KeyEvent.KEYCODE_ENTER)
                rig.swipe(ALICE) { rig.act.state == 2 }
                Harness.idle(100)
            }
            fun cancel() {
                BaseApp.secondPayConfirmPresentation!!.findViewById<View>(R.id.btn_cancel)!!.performClick()
                rig.idle()
            }
            rig.type("8")
            toConfirm()
            assertEquals("确认支付", BaseApp.secondPayConfirmPresentation!!.text(R.id.btn_confirm))
            cancel()
            assertTrue(rig.played(R.raw.pay_cancel))
            assertEquals("0.00", rig.act.bindingView.tvAmount.text.toString())
            // The activity's private amount field is emptied as well, not only the display.
            assertEquals("", rig.act.field("amount"))

            rig.press(KeyEvent.KEYCODE_DPAD_UP) // 定额
            rig.type("8")
            toConfirm()
            cancel()
            assertEquals("8.00", rig.act.bindingView.tvAmount.text.toString())
            // The kept amount starts the next payment, confirmed on the customer screen.
            toConfirm()
            assertEquals("8.00", BaseApp.secondPayConfirmPresentation!!.text(R.id.tv_amount))
            BaseApp.secondPayConfirmPresentation!!.findViewById<View>(R.id.btn_confirm)!!.performClick()
            assertEquals("支付成功", rig.result())
            // single() shows that the cancelled payments stored nothing.
            assertEquals("-800", ObjectBox.boxRecord.all.single().amount)
            rig.idle()
            // The amount also survives the successful payment.
            assertEquals("8.00", rig.act.bindingView.tvAmount.text.toString())
        }
    }
}
