/*
 * Starts the app against the test server with altered data and watches work it does on its own: a
 * LAN service probe that redirects the wallet polls, log-file uploads and log-row reports, and the
 * upload of a consume record followed by a wallet query. launch, followMain and stopMains start
 * and end the app, and tearDown calls stopMains after every test. Each test stops its servers in
 * finally, so they stop even when a wait fails.
 */
package com.bravalio.consume.startup

import com.bravalio.consume.fastDelays
import com.bravalio.consume.Harness
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.LogEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.db.WalletEntity_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** Jobs 34 and 37, and the encrypted requests (a record upload, a wallet query) read by the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {

    @After
    fun tearDown() = stopMains()

    /** A set serviceAddress is probed on the LAN, and once it answers the wallet polls go there instead of the server. */
    @Test
    fun lanServiceProbeTakesOverTheWalletPolls() {
        // TinyServer answers by path with a status and a body. It notes each path it is asked for
        // in asked, which the waits below read.
        val lan = TinyServer(mapOf(
            "info/costRecord/status" to (200 to """{"success":true,"status":200,"data":"ok"}"""),
            "info/costRecord/userIncrementWalletList" to
                (200 to """{"success":true,"status":200,"data":{"updateTime":"2024-01-01 00:00:00","list":[]}}"""),
        ))
        // The empty serviceAddress of the example data is replaced by the LAN server's URL, giving
        // the terminal a local service to probe.
        val server = Harness.server { it.replace("\"serviceAddress\": \"\"", "\"serviceAddress\": \"${lan.url}\"") }
        try {
            fastDelays(100) {
                launch(server)
                followMain()
                // The probe counts only once the app has also marked the local service as up in
                // localServiceAddressStatus.
                Harness.waitUntil(10, "LAN probe") { "info/costRecord/status" in lan.asked && BaseApp.localServiceAddressStatus }
                Harness.waitUntil(10, "LAN wallet poll") { "info/costRecord/userIncrementWalletList" in lan.asked }
            }
        } finally {
            server.stop(0)
            lan.http.stop(0)
        }
    }

    /**
     * Log files: the log token comes from the server and non-.log files are renamed, then Qiniu (the edge) refuses the
     * stand-in token, so the files stay; an unreported log row goes to the server and is marked, its file deleted.
     */
    @Test
    fun logsReachTheQiniuEdgeAndReportedRowsTheServer() {
        val server = Harness.server()
        // Cleared so the wait below sees a token fetched during this test.
        BaseApp.qniu_token_log = ""
        try {
            fastDelays(100) {
                launch(server)
                val logs = File(BaseApp.getCacheDir("/logs/")!!)
                // A non-.log file in the log folder, which the app renames to extra.txt_ plus a
                // suffix ending in .log.
                File(logs, "extra.txt").writeText("old log")
                val sent = File(Harness.app().externalCacheDir, "sent.log").apply { writeText("uploaded earlier") }
                // A row whose file has a log address set and which is still to be reported to the
                // server.
                ObjectBox.putLog(LogEntity(organId = "ORG1", fileLocalPath = sent.absolutePath,
                    logAddress = "https://res.cdn.example/poslog/ORG1/${Harness.SERIAL}/sent.log"))
                followMain()
                Harness.waitUntil(10, "log token and rename") {
                    // The wait needs both a token with the prefix the test server issues and the
                    // renamed file.
                    BaseApp.qniu_token_log.startsWith("stub-qiniu-") && logs.list()!!.any { it.startsWith("extra.txt_") && it.endsWith(".log") }
                }
                // Reporting the row deletes its local file, so both are waited for together.
                Harness.waitUntil(10, "log row reported") { ObjectBox.boxLog.all.all { it.isReport } && !sent.exists() }
                Harness.idle(1000)
                // A further second later there is still one row: the refused upload of extra.txt
                // adds none, and its renamed file stays.
                assertEquals(1, ObjectBox.boxLog.count()) // no row for a refused upload
                assertTrue(logs.list()!!.any { it.startsWith("extra.txt_") })
            }
        } finally {
            server.stop(0)
        }
    }

    /** An unreported record goes out as an encrypted JSON body and is booked; a stale balance is fetched by an encrypted query. */
    @Test
    fun encryptedRecordUploadAndWalletQueryAreReadByTheServer() {
        val server = Harness.server()
        try {
            launch(server)
            val now = System.currentTimeMillis()
            // -1250 is 12.50 spent. singleNumber carries the current time, so each run gets a new
            // one.
            val record = ConsumeRecordEntity(organId = "ORG1", userId = "1", userName = "Alice Wang", amount = "-1250",
                costMode = "2", consumeTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(now)), mealId = "1",
                singleNumber = "T1$now", walletType = "1", createTimeMills = now)
            // Stored before followMain, so the record is there when the main screen's upload work
            // runs.
            ObjectBox.boxRecord.put(record)
            val main = followMain()
            Harness.waitUntil(10, "record booked") { ObjectBox.boxRecord.get(record.tableId).isReport }
            // The upload leaves no error record.
            assertEquals(0, ObjectBox.boxErrorRecord.count())

            Harness.stopBackgroundWork(main) // the start's wallet sync would write over the stale balance put here
            // A zero balance for user 1, so the 5.00 payment runs short and asks the server for
            // the wallet.
            ObjectBox.boxWallet.put(WalletEntity(1, "0", "0"))
            BaseApp.vm.setUserInfo(UserEntity(1, organId = "ORG1", walletType = "1,2", name = "Alice Wang", status = 1,
                startTime = "2024-01-01", endTime = "2099-12-31", userTypeId = "1"))
            // State 2 opens the confirm screen. Its settings and amount are then set directly, and
            // startPay runs the checks.
            main.updateScreen(2)
            BaseApp.secondPayConfirmPresentation!!.apply {
                setSettingData(BaseApp.vm.entityStCloud, BaseApp.vm.entityEquipment)
                setAmount("5")
                startPay()
            }
            Harness.waitUntil(10, "wallet answer") {
                // The wait ends when user 1's wallet row holds 8750, written from the server's
                // answer.
                ObjectBox.boxWallet.query(WalletEntity_.userId.equal(1)).build().findFirst()?.amount1 == "8750"
            }
        } finally {
            server.stop(0)
        }
    }
}
