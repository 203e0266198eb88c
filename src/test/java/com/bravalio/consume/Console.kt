/*
 * Runs the terminal interactively under Robolectric. run() prepares the device and the two USB
 * devices, starts the launcher activity and then loops over input lines. command() acts on one
 * line and then calls step(), which drives the main looper in real time. Each step lets follow()
 * keep the activity stack in step with what the app started or finished, and lets printChanges()
 * compare the visible texts with the previous snapshot. The stack and the last snapshot are the
 * shared state between these calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // keyCodes: the app's own key map, internal to main
package com.bravalio.consume

import android.app.Activity
import android.app.Presentation
import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.base.keyCodes
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.OrganKeyEntity_
import com.bravalio.consume.utils.MyEncryptUtil
import com.bravalio.consume.utils.MyHexUtil
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.valrerix.usbcard.shadows.StandInCardReader
import io.objectbox.query.QueryBuilder
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.PrintStream
import kotlin.system.exitProcess

/**
 * The terminal as a program (not a test: surefire never picks this name): the device as Harness.device
 * sets it up, with the card reader and a USB-serial (vending machine) line plugged in, then the manifest's
 * launcher activity, following every activity the app starts. Reads commands from standard input, one a
 * line (see README "Start"); after each, the main looper runs in step with the wall clock (RealSleepSystemClock
 * makes the app's own threads sleep for real) and the texts that change on the cashier and customer
 * screens are printed as they change. The app's own output goes to target/console.log.
 * Server address: -Dconsole.server (default http://127.0.0.1:18080/).
 */
@RunWith(RobolectricTestRunner::class)
class Console {
    /** The terminal (main() sends System.out and System.err, which the app writes to, to target/console.log). */
    private val out = PrintStream(FileOutputStream(FileDescriptor.out), true)
    /**
     * Controllers in start order; the last one is the top activity, which receives key presses and
     * is shown as the cashier screen.
     */
    private val stack = ArrayList<ActivityController<out Activity>>()
    /**
     * Texts seen at the previous printChanges, keyed as texts() builds them, so only differences
     * are printed.
     */
    private var last = mapOf<String, String>()

    @Test
    fun run() {
        val url = System.getProperty("console.server") ?: "http://127.0.0.1:18080/"
        Harness.device(null)
        // The row Harness.device just stored is read back and given the chosen server url; the !!
        // relies on that row existing.
        ObjectBox.putBoxLocal(ObjectBox.boxLocal.query().build().findFirst()!!.also { it.baseUrl = url })
        StandInCardReader.attach(Harness.app())
        attachMachine()
        // Fails at once if the manifest declares no launcher activity.
        val launch = Harness.app().packageManager.getLaunchIntentForPackage(Harness.app().packageName)!!
        out.println("server $url; app output in target/console.log")
        @Suppress("UNCHECKED_CAST")
        start(Class.forName(launch.component!!.className) as Class<Activity>, launch)
        // The start: until the launcher screen hands over (login), or 120 s.
        val end = System.currentTimeMillis() + 120_000
        // Advances in 1 s steps while the launcher activity is still on top, until it hands over
        // or 120 s pass.
        while (stack.last().get().javaClass.name == launch.component!!.className && System.currentTimeMillis() < end) step(1000)
        step(2000)
        // When input comes from a pipe, each line is echoed so the output reads as a transcript.
        val typed = System.console() != null
        val input = System.`in`.bufferedReader()
        while (true) {
            out.print("> ")
            out.flush()
            // End of input ends the session like "quit".
            val line = input.readLine()?.trim() ?: break
            if (!typed) out.println(line)
            if (line == "quit") break
            // A failing command, such as a non-numeric card number, prints its error and the loop
            // goes on.
            try {
                command(line)
            } catch (e: Throwable) {
                out.println("error: $e")
                e.printStackTrace()
            }
        }
        out.println("bye")
    }

