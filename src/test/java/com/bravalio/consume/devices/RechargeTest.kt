/*
 * Runs the terminal in recharge mode, where a logged-in operator tops up users' wallets by card.
 * One test logs an operator in by card and password through LoginPasswordAct. The other sets an
 * operator directly, then charges cards and checks the balance shown and the local charge record.
 * Operator ID and name live in process-wide BaseApp fields, so each test sets them before it
 * starts.
 */
package com.bravalio.consume.devices

import android.view.KeyEvent
import android.widget.TextView
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.R
import com.bravalio.consume.acts.first.LoginPasswordAct
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.valrerix.usbcard.shadows.StandInCardReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Recharge mode (operatingMode "2"). */
@RunWith(RobolectricTestRunner::class)
class RechargeTest {
    /**
     * Amount-first data switched to operating mode 2.
     */
    private fun recharge(json: String) = DeviceRig.operatingMode(DeviceRig.amountFirst(json), "2")

    /** Job 18: no operator yet, so the terminal asks for one; a card opens the password screen, the server checks it. */
    @Test
    fun operatorLogsInByCardAndPassword() {
        // Empty operator fields make the terminal ask for an operator at start.
        BaseApp.operatorId = ""
        BaseApp.operatorName = ""
        val server = Harness.server(::recharge)
        var main: MainAct? = null
        try {
            main = DeviceRig.start(server) { StandInCardReader.attach(Harness.app()) }
            // State 3 here means waiting for the operator's card.
            Harness.waitUntil(what = "operator verification") { DeviceRig.state(main) == 3 }
            // Alice's card, keyed with the organ key, opens the password screen.
            StandInCardReader.present(DeviceRig.CARD_ALICE, DeviceRig.ORGAN_KEY, null)
            val login = Harness.follow(LoginPasswordAct::class.java)
            StandInCardReader.remove()

            // A wrong password: the tip shows the refusal, and no operator is set.
            DeviceRig.press(login, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9,
                KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "wrong password refused") { login.bindingView.tvTip.text.toString() == "密码错误" }
            assertEquals("", BaseApp.operatorId)

            // Four deletes clear the 9999 before 1234 is typed.
            DeviceRig.press(login, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL, KeyEvent.KEYCODE_DEL,
                KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_ENTER)
            // Operator ID 1 is Alice's user ID, and her name is set with it.
            Harness.waitUntil(what = "operator login") { BaseApp.operatorId == "1" }
            assertEquals("Alice Wang", BaseApp.operatorName)
        } finally {
            main?.let(DeviceRig::close)
            StandInCardReader.remove()
            server.stop(0)
        }
    }

    /**
     * Job 19: with an operator logged in, an amount and a card top up that user's wallet on the server, which
     * returns the new balances; a user without the main wallet is refused before anything is sent.
     */
    @Test
    fun cardUserIsToppedUpAndAUserWithoutMainWalletIsRefused() {
        // The operator is set directly, so the terminal goes straight to taking amounts.
        BaseApp.operatorId = "1"
        BaseApp.operatorName = "Alice Wang"
        val server = Harness.server {
            // Bob's walletType becomes 2 alone, so he lacks main wallet 1.
            recharge(it).replace("\"walletType\": \"1\", \"name\": \"Bob Li\"", "\"walletType\": \"2\", \"name\": \"Bob Li\"")
        }
        var main: MainAct? = null
        try {
            main = DeviceRig.start(server) { StandInCardReader.attach(Harness.app()) }
            // Types 50, the top-up amount, which is stored as 5000 below.
            DeviceRig.press(main, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "waiting for a card") { DeviceRig.state(main) == 3 }
            StandInCardReader.present(DeviceRig.CARD_BOB, DeviceRig.ORGAN_KEY, null)
            Harness.waitUntil(what = "refusal") {
                // The null-checked chain lets the wait keep polling until the charge screen and
                // its text exist.
                BaseApp.secCharge2?.findViewById<TextView>(R.id.tv_pay_result)?.text?.toString() == "未开通钱包"
            }
            StandInCardReader.remove()
            Harness.waitUntil(what = "end of charge") { DeviceRig.state(main) == 0 }
            // Refused before sending, so no charge record was written.
            assertTrue(ObjectBox.boxRecordCharge.all.isEmpty())

            DeviceRig.press(main, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "waiting for a card") { DeviceRig.state(main) == 3 }
            StandInCardReader.present(DeviceRig.CARD_ALICE, DeviceRig.ORGAN_KEY, null)
            Harness.waitUntil(what = "charge record") { ObjectBox.boxRecordCharge.all.isNotEmpty() }
            // Server balances after the top-up: 10000 + 5000 main, 2000 sub (fen), shown as their sum.
            assertEquals("170.00", BaseApp.secCharge2?.findViewById<TextView>(R.id.tv_balance)?.text.toString())
            val charge = ObjectBox.boxRecordCharge.all.single()
            // User 1, 50.00 stored as 5000, the main wallet, and the logged-in operator.
            assertEquals("1", charge.userId)
            assertEquals("5000", charge.amount)
            assertEquals("1", charge.walletType)
            assertEquals("1", charge.operatorId)
        } finally {
            main?.let(DeviceRig::close)
            StandInCardReader.remove()
            server.stop(0)
        }
    }
}
