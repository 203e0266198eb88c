/*
 * Reads every activity name from the manifest, builds and sets up each one under Robolectric, and
 * checks that its binding's root is the content view's first child. For MainAct it also checks
 * that the customer presentation is showing on a display other than the default. Each activity is
 * torn down before the next is built.
 */
package com.bravalio.consume.menus

import android.app.Activity
import android.view.Display
import android.view.ViewGroup
import com.bravalio.consume.Harness
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory

/** Issue 9 item 5: every screen of the manifest opens with its binding; the customer screen shows on display 2. */
@RunWith(RobolectricTestRunner::class)
class AllScreensTest {
    @Test
    fun everyActivityBindsAndTheCustomerScreenShows() {
        Harness.device(null)
        val doc = DocumentBuilderFactory.newInstance().apply { isNamespaceAware = true }.newDocumentBuilder()
            .parse(File("src/main/AndroidManifest.xml"))
        val nodes = doc.getElementsByTagName("activity")
        val names = (0 until nodes.length).map {
            "com.bravalio.consume" + nodes.item(it).attributes.getNamedItemNS("http://schemas.android.com/apk/res/android", "name").nodeValue
        }
        // Adding or removing an activity in the manifest changes this count.
        assertEquals(18, names.size)
        for (name in names) {
            @Suppress("UNCHECKED_CAST")
            val ctl = Robolectric.buildActivity(Class.forName(name) as Class<Activity>).setup()
            val act = ctl.get() as BaseActivity<*>
            val content = act.findViewById<ViewGroup>(android.R.id.content)!!
            // The name as message identifies the failing screen.
            assertSame(name, act.bindingView.root, content.getChildAt(0))
            if (name.endsWith(".MainAct")) {
                val pt = BaseApp.secPay2Presentation!!
                assertTrue(pt.isShowing)
                assertNotEquals(Display.DEFAULT_DISPLAY, pt.display.displayId)
            }
            // Each activity is torn down before the next one is built, so screens don't pile up in
            // the process.
            ctl.pause().stop().destroy()
        }
    }
}