    private fun command(line: String) {
        // For "card 1234" the command is "card" and the argument "1234"; a line without a space
        // gets an empty argument.
        val arg = line.substringAfter(' ', "").trim()
        when (line.substringBefore(' ')) {
            "" -> {}
            "card" -> {
                val n = arg.toLong()
                // The number becomes four bytes, lowest first: 258 gives 02 01 00 00. Bits above
                // 32 are dropped.
                StandInCardReader.present(byteArrayOf(n.toByte(), (n shr 8).toByte(), (n shr 16).toByte(), (n shr 24).toByte()), cardKey(), null)
            }
            "nocard" -> StandInCardReader.remove()
            "frame" -> UsbSerialPort.toApp.add(MyHexUtil.hexStringToBytes(arg.replace(" ", ""))!!)
            "tap" -> {
                // getIdentifier returns 0 for an unknown name, and then no window is searched, so
                // "no view" is printed.
                val id = Harness.app().resources.getIdentifier(arg, "id", Harness.app().packageName)
                // Windows are searched in windows() order: the activity first, then dialogs, then
                // presentations.
                val view = windows().map { it.second }.firstNotNullOfOrNull { if (id == 0) null else it.findViewById<View>(id) }
                if (view == null) out.println("no view $arg") else view.performClick()
            }
            "show" -> {
                val texts = texts()
                windows().forEach { (name, _) ->
                    out.println(name)
                    // A key such as "cashier MainAct [title]#0" is printed under its window as
                    // "[title]", followed by its text.
                    texts.filterKeys { it.startsWith("$name ") }.forEach { (k, v) -> out.println("  ${k.removePrefix(name).substringBefore('#').trim()} $v") }
                }
                // Returns early so that showing does not step the looper and print further
                // changes.
                return
            }
            "wait" -> step(arg.toLong())
            else -> {
                // keyCodes maps codes to names; when several codes share a name, the smallest is
                // sent.
                val code = keyCodes.filterValues { it == line }.keys.minOrNull()
                if (code == null) {
                    out.println("unknown command: $line")
                    return
                }
                val activity = stack.last().get()
                // Down followed by up, as a physical key press delivers.
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
                activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
            }
        }
        // "show" has already returned and "wait" has already stepped; every other command gets 1.5
        // s for its effects to appear.
        if (line.substringBefore(' ') != "wait") step(1500)
    }

