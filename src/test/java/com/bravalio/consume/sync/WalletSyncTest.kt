/*
 * Robolectric tests of the app's wallet and cumulative-total sync against canned server data:
 * runApp's seed block sets intervals and rows, then each test polls ObjectBox with
 * Harness.waitUntil until the synced rows appear, and only then asserts their fields.
 */
package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.db.WalletEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletSyncTest {
    /**
     * Box.get gives null for an id not stored yet, so the polls test it with ?. and the later
     * asserts use !!.
     */
    private fun wallet(id: Long) = ObjectBox.boxWallet.get(id)

    /**
     * A record of 100 paid (the amount is negative) from wallet type 1, not yet reported;
     * singleNumber keeps the two records apart.
     */
    private fun record(user: String, single: String) = ConsumeRecordEntity(organId = "ORG1", userId = user,
        amount = "-100", costMode = "2", consumeTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss"), mealId = "1",
        singleNumber = single, walletType = "1", isReport = false, createTimeMills = System.currentTimeMillis())

    /**
     * Job 26: the wallet list and the increments are stored; in an increment a local wallet with a newer `t`
     * (a payment the server has not yet booked) wins over the server's row.
     */
    @Test
    fun walletListAndIncrementsAreStoredNewerLocalWins() {
        // k = 10: the full list comes again only after 48 s, so it does not write over the wallet put below
        runApp(k = 10, seed = { it.reportRecordInterval = "10" }) { _, _ ->
            val incrementTime = { ObjectBox.boxLocal.query().build().findFirst()!!.walletIncrementTime }
            Harness.waitUntil(20, "wallets stored") {
                wallet(1)?.amount1 == "10000" && wallet(2)?.amount1 == "500" && !incrementTime().isNullOrEmpty()
            }
            assertEquals("2000", wallet(1)!!.amount2)
            // the next increment stored: the start's full list, handled in the same queue before it, is stored too
            val first = incrementTime()
            Harness.waitUntil(20, "next increment") { incrementTime() != first }
            // a local payment newer than anything on the server; then both users' records reach the server,
            // which books them, so the next increment carries both wallets
            ObjectBox.boxWallet.put(WalletEntity(1, "1", "0", "2099-01-01 00:00:00"))
            ObjectBox.boxRecord.put(listOf(record("1", "W1"), record("2", "W2")))
            // Wallet 2 falls from 500 to 400 once the server books W2 and the following increment
            // is stored.
            Harness.waitUntil(20, "increment stored") { wallet(2)?.amount1 == "400" }
            // The server's wallet 1 also changed (10000 less 100, stamped with the server's own
            // now), but that t is older than 2099-01-01, so the local amount1 of 1 stays.
            assertEquals("1", wallet(1)!!.amount1)
            assertEquals("2099-01-01 00:00:00", wallet(1)!!.t)
        }
    }

    /** Job 27: today's totals of the current meal are stored, the larger of local and server kept; stale rows go. */
    @Test
    fun cumulativeTotalsAreMergedKeepingTheLarger() {
        val today = DateTime.now().toString("yyyy-MM-dd")
        // Meal 1 before 14:00, else meal 2; the stored rows must carry this id.
        val meal = if (DateTime.now().hourOfDay < 14) "1" else "2"
        runApp(edit = json { root ->
            root.add("cumulative", JsonArray().apply {
                // Both meals get user 1 at 300 over 2 counts and user 2 at 100 over 1.
                for (m in listOf("1", "2")) for ((u, a, c) in listOf(Triple(1, "300", "2"), Triple(2, "100", "1")))
                    add(JsonObject().apply {
                        addProperty("u", u); addProperty("mealId", m); addProperty("a", a); addProperty("c", c)
                        addProperty("b", "0"); addProperty("d", "0")
                    })
            })
        }, seed = {
            it.getCumulativeInterval = "10"
            ObjectBox.boxUserCumulative.put(listOf(
                // counted on this device since the server's totals were made
                UserCumulativeEntity(2, "500", "3", "0", "0", meal, today),
                // yesterday's
                UserCumulativeEntity(3, "50", "1", "0", "0", meal, "2000-01-01")))
        }) { _, _ ->
            Harness.waitUntil(20, "cumulative stored") { ObjectBox.boxUserCumulative.get(1)?.cumulative == "300" }
            val one = ObjectBox.boxUserCumulative.get(1)
            assertEquals("2", one.cumulativeCount)
            assertEquals(meal, one.mealId)
            assertEquals(today, one.time)
            val two = ObjectBox.boxUserCumulative.get(2)
            // User 2's local 500 over 3 outweighs the server's 100 over 1, so it stays; user 1,
            // with no local row, took the server's.
            assertEquals("500", two.cumulative)
            assertEquals("3", two.cumulativeCount)
            // User 3's row is dated 2000-01-01, not today, so it is dropped.
            assertNull(ObjectBox.boxUserCumulative.get(3))
        }
    }
}
