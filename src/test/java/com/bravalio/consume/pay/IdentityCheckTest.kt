/*
 * Drives the PIN and ID-number screen through a running terminal built by PayRig. The test reaches
 * the screen two ways: first from a recognised user's event, then from the password-pay button on
 * the customer screen. The keypad and clear helpers click the screen's own buttons, so every digit
 * passes through the same handlers a customer's tap would. Results are read from the confirm
 * screen and from the stored consume records.
 */
package com.bravalio.consume.pay

import android.view.KeyEvent
import android.view.View
import com.bravalio.consume.Harness
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.pay.PayRig.Companion.cfg
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 15: the PIN and ID-number check of SecondIdentityAuthentication (updateScreen state 5). */
@RunWith(RobolectricTestRunner::class)
class IdentityCheckTest {

    private fun keypad(digits: String) = digits.forEach {
        // Digits are mapped to R.id fields by name through reflection, so '7' clicks R.id.btn7.
        // 'X' has its own button.
        val id = if (it == 'X') R.id.btn_x else R.id::class.java.getField("btn$it").getInt(null)
        BaseApp.secIdentity!!.findViewById<View>(id)!!.performClick()
    }

    /**
     * A long press on delete empties the whole field, while a single click, as used further down,
     * removes only one character.
     */
    private fun clear() = BaseApp.secIdentity!!.findViewById<View>(R.id.btn_del)!!.performLongClick()

    @Test
    fun pinThenIdNumberPassAfterAWrongTry() {
        PayRig(cfg("recognitionMode", "1")).use { rig ->
            // A recognised face whose user has a password asks for the PIN (as the recognition thread posts it).
            rig.type("5")
            rig.press(KeyEvent.KEYCODE_ENTER)
            val alice = ObjectBox.boxUser.query(UserEntity_.id.equal(1L)).build().findFirst()!!
            BaseApp.vm.costMode = "6"
            BaseApp.vm.setUserInfo(alice)
            BaseApp.vm.postEventKey("open_identity_authentication")
            Harness.waitUntil(5, "identity screen") { rig.act.state == 5 }
            val pin = BaseApp.secIdentity!!
            assertFalse(BaseApp.secPay2Presentation!!.isShowing)
            assertEquals("请输入密码", pin.text(R.id.tv_tip))
            // A wrong PIN leaves the screen open with the state still 5, so the same screen takes
            // the next try.
            keypad("0000")
            assertEquals("输入错误", pin.text(R.id.tv_tip))
            assertEquals(5, rig.act.state)
            // Confirm in PIN mode looks up no ID number: the PIN is still checked against Alice.
            pin.findViewById<View>(R.id.btn_confirm)!!.performClick()
            clear()
            keypad("1234")
            assertEquals("验证通过", pin.text(R.id.tv_tip))
            assertEquals("支付成功", rig.result())
            // The record keeps cost mode "5", although the view model was given "6" before the
            // screen opened.
            assertEquals("5", ObjectBox.boxRecord.all.single().costMode)

            // "密码支付" on the customer screen: the ID number finds the user.
            rig.idle()
            rig.type("2")
            rig.press(KeyEvent.KEYCODE_ENTER)
            BaseApp.secPay2Presentation!!.findViewById<View>(R.id.btn_psd_pay)!!.performClick()
            Harness.waitUntil(5, "identity screen") { rig.act.state == 5 }
            val cert = BaseApp.secIdentity!!
            assertEquals("请输入证件号码", cert.text(R.id.tv_tip))
            keypad("123")
            cert.findViewById<View>(R.id.btn_confirm)!!.performClick()
            assertEquals("输入错误", cert.text(R.id.tv_tip))
            clear()
            // A key past the 18-character field is not kept: delete takes the last shown one.
            keypad("1101011992020200229")
            cert.findViewById<View>(R.id.btn_del)!!.performClick()
            assertEquals("11010119920202002", cert.text(R.id.et_psd))
            keypad("2")
            cert.findViewById<View>(R.id.btn_confirm)!!.performClick()
            assertEquals("支付成功", rig.result())
            // Taking the newest record by creation time picks this payment, since the PIN
            // payment's record is stored as well.
            val record = ObjectBox.boxRecord.all.maxByOrNull { it.createTimeMills }!!
            assertEquals("2", record.userId)
            // "-200" is the 2.00 typed above, stored in hundredths and negative for a spend.
            assertEquals("-200", record.amount)
        }
    }
}
