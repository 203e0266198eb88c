/*
 * Tests the trade terminal's settings screens. Each test boots with MenuKit.startMain, sometimes
 * with the config text edited. It then opens a menu item with item (F2, then a digit) or with
 * gated (the same, then the fixed password on LoginPasswordAct). The opened screen is driven by
 * keypad, with Escape acting as back. Results are checked on the screen and in ObjectBox through
 * local and cloud, which reread the stored rows by the ids of the entities BaseApp.vm holds.
 */
package com.bravalio.consume.menus

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent.KEYCODE_4
import android.view.KeyEvent.KEYCODE_5
import android.view.KeyEvent.KEYCODE_6
import android.view.KeyEvent.KEYCODE_7
import android.view.KeyEvent.KEYCODE_8
import android.view.KeyEvent.KEYCODE_9
import android.view.KeyEvent.KEYCODE_DEL
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_ENTER
import android.view.KeyEvent.KEYCODE_ESCAPE
import android.view.KeyEvent.KEYCODE_F2
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LoginPasswordAct
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.acts.first.setting.SettingCheckUpdateAct
import com.bravalio.consume.acts.first.setting.SettingFaceAct
import com.bravalio.consume.acts.first.setting.SettingHomeAct
import com.bravalio.consume.acts.first.setting.SettingNetConfigAct
import com.bravalio.consume.acts.first.setting.SettingTransactionModeAct
import com.bravalio.consume.acts.first.setting.SettingVolumeAct
import com.bravalio.consume.acts.first.setting.ShortcutKeysAct
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.SettingCheckUpdateBean
import com.bravalio.consume.bean.SettingTransactionModeBean
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.menus.MenuKit.press
import com.bravalio.consume.menus.MenuKit.screen
import com.bravalio.consume.menus.MenuKit.type
import com.bravalio.consume.myHttp.UrlPath
import com.chad.library.adapter.base.BaseQuickAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings screens behind the settings menu (trade terminal), driven by the keypad. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun stop() = MenuKit.stop()

    /** Opens menu item [key] of the settings menu on the main screen. */
    private fun item(main: MainAct, key: Int) {
        // F2 on the main screen opens SettingHomeAct; the digit then picks an item by position.
        press(main, KEYCODE_F2)
        press(Harness.follow(SettingHomeAct::class.java), key)
    }

    /** Opens a password-gated item with the fixed password. */
    private fun gated(main: MainAct, key: Int) {
        item(main, key)
        // On the right password the gate finishes and starts the target screen, which the caller
        // follows itself.
        val gate = Harness.follow(LoginPasswordAct::class.java)
        type(gate, "123456")
        press(gate, KEYCODE_ENTER)
    }

    /** The stored rows the app works with. */
    private fun local() = ObjectBox.boxLocal.get(BaseApp.vm.localEntity!!.id)
    private fun cloud() = ObjectBox.boxSettingCloud.get(BaseApp.vm.entityStCloud!!.id)

    /** Job 47: the fixed password opens the gated screen, a wrong or empty one is refused; an operator is checked by the server. */
    @Test
    fun passwordGate() {
        val main = MenuKit.startMain()
        item(main, KEYCODE_4)
        val gate = Harness.follow(LoginPasswordAct::class.java)
        // A wrong four-digit entry gets one tip and starts nothing.
        type(gate, "1234")
        press(gate, KEYCODE_ENTER)
        assertEquals("密码错误，请重新输入", gate.bindingView.tvTip.text.toString())
        assertNull(MenuKit.started())
        // Four deletes empty the entry, and Enter on empty input gets a different tip.
        press(gate, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_ENTER)
        assertEquals("请输入正确的密码", gate.bindingView.tvTip.text.toString())
        type(gate, "123456")
        press(gate, KEYCODE_ENTER)
        assertEquals("SettingTransactionModeAct", MenuKit.started())
        assertTrue(gate.isFinishing)

        // An operator card under cost mode 2 opens the gate as type 1 (MainActEventHandler "verify_operator").
        val op = Robolectric.buildActivity(LoginPasswordAct::class.java, Intent(main, LoginPasswordAct::class.java)
            .putExtra("type", "1").putExtra("userId", "1").putExtra("card", "1234567890")).setup().get()
        // Type "1" sends the password to the server, so each outcome is awaited rather than read
        // right after the press.
        type(op, "9999")
        press(op, KEYCODE_ENTER)
        Harness.waitUntil(what = "refusal") { op.bindingView.tvTip.text.toString() == "密码错误" }
        // Clears the four digits of the refused entry before the right one.
        press(op, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL, KEYCODE_DEL)
        type(op, "1234")
        press(op, KEYCODE_ENTER)
        Harness.waitUntil(what = "login") { op.bindingView.tvTip.text.toString() == "登录成功" }
        // A successful operator login fills BaseApp's operator id and name from the server's user
        // 1.
        assertEquals("1" to "Alice Wang", BaseApp.operatorId to BaseApp.operatorName)
    }

    /** Job 48: rows toggle on "enter", "back" saves; without a face handler payment stays card-only. */
    @Test
    fun transactionModeSettings() {
        // A face licence serial keeps card and face payment at the start; the licence check refuses, so no face handler.
        val main = MenuKit.startMain {
            // Both replaces need the config text's exact spelling; the first enables card and face
            // payment.
            it.replace("\"consumptionMode\": \"0\"", "\"consumptionMode\": \"0,1\"").replace("\"faceSn\": \"\"", "\"faceSn\": \"SN1\"")
        }
        // Checked before the screen opens, so the later card-only value is known to come from the
        // screen.
        assertEquals("0,1", BaseApp.vm.entityStCloud?.consumptionMode)
        gated(main, KEYCODE_4)
        val act = Harness.follow(SettingTransactionModeAct::class.java)
        @Suppress("UNCHECKED_CAST")
        val rows = (act.bindingView.rv.adapter as BaseQuickAdapter<SettingTransactionModeBean, *>).data
        assertEquals("交易设置", act.bindingView.tvTitle.text.toString())
        // The third row already shows card only when the screen opens.
        assertEquals("消费方式" to "刷卡", rows[2].title to rows[2].typeName)
        press(act, KEYCODE_ENTER)                                    // 交易模式 → 定额模式
        press(act, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ENTER) // 消费方式 stays card only
        press(act, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_ENTER) // wraps to 熄屏时间 → 30
        // The last row is the screen-off time.
        assertEquals(listOf("定额模式", "刷卡", "30分钟"), listOf(rows[0].typeName, rows[2].typeName, rows.last().typeName))
        press(act, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
        // Back stores the toggled values as strings in the cloud row: transactionModel "1" and
        // consumptionMode "0".
        assertEquals(listOf("1", "0", "1"), with(cloud()) { listOf(transactionModel, consumptionMode, cardDetection) })
        // The screen-off time goes to the local row as a number of minutes.
        assertEquals(30L, local().screenOffTime)
        assertTrue(BaseApp.vm.payByCard)
        // Face payment stays off even though the config asked for it.
        assertFalse(BaseApp.vm.payByFace)
    }

    /** Job 49: quick-key amounts typed per field, "clear" empties one, "back" saves them. */
    @Test
    fun quickKeyAmounts() {
        val main = MenuKit.startMain()
        item(main, KEYCODE_5)
        val act = Harness.follow(ShortcutKeysAct::class.java)
        // Each Down moves entry to the next field, so the three typed values land in key 1, 2 and
        // 3.
        type(act, "12.5")
        press(act, KEYCODE_DPAD_DOWN)
        type(act, "8")
        press(act, KEYCODE_DPAD_DOWN)
        type(act, "3")
        // Delete empties the third field before Back saves it, so it is stored as an empty string.
        press(act, KEYCODE_DEL, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
        assertEquals(listOf("12.5", "8", ""), with(local()) { listOf(key1Num, key2Num, key3Num) })
    }

    /** Job 50: check update against the server's version, users and wallets from the server; offline refused. */
    @Test
    fun maintenance() {
        val main = MenuKit.startMain()
        item(main, KEYCODE_9)
        val act = Harness.follow(SettingCheckUpdateAct::class.java)
        @Suppress("UNCHECKED_CAST")
        val items = (act.bindingView.rv.adapter as BaseQuickAdapter<SettingCheckUpdateBean, *>).data
        // Enter on the first item checks the version against the server; the tip appears only
        // after the reply.
        press(act, KEYCODE_ENTER)
        Harness.waitUntil(what = "version check") { "当前已是最新版本" in screen(act) }
        press(act, KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        Harness.waitUntil(what = "user update") { "人员数据更新成功！" in screen(act) }
        // The second item's title is rewritten with the new counts: no faces, two users.
        assertEquals("人脸/用户数：0/2", items[1].title)
        assertEquals(listOf("Alice Wang", "Bob Li"), ObjectBox.boxUser.all.mapNotNull { it.name }.sorted())
        press(act, KEYCODE_DPAD_DOWN, KEYCODE_ENTER)
        Harness.waitUntil(what = "wallet update") { "钱包更新成功！" in screen(act) }
        // User 1's amount1 wallet comes from the server as the fen string "10000".
        assertEquals("10000", ObjectBox.boxWallet.all.first { it.userId == 1L }.amount1)

        // The server goes away: the next heartbeat (25 s) marks the terminal offline, and updates are refused.
        MenuKit.server!!.stop(0)
        MenuKit.server = null
        // One second more than the heartbeat interval, so a heartbeat fails before the offline
        // check.
        Harness.idle(26_000)
        Harness.waitUntil(what = "offline") { !act.isOnline }
        // Two ups go from the third item back to the first; offline, it shows the network tip
        // instead of checking.
        press(act, KEYCODE_DPAD_UP, KEYCODE_DPAD_UP, KEYCODE_ENTER)
        assertTrue("请检查网络是否正常" in screen(act))
        press(act, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
    }

    /** Job 51: up and down set the music volume; "back" keeps it as a percentage in the settings. */
    @Test
    fun volume() {
        val main = MenuKit.startMain()
        item(main, KEYCODE_6)
        val act = Harness.follow(SettingVolumeAct::class.java)
        // Under Robolectric this is the shadowed AudioManager, so stream volumes set by the screen
        // can be read back.
        val audio = act.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        assertEquals(max, act.bindingView.xsb.progress)
        // Up at the maximum has no effect, so the three downs leave max − 3; with a maximum of 15
        // that is 12.
        press(act, KEYCODE_DPAD_UP, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN)
        assertEquals(max - 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC))
        assertEquals(max - 3, act.bindingView.xsb.progress)
        press(act, KEYCODE_ESCAPE)
        // The percentage is truncated: 100 × 12 / 15 = 80, stored as "80".
        assertEquals((100f * (max - 3) / max).toInt().toString(), BaseApp.vm.entityStCloud?.playVolume)

        // A level between two percentages (7 of 15 is 46.7 %) opens again at the same step and is kept on "back".
        item(main, KEYCODE_6)
        // Five more downs from max − 3 give max − 8; with 15 that is step 7, stored as "46".
        press(Harness.follow(SettingVolumeAct::class.java), KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN,
            KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_ESCAPE)
        val kept = BaseApp.vm.entityStCloud?.playVolume
        item(main, KEYCODE_6)
        val again = Harness.follow(SettingVolumeAct::class.java)
        // The stored "46" must map back to step 7, not to 46 % of 15 = 6.9 truncated to 6.
        assertEquals(max - 8, again.bindingView.xsb.progress)
        press(again, KEYCODE_ESCAPE)
        // Back without a change keeps the stored percentage as it was.
        assertEquals(kept, BaseApp.vm.entityStCloud?.playVolume)
    }

    /** Job 52: face parameters: an empty threshold is refused; "back" saves, closing saves the thresholds. */
    @Test
    fun faceParameters() {
        val main = MenuKit.startMain()
        gated(main, KEYCODE_7)
        // open hands back the controller so the test can run pause, stop and destroy itself.
        val ctl = MenuKit.open(SettingFaceAct::class.java)
        val act = ctl.get()
        assertEquals("70", act.bindingView.et1.text.toString())
        // A single delete empties the prefilled "70"; Back then shows the empty-value tip and
        // keeps the screen open.
        press(act, KEYCODE_DEL, KEYCODE_ESCAPE)
        assertTrue("人脸参数设置不能为空，必须为具体数值" in screen(act))
        assertFalse(act.isFinishing)
        type(act, "85")
        // Four downs reach the fifth field, whose value is deleted and replaced by 90.
        press(act, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DEL)
        type(act, "90")
        press(act, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
        // Back has already stored the rotation in the local row as a string.
        assertEquals("90", local().cameraPreRotation)
        // The thresholds reach the cloud row only once the screen is destroyed.
        ctl.pause().stop().destroy()
        assertEquals(listOf("85", "50", "150"), with(cloud()) { listOf(recognitionThreshold, liveThreshold, faceSize) })
        assertEquals(90, cloud().cameraPreviewRotation)

        // Closed without "back" (the five-minute timeout), the stored rotation stays.
        gated(main, KEYCODE_7)
        // This time the screen is destroyed without Back; the rotation saved before is unchanged.
        MenuKit.open(SettingFaceAct::class.java).pause().stop().destroy()
        assertEquals(90, cloud().cameraPreviewRotation)
    }

    /** Job 53: the server address: empty or not http(s) refused; a new one saved with its "/". */
    @Test
    fun networkConfiguration() {
        val main = MenuKit.startMain()
        gated(main, KEYCODE_8)
        val act = Harness.follow(SettingNetConfigAct::class.java)
        val port = MenuKit.server!!.address.port
        assertEquals("http://127.0.0.1:$port/", act.bindingView.etServerIp.text.toString())
        // Text is set directly because the keypad cannot type letters or colons.
        act.bindingView.etServerIp.setText("")
        press(act, KEYCODE_ESCAPE)
        assertTrue("服务器IP地址不能为空" in screen(act))
        // An address without an http or https scheme is refused and the screen stays open.
        act.bindingView.etServerIp.setText("127.0.0.1:$port")
        press(act, KEYCODE_ESCAPE)
        assertTrue("请输入正确的服务器IP地址" in screen(act))
        assertFalse(act.isFinishing)
        act.bindingView.etServerIp.setText("http://localhost:$port")
        press(act, KEYCODE_ESCAPE)
        assertTrue(act.isFinishing)
        // The accepted address gets a trailing "/" in both UrlPath.baseUrl and the local row.
        assertEquals("http://localhost:$port/", UrlPath.baseUrl)
        assertEquals("http://localhost:$port/", local().baseUrl)
    }
}
