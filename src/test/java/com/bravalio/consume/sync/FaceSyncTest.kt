/*
 * Runs the face jobs on a device whose face licence is refused. A small photo host serves one
 * picture. The server data points user 1 at it and gives user 2 an address that cannot be fetched.
 * Users 5 and 7 are seeded in the store. The test then follows the server log and the user rows
 * through the photo download, the report of failed enrolments and the report of users with no face
 * token.
 */
package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class FaceSyncTest {
    private fun user(id: Long) = ObjectBox.boxUser.get(id)

    /**
     * Jobs 30-32 with the face licence refused (no face handler), as the test device is: face photos are still
     * downloaded (a bad address is given up after three tries), users whose enrolment failed are reported,
     * and so are the users without a face token. Enrolment (checkUser → addFaceInGroup) and the face library
     * clean-up (job 33) wait for a face handler, so they do not run here.
     */
    @Test
    fun faceWorkWithoutTheFaceLicence() {
        // the photo host the server's faceUrl points to
        val photos = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Only /face/1.png has a handler; it answers with three bytes.
            createContext("/face/1.png") { ex ->
                val png = "png".toByteArray()
                ex.sendResponseHeaders(200, png.size.toLong())
                ex.responseBody.use { it.write(png) }
            }
            start()
        }
        try {
            // The clock runs 60 times faster, so the six-minute report comes after about six
            // seconds.
            runApp(k = 60, edit = json { root ->
                val users = root.getAsJsonArray("users")
                users[0].asJsonObject.addProperty("faceUrl", "http://127.0.0.1:${photos.address.port}/face/1.png")
                users[1].asJsonObject.addProperty("faceUrl", "ftp-less address")
            }, seed = {
                ObjectBox.boxUser.put(UserEntity(5, organId = "ORG1", name = "No Face", isFaceUpdate = false,
                    addFaceGroup = -5))
                ObjectBox.boxUser.put(UserEntity(7, organId = "ORG1", name = "Enrolled", isFaceUpdate = false,
                    addFaceGroup = 1, ksFaceToken = byteArrayOf(7)))
            }) { _, log ->
                assertNull(BaseApp.mFacePassHandler)
                // job 31
                Harness.waitUntil(20, "failed enrolment reported") {
                    // Only user 5, seeded with a negative addFaceGroup, appears in the
                    // failed-enrolment report.
                    log.text().contains("POST /info/user/updateFaceDisable -> 200 {\"organId\":\"ORG1\",\"ids\":[5]}")
                }
                // job 30
                Harness.waitUntil(20, "face photo downloaded") { user(1)?.isFaceUpdate == false }
                val path = user(1)!!.faceImgLocalPath!!
                // The photo is saved in BaseApp.faceDir under organId_userId.png.
                assertEquals(File(BaseApp.faceDir, "ORG1_1.png").path, File(path).path)
                assertEquals("png", File(path).readText())
                // With no face handler nothing enrols the user, so addFaceGroup is left at 0.
                assertEquals(0, user(1)!!.addFaceGroup)
                Harness.waitUntil(20, "bad address given up") { user(2)?.isFaceUpdate == false }
                // The bad address is tried three times and then given up, clearing isFaceUpdate
                // with no local file.
                assertEquals(3, user(2)!!.downloadImgFailCnt)
                assertNull(user(2)!!.faceImgLocalPath)
                // job 32, after six minutes of the fast clock
                Harness.waitUntil(20, "users without a face token reported") {
                    log.text().contains("POST /info/costEquipment/updateUserId -> 200")
                }
                val line = log.text().lines().first { it.contains("POST /info/costEquipment/updateUserId") }
                // Users 1, 2 and 5 have no face token and are listed; user 7, seeded with one, is
                // not.
                assertTrue(line, line.contains("\"snCode\":\"${Harness.SERIAL}\"") && line.contains("\"userIds\":\"1,2,5\""))
            }
        } finally {
            photos.stop(0)
        }
    }
}
