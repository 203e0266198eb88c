/*
 * Covers record and photo upload through runApp. record builds an unreported consume record for
 * ORG1 at the current time. The first test seeds two records and watches the server book them. It
 * also checks for the error record, then stops the server and makes sure a new record stays
 * unreported. The second test seeds two payment photos, one with a file and one without. It
 * follows uploadPic until the photo token arrives and the missing photo is settled.
 */
package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.db.ObjectBox
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordUploadSyncTest {
    /**
     * The amount is written as a negative number of fen, so "100" becomes "-100".
     */
    private fun record(user: String, fen: String, single: String) = ConsumeRecordEntity(organId = "ORG1", userId = user,
        amount = "-$fen", costMode = "2", consumeTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss"), mealId = "1",
        singleNumber = single, walletType = "1", isReport = false, createTimeMills = System.currentTimeMillis())

    /**
     * Fails the test through first if no record with this number is stored.
     */
    private fun reported(single: String) =
        ObjectBox.boxRecord.all.first { it.singleNumber == single }.isReport

    /**
     * Job 28: unreported records go to the server, which books them; the batch is marked reported on success,
     * a row the server refuses (more than the balance) comes back as an error record, and a batch that fails
     * on the way stays unreported.
     */
    @Test
    fun recordsAreUploadedAndMarkedOnlyOnSuccess() {
        // Shortens the local report interval to "10" before launch. R2 asks for 100000 fen, more
        // than the balance, so the server refuses it.
        runApp(seed = {
            it.reportRecordInterval = "10"
            ObjectBox.boxRecord.put(listOf(record("1", "100", "R1"), record("2", "100000", "R2")))
        }) { server, log ->
            Harness.waitUntil(20, "records reported") { reported("R1") && reported("R2") }
            // The server log's booking line shows R1's user and its negative amount.
            assertTrue(log.text().contains("booked R1 user 1 amount -100"))
            // The batch goes out encrypted only: the system log never holds it as plain JSON.
            assertFalse(ShadowLog.getLogs().any { "\"singleNumber\":\"R1\"" in it.msg })
            // The refused row is stored as an error record carrying the server's message, and R2
            // is still counted as reported.
            val errors = ObjectBox.boxErrorRecord.all
            assertEquals(listOf("R2"), errors.map { it.singleNumber })
            assertEquals("余额不足", errors[0].message)

            // Stopping the server makes every later upload fail in transit.
            server.stop(0)
            ObjectBox.boxRecord.put(record("1", "100", "R3"))
            // several passes against the stopped server; the looper is left alone, so the device stays online
            Thread.sleep(2500)
            assertFalse(reported("R3"))
        }
    }

    /**
     * Job 29, followed to the Qiniu edge: uploadPic fetches the photo token from the server, then hands each
     * pending photo to uploadRecordPic; a photo whose file is gone is settled, one with a file goes to the Qiniu
     * SDK with the stand-in's token, which the SDK refuses before any network, so it stays for the next pass.
     */
    @Test
    fun paymentPhotosGetTheTokenAndReachTheQiniuEdge() {
        // P1's file exists with content; P2's path points to a file that was never written.
        val photo = File(Harness.app().cacheDir, "1_P1.png").apply { writeText("photo") }
        runApp(seed = {
            ObjectBox.boxRecordPic.put(listOf(
                ConsumeRecordPicEntity(organId = "ORG1", userId = "1", singleNumber = "P1", imgLocalPath = photo.path,
                    imgLocalName = "1_P1.png"),
                ConsumeRecordPicEntity(organId = "ORG1", userId = "1", singleNumber = "P2",
                    imgLocalPath = File(Harness.app().cacheDir, "1_P2.png").path, imgLocalName = "1_P2.png")))
        }) { _, log ->
            fun pic(single: String) = ObjectBox.boxRecordPic.all.first { it.singleNumber == single }
            // Waits for a token with the prefix the server sends, stored in BaseApp.qniu_token.
            Harness.waitUntil(20, "photo token") { BaseApp.qniu_token.startsWith("stub-qiniu-") }
            assertTrue(log.text().contains("GET /info/qiniu/token/shot -> 200"))
            // P2 has no file, so it is marked uploaded with its local path and cloud URL both
            // null.
            Harness.waitUntil(20, "missing photo settled") { pic("P2").isUpload }
            assertNull(pic("P2").imgLocalPath)
            assertNull(pic("P2").costImageUrl)
            // P1's upload is refused before any network, so it stays pending with no URL and its
            // file is kept.
            assertFalse(pic("P1").isUpload)
            assertNull(pic("P1").costImageUrl)
            assertTrue(photo.exists())
        }
    }
}
