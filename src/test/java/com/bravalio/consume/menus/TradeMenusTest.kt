/*
 * Tests the trade terminal's menus, which is the default operating mode. Each test boots with
 * MenuKit.startMain and presses F2 for the settings menu or F1 for the query menu. It follows the
 * started screen and checks item order, which screens open next, and the rows shown. Consume
 * records are built by record and put straight into ObjectBox. Where the app's upload would change
 * their reported flag, background work is stopped first.
 */
package com.bravalio.consume.menus

import android.view.KeyEvent.KEYCODE_2
import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_5
import android.view.KeyEvent.KEYCODE_9
import android.view.KeyEvent.KEYCODE_1
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_ESCAPE
import android.view.KeyEvent.KEYCODE_F1
import android.view.KeyEvent.KEYCODE_F2
import android.view.View
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.search.SearchHomeAct
import com.bravalio.consume.acts.first.search.SearchNotReportedAct
import com.bravalio.consume.acts.first.search.SearchRecordAct
import com.bravalio.consume.acts.first.search.SearchSystemParameterAct
import com.bravalio.consume.acts.first.search.SearchTodayTurnoverAct
import com.bravalio.consume.acts.first.setting.SettingCheckUpdateAct
import com.bravalio.consume.acts.first.setting.SettingHomeAct
import com.bravalio.consume.bean.SearchHomeItemBean
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.menus.MenuKit.press
import com.bravalio.consume.menus.MenuKit.rows
import com.bravalio.consume.myHttp.UrlPath
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The menus of a trade terminal (operating mode 1), opened from the main screen by its keys. */
@RunWith(RobolectricTestRunner::class)
class TradeMenusTest {
    @After
    fun stop() = MenuKit.stop()

    /**
     * Same format as the date part of consumeTime, so today's rows match the screens' day filter.
     */
    private fun today() = SimpleDateFormat("yyyy-MM-dd").format(Date())

    /**
     * The amount is stored as a negative fen string, so 1250 becomes "-1250"; every record belongs
     * to user 1 and is unreported unless told otherwise.
     */
    private fun record(user: String, fen: Int, time: String, meal: String = "1", reported: Boolean = false) =
        ConsumeRecordEntity(organId = "ORG1", userId = "1", userName = user, amount = "-$fen", costMode = "2",
            consumeTime = time, mealId = meal, walletType = "1", isReport = reported)

    /** Job 39: the settings menu opens on the "search" key; digits pick by position, "up" wraps, "back" closes. */
    @Test
    fun settingsMenuByKeys() {
        val main = MenuKit.startMain()
        press(main, KEYCODE_F2)
        val home = Harness.follow(SettingHomeAct::class.java)
        @Suppress("UNCHECKED_CAST")
        val items = (home.bindingView.rv.adapter as BaseQuickAdapter<SearchHomeItemBean, *>).data
        // Ten items, in the order digit keys pick them.
        assertEquals(listOf("今日营收", "交易记录", "未报扣费", "交易设置", "快捷按键", "音量设置", "人脸参数",
            "网络配置", "检查更新", "系统参数"), items.map { it.title })
        // 9 picks the ninth item, the update check.
        press(home, KEYCODE_9)
        assertEquals("SettingCheckUpdateAct", MenuKit.started())
        // Up on the first item wraps to the tenth, and the selection flags move with it.
        press(home, KEYCODE_DPAD_UP, KEYCODE_ENTER)
        assertEquals("SearchSystemParameterAct", MenuKit.started())
        assertEquals(listOf(false, true), items.map { it.isSelected }.let { listOf(it[0], it[9]) })
        press(home, KEYCODE_ESCAPE)
        assertTrue(home.isFinishing)
    }

