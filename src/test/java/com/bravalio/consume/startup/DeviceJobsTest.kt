/*
 * Drives the terminal's device-level jobs under Robolectric. It covers the boot and package
 * receivers, the refused face licence, the nightly reboot, screen dimming, remote commands and
 * MainAct's start-up tidying. Each test builds a server from Harness.server, often editing its
 * example data as text, then starts LaunchActivity through launch and waits for MainAct with
 * followMain. Results are read from the ObjectBox store, BaseApp's static state, system settings,
 * the PowerManager shadow and the main looper's queue. Tests that fix the Joda clock restore the
 * system clock in finally, and every server is stopped there.
 */
package com.bravalio.consume.startup

import com.bravalio.consume.fastDelays
import android.content.Intent
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.bravalio.consume.Harness
import com.bravalio.consume.ServerLog
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.broadcast.BootBroadcastReceiver
import com.bravalio.consume.broadcast.PackageManage
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.OrganKeyEntity
import com.bravalio.consume.db.RecordChargeEntity
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.utils.MyEncryptUtil
import com.bravalio.consume.viewModel.MainActModel2
import org.joda.time.DateTimeUtils
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs 2, 3, 5, 8, 35, 36 and 38: boot and package receivers, the face licence refusal, reboot, screen-off, remote commands, MainAct's start-up tidying. */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {

    /**
     * Runs after every test, failing ones too, so the loops of each MainAct followed here are
     * stopped before the next test starts.
     */
    @After
    fun tearDown() = stopMains()

    @Test
    @Suppress("DEPRECATION")
    fun bootOpensLaunchScreenAndPackageReplaceRelaunchesTheApp() {
        val app = Harness.app()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED)) // delivered to the manifest's receiver
        // Lets the queued broadcast reach its receiver before the started activity is read.
        Harness.idle(100)
        // nextStartedActivity removes the intent it returns, so each read consumes one start and a
        // later read sees only what was started afterwards.
        val boot = shadowOf(app).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, boot.component?.className)
        // A start from a receiver's context, rather than an activity, must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(boot.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        PackageManage().onReceive(app, Intent(Intent.ACTION_PACKAGE_REPLACED)) // registered nowhere: its own code
        assertEquals(LaunchActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        // Both receivers are given an action they do not act on, so neither starts anything and
        // the queue of started intents stays empty.
        BootBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        PackageManage().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** The face SDK refuses the server's cert: no face handler, the refusal logged, and MainAct refuses a face payment. */
    @Test
    fun refusedFaceLicenceLeavesNoHandlerAndMainActRefusesFacePayment() {
        // Clears BaseApp's isRuned through reflection; passing null as the receiver only works
        // because the field is static.
        BaseApp::class.java.getDeclaredField("isRuned").apply { isAccessible = true }.setBoolean(null, false)
        // Each replace matches exact text in the example data, including the spacing after the
        // colon. If the data ever differs, that edit silently does nothing.
        val server = Harness.server {
            it.replace("\"faceSn\": \"\"", "\"faceSn\": \"CERT-TEST\"")
                .replace("\"consumptionMode\": \"0\"", "\"consumptionMode\": \"0,1\"")
                .replace("\"recognitionMode\": \"0\"", "\"recognitionMode\": \"1\"")
        }
        val out = ServerLog() // the app's own output, which the server's lines share
        try {
            launch(server)
            val main = followMain()
            // The log is closed before the assertions, so text() holds everything the app wrote
            // during start-up.
            out.close()
            assertNull(BaseApp.mFacePassHandler)
            assertTrue(out.text().contains("旷视 isAvailable = false"))
            // The faceSn the server sent ends up in the local entity's ksAlgoMallCode, even though
            // the licence check failed.
            assertEquals("CERT-TEST", BaseApp.vm.localEntity?.ksAlgoMallCode)
            // Face payment is still switched on with no face handler, so the refusal has to come
            // from MainAct's own check at payment time.
            assertTrue(BaseApp.vm.payByFace)
            Harness.idle(500)
            // Typing 5 and then ENTER enters an amount and confirms it, which asks MainAct for a
            // face payment.
            for (code in listOf(KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_ENTER)) main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            val content = main.findViewById<FrameLayout>(android.R.id.content)!!
            // The refusal is looked for as a TextView placed directly in the activity's content
            // frame.
            assertTrue((0 until content.childCount).any { (content.getChildAt(it) as? TextView)?.text == "当前不可用，人脸算法初始化失败" })
        } finally {
            out.close()
            server.stop(0)
        }
    }

    /** isReboot "1": no reboot is set up on the day of the last start; on a later day at 01:00 one is, within 90 min. */
    @Test
    fun nightlyRebootOnlyOnALaterDay() {
        // The date is taken from the real clock before the Joda clock is fixed, so both launches
        // are placed relative to the real day.
        val today = LocalDate.now()
        val server = Harness.server { it.replace("\"isReboot\": \"0\"", "\"isReboot\": \"1\"") }
        try {
            // Fixes Joda's clock at 01:00 today; this first launch becomes the day of the last
            // start.
            DateTimeUtils.setCurrentMillisFixed(today.toDateTime(LocalTime(1, 0)).millis)
            launch(server)
            followMain()
            // This is a real one-second wait, because the check runs off the test thread as
            // MainAct starts.
            Thread.sleep(1000) // the first check runs as MainAct starts
            assertNull(rebootPosted())
            // The first MainAct's loops are stopped so that only the second launch can post a
            // reboot.
            stopMains()
            // The clock moves to 01:00 on the next day, so the last start now lies on an earlier
            // day.
            DateTimeUtils.setCurrentMillisFixed(today.plusDays(1).toDateTime(LocalTime(1, 0)).millis)
            launch(server)
            followMain()
            Harness.waitUntil(5, "reboot set up") { rebootPosted() != null }
            val reboot = rebootPosted()!!
            // Message.when is on the uptime clock, so the difference is the delay still to run,
            // here at most 90 × 60,000 ms.
            assertTrue(reboot.`when` - SystemClock.uptimeMillis() <= 90 * 60_000L)
            // Runs the posted callback at once instead of waiting; the PowerManager shadow then
            // records the reason the app passed to reboot.
            reboot.callback.run() // its time come
            assertEquals(listOf("reboot"), shadowOf(Harness.app().getSystemService(PowerManager::class.java)).rebootReasons)
        } finally {
            // Restores the system clock even on failure; otherwise later tests would run at the
            // fixed time.
            DateTimeUtils.setCurrentMillisSystem()
            server.stop(0)
        }
    }

    /** The delayed reboot MainActModel2 posted on the main looper, if any. */
    private fun rebootPosted(): Message? {
        // Walks the main queue's private linked list by reflection, from its head mMessages along
        // each next. It stops at the first message whose callback class name begins with
        // MainActModel2's name, which matches that class's lambdas and inner classes. It returns
        // null when none is queued.
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        var m = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
            .get(Looper.getMainLooper().queue) as Message?
        while (m != null && m.callback?.javaClass?.name?.startsWith(MainActModel2::class.java.name) != true) m = next.get(m) as Message?
        return m
    }

    /** Ten idle minutes after the last touch the screen dims; a touch on the customer screen wakes it. */
    @Test
    fun screenDimsAfterIdleMinutesAndWakesOnTouch() {
        val server = Harness.server()
        val settings = Harness.app().contentResolver
        try {
            // The launch runs on the real clock, so the last touch is stamped at the real present.
            launch(server) // records the last touch
            // Moves Joda's clock 11 minutes ahead, past the ten-minute idle limit, before MainAct
            // starts its check.
            DateTimeUtils.setCurrentMillisOffset(11 * 60_000L)
            followMain()
            Harness.waitUntil(10, "screen off") {
                // Dimming sets the system brightness to 1 and clears the view model's bright flag;
                // both are required.
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS) == 1 && !BaseApp.vm.isBrightScreen
            }
            // The touch goes to the customer-screen presentation: an ACTION_DOWN at (10, 10) with
            // down and event times 0.
            BaseApp.secPay2Presentation!!.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            // The touch sets the brightness back to 255 synchronously, so no wait is needed.
            assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS))
            assertTrue(BaseApp.vm.isBrightScreen)
        } finally {
            DateTimeUtils.setCurrentMillisSystem()
            server.stop(0)
        }
    }

    /** clearAccount and clearCache run at launch; the periodic report acknowledges them and stores the server's "0". */
    @Test
    fun remoteCommandsRunAtLaunchAndAreAcknowledged() {
        // Turns both remote commands on in the server data given to this device.
        val server = Harness.server {
            it.replace("\"clearAccount\": \"0\"", "\"clearAccount\": \"1\"").replace("\"clearCache\": \"0\"", "\"clearCache\": \"1\"")
        }
        try {
            // Runs the whole launch with coroutine delays 100 times faster, so the periodic report
            // arrives within the ten-second wait.
            fastDelays(100) {
                Harness.device(server)
                // Seeds user 99 and a stale file in the /app/ cache after the device is set up, so
                // clearAccount and clearCache have something to remove.
                ObjectBox.boxUser.put(UserEntity(99, organId = "ORG1", name = "Gone"))
                val stale = File(BaseApp.getCacheDir("/app/"), "old.apk").apply { writeText("x") }
                Robolectric.buildActivity(LaunchActivity::class.java).setup()
                followMain()
                // These are checked right after followMain, without waiting: the commands have
                // already run by the time MainAct is open.
                assertNull(ObjectBox.boxUser.get(99))
                assertFalse(stale.exists())
                // The acknowledgement shows up as the stored equipment row's clearAccount turning
                // "0" once a report's reply is applied.
                Harness.waitUntil(10, "acknowledged") { ObjectBox.boxEquipment.query().build().findFirst()?.clearAccount == "0" }
            }
        } finally {
            server.stop(0)
        }
    }

    /**
     * Job 8: MainAct's start removes reported records and charge records older than 28 days and the rows of photos
     * already in the cloud, and takes the organ key from the server. (Users of other organs go with their face,
     * which waits for a face handler: the licence refuses here.)
     */
    @Test
    fun mainActStartTidiesTheStoreAndFetchesTheOrganKey() {
        val server = Harness.server()
        try {
            val now = System.currentTimeMillis()
            // Twenty-nine days back (29 × 86,400,000 ms) lies past the 28-day limit; "now" lies
            // within it.
            val old = now - 29 * 86_400_000L
            // OLD is reported and old, so it goes; UNSENT is old but unreported, so it stays; NEW
            // is recent, so it stays.
            ObjectBox.boxRecord.put(listOf(ConsumeRecordEntity(singleNumber = "OLD", isReport = true, createTimeMills = old),
                ConsumeRecordEntity(singleNumber = "UNSENT", createTimeMills = old),
                ConsumeRecordEntity(singleNumber = "NEW", isReport = true, createTimeMills = now)))
            // UP has a cloud URL and no local path, so its row goes; LOCAL still has a local file
            // path, so its row stays.
            ObjectBox.boxRecordPic.put(listOf(ConsumeRecordPicEntity(singleNumber = "UP", costImageUrl = "http://photos/1.png"),
                ConsumeRecordPicEntity(singleNumber = "LOCAL", costImageUrl = "http://photos/2.png", imgLocalPath = "/2.png")))
            // Charge records are removed by age alone; these rows carry no report flag.
            ObjectBox.boxRecordCharge.put(listOf(RecordChargeEntity(singleNumber = "C-OLD", createTimeMills = old),
                RecordChargeEntity(singleNumber = "C-NEW", createTimeMills = now)))
            // The old key is stored encoded with MyEncryptUtil, the same way the server's key is
            // stored.
            ObjectBox.putOrganKey(OrganKeyEntity(organId = "ORG1", cardKey = MyEncryptUtil.encode("OLDKEY")))
            launch(server)
            followMain()
            // The names are sorted so the check does not depend on the order the box returns rows
            // in.
            assertEquals(listOf("NEW", "UNSENT"), ObjectBox.boxRecord.all.mapNotNull { it.singleNumber }.sorted())
            assertEquals(listOf("LOCAL"), ObjectBox.boxRecordPic.all.map { it.singleNumber })
            assertEquals(listOf("C-NEW"), ObjectBox.boxRecordCharge.all.map { it.singleNumber })
            Harness.waitUntil(what = "organ key replaced") {
                // Every stored key is decrypted and compared as a whole list, so the old key must
                // be replaced rather than joined by the new one.
                ObjectBox.boxOrganKey.all.map { MyEncryptUtil.decrypt(it.cardKey ?: "") } == listOf("A1B2C3")
            }
        } finally {
            server.stop(0)
        }
    }
}
