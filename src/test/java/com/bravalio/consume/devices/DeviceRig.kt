/*
 * Builds on Harness to bring the app from LaunchActivity to MainAct with an organ key already
 * stored. It also gives the tests keypad input, teardown, and reflective reads of MainAct's
 * private state. Tests call start, then press keys and poll state, field or tip, and close MainAct
 * before stopping their server.
 */
package com.bravalio.consume.devices

import android.app.Activity
import android.os.SystemClock
import android.view.KeyEvent
import androidx.test.platform.app.InstrumentationRegistry
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.OrganKeyEntity
import com.bravalio.consume.utils.MyEncryptUtil
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric

/** Set-up shared by the device tests: the app started as it starts, keypad presses, the example cards. */
internal object DeviceRig {
    /** UIDs as the USB reader reports them: the example users' card numbers, bytes reversed. */
    val CARD_ALICE = byteArrayOf(0xD2.toByte(), 0x02, 0x96.toByte(), 0x49) // 1234567890 = 0x499602D2
    /**
     * Both arrays hold the numbers low byte first; for example, 0x8BD03835 written that way gives
     * 35 38 D0 8B.
     */
    val CARD_BOB = byteArrayOf(0x35, 0x38, 0xD0.toByte(), 0x8B.toByte()) // 2345678901 = 0x8BD03835

    /** The example organ key "A1B2C3" as MainAct keys the reader with it: its ASCII bytes. */
    val ORGAN_KEY = "A1B2C3".toByteArray()

    /** Example data with the amount typed before identifying (recognitionMode "1"). */
    fun amountFirst(json: String) = json.replace("\"recognitionMode\": \"0\"", "\"recognitionMode\": \"1\"")

    /**
     * Rewrites the server data's operatingMode from 1 to mode; like amountFirst, it only matches
     * the example JSON's exact spacing and otherwise leaves the text unchanged.
     */
    fun operatingMode(json: String, mode: String) =
        json.replace("\"operatingMode\": \"1\"", "\"operatingMode\": \"$mode\"")

    /**
     * LaunchActivity → MainAct against [server]. [beforeLaunch] plugs devices in. The organ key is the one an
     * earlier start stored: MainAct reads it when the reader starts, before this start's key request returns.
     * Customer screens an earlier test left in the process-wide fields are dropped first (their windows are gone).
     */
    fun start(server: HttpServer, beforeLaunch: () -> Unit = {}): MainAct {
        Harness.forgetScreens()
        Harness.device(server)
        // The key is stored in the MyEncryptUtil encoded form, under ORG1, the organ that login
        // sets.
        ObjectBox.putOrganKey(OrganKeyEntity(organId = "ORG1", cardKey = MyEncryptUtil.encode("A1B2C3")))
        // Device hooks run after the server and key are in place and before any activity exists.
        beforeLaunch()
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        // Returns the MainAct that LaunchActivity went on to; tests keep it for key presses and
        // for close.
        return Harness.follow(MainAct::class.java, 40)
    }

    /** Pause, stop and destroy [act] as Android would: MainAct then stops its card reader and serial links. */
    fun close(act: Activity) {
        val ins = InstrumentationRegistry.getInstrumentation()
        // Pause, then stop, then destroy: Android's order, so each callback sees the state it
        // expects.
        ins.callActivityOnPause(act)
        ins.callActivityOnStop(act)
        ins.callActivityOnDestroy(act)
    }

    /**
     * Sends one ACTION_DOWN event per code straight to dispatchKeyEvent; no key-up follows.
     */
    fun press(act: Activity, vararg keyCodes: Int) =
        keyCodes.forEach { act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, it)) }

    /** A MainAct field the module keeps internal: payStauts, amount, zyPayResult. */
    @Suppress("UNCHECKED_CAST")
    fun <T> field(main: MainAct, name: String): T =
        MainAct::class.java.getDeclaredField(name).apply { isAccessible = true }.get(main) as T

    /**
     * The pay state the tests wait on: 0 at rest, 1 identifying, 3 waiting for an operator or
     * card, 5 the PIN screen.
     */
    fun state(main: MainAct): Int = field(main, "payStauts")

    /** The customer-screen tip. */
    fun tip(): String = BaseApp.vm.payState.value
}
