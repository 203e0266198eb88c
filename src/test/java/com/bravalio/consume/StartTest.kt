/*
 * Launches the app from LaunchActivity against a local test server, follows it to MainAct, and
 * checks that login stored organ ID ORG1 while no face handler exists.
 */
package com.bravalio.consume

import com.bravalio.consume.acts.first.LaunchActivity
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launchLogsInAndOpensMainActCardOnly() {
        val server = Harness.server()
        try {
            Harness.device(server)
            Robolectric.buildActivity(LaunchActivity::class.java).setup()
            Harness.follow(MainAct::class.java, 40)
            assertEquals("ORG1", BaseApp.organId)
            assertNull(BaseApp.mFacePassHandler)
        } finally {
            server.stop(0)
        }
    }
}