    /** Job 40: the query menu opens on the "setting" key; it stops at its last item, a digit past it opens nothing. */
    @Test
    fun queryMenuByKeys() {
        val main = MenuKit.startMain()
        press(main, KEYCODE_F1)
        val home = Harness.follow(SearchHomeAct::class.java)
        // The query menu has four items, so 5 opens nothing here, unlike the recharge terminal's
        // settings menu.
        press(home, KEYCODE_5)
        assertNull(MenuKit.started())
        press(home, KEYCODE_3)
        assertEquals("SearchNotReportedAct", MenuKit.started())
        // Down stops at the last item, so four downs reach it from any position.
        press(home, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        assertEquals("SearchSystemParameterAct", MenuKit.started())
        press(home, KEYCODE_F1)
        assertTrue(home.isFinishing)
    }

    /** Job 41: today's revenue, in total and per enabled meal; yesterday's records left out. */
    @Test
    fun todaysRevenue() {
        val main = MenuKit.startMain()
        // Today's amounts are 1250 + 50 + 300 = 1600 fen; meal "1" gets 1300 in two records and
        // meal "2" gets 300 in one. The 2020 record is left out.
        ObjectBox.boxRecord.put(listOf(record("A", 1250, "${today()} 09:00:00"), record("B", 50, "${today()} 10:00:00"),
            record("C", 300, "${today()} 18:00:00", meal = "2"), record("D", 999, "2020-01-01 09:00:00")))
        press(main, KEYCODE_F2)
        press(Harness.follow(SettingHomeAct::class.java), KEYCODE_1)
        val act = Harness.follow(SearchTodayTurnoverAct::class.java)
        // Meal names and time spans come from the server's meal config.
        assertEquals(listOf(
            listOf("今日营收总计（${today()}）", "金额：16.00元", "笔数：3笔"),
            listOf("Lunch（00:00-13:59）", "金额：13.00元", "笔数：2笔"),
            listOf("Dinner（14:00-23:59）", "金额：3.00元", "笔数：1笔")), rows(act.bindingView.rv).map { it.filter(String::isNotEmpty) })
        press(act, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
    }

    /** Jobs 42, 43: records newest first, 100 a page, "enter" loads the next; the unreported list holds only those. */
    @Test
    fun transactionAndUnreportedRecords() {
        val main = MenuKit.startMain()
        Harness.stopBackgroundWork(main) // the record upload would report the records put here
        // Record N has 100 × N fen and is reported when N is even, giving 65 reported and 65
        // unreported; all share one time.
        ObjectBox.boxRecord.put((1..130).map { record("User $it", 100 * it, "${today()} 09:00:00", reported = it % 2 == 0) })
        press(main, KEYCODE_F1)
        val home = Harness.follow(SearchHomeAct::class.java)
        press(home, KEYCODE_2)
        val all = Harness.follow(SearchRecordAct::class.java)
        @Suppress("UNCHECKED_CAST")
        val shown = (all.bindingView.rv.adapter as BaseQuickAdapter<ConsumeRecordEntity, *>).data
        // Only the first page of 100 is loaded at first.
        assertEquals(100, shown.size)
        // With equal times the last record put, 130, is on top; 13000 fen shows as -130.00. The
        // time text is filtered out.
        assertEquals(listOf("User 130", "-130.00", "已上报"), rows(all.bindingView.rv)[0].filter { !it.startsWith(today()) })
        assertEquals(listOf("User 129", "-129.00", "未上报"), rows(all.bindingView.rv)[1].filter { !it.startsWith(today()) })
        press(all, KEYCODE_ENTER)
        press(all, KEYCODE_ENTER)
        // After two Enters all 130 are loaded, ending with record 1, the first one put.
        assertEquals(130, shown.size)
        assertEquals("User 1", shown.last().userName)
        press(all, KEYCODE_ESCAPE)
        assertTrue(all.isFinishing)

        press(home, KEYCODE_3)
        val open = Harness.follow(SearchNotReportedAct::class.java)
        @Suppress("UNCHECKED_CAST")
        val unreported = (open.bindingView.rv.adapter as BaseQuickAdapter<ConsumeRecordEntity, *>).data
        // Only the odd-numbered, unreported records are listed, from 129 down to 1.
        assertEquals((129 downTo 1 step 2).map { "User $it" }, unreported.map { it.userName })
    }

    /** Jobs 42, 43 with name privacy on (namePrivacy "0"): both record lists show the names masked. */
    @Test
    fun recordNamesMaskedWithNamePrivacy() {
        val main = MenuKit.startMain { it.replace("\"namePrivacy\": \"1\"", "\"namePrivacy\": \"0\"") }
        Harness.stopBackgroundWork(main) // the record upload would report the record put here
        ObjectBox.boxRecord.put(record("Alice Wang", 500, "${today()} 09:00:00"))
        press(main, KEYCODE_F1)
        val home = Harness.follow(SearchHomeAct::class.java)
        press(home, KEYCODE_2)
        val all = Harness.follow(SearchRecordAct::class.java)
        // The ten-character name keeps its first and last letters, with eight asterisks between.
        assertEquals("A********g", rows(all.bindingView.rv)[0][0])
        press(all, KEYCODE_ESCAPE)
        press(home, KEYCODE_3)
        val open = Harness.follow(SearchNotReportedAct::class.java)
        assertEquals("A********g", rows(open.bindingView.rv)[0][0])
    }

    /** Job 46: system parameters: serial, server, version, face SDK not active, merchant of a trade terminal. */
    @Test
    fun systemParameters() {
        val main = MenuKit.startMain()
        press(main, KEYCODE_F1)
        press(Harness.follow(SearchHomeAct::class.java), KEYCODE_4)
        val act = Harness.follow(SearchSystemParameterAct::class.java)
        // Gives the screen time to fill its fields before they are read.
        Harness.idle(200)
        with(act.bindingView) {
            assertEquals("TEST0001", tvDeviceNum.text.toString())
            assertEquals("http://127.0.0.1:${MenuKit.server!!.address.port}/", tvServerIp.text.toString())
            // The server field shows the same base URL the HTTP layer uses.
            assertEquals(UrlPath.baseUrl, tvServerIp.text.toString())
            assertEquals("V2.0.0", tvAppVersion.text.toString())
            assertEquals("0", tvFaceNum.text.toString())
            assertEquals("未激活", tvFaceSdkVersion.text.toString())
            // On a trade terminal the merchant row is visible, showing the merchant's name and id.
            assertEquals(View.VISIBLE, llMerchant.visibility)
            assertEquals("Main Hall(M1)", tvMerchantId.text.toString())
        }
        press(act, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
    }
}
