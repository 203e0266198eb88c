/*
 * Runs the payment check chain end to end through PayRig. Each case pays with a card and asserts
 * the result text shown on the confirm screen. Edits to the server data switch on one feature at a
 * time: a repeat window, a union-pay user, a disabled or expired account, a missing wallet, or
 * cost strategies with limits and a discount. Stored records and wallet rows are read back to see
 * which wallet paid and how much. Refused payments must write no record, which the record counts
 * confirm.
 */
package com.bravalio.consume.pay

import com.bravalio.consume.Harness
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.pay.PayRig.Companion.ALICE
import com.bravalio.consume.pay.PayRig.Companion.BOB
import com.bravalio.consume.pay.PayRig.Companion.cfg
import com.bravalio.consume.pay.PayRig.Companion.user
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: the check chain of SecondPayConfirmPresentation, wallet by wallet and limit by limit. */
@RunWith(RobolectricTestRunner::class)
class PayChecksTest {

    /**
     * Picks the newest record by creation time; the !! fails the test when no record exists.
     */
    private fun lastRecord() = ObjectBox.boxRecord.all.maxByOrNull { it.createTimeMills }!!

    @Test
    fun walletOrderDuplicateResyncAndUnionPay() {
        PayRig(cfg("recognitionMode", "1"), cfg("repeatInterval", "1"), user(BOB, "unionpaySign", "\"1\"")).use { rig ->
            assertEquals("支付成功", rig.pay("12.5", ALICE))
            assertEquals("2", lastRecord().walletType)
            assertEquals("支付成功", rig.pay("30", ALICE))
            assertEquals("1", lastRecord().walletType)
            assertEquals("7000", rig.wallet(1).amount1)
            assertEquals("750", rig.wallet(1).amount2)
            // With repeatInterval "1", the same 30.00 again is refused as a repeat. The count of 2
            // shows no record was written for it.
            assertEquals("请勿重复消费", rig.pay("30", ALICE))
            assertEquals(2, ObjectBox.boxRecord.count())

            // Alice's local balance is behind the server's: the shortfall resyncs it, then she pays.
            Harness.stopBackgroundWork(rig.act) // no wallet sync brings the balance back first
            // Zeroing both balances and stamping the row with the current time makes the 5.00
            // payment run short locally, which triggers the server wallet request checked next.
            ObjectBox.boxWallet.put(rig.wallet(1).also {
                it.amount1 = "0"; it.amount2 = "0"; it.t = DateTime().toString("yyyy-MM-dd HH:mm:ss")
            })
            assertEquals("支付成功", rig.pay("5", ALICE))
            assertTrue(rig.received().any { "/info/costRecord/userWallet" in it && "user 1" in it })
            // Beyond both wallets a union-pay user pays from wallet 11, balances untouched.
            assertEquals("支付成功", rig.pay("9", BOB))
            assertEquals("11", lastRecord().walletType)
            assertEquals("-900", lastRecord().amount)
            assertEquals("500", rig.wallet(2).amount1)

            // The refusal plays pay_fail. The count of 4 is the 12.50, 30.00, 5.00 and 9.00
            // payments; the repeat and this refusal add nothing.
            assertEquals("余额不足", rig.pay("200", ALICE))
            assertTrue(rig.played(R.raw.pay_fail))
            assertEquals(4, ObjectBox.boxRecord.count())
        }
    }

    /** The account checks, on the server's data (the background sync keeps the terminal's copy as the server has it). */
    @Test
    fun disabledExpiredAndWalletlessAccountsRefused() {
        // Status 0 gives the disabled text, and an endTime already past gives the invalid-account
        // text.
        PayRig(cfg("recognitionMode", "1"), user(BOB, "status", "0"), user(ALICE, "endTime", "\"2020-12-31\"")).use { rig ->
            assertEquals("账户已禁用", rig.pay("1", BOB))
            assertEquals("账户无效", rig.pay("1", ALICE))
        }
        // Bob has no wallet type; the server holds no wallet for Alice.
        PayRig(cfg("recognitionMode", "1"), user(BOB, "walletType", "\"\""),
            { it.replace("{\"userId\": 1,", "{\"userId\": 3,") }, wallets = 1).use { rig ->
            assertEquals("未开通钱包", rig.pay("1", BOB))
            // The edit above moves the server's wallet for user 1 to user 3, so ALICE's payment
            // fails at fetching the wallet. wallets = 1 lowers the rig's readiness wait to one
            // wallet row.
            assertEquals("获取钱包数据失败，请重新发起支付", rig.pay("1", ALICE))
            // Neither refusal writes a record.
            assertEquals(0, ObjectBox.boxRecord.count())
        }
    }

