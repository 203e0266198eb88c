/*
 * Provides the shared pieces of the start-up tests. TinyServer answers fixed routes, launch points
 * the device at a server and starts LaunchActivity, and tip reads the launch screen's message.
 * followMain records each MainAct it returns in a file-level list. stopMains clears their view
 * models and empties the list, so each test must end with stopMains for no loop to reach the next
 * test.
 */
package com.bravalio.consume.startup

import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.sun.net.httpserver.HttpServer
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/** A server on 127.0.0.1 that answers each path ("info/...") with a fixed status and body, and notes the paths asked. */
class TinyServer(routes: Map<String, Pair<Int, String>>) {
    /**
     * The handler runs on the server's threads while the test reads, so a copy-on-write list is
     * used.
     */
    val asked = CopyOnWriteArrayList<String>()
    /**
     * Port 0 lets the system choose a free port, which url reads back; the server starts as it is
     * built.
     */
    val http: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val path = ex.requestURI.path.trimStart('/')
            asked.add(path)
            // Any path without a route gets 404 with an empty body.
            val (code, body) = routes[path] ?: (404 to "")
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer there is no body; otherwise the exact byte count is
            // sent.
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

/**
 * This list is shared by every test in the process and is emptied only by stopMains.
 */
private val mains = ArrayList<MainAct>()

/** The MainAct the launch screen opens, as the app starts it. */
fun followMain(seconds: Long = 40): MainAct = Harness.follow(MainAct::class.java, seconds).also { mains += it }

/** Ends the background work of the MainActs started, so that it does not run on into later tests. */
fun stopMains() {
    // Clearing a view model store calls onCleared on each model and cancels its viewModelScope,
    // ending its coroutines.
    mains.forEach { it.viewModelStore.clear() }
    mains.clear()
}

fun LaunchActivity.tip(): String = bindingView.tvDeviceNum.text.toString()
