/*
 * Drives the recharge terminal's menus under Robolectric. Each test boots the app through MenuKit
 * with the server's config text edited from operatingMode "1" to "2". It then presses keypad keys
 * on the main screen: F2 opens the settings menu and F1 the query menu. Each started screen is
 * picked up with Harness.follow, and the test checks menu titles, the names of screens started
 * next, or the rows a RecyclerView shows. Charge records are put straight into ObjectBox before
 * the screen that reads them opens. The @After hook tears down the main screen and server so that
 * every test boots afresh.
 */
package com.bravalio.consume.menus

import android.view.KeyEvent.KEYCODE_3
import android.view.KeyEvent.KEYCODE_9
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_ESCAPE
import android.view.KeyEvent.KEYCODE_F1
import android.view.KeyEvent.KEYCODE_F2
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LoginPasswordAct
import com.bravalio.consume.acts.first.search.SearchChargeHomeAct
import com.bravalio.consume.acts.first.search.SearchChargeRecordAct
import com.bravalio.consume.acts.first.search.SearchTodayChargeAct
import com.bravalio.consume.acts.first.setting.SettingHomeAct
import com.bravalio.consume.bean.SearchHomeItemBean
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.RecordChargeEntity
import com.bravalio.consume.menus.MenuKit.press
import com.bravalio.consume.menus.MenuKit.rows
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Date

/** The menus of a recharge terminal (operating mode 2). */
@RunWith(RobolectricTestRunner::class)
class ChargeMenusTest {
    /**
     * Runs after every test; without it the last test's main screen and server would still be live
     * when the next one boots the app.
     */
    @After
    fun stop() = MenuKit.stop()

    /**
     * The replace only takes effect if the config text holds exactly "operatingMode": "1" with
     * that spacing; otherwise the app boots in its other mode and the titles checked below differ.
     */
    private fun chargeMode() = MenuKit.startMain { it.replace("\"operatingMode\": \"1\"", "\"operatingMode\": \"2\"") }

    /** Jobs 39, 40 in mode 2: the recharge items; a digit past the end opens the last; the recharge query menu. */
    @Test
    fun rechargeMenus() {
        val main = chargeMode()
        press(main, KEYCODE_F2)
        val home = Harness.follow(SettingHomeAct::class.java)
        // The cast is unchecked because generics are erased at runtime; the adapter's data holds
        // the menu rows whose titles are compared.
        @Suppress("UNCHECKED_CAST")
        val items = (home.bindingView.rv.adapter as BaseQuickAdapter<SearchHomeItemBean, *>).data
        assertEquals(listOf("今日充值", "充值记录", "充值模式", "音量设置", "人脸参数", "网络配置", "检查更新", "系统参数"),
            items.map { it.title })
        // The menu has eight items, so 9 is past the end; here that opens the last item, the
        // system parameter screen.
        press(home, KEYCODE_9)
        assertEquals("SearchSystemParameterAct", MenuKit.started())
        press(home, KEYCODE_3)
        // The third item is password-gated, and the gate is told it serves type "2".
        assertEquals("2", Harness.follow(LoginPasswordAct::class.java).intent.getStringExtra("type"))
        press(home, KEYCODE_F2)
        assertTrue(home.isFinishing)

        press(main, KEYCODE_F1)
        val query = Harness.follow(SearchChargeHomeAct::class.java)
        // Down does not wrap in this menu: three downs from the first row end on the system
        // parameter item, and one up from there gives the record screen, the second row.
        press(query, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        assertEquals("SearchSystemParameterAct", MenuKit.started())
        press(query, KEYCODE_DPAD_UP, KEYCODE_ENTER)
        assertEquals("SearchChargeRecordAct", MenuKit.started())
        press(query, KEYCODE_ESCAPE)
        assertTrue(query.isFinishing)
    }

    /** Jobs 44, 45: today's recharge sum and count; the recharge records, newest first. */
    @Test
    fun todaysChargesAndChargeRecords() {
        val main = chargeMode()
        val today = SimpleDateFormat("yyyy-MM-dd").format(Date())
        // Amounts are fen strings: 500 + 1250 = 1750 fen, shown as 17.50 in two records; the 2020
        // row falls outside today and is left out of both sum and count.
        ObjectBox.boxRecordCharge.put(listOf("$today 08:00:00" to "500", "$today 09:00:00" to "1250", "2020-01-01 09:00:00" to "700")
            .map { (time, fen) -> RecordChargeEntity(organId = "ORG1", userId = "2", userName = "Bob Li", amount = fen, consumeTime = time) })
        press(main, KEYCODE_F1)
        val query = Harness.follow(SearchChargeHomeAct::class.java)
        press(query, KEYCODE_ENTER)
        val sum = Harness.follow(SearchTodayChargeAct::class.java)
        // Blank text views in the row are dropped before comparing.
        assertEquals(listOf(listOf("充值金额：17.50元", "交易笔数：2笔")), rows(sum.bindingView.rv).map { it.filter(String::isNotEmpty) })
        press(sum, KEYCODE_ESCAPE)
        assertTrue(sum.isFinishing)

        press(query, KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        val list = Harness.follow(SearchChargeRecordAct::class.java)
        // The record list is not limited to today, so all three rows are loaded.
        assertEquals(3, (list.bindingView.rv.adapter as BaseQuickAdapter<*, *>).data.size)
        // Rows come in the reverse order of insertion, so the 2020 record put last is on top; 700
        // fen shows as +7.00.
        assertEquals(listOf(listOf("Bob Li", "+7.00元", "成功", "2020-01-01 09:00:00"), listOf("Bob Li", "+12.50元", "成功", "$today 09:00:00"),
            listOf("Bob Li", "+5.00元", "成功", "$today 08:00:00")), rows(list.bindingView.rv).take(3))
    }

    /** Job 45 with name privacy on (namePrivacy "0"): the recharge records show the names masked. */
    @Test
    fun chargeRecordNamesMaskedWithNamePrivacy() {
        // Both replaces must match the config text exactly; namePrivacy "0" turns the masking on.
        val main = MenuKit.startMain {
            it.replace("\"operatingMode\": \"1\"", "\"operatingMode\": \"2\"").replace("\"namePrivacy\": \"1\"", "\"namePrivacy\": \"0\"")
        }
        ObjectBox.boxRecordCharge.put(RecordChargeEntity(organId = "ORG1", userId = "2", userName = "Bob Li", amount = "500",
            consumeTime = "2020-01-01 09:00:00"))
        press(main, KEYCODE_F1)
        press(Harness.follow(SearchChargeHomeAct::class.java), KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        val list = Harness.follow(SearchChargeRecordAct::class.java)
        // The six-character name keeps its first and last characters, and each of the four between
        // becomes an asterisk.
        assertEquals(listOf("B****i", "+5.00元", "成功", "2020-01-01 09:00:00"), rows(list.bindingView.rv)[0])
    }
}
