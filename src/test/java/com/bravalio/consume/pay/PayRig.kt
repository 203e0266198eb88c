/*
 * Builds a full cashier terminal for one test and drives it as a cashier and a card would. The
 * constructor applies the edits to the server's example JSON in order, empties the database boxes,
 * reattaches the card reader and launches the app, then waits until MainAct has synced. type,
 * press, swipe and pay act through key events and presented cards, while result, idle, state and
 * the Dialog helpers read the screens back. The database, BaseApp screens and card reader are
 * shared by the whole process, so each rig is closed, as use does, before the next one is built.
 * The companion builds the edits.
 */
package com.bravalio.consume.pay

import android.media.SoundPool
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.bravalio.consume.Harness
import com.bravalio.consume.ServerLog
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.db.WalletEntity_
import com.sun.net.httpserver.HttpServer
import com.valrerix.usbcard.shadows.StandInCardReader
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * One cashier terminal for a payment test: the server stand-in (example data changed by edits),
 * the USB card reader stand-in, LaunchActivity → MainAct, and what the server printed it received.
 * It is ready once the start's syncs have brought the two example users and [wallets] wallets.
 */
class PayRig(vararg edits: (String) -> String, wallets: Int = 2) : AutoCloseable {
    /**
     * A property initializer, so it exists before the init block starts the server; close() closes
     * it after the server stops.
     */
    private val serverLog = ServerLog()
    val server: HttpServer
    val act: MainAct

    init {
        // Edits run left to right, each on the previous one's output, so a later edit sees the
        // earlier replacements.
        server = Harness.server { edits.fold(it) { json, e -> e(json) } }
        Harness.device(server)
        // These boxes keep rows from earlier rigs, so they are emptied before the app starts.
        // Otherwise the user and wallet counts awaited below would already be met by old rows.
        listOf(ObjectBox.boxRecord, ObjectBox.boxRecordPic, ObjectBox.boxWallet, ObjectBox.boxUser,
            ObjectBox.boxUserCumulative, ObjectBox.boxEquipment).forEach { it.removeAll() }
        // Removing first means no card lies on the reader when the app starts.
        StandInCardReader.remove()
        StandInCardReader.attach(Harness.app())
        Harness.forgetScreens()
        // LaunchActivity runs first and hands over to MainAct, which follow waits for.
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        act = Harness.follow(MainAct::class.java, 40)
        // The roster and wallet syncs MainActModel2 starts at once.
        Harness.waitUntil(20, "MainAct ready and roster synced") {
            act.cloud != null && BaseApp.secPay2Presentation?.isShowing == true &&
                ObjectBox.boxUser.count() >= 2 && ObjectBox.boxWallet.count() >= wallets
        }
    }

    /** Presses keypad keys on the cashier screen: digits, ".", "+" or a KeyEvent code. */
    fun type(keys: String) = keys.forEach {
        // Digits map onto consecutive keycodes: '7' gives KEYCODE_0 + 7, which is KEYCODE_7. Only
        // digits, '.' and '+' are meant here.
        press(when (it) {
            '.' -> KeyEvent.KEYCODE_PERIOD
            '+' -> KeyEvent.KEYCODE_NUMPAD_ADD
            else -> KeyEvent.KEYCODE_0 + (it - '0')
        })
    }

    fun press(code: Int) {
        // Each key reaches the activity as a down and then an up. The 50 ms idle lets the work it
        // posts run before the next key.
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        Harness.idle(50)
    }

    /** Lays the card whose number the app reads as [cardNumber] on the reader, until the app takes it. */
    fun swipe(cardNumber: Long, until: () -> Boolean) {
        // The serial is the number's low four bytes, least significant first. For example, ALICE,
        // 1234567890 = 0x499602D2, becomes D2 02 96 49.
        val serial = ByteArray(4) { (cardNumber shr (8 * it)).toByte() }
        StandInCardReader.present(serial, ORGAN_KEY, null)
        try {
            Harness.waitUntil(15, "card $cardNumber taken", until)
        } finally {
            // The card is removed even when the wait times out, so it cannot be read during the
            // next step or test.
            StandInCardReader.remove()
        }
    }

    /** One payment: amount typed and confirmed, card presented, the result text of the confirm screen. */
    fun pay(amount: String, cardNumber: Long): String {
        idle()
        type(amount)
        press(KeyEvent.KEYCODE_ENTER)
        // State 1 means the payment started. A refusal fails here with a clear message instead of
        // as a timeout inside swipe.
        check(act.state == 1) { "payment did not start" }
        // The state leaving 1 shows the app has read the card.
        swipe(cardNumber) { act.state != 1 }
        return result()
    }

