/*
 * Checks amount entry on MainAct through a PayRig built with config overrides and closed by use.
 * Keys typed through the rig update tvAmount, the state field and the customer screen, and are
 * checked after each step. Later steps rely on the mode set by earlier ones, so the order matters.
 */
package com.bravalio.consume.pay

import android.view.KeyEvent
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.pay.PayRig.Companion.cfg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 9: the cashier keypad through BaseActivity's key map into MainAct's amount entry and modes. */
@RunWith(RobolectricTestRunner::class)
class AmountEntryTest {

    @Test
    fun keypadTypesSumsAndSwitchesToQuickKeys() {
        PayRig(cfg("recognitionMode", "1"), cfg("transactionModel", "1")).use { rig ->
            val amount = rig.act.bindingView.tvAmount
            // The third decimal is dropped.
            rig.type("12.345")
            assertEquals("at most two decimals", "12.34", amount.text.toString())
            // Plus starts a new addend, shown alone; a second plus shows the sum 12.34 + 5.00 =
            // 17.34.
            rig.type("+5")
            assertEquals("5.00", amount.text.toString())
            rig.type("+")
            assertEquals("the running total", "17.34", amount.text.toString())
            // Delete clears the whole amount, not one digit.
            rig.press(KeyEvent.KEYCODE_DEL)
            assertEquals("0.00", amount.text.toString())
            // Digits beyond the fourth whole digit are ignored.
            rig.type("123456")
            assertEquals("at most four whole digits", "1234.00", amount.text.toString())
            rig.press(KeyEvent.KEYCODE_DEL)

            // 定额 then 快捷: in quick mode a digit takes its configured amount and starts paying.
            rig.press(KeyEvent.KEYCODE_DPAD_UP)
            assertTrue(rig.act.bindingView.btnNorm.isShown)
            assertEquals("定额", rig.act.bindingView.btnNorm.text.toString())
            rig.press(KeyEvent.KEYCODE_GRAVE)
            assertEquals("快捷", rig.act.bindingView.btnNorm.text.toString())
            // The quick amount is stored before the digit is pressed, since the digit reads it
            // from the local row.
            ObjectBox.putBoxLocal(BaseApp.vm.localEntity!!.also { it.key3Num = "6.5" })
            rig.type("3")
            // In quick mode the digit sets 6.5 and goes straight to paying, state 1.
            assertEquals(1, rig.act.state)
            assertEquals("6.50", amount.text.toString())
            assertEquals("消费金额 ¥6.5", BaseApp.secPay2Presentation!!.text(com.bravalio.consume.R.id.tv_amount))
            // Mode keys are refused while paying.
            rig.press(KeyEvent.KEYCODE_DPAD_DOWN)
            assertEquals("快捷", rig.act.bindingView.btnNorm.text.toString())
            rig.press(KeyEvent.KEYCODE_ESCAPE)
            assertEquals(0, rig.act.state)
            rig.press(KeyEvent.KEYCODE_DPAD_DOWN)
            // Once idle again, Down hides the mode button.
            assertFalse(rig.act.bindingView.btnNorm.isShown)
            // transactionModel "0" locks the mode keys.
            rig.act.cloud!!.transactionModel = "0"
            rig.press(KeyEvent.KEYCODE_DPAD_UP)
            // With the mode keys locked, Up leaves isNorm at 0.
            assertEquals(0, rig.act.field("isNorm"))
        }
    }
}
