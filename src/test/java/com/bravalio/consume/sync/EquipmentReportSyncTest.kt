/*
 * Checks the periodic equipment report through runApp. The server data holds updateAccount "1" for
 * this device. The test makes the stored equipment row stale and empties the meal types, then
 * waits until a report's reply stores both again. It also checks that the command is sent back as
 * "0".
 */
package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.db.ObjectBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EquipmentReportSyncTest {
    /**
     * Reads the single stored equipment row; the !! fails the test if start-up stored none.
     */
    private fun equipment() = ObjectBox.boxEquipment.query().build().findFirst()!!

    /**
     * Job 23: the periodic status report acks a remote command the device holds as "1" with "0" (the server then
     * clears it), and the reply is applied: the equipment row and the meal types are stored again.
     */
    @Test
    fun statusReportAcksCommandsAndAppliesTheReply() {
        runApp(edit = json { it.device().addProperty("updateAccount", "1") }) { _, log ->
            assertEquals("1", equipment().updateAccount)
            // A stale merchant name and no meal types can only be put right by a later reply.
            ObjectBox.putEquipment(equipment().also { it.merchantName = "Stale" })
            ObjectBox.boxMealType.removeAll()
            Harness.waitUntil(20, "status report applied") {
                equipment().merchantName == "Main Hall" && ObjectBox.boxMealType.count() == 2L
            }
            assertEquals("0", equipment().updateAccount)
            val reports = log.text().lines().filter { it.contains("POST /info/costEquipment/queryEquipmentManagerV3") }
            // At least two report POSTs must appear, and the last must carry this device's serial;
            // the lines found are the failure message.
            assertTrue(reports.joinToString("\n"), reports.size >= 2 && reports.last().contains("serial ${Harness.SERIAL}"))
        }
    }
}