    @Test
    fun singleAndDailyLimitsAndDiscount() {
        // The staff strategy (userTypeId 1) allows 2000 per payment, 3000 per day and two payments
        // a day. The guest strategy (userTypeId 2) gives a discount on wallet 1 and allows one
        // payment a day.
        val strategies = """"costStrategyList": [
          {"id": 1, "strategyType": "0", "strategyName": "staff", "userTypeId": "1", "merchantId": "1001",
           "mealtypeId": "1,2", "availableWallet": "2,1", "walletDisplay": "1,2", "singleCost": "2000",
           "dailyCostMoney": "3000", "dailyCostNumber": "2"},
          {"id": 2, "strategyType": "1", "strategyName": "guest", "userTypeId": "2", "merchantId": "1001",
           "mealtypeId": "1,2", "singleCost": "10", "discountType": "1", "discountWallet": "1",
           "dailyCostNumber": "1", "dailyCostMoney": "0"}]"""
        // The replacement takes effect only if the example data holds exactly "costStrategyList":
        // [].
        PayRig(cfg("recognitionMode", "1"), cfg("repeatInterval", "1"), { it.replace("\"costStrategyList\": []", strategies) },
            user(BOB, "userTypeId", "\"2\"")).use { rig ->
            // The strategies the equipment sync hands to the view model (processData).
            ObjectBox.boxCostStrategy.all.forEach { BaseApp.vm.payUserCostStrategyMap[it.id.toString()] = it }
            assertEquals(2, BaseApp.vm.payUserCostStrategyMap.size)

            // Trace: 25.00 is over the 20.00 single limit. 15.00 passes. 15 + 16 = 31.00 is over
            // the 30.00 day. 15 + 10 = 25.00 passes. A third payment is over the count of 2.
            // Refused payments add nothing to the day's sum or count.
            assertEquals("单笔超限", rig.pay("25", ALICE))
            assertEquals("支付成功", rig.pay("15", ALICE))
            assertEquals("2", lastRecord().walletType)
            assertEquals("日累超限", rig.pay("16", ALICE))
            assertEquals("支付成功", rig.pay("10", ALICE))
            assertEquals("1", lastRecord().walletType)
            assertEquals("日累次超限", rig.pay("1", ALICE))

            // 10 % off from wallet 1, once a day. Bob's local balance is behind the server's: the
            // resync reruns the checks, and the discount of the first run is not counted.
            Harness.stopBackgroundWork(rig.act) // no wallet sync brings the balance back first
            // wallet(2) is Bob's row, user 2.
            ObjectBox.boxWallet.put(rig.wallet(2).also { it.amount1 = "0"; it.amount2 = "0" })
            assertEquals("支付成功", rig.pay("3", BOB))
            // 3.00 less 10 % is 2.70. The 30 saved is stored as amountReduce, and the balance ends
            // at 230, which is 500 less 270.
            assertEquals("2.70", BaseApp.secondPayConfirmPresentation!!.text(R.id.tv_amount))
            assertEquals("-270", lastRecord().amount)
            assertEquals("30", lastRecord().amountReduce)
            assertEquals("230", rig.wallet(2).amount1)
            // The same 3.00 again within the window is a repeat, though the record holds 2.70.
            assertEquals("请勿重复消费", rig.pay("3", BOB))
            // The discount is used up for the day, so 2.00 is charged in full: 230 - 200 = 30.
            assertEquals("支付成功", rig.pay("2", BOB))
            assertEquals("-200", lastRecord().amount)
            assertEquals("30", rig.wallet(2).amount1)
        }
    }
}
