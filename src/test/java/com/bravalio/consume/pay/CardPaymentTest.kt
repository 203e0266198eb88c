/*
 * Runs card payments end to end on MainAct through PayRig. An amount is typed and Enter starts
 * paying, state 1. swipe then presents a card and waits on a condition. The checks cover the
 * screens, the stored record, the wallet and the sounds played. The second test removes a user
 * locally and makes the token stale, so the card lookup goes to the server and the retry path
 * runs.
 */
package com.bravalio.consume.pay

import android.view.View
import com.bravalio.consume.Harness
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.pay.PayRig.Companion.ALICE
import com.bravalio.consume.pay.PayRig.Companion.BOB
import com.bravalio.consume.pay.PayRig.Companion.cfg
import com.bravalio.consume.pay.PayRig.Companion.user
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 14 (card → user), 16 (confirm, deduct, record), 17 (pay_success, end_pay); updateScreen state 2. */
@RunWith(RobolectricTestRunner::class)
class CardPaymentTest {

    @Test
    fun cardPaysFromSubWalletRecordsAndReturnsIdle() {
        PayRig(cfg("recognitionMode", "1")).use { rig ->
            rig.type("12.5")
            // Enter starts paying; the swipe waits until the state leaves 1.
            rig.press(android.view.KeyEvent.KEYCODE_ENTER)
            rig.swipe(ALICE) { rig.act.state != 1 }
            assertEquals(2, rig.act.state)
            // On success the confirm screen takes over from the pay screen.
            val confirm = BaseApp.secondPayConfirmPresentation!!
            assertTrue(confirm.isShowing)
            assertFalse(BaseApp.secPay2Presentation!!.isShowing)
            assertEquals("支付成功", rig.result())
            assertEquals("Alice Wang", confirm.text(R.id.tv_user_name))
            assertEquals("12.50", confirm.text(R.id.tv_amount))
            assertEquals("Alice Wang", rig.act.bindingView.tvUserName.text.toString())
            assertTrue(rig.played(R.raw.pay_success))

            val record = ObjectBox.boxRecord.all.single()
            // 12.5 is stored as -1250 fen, taken from wallet type "2".
            assertEquals("-1250", record.amount)
            assertEquals("2", record.walletType)
            assertEquals("2", record.costMode)
            assertEquals("1", record.userId)
            assertEquals(BaseApp.vm.entityMeal.first { it.mealTypeName == record.mealName }.mealTypeId, record.mealId)
            assertEquals("TEST0001", record.deviceNumber)
            assertTrue(record.singleNumber!!.isNotEmpty())
            val wallet = rig.wallet(1)
            // The second wallet falls by 1250 fen to 750; the first wallet keeps its 10000.
            assertEquals("750", wallet.amount2)
            assertEquals("10000", wallet.amount1)
            assertEquals(record.consumeTime, wallet.t)

            // Once the end of payment runs, the amount, name, user and customer screen are reset.
            rig.idle()
            assertEquals("0.00", rig.act.bindingView.tvAmount.text.toString())
            assertEquals("账户名称", rig.act.bindingView.tvUserName.text.toString())
            assertNull(BaseApp.vm.payUserInfo)
            assertTrue(BaseApp.secPay2Presentation!!.visible(R.id.rl_bg))
        }
    }

    @Test
    fun lostUnknownUnregisteredCardsAndServerLookup() {
        // User 2's cardState "3" is set in the server's user data.
        PayRig(cfg("recognitionMode", "1"), user(BOB, "cardState", "\"3\"")).use { rig ->
            val pay2 = BaseApp.secPay2Presentation!!
            // Bob is not on the terminal: the server is asked, and he is kept.
            Harness.stopBackgroundWork(rig.act) // no sync undoes the roster changes made here
            // Removed locally so the card lookup must go to the server.
            ObjectBox.boxUser.remove(2L)
            rig.type("5")
            rig.press(android.view.KeyEvent.KEYCODE_ENTER)
            // The first lookup fails (the server no longer knows the token): the card is asked for again.
            BaseApp.deviceToken = "stale"
            rig.swipe(BOB) { rig.received().any { "/info/user/getByCardNum -> 401" in it } }
            Harness.waitUntil(what = "new token") { BaseApp.deviceToken.isNotEmpty() && BaseApp.vm.isOnline }
            // The second lookup returns user 2 with cardState "3"; payment is refused with the
            // lost-card tip, the user is stored again, and state stays 1.
            rig.swipe(BOB) { pay2.text(R.id.tv_tips) == "支付失败，卡片已挂失" }
            assertTrue(rig.received().any { "/info/user/getByCardNum" in it && "card $BOB" in it })
            assertNotNull(ObjectBox.boxUser.get(2L))
            assertEquals(1, rig.act.state)

            // A card number no user has is also sent to the server and is refused.
            rig.swipe(1111111111L) { pay2.text(R.id.tv_tips) == "无效卡，未查询到用户" }
            assertTrue(rig.received().any { "/info/user/getByCardNum" in it && "card 1111111111" in it })

            val alice = ObjectBox.boxUser.query(UserEntity_.id.equal(1L)).build().findFirst()!!
            // Local card states decide the outcome: "1" is refused as unregistered, while "2"
            // pays.
            ObjectBox.boxUser.put(alice.also { it.cardState = "1" })
            rig.swipe(ALICE) { pay2.text(R.id.tv_tips) == "无效卡，未录入的卡" }
            ObjectBox.boxUser.put(alice.also { it.cardState = "2" })
            rig.swipe(ALICE) { rig.act.state == 2 }
            assertEquals("支付成功", rig.result())
            assertEquals(View.VISIBLE, BaseApp.secondPayConfirmPresentation!!.findViewById<View>(R.id.layout2)!!.visibility)
        }
    }
}
