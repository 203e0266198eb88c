/*
 * Gives the menu tests a shared way in. startMain builds a local HTTP server through Harness,
 * registers the device, runs LaunchActivity and waits for MainAct, keeping both so that stop can
 * tear them down. Key presses are sent as down and up pairs, followed by an idle so that the work
 * they trigger runs. started and drain read Robolectric's queue of started intents, and each read
 * uses up one entry. texts, rows and screen flatten visible TextViews into strings for the
 * assertions.
 */
package com.bravalio.consume.menus

import android.app.Activity
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The menu tests' way in: the app started as it boots, keypad presses, and what a screen shows. */
object MenuKit {
    /**
     * Public and mutable so a test can stop the server itself and set this to null, after which
     * stop skips it.
     */
    var server: HttpServer? = null
    private var main: MainAct? = null

    /** Starts the server stand-in (data changed by [edit]) and the app up to its main screen. */
    fun startMain(edit: (String) -> String = { it }): MainAct {
        server = Harness.server(edit)
        Harness.device(server)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        return Harness.follow(MainAct::class.java, 40).also { main = it }
    }

    /** Stops the server and closes the main screen, so the next test's screens own the customer screen. */
    fun stop() {
        main?.finish()
        main = null
        server?.stop(0)
        server = null
    }

    /** Like [Harness.follow], but hands back the controller, to close the screen as Android would. */
    fun <T : Activity> open(cls: Class<T>): ActivityController<T> {
        var intent: Intent? = null
        // Every poll takes one intent off the queue, so screens started earlier than the wanted
        // one are dropped while waiting.
        Harness.waitUntil(20, "start of ${cls.simpleName}") {
            intent = shadowOf(Harness.app()).nextStartedActivity
            intent?.component?.className == cls.name
        }
        // The matched intent is handed over so the screen receives its extras.
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** Forgets the screens started so far. */
    fun drain() {
        // Each nextStartedActivity call removes one intent; the loop ends when the queue is empty.
        while (shadowOf(Harness.app()).nextStartedActivity != null) Unit
    }

    /** The next screen started, if any. */
    fun started(): String? = shadowOf(Harness.app()).nextStartedActivity?.component?.className?.substringAfterLast('.')

    /** One press (down and up) of each keypad key on [act]. */
    fun press(act: Activity, vararg codes: Int) {
        for (code in codes) {
            act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
            act.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
        }
        // One idle after the whole batch, not after each key.
        Harness.idle(50)
    }

    /** Types digits and dots with the keypad. */
    fun type(act: Activity, text: String) = text.forEach {
        // Android's digit keycodes are consecutive, so '7' gives KEYCODE_0 + 7; anything but a
        // digit or '.' yields an unrelated keycode.
        press(act, if (it == '.') KeyEvent.KEYCODE_PERIOD else KeyEvent.KEYCODE_0 + (it - '0'))
    }

    /** Every text shown in [v] and below (visible views only), in layout order. */
    fun texts(v: View): List<String> = when {
        // A hidden or gone view hides its whole subtree from the result.
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The texts of each row [rv] shows on the screen. */
    fun rows(rv: RecyclerView): List<List<String>> {
        // Idles first so rows are laid out; only attached children are read, so rows scrolled off
        // screen are absent.
        Harness.idle(100)
        return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
    }

    /** Texts on the whole screen of [act] (top tips included). */
    fun screen(act: Activity): List<String> = texts(act.window.decorView)
}
