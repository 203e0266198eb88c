/*
 * Checks how a payment starts and when it is refused. The first test reads the idle cashier and
 * customer screens, starts a 15.50 payment with Enter, and lets its countdown lapse. It then
 * switches the customer display by calling updateScreen directly. The second test uses tryPay,
 * which types 1.00, presses Enter and reports whether the state became 1. Between tries it changes
 * one setting at a time on the live equipment, meal and cloud entities: merchant state, meal
 * times, offline days, offline duration and the offline money total.
 */
package com.bravalio.consume.pay

import android.view.KeyEvent
import android.view.View
import com.bravalio.consume.Harness
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.pay.PayRig.Companion.cfg
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10 (start a payment and its refusals), job 22 (cashier-screen state display), updateScreen state 0/1. */
@RunWith(RobolectricTestRunner::class)
class StartPaymentTest {

    @Test
    fun typedAmountOpensIdentificationOnCustomerScreen() {
        PayRig(cfg("recognitionMode", "1")).use { rig ->
            val main = rig.act.bindingView
            val pay2 = BaseApp.secPay2Presentation!!
            // The collectors fill the idle cashier screen.
            assertEquals("Window 1", main.tvDeviceName.text.toString())
            assertEquals("在线", main.tvTopState.text.toString())
            assertTrue(main.tvTopTime.text.isNotEmpty())
            assertEquals("请发起支付", main.tvPayState.text.toString())
            assertTrue("idle customer screen shows home", pay2.visible(R.id.rl_bg))

            rig.type("15.5")
            rig.press(KeyEvent.KEYCODE_ENTER)
            assertEquals(1, rig.act.state)
            // The 100 ms idle lets the customer screen update before it is read.
            Harness.idle(100)
            assertTrue(pay2.isShowing)
            assertEquals(View.GONE, pay2.findViewById<View>(R.id.rl_bg)!!.visibility)
            // The customer screen echoes the typed "15.5", while the cashier screen formats it to
            // two decimals.
            assertEquals("消费金额 ¥15.5", pay2.text(R.id.tv_amount))
            assertEquals("请刷卡支付", pay2.text(R.id.tv_tips))
            assertTrue(pay2.visible(R.id.tv_countdown))
            assertEquals("15.50", main.tvAmount.text.toString())
            assertEquals("等待支付", main.tvPayState.text.toString())
            assertTrue(rig.played(R.raw.please_pay))
            // Starting a payment picks the current meal type and switches the card search on.
            assertNotNull(BaseApp.vm.userMealType)
            assertTrue("card search on", BaseApp.vm.flowFindCard.value)

            // Nobody pays within 60 s: pay_cancel, back to idle.
            Harness.idle(61_000)
            Harness.waitUntil(10, "timeout cancel") { rig.act.state == 0 }
            assertTrue(rig.played(R.raw.pay_cancel))
            assertEquals("0.00", main.tvAmount.text.toString())
            assertTrue(pay2.visible(R.id.rl_bg))

            // The charge confirm screen (state 4) takes the customer display, idle (0) gives it back.
            rig.act.updateScreen(4)
            assertTrue(BaseApp.secCharge2!!.isShowing)
            assertFalse(pay2.isShowing)
            rig.act.updateScreen(0)
            // Returning to state 0 drops the charge screen's reference rather than only hiding it.
            assertNull(BaseApp.secCharge2)
            assertTrue(pay2.isShowing)
        }
    }

    @Test
    fun refusedWhenClosedOutsideMealsOrOfflineBeyondLimits() {
        PayRig(cfg("recognitionMode", "1")).use { rig ->
            fun tryPay(): Boolean {
                rig.type("1")
                assertEquals("typed", "1.00", rig.act.bindingView.tvAmount.text.toString())
                rig.press(KeyEvent.KEYCODE_ENTER)
                // Escape cancels a started payment, and Delete removes the typed 1. This way each
                // try starts from an empty amount, as the "1.00" check needs.
                val started = rig.act.state == 1
                if (started) rig.press(KeyEvent.KEYCODE_ESCAPE)
                rig.press(KeyEvent.KEYCODE_DEL)
                return started
            }
            val equipment = rig.act.entityEquipment!!
            // merchantState "1" refuses the payment; resetting it to "0" lets later tries through.
            equipment.merchantState = "1"
            assertFalse("refused", tryPay())
            equipment.merchantState = "0"

            val hour = DateTime().hourOfDay
            // The window always excludes the current hour: at 10:00 the meals are set to
            // 20:00-21:00, at 14:00 to 02:00-03:00.
            val away = if (hour < 12) "20:00-21:00" else "02:00-03:00"
            BaseApp.vm.entityMeal.forEach { it.mealTypeTime = away }
            assertFalse("refused", tryPay())
            // With no meal time matching, no meal type is set.
            assertNull(BaseApp.vm.userMealType)
            BaseApp.vm.entityMeal.forEach { it.mealTypeTime = "00:00-23:59" }
            assertTrue(tryPay())

            // The network goes: the heartbeat turns the terminal offline.
            rig.server.stop(0)
            Harness.waitUntil(20, "offline") { !BaseApp.vm.isOnline && rig.act.bindingView.tvTopState.text.toString() == "离线" }
            // The heartbeat records when the terminal went offline.
            assertTrue(equipment.offlineCurrentTime > 0)
            val cloud = rig.act.cloud!!
            cloud.offlineDays = "0"
            // offlineDays "0" allows no offline payment at all.
            assertFalse("refused", tryPay())
            cloud.offlineDays = "7"
            // Eight days offline is past the 7 allowed; one day, set next, is within.
            equipment.offlineCurrentTime = System.currentTimeMillis() - 8 * 86_400_000L
            assertFalse("refused", tryPay())
            equipment.offlineCurrentTime = System.currentTimeMillis() - 86_400_000L
            equipment.offlineCurrentMoney = "9950" // of 10000 fen: 1.00 more would pass the limit
            // 9950 + 100 is 10050, over the 10000.
            assertFalse("refused", tryPay())
            equipment.offlineCurrentMoney = "9900"
            assertTrue("1.00 reaches the limit exactly", tryPay())
        }
    }
}
