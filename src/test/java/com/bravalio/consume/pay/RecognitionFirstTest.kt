/*
 * Checks the order where the card comes first. The start button on the customer screen opens
 * identification, the card moves the terminal to the confirm screen (state 2), and only then does
 * the keypad take an amount, which Enter pays. The keypad lock is checked both before
 * identification and after the payment.
 */
package com.bravalio.consume.pay

import android.view.KeyEvent
import android.view.View
import com.bravalio.consume.Harness
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.pay.PayRig.Companion.ALICE
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 21: recognition first (the example data's recognitionMode "0"), the amount typed after the card. */
@RunWith(RobolectricTestRunner::class)
class RecognitionFirstTest {

    @Test
    fun identifyThenTypeAmountAndPay() {
        PayRig().use { rig ->
            val pay2 = BaseApp.secPay2Presentation!!
            assertTrue(pay2.visible(R.id.btn_start))
            rig.type("5")
            // The 5 typed before identification is dropped, so the amount stays at 0.00.
            assertEquals("keypad locked before identification", "0.00", rig.act.bindingView.tvAmount.text.toString())

            pay2.findViewById<View>(R.id.btn_start)!!.performClick()
            Harness.waitUntil(5, "identifying") { rig.act.state == 1 }
            assertEquals("正在识别", rig.act.bindingView.tvPayState.text.toString())
            rig.swipe(ALICE) { rig.act.state == 2 }
            // The 100 ms idle lets the confirm screen appear before it is read.
            Harness.idle(100)
            val confirm = BaseApp.secondPayConfirmPresentation!!
            assertEquals("等待支付", confirm.text(R.id.tv_pay_result))
            assertEquals("请输入金额", rig.act.bindingView.tvPayState.text.toString())
            rig.type("8.5")
            // Keys now reach the confirm screen: 8.5 shows as 8.50 and is stored as -850.
            assertEquals("8.50", confirm.text(R.id.tv_amount))
            rig.press(KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(10, "record") { ObjectBox.boxRecord.count() == 1L }
            assertEquals("-850", ObjectBox.boxRecord.all.single().amount)
            rig.idle()
            // Once the payment has ended, the keypad is locked again until the next
            // identification.
            assertFalse(BaseApp.vm.keyboardNumCanUse)
        }
    }
}
