/*
 * Tests the launch screen's gate on the server's answers, the self-update, offline start,
 * BaseApp's start-up and the heartbeat. Each case serves chosen answers, from TinyServer routes or
 * Harness.server with edited data, then starts LaunchActivity through launch. It waits until tip()
 * shows the expected text. Every refused launch is paused, stopped and destroyed before the next
 * case. mainActStarted then checks that none of them ever opened MainAct.
 */
package com.bravalio.consume.startup

import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Jobs 1, 4, 6 and 7: the launch screen's gates on the server's answers, the self-update, start-up and heartbeat. */
@RunWith(RobolectricTestRunner::class)
class LaunchGateTest {

    @After
    fun tearDown() = stopMains()

    /**
     * Drains every recorded start: generateSequence ends at the first null, and any stops at the
     * first MainAct. Calling it consumes the intents it reads.
     */
    private fun mainActStarted() =
        generateSequence { shadowOf(Harness.app()).nextStartedActivity }.any { it.component?.className == MainAct::class.java.name }

    /** Each refusal stops the launch screen with its message: success=false, no equipment, 401 (token dropped), 404, 500. */
    @Test
    fun launchStopsOnEachServerRefusal() {
        // Each route maps a path to a pair of (status, body); this successful login is shared by
        // every case after the first.
        val login = "info/costEquipment/login" to (200 to """{"success":true,"status":200,"data":"tok"}""")
        val equipment = "info/costEquipment/queryEquipmentManagerV3"
        // In the first case login itself fails, so the equipment path is never asked for and is
        // left unrouted.
        val cases = listOf(
            mapOf("info/costEquipment/login" to (200 to """{"success":false,"status":400,"message":"设备未注册"}""")) to "设备未注册",
            mapOf(login, equipment to (200 to """{"success":true,"status":200,"data":null}""")) to "当前不可用，设备未激活",
            mapOf(login, equipment to (401 to "")) to "token失效",
            mapOf(login, equipment to (404 to "")) to "请求的资源路径不存在，请稍后重试",
            mapOf(login, equipment to (500 to "")) to "服务器错误，请稍后重试",
        )
        // Each case gets a fresh server on a new port, and launch points the device at it.
        for ((routes, message) in cases) {
            val server = TinyServer(routes)
            try {
                val launch = launch(server.http)
                Harness.waitUntil(10, message) { launch.get().tip().contains(message) }
                // Only the 401 case drops the stored token, leaving it empty.
                if (message == "token失效") assertEquals("", BaseApp.deviceToken)
                // The refused activity is torn down so it cannot keep working into the next case.
                launch.pause().stop().destroy()
            } finally {
                server.http.stop(0)
            }
        }
        assertFalse(mainActStarted())
    }

    /** softwareCode above 87 downloads the APK to the install edge instead of opening MainAct; offline entry needs offlineDays. */
    @Test
    fun newerVersionDownloadsAndOfflineStartNeedsOfflineDays() {
        val apk = TinyServer(mapOf("app.apk" to (200 to "APK-BYTES")))
        // This is the exact text of the version fields in the example data; both edits below
        // replace it whole.
        val version = "\"softwareCode\": \"87\", \"softwareUrl\": \"\""
        val newer = Harness.server { it.replace(version, "\"softwareCode\": \"88\", \"softwareUrl\": \"${apk.url}app.apk\"") }
        try {
            val launch = launch(newer)
            val dir = File(BaseApp.getCacheDir("/app/")!!)
            Harness.waitUntil(15, "download") {
                // The download lands under /app/ in a file ending "_88.apk", after the new code,
                // with the served bytes. The tip must also have switched to the download message.
                dir.listFiles()!!.any { it.name.endsWith("_88.apk") && it.readText() == "APK-BYTES" } && launch.get().tip().startsWith("下载")
            }
            // Only app.apk was asked for, and only once.
            assertEquals(listOf("app.apk"), apk.asked)
            launch.pause().stop().destroy()
        } finally {
            newer.stop(0)
            apk.http.stop(0)
        }
        // A newer code with an empty URL cannot be downloaded, so the launch stops with the
        // update-failure message.
        val noUrl = Harness.server { it.replace(version, "\"softwareCode\": \"88\", \"softwareUrl\": \"\"") }
        try {
            val launch = launch(noUrl)
            Harness.waitUntil(15, "update refused") { launch.get().tip().contains("系统软件更新失败，请检查") }
            launch.pause().stop().destroy()
        } finally {
            noUrl.stop(0)
        }
        assertFalse(mainActStarted())

        // No server: the stored cloud setting decides whether the terminal may start offline.
        ObjectBox.putSettingCloud(BaseApp.vm.entityStCloud!!.apply { offlineDays = "0" })
        val refused = launch(null)
        Harness.waitUntil(15, "offline refused") { refused.get().tip().contains("当前设备不允许离线使用") }
        refused.pause().stop().destroy()
        assertFalse(mainActStarted())
        ObjectBox.putSettingCloud(BaseApp.vm.entityStCloud!!.apply { offlineDays = "7" })
        launch(null)
        // Allows 20 seconds instead of the default 40 for MainAct to open offline.
        followMain(20)
        Harness.waitUntil(5, "offline") { !BaseApp.vm.isOnline }
    }

    /** BaseApp's start-up (running log, clock) and the heartbeat: a lost token is fetched again, a lost server goes offline. */
    @Test
    fun startupLogAndClockThenHeartbeatRestoresTokenAndReportsOffline() {
        val server = Harness.server()
        launch(server)
        val main = followMain()
        // The running log is one file per day under /logs/, named by the date as yyyyMMdd.
        val log = File(BaseApp.getCacheDir("/logs/"), SimpleDateFormat("yyyyMMdd", Locale.CHINESE).format(Date()))
        Harness.waitUntil(5, "running log") { log.exists() && log.readText().let { it.contains("程序启动") && it.contains("打开MainAct") } }
        // The clock text shown by the view model has the form yyyy-MM-dd HH:mm:ss.
        assertTrue(BaseApp.vm.timeState.value.matches(Regex("""\d{4}-\d\d-\d\d \d\d:\d\d:\d\d""")))

        // The token is emptied while the server still runs, so the heartbeat logs in again and the
        // device stays online.
        BaseApp.deviceToken = ""
        Harness.waitUntil(15, "login again") { BaseApp.deviceToken.isNotEmpty() && BaseApp.vm.isOnline }
        // With the server stopped, the heartbeat marks the network down and the top bar reads the
        // offline text.
        server.stop(0)
        Harness.waitUntil(15, "offline") { !BaseApp.vm.networkState.value && main.bindingView.tvTopState.text == "离线" }
    }
}