    /** The key the app holds for its organ's cards (as MainAct turns it into bytes), or the example data's. */
    private fun cardKey(): ByteArray? {
        // Looked up by the app's current organ id, ignoring case.
        val stored = ObjectBox.boxOrganKey.query()
            .equal(OrganKeyEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().findFirst()?.cardKey
        val key = if (stored == null) "A1B2C3" else MyEncryptUtil.decrypt(stored)
        // An empty key is passed on as null.
        return if (key.isEmpty()) null else MyHexUtil.hexStringToBytes(MyHexUtil.str2HexStr(key))
    }

    /** Runs the main looper for [millis] of wall-clock time, its clock kept with the wall clock, printing what changes. */
    private fun step(millis: Long) {
        val end = System.currentTimeMillis() + millis
        var then = System.currentTimeMillis()
        do {
            // Each tick sleeps 50 ms of real time, then advances the looper by the real time that
            // actually passed, so its clock keeps pace even when a tick runs long.
            Thread.sleep(50)
            val now = System.currentTimeMillis()
            Harness.idle(now - then)
            then = now
            follow()
            printChanges()
            // At most one frame from the app is printed per tick, as upper-case hex with no
            // spaces.
            UsbSerialPort.fromApp.poll()?.let { out.println("machine <- ${it.joinToString("") { b -> "%02X".format(b) }}") }
        } while (now < end)
    }

    /** Builds each activity the app started and closes each that finished, as the device's task would. */
    private fun follow() {
        while (true) {
            // Takes every started intent queued since the last tick.
            val intent = shadowOf(Harness.app()).nextStartedActivity ?: break
            val cls = intent.component?.className?.let { runCatching { Class.forName(it) }.getOrNull() }
            // Implicit intents, unknown classes and non-activities are reported and then dropped.
            if (cls == null || !Activity::class.java.isAssignableFrom(cls)) {
                out.println("(the app asked for ${intent.action ?: intent}: not on this device)")
                continue
            }
            @Suppress("UNCHECKED_CAST")
            start(cls as Class<Activity>, intent)
        }
        val top = stack.lastOrNull()
        // The top is remembered before finished activities are removed, so the code can tell
        // whether a different activity now sits on top.
        stack.filter { it.get().isFinishing }.forEach { close(it); stack.remove(it) }
        val now = stack.lastOrNull() ?: return
        if (now !== top) {
            out.println("-> ${now.get().javaClass.simpleName}")
            // An activity that start() had stopped sits in CREATED and must restart before it can
            // resume.
            if (state(now) == Lifecycle.State.CREATED) now.restart()
            now.resume()
        }
    }

    private fun start(cls: Class<Activity>, intent: android.content.Intent) {
        val previous = stack.lastOrNull()
        // Pause comes before the new activity is set up and stop comes after, matching Android's
        // order for a screen change.
        if (previous != null && state(previous) == Lifecycle.State.RESUMED) previous.pause()
        stack += Robolectric.buildActivity(cls, intent).setup()
        // A finishing previous activity is left for follow() to close.
        if (previous != null && !previous.get().isFinishing) previous.stop()
        out.println("-> ${cls.simpleName}")
    }

    private fun close(c: ActivityController<out Activity>) {
        val state = state(c)
        // Steps down in order from the current state; an activity without a lifecycle is only
        // destroyed.
        if (state == Lifecycle.State.RESUMED) c.pause()
        if (state?.isAtLeast(Lifecycle.State.STARTED) == true) c.stop()
        c.destroy()
    }

    /**
     * Null when the activity is not a LifecycleOwner.
     */
    private fun state(c: ActivityController<out Activity>) = (c.get() as? LifecycleOwner)?.lifecycle?.currentState

    /** The cashier screen (the current activity and its dialogs) and the customer screen (presentations showing). */
    private fun windows(): List<Pair<String, View>> {
        val activity = stack.lastOrNull()?.get() ?: return emptyList()
        // Keeps only dialogs still showing that have a window, each listed once.
        val dialogs = ShadowDialog.getShownDialogs().distinct().filter { it.isShowing && it.window != null }
        return listOf("cashier ${activity.javaClass.simpleName}" to activity.window.decorView) +
            dialogs.filter { it !is Presentation }.map { "cashier ${it.javaClass.simpleName}" to it.window!!.decorView } +
            dialogs.filterIsInstance<Presentation>().map { "customer ${it.javaClass.simpleName}" to it.window!!.decorView }
    }

    /** Visible texts by "window [id]#n". */
    private fun texts(): Map<String, String> {
        val texts = LinkedHashMap<String, String>()
        fun walk(window: String, view: View) {
            // Hidden views and their whole subtrees are skipped.
            if (!view.isShown) return
            if (view is TextView && view.text.isNotBlank()) {
                // The bracketed id is empty for views without an id, or when the resource name
                // cannot be found.
                val id = if (view.id == View.NO_ID) "" else runCatching { "[" + view.resources.getResourceEntryName(view.id) + "]" }.getOrDefault("")
                var n = 0
                // Counts up past taken keys, so two "[price]" texts in one window become "#0" and
                // "#1".
                while (texts.containsKey("$window $id#$n")) n++
                texts["$window $id#$n"] = view.text.toString().replace('\n', ' ')
            }
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(window, view.getChildAt(i))
        }
        windows().forEach { (name, root) -> walk(name, root) }
        return texts
    }

    private fun printChanges() {
        val now = texts()
        // New or changed texts are printed without their "#n" suffix.
        now.forEach { (k, v) -> if (last[k] != v) out.println("  ${k.substringBefore('#')} $v") }
        // Keys that have disappeared are printed as gone.
        last.keys.filter { it !in now }.forEach { out.println("  ${it.substringBefore('#')} (gone)") }
        last = now
    }

    /** A USB-serial (CDC) device with permission: the vending-machine line that MainAct opens in operating mode 3. */
    private fun attachMachine() {
        // A communication-class interface with bulk IN endpoint 1 and OUT endpoint 2, each taking
        // 64-byte packets.
        val intf = UsbInterface(0, 0, null, UsbConstants.USB_CLASS_COMM, 0, 0)
        intf.setEndpoints(arrayOf(
            UsbEndpoint(UsbConstants.USB_DIR_IN or 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
            UsbEndpoint(UsbConstants.USB_DIR_OUT or 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val config = UsbConfiguration(1, null, 0, 0)
        config.setInterfaces(arrayOf(intf))
        val device = UsbDevice.Builder("/dev/bus/usb/001/003", 0x1a86, 0x7523, UsbConstants.USB_CLASS_COMM, 0, 0,
            null, null, "1.0", arrayOf(config), null, false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = ""
            })
        // True grants permission, so the app can open the device without a prompt.
        shadowOf(Harness.app().getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
    }

    companion object {
        /** Entry point for `mvn -q test-compile exec:exec@console` (a plain JVM: System.in is the terminal or pipe). */
        @JvmStatic
        fun main(args: Array<String>) {
            // Only the terminal PrintStream made in the class reaches the real standard output.
            val log = PrintStream(File("target/console.log").outputStream(), true)
            System.setOut(log)
            System.setErr(log)
            val result = JUnitCore.runClasses(Console::class.java)
            // Failure traces go to the real stderr, and the exit code reports success or failure.
            result.failures.forEach { PrintStream(FileOutputStream(FileDescriptor.err), true).println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
