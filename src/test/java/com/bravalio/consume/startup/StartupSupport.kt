@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.bravalio.consume.startup

import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.AbstractTimeSource
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.LockSupport

/** A server on 127.0.0.1 that answers each path ("info/...") with a fixed status and body, and notes the paths asked. */
class TinyServer(routes: Map<String, Pair<Int, String>>) {
    val asked = CopyOnWriteArrayList<String>()
    val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path.trimStart('/')
            asked.add(path)
            val (code, body) = routes[path] ?: (404 to "")
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url get() = "http://127.0.0.1:${http.address.port}/"
}

/** The device pointed at [server] (null: nothing listens), then the launch screen started as the launcher does. */
fun launch(server: HttpServer?): ActivityController<LaunchActivity> {
    Harness.device(server)
    return Robolectric.buildActivity(LaunchActivity::class.java).setup()
}

private val mains = ArrayList<MainAct>()

/** The MainAct the launch screen opens, as the app starts it. */
fun followMain(seconds: Long = 40): MainAct = Harness.follow(MainAct::class.java, seconds).also { mains += it }

/** Ends the background work of the MainActs started, so that it does not run on into later tests. */
fun stopMains() {
    mains.forEach { it.viewModelStore.clear() }
    mains.clear()
}

fun LaunchActivity.tip(): String = bindingView.tvDeviceNum.text.toString()

/** The coroutine clock: runs [factor] times real time from the last change of speed on, without a jump. */
private object FastClock : AbstractTimeSource() {
    @Volatile private var factor = 1L
    private var realBase = System.nanoTime()
    private var virtualBase = realBase

    @Synchronized
    fun speed(f: Long) {
        virtualBase = nanoTime()
        realBase = System.nanoTime()
        factor = f
    }

    @Synchronized
    override fun nanoTime() = virtualBase + (System.nanoTime() - realBase) * factor
    override fun currentTimeMillis() = System.currentTimeMillis()
    override fun wrapTask(block: Runnable) = block
    override fun trackTask() {}
    override fun unTrackTask() {}
    override fun registerTimeLoopThread() {}
    override fun unregisterTimeLoopThread() {}
    override fun parkNanos(blocker: Any, nanos: Long) = LockSupport.parkNanos(blocker, nanos / factor)
    override fun unpark(thread: Thread) = LockSupport.unpark(thread)
}

/**
 * Runs [block] with the coroutine delays of the background dispatchers [factor] times shorter, so the app's
 * minute- and hour-long timers pass in seconds.
 */
@OptIn(DelicateCoroutinesApi::class)
fun <T> fastDelays(factor: Long, block: () -> T): T {
    kotlinx.coroutines.timeSource = FastClock
    FastClock.speed(factor)
    GlobalScope.launch(Dispatchers.IO) { delay(1) } // wakes the delay thread to wait on the faster clock
    try {
        return block()
    } finally {
        FastClock.speed(1)
    }
}
