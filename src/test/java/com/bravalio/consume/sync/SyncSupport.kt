/*
 * Holds the sync tests' helpers. json turns a Gson edit into a text edit for Harness.server, and
 * device reaches this terminal's entry in the data. runApp prepares the store and static state,
 * starts the app, waits for the login, the online state and MainAct, and then runs the test body
 * under a fast coroutine clock. It always clears MainAct's view models, stops the server and
 * closes the log at the end.
 */
package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.ServerLog
import com.bravalio.consume.fastDelays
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

/** A JSON edit of the example data for Harness.server. */
internal fun json(change: (JsonObject) -> Unit): (String) -> String =
    { text -> JsonParser.parseString(text).asJsonObject.also(change).toString() }

/**
 * Returns the entry under "devices" keyed by Harness.SERIAL, so edits reach only this terminal's
 * record.
 */
internal fun JsonObject.device(): JsonObject = getAsJsonObject("devices").getAsJsonObject(Harness.SERIAL)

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
    // The log is opened first so it catches every request from the first login onward.
    val log = ServerLog()
    val server = Harness.server(edit)
    var act: MainAct? = null
    try {
        Harness.device(server)
        // BaseApp's static upload and service state is reset, since it would otherwise carry over
        // from an earlier test.
        BaseApp.qniu_token = ""
        BaseApp.qniu_token_log = ""
        BaseApp.localServiceAddressStatus = false
        // This is the single local row Harness.device left in the fresh store; seed changes it and
        // putBoxLocal writes it back before launch.
        val local = ObjectBox.boxLocal.query().build().findFirst()!!
        seed(local)
        ObjectBox.putBoxLocal(local)
        Robolectric.buildActivity(LaunchActivity::class.java).setup()
        Harness.waitUntil(40, "MainAct starting") {
            // peekNextStartedActivity does not consume the start, so Harness.follow can still find
            // MainAct afterwards.
            BaseApp.deviceToken.isNotEmpty() && shadowOf(Harness.app()).peekNextStartedActivity() != null
        }
        // the heartbeat's own check, brought forward from its next 25 s tick (its first ran before the login)
        if (!BaseApp.vm.isOnline) BaseApp.vm.getNetState()
        Harness.waitUntil(20, "device online") { BaseApp.vm.isOnline }
        act = Harness.follow(MainAct::class.java, 40)
        // Only body runs on the fast clock; start-up above runs at normal speed.
        fastDelays(k) { body(server, log) }
    } finally {
        // The view models are cleared first so no loop keeps calling the server while it stops.
        act?.viewModelStore?.clear()
        // runCatching keeps a second stop, after a body that already stopped the server, from
        // hiding the test's own result.
        runCatching { server.stop(0) }
        log.close()
    }
}
