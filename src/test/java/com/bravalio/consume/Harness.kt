/*
 * Shared set-up for the tests. Harness prepares the device and the stub server, clears
 * process-wide screens, stops background syncs, and drives the main looper until a condition, a
 * queue item or a started activity shows up. ServerLog tees standard output so a test can read
 * what the server printed. device() runs before any activity is built, because the stored base url
 * and BaseApp.displays are read from shared state.
 */
package com.bravalio.consume

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.stubserver.startStubServer
import com.bravalio.consume.viewModel.MainActModel2
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.job
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDisplayManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.OutputStream
import java.io.PrintStream
import java.time.Duration
import java.util.concurrent.BlockingQueue

/** Test set-up shared by the tests: the device as it boots, the server stand-in, and waiting on the main looper. */
object Harness {
    /**
     * Set as the Build serial in device().
     */
    const val SERIAL = "TEST0001"

    /** The example data file, changed by [edit] (a JSON-to-JSON text edit), served on a free port of 127.0.0.1. */
    fun server(edit: (String) -> String = { it }): HttpServer =
        startStubServer(0, edit(File("stubs/server/example.json").readText()))

    /** The device: its serial, a second (presentation) display, and the app's server address pointed at [server]. */
    fun device(server: HttpServer?) {
        ShadowBuild.setSerial(SERIAL)
        Settings.System.putInt(app().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        // Adds a second display; the one with id 0 is left out when filling BaseApp.displays.
        ShadowDisplayManager.addDisplay("w1280dp-h800dp")
        val dm = app().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        BaseApp.displays = dm.displays.filter { it.displayId != 0 }.toTypedArray()
        val url = if (server == null) "http://127.0.0.1:9/" else "http://127.0.0.1:${server.address.port}/"
        // The stored row is reused if there is one, and only its baseUrl changes.
        ObjectBox.putBoxLocal((ObjectBox.boxLocal.query().build().findFirst() ?: LocalEntity()).also { it.baseUrl = url })
    }

    /** The customer screens and their owner are process-wide: a new terminal starts without them. */
    fun forgetScreens() {
        BaseApp.secPay2Presentation = null
        BaseApp.secondPayConfirmPresentation = null
        BaseApp.secCharge2 = null
        BaseApp.secIdentity = null
        // Clears the static ptOwner field on BaseActivity through reflection.
        BaseActivity::class.java.getDeclaredField("ptOwner").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Ends [main]'s background work (MainActModel2's roster, wallet and record syncs) and waits until none of it
     * runs: a sync that read the store before a test's own puts would otherwise write over them afterwards.
     */
    fun stopBackgroundWork(main: MainAct) {
        // The job is captured first, because clearing the store cancels the viewModelScope;
        // waiting on that job shows when the cancelled work has actually ended.
        val work = ViewModelProvider(main)[MainActModel2::class.java].viewModelScope.coroutineContext.job
        main.viewModelStore.clear()
        waitUntil(what = "end of MainAct's background work") { work.isCompleted }
    }

    fun app(): BaseApp = RuntimeEnvironment.getApplication() as BaseApp

    /** Lets the main looper run (clock advancing) until [done] holds, or fails after [seconds]. */
    fun waitUntil(seconds: Long = 20, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each round runs 200 ms of looper clock for about 20 ms of real time. The 20 s limit
            // therefore covers several minutes of app timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** The next item of [queue] within [seconds], the main looper running (its clock held) meanwhile. */
    fun <T> next(queue: BlockingQueue<T>, seconds: Long = 30): T? {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            queue.poll()?.let { return it }
            // idle() runs only tasks that are already due, so the looper clock does not advance
            // here.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One last poll after the time runs out.
        return queue.poll()
    }

    /** Runs the main looper for [millis] of its clock. */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The next activity the app started, built and resumed as Android would. */
    fun <T : Activity> follow(cls: Class<T>, seconds: Long = 20): T {
        var intent: android.content.Intent? = null
        waitUntil(seconds, "start of ${cls.simpleName}") {
            // Each call removes an intent from the queue, so intents for other classes seen while
            // waiting are lost.
            intent = shadowOf(app()).nextStartedActivity
            intent != null && intent!!.component?.className == cls.name
        }
        // The intent is non-null here because waitUntil returned only once a matching one was
        // found.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}

/** The server stand-in's request log (it prints one line a request on stdout), copied while the test runs. */
class ServerLog : AutoCloseable {
    /**
     * The original stream, restored by close().
     */
    private val out = System.out
    private val copy = ByteArrayOutputStream()

    init {
        System.setOut(PrintStream(object : OutputStream() {
            // Locked because server threads write while the test reads text().
            override fun write(b: Int) { out.write(b); synchronized(copy) { copy.write(b) } }
            override fun write(b: ByteArray, off: Int, len: Int) {
                out.write(b, off, len); synchronized(copy) { copy.write(b, off, len) }
            }
        }, true, "UTF-8"))
    }

    fun text(): String = synchronized(copy) { copy.toString("UTF-8") }
    override fun close() = System.setOut(out)
}
