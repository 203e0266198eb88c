package com.bravalio.consume

import android.app.Activity
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Looper
import android.provider.Settings
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.stubserver.startStubServer
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDisplayManager
import java.io.File
import java.time.Duration

/** Test set-up shared by the tests: the device as it boots, the server stand-in, and waiting on the main looper. */
object Harness {
    const val SERIAL = "TEST0001"

    /** The example data file, changed by [edit] (a JSON-to-JSON text edit), served on a free port of 127.0.0.1. */
    fun server(edit: (String) -> String = { it }): HttpServer =
        startStubServer(0, edit(File("stubs/server/example.json").readText()))

    /** The device: its serial, a second (presentation) display, and the app's server address pointed at [server]. */
    fun device(server: HttpServer?) {
        ShadowBuild.setSerial(SERIAL)
        Settings.System.putInt(app().contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128)
        ShadowDisplayManager.addDisplay("w1280dp-h800dp")
        val dm = app().getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        BaseApp.displays = dm.displays.filter { it.displayId != 0 }.toTypedArray()
        val url = if (server == null) "http://127.0.0.1:9/" else "http://127.0.0.1:${server.address.port}/"
        ObjectBox.putBoxLocal((ObjectBox.boxLocal.query().build().findFirst() ?: LocalEntity()).also { it.baseUrl = url })
    }

    fun app(): BaseApp = RuntimeEnvironment.getApplication() as BaseApp

    /** Lets the main looper run (clock advancing) until [done] holds, or fails after [seconds]. */
    fun waitUntil(seconds: Long = 20, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for [millis] of its clock. */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The next activity the app started, built and resumed as Android would. */
    fun <T : Activity> follow(cls: Class<T>, seconds: Long = 20): T {
        var intent: android.content.Intent? = null
        waitUntil(seconds, "start of ${cls.simpleName}") {
            intent = shadowOf(app()).nextStartedActivity
            intent != null && intent!!.component?.className == cls.name
        }
        return Robolectric.buildActivity(cls, intent).setup().get()
    }
}
