@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream
import java.util.concurrent.locks.LockSupport

/** A JSON edit of the example data for Harness.server. */
internal fun json(change: (JsonObject) -> Unit): (String) -> String =
    { text -> JsonParser.parseString(text).asJsonObject.also(change).toString() }

internal fun JsonObject.device(): JsonObject = getAsJsonObject("devices").getAsJsonObject(Harness.SERIAL)

/**
 * The coroutine clock run [k] times faster, so the view model's loops (60 s, 6 min, ...) come round in
 * seconds. Only coroutine delays change; the main looper and wall-clock dates keep their own time.
 */
internal class FastClock(private val k: Long) : kotlinx.coroutines.AbstractTimeSource() {
    private val start = System.nanoTime()
    override fun currentTimeMillis() = System.currentTimeMillis()
    override fun nanoTime() = start + (System.nanoTime() - start) * k
    override fun wrapTask(block: Runnable) = block
    override fun trackTask() {}
    override fun unTrackTask() {}
    override fun registerTimeLoopThread() {}
    override fun unregisterTimeLoopThread() {}
    override fun parkNanos(blocker: Any, nanos: Long) = LockSupport.parkNanos(blocker, nanos / k)
    override fun unpark(thread: Thread) = LockSupport.unpark(thread)
}

/** The server stand-in's request log (it prints one line a request on stdout), copied while the test runs. */
internal class ServerLog : AutoCloseable {
    private val out = System.out
    private val copy = ByteArrayOutputStream()

    init {
        System.setOut(PrintStream(object : OutputStream() {
            override fun write(b: Int) { out.write(b); synchronized(copy) { copy.write(b) } }
            override fun write(b: ByteArray, off: Int, len: Int) {
                out.write(b, off, len); synchronized(copy) { copy.write(b, off, len) }
            }
        }, true, "UTF-8"))
    }

    fun text(): String = synchronized(copy) { copy.toString("UTF-8") }
    override fun close() = System.setOut(out)
}

/**
 * Starts the app as it starts on the device against a server stand-in made from the example data changed by
 * [edit]: [seed] fills the fresh ObjectBox store first, LaunchActivity logs in, and once the heartbeat counts
 * the device online MainAct opens (its MainActModel2 starts its work); then the coroutine clock runs [k]
 * times faster while [body] runs. MainAct's view models are cleared at the end, so no loop outlives the test.
 */
internal fun runApp(
    edit: (String) -> String = { it },
    k: Long = 30,
    seed: (LocalEntity) -> Unit = {},
    body: (HttpServer, ServerLog) -> Unit
) {
    val log = ServerLog()
    val server = Harness.server(edit)
    var act: MainAct? = null
    try {
        Harness.device(server)
        BaseApp.qniu_token = ""
        BaseApp.qniu_token_log = ""
        BaseApp.localServiceAddressStatus = false
        val local = ObjectBox.boxLocal.query().build().findFirst()!!
        seed(local)
        ObjectBox.putBoxLocal(local)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        Harness.waitUntil(40, "MainAct starting") {
            BaseApp.deviceToken.isNotEmpty() && shadowOf(Harness.app()).peekNextStartedActivity() != null
        }
        // the heartbeat's own check, brought forward from its next 25 s tick (its first ran before the login)
        if (!BaseApp.vm.isOnline) BaseApp.vm.getNetState()
        Harness.waitUntil(20, "device online") { BaseApp.vm.isOnline }
        act = Harness.follow(MainAct::class.java, 40)
        kotlinx.coroutines.timeSource = FastClock(k)
        wakeDelays()
        body(server, log)
    } finally {
        act?.viewModelStore?.clear()
        kotlinx.coroutines.timeSource = null
        wakeDelays()
        runCatching { server.stop(0) }
        log.close()
    }
}

/** The coroutine delay thread re-reads the clock. */
private fun wakeDelays() = Thread.getAllStackTraces().keys
    .filter { it.name.startsWith("kotlinx.coroutines.DefaultExecutor") }
    .forEach { LockSupport.unpark(it) }