    /** The text the confirm screen shows once the check chain has ended. */
    fun result(): String {
        var pt: android.app.Dialog? = null
        var text = ""
        Harness.waitUntil(15, "pay result") {
            // The dialog is kept once seen, because the end of the payment clears
            // BaseApp.secondPayConfirmPresentation while its text must still be read.
            pt = pt ?: BaseApp.secondPayConfirmPresentation
            text = pt?.text(com.bravalio.consume.R.id.tv_pay_result) ?: ""
            // The waiting and balance-sync texts are interim, so only a final result ends the
            // wait.
            text.isNotEmpty() && text != "等待支付" && text != "正在同步余额..."
        }
        return text
    }

    /** Waits for the end of the payment (end_pay back to idle). */
    fun idle() = Harness.waitUntil(15, "idle") { act.state == 0 && BaseApp.secondPayConfirmPresentation == null }

    fun played(resId: Int): Boolean {
        // mSoundPool is private to MainAct, so it is read by reflection. Robolectric's shadow then
        // reports whether the resource was played at any point, not only during the last payment.
        val f = MainAct::class.java.getDeclaredField("mSoundPool").apply { isAccessible = true }
        return shadowOf(f.get(act) as SoundPool).wasResourcePlayed(resId)
    }

    /** Lines the server stand-in printed for the requests it received. */
    fun received(): List<String> = serverLog.text().lines().filter { " -> " in it }

    /**
     * The !! fails the test when the user has no wallet row.
     */
    fun wallet(userId: Long): WalletEntity =
        ObjectBox.boxWallet.query(WalletEntity_.userId.equal(userId)).build().findFirst()!!

    /** Ends the terminal's work as its destruction would: reader thread, background jobs, customer screens. */
    override fun close() {
        // The card is removed and the reader loop stopped first, then the view models are cleared
        // along with their work, and only then are the screens and server taken down.
        StandInCardReader.remove()
        (act.field("usbcard") as com.valrerix.usbcard.ReadCardApi?)?.stopReadCard()
        act.viewModelStore.clear()
        listOf(BaseApp.secPay2Presentation, BaseApp.secondPayConfirmPresentation, BaseApp.secCharge2, BaseApp.secIdentity)
            .forEach { runCatching { it?.dismiss() } }
        Harness.forgetScreens()
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0)
        serverLog.close()
    }

    /**
     * cfg replaces every "key": "..." pair, always with a quoted value, so it suits only string
     * settings. user finds the card's object from the nearest '{' before the card number to the
     * first '}' after it, so it works only on a flat user object. It inserts the value raw, so a
     * string value carries its own quotes, as "\"2\"" does.
     */
    companion object {
        /**
         * Card numbers of example users 1 and 2.
         */
        const val ALICE = 1234567890L
        const val BOB = 2345678901L
        val ORGAN_KEY = "A1B2C3".toByteArray()

        /** Sets a jsonConfig value of the example data. */
        fun cfg(key: String, value: String): (String) -> String =
            { it.replace(Regex("\"$key\": \"[^\"]*\""), "\"$key\": \"$value\"") }

        /** Changes one field of the example user whose card is [card]. */
        fun user(card: Long, key: String, value: String): (String) -> String = { json ->
            val at = json.indexOf("\"cardNumber\": \"$card\"")
            val start = json.lastIndexOf('{', at)
            val end = json.indexOf('}', at)
            json.substring(0, start) +
                json.substring(start, end).replace(Regex("\"$key\": (\"[^\"]*\"|\\d+)"), "\"$key\": $value") +
                json.substring(end)
        }
    }
}

/**
 * The !! throws when the dialog has no view with that id, which fails the test.
 */
fun android.app.Dialog.text(id: Int): String = findViewById<TextView>(id)!!.text.toString()

fun android.app.Dialog.visible(id: Int): Boolean = findViewById<View>(id)!!.visibility == View.VISIBLE

/** A MainAct member the app keeps internal, read as the screen holds it. */
fun MainAct.field(name: String): Any? =
    MainAct::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

/**
 * payStauts values seen in these tests: 0 idle, 1 payment started or identifying, 2 confirm
 * screen, 4 charge confirm, 5 identity check.
 */
val MainAct.state: Int get() = field("payStauts") as Int

/**
 * Null until the activity has loaded its cloud settings; the rig's readiness wait checks for it.
 */
val MainAct.cloud: com.bravalio.consume.db.SettingCloudEntity? get() = field("dbStCloud") as com.bravalio.consume.db.SettingCloudEntity?
