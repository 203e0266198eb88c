/*
 * Checks how the user roster is stored through runApp. The first test seeds user 1 with an older
 * updateTime and face fields known only to the device. It then waits for the server's roster and
 * checks which fields changed and which were kept. The second test adds deleted users to the
 * server data and seeds users to remove and one to keep. It checks the rows, the face file and the
 * stored deletion time.
 */
package com.bravalio.consume.sync

import com.bravalio.consume.Harness
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UserSyncTest {
    private fun user(id: Long) = ObjectBox.boxUser.get(id)

    /** Job 24: the fetched roster is stored by processData; the face state only the device knows is kept. */
    @Test
    fun rosterIsStoredKeepingLocalFaceFields() {
        // The seeded updateTime is older than the server's, so the server's row wins for the
        // roster fields.
        runApp(seed = {
            ObjectBox.boxUser.put(UserEntity(1, organId = "ORG1", name = "Old Name", updateTime = "2023-01-01 08:00:00",
                faceUpdateTime = "", isFaceUpdate = false, addFaceGroup = 1, faceImgLocalPath = "/face/ORG1_1.png",
                ksFaceToken = byteArrayOf(1, 2, 3)))
        }) { _, _ ->
            Harness.waitUntil(20, "roster stored") { user(1)?.name == "Alice Wang" && user(2) != null }
            val alice = user(1)!!
            // The roster fields come from the server: the new name and updateTime.
            assertEquals("2024-01-01 08:00:00", alice.updateTime)
            // The face fields the device alone sets (flag, group, local path, token) survive the
            // update unchanged.
            assertFalse(alice.isFaceUpdate)
            assertEquals(1, alice.addFaceGroup)
            assertEquals("/face/ORG1_1.png", alice.faceImgLocalPath)
            assertArrayEquals(byteArrayOf(1, 2, 3), alice.ksFaceToken)
            // a user new to the device waits for its face
            assertTrue(user(2)!!.isFaceUpdate)
            assertEquals(0, user(2)!!.addFaceGroup)
            // After the fetch, the local row records a non-empty userInfoTime.
            assertFalse(ObjectBox.boxLocal.query().build().findFirst()!!.userInfoTime.isNullOrEmpty())
        }
    }

    /** Job 25: users the server lists as deleted, and users already marked isNeedDel, are removed with their face files. */
    @Test
    fun deletedUsersAreRemoved() {
        // A real face file is created so its removal can be checked.
        val face = File(Harness.app().cacheDir, "ORG1_9.png").apply { writeText("face") }
        runApp(edit = json { root ->
            // 77 is unknown to the device: nothing to remove for it
            root.add("deletedUsers", JsonArray().apply {
                // Deleted entries carry an id, organId and delTime; 9 is stored on the device, 77
                // is not.
                for (id in listOf("9", "77")) add(JsonObject().apply {
                    addProperty("id", id); addProperty("organId", "ORG1"); addProperty("delTime", "2024-01-02 08:00:00")
                })
            })
        }, seed = {
            ObjectBox.boxUser.put(UserEntity(9, organId = "ORG1", name = "Gone", faceImgLocalPath = face.path))
            ObjectBox.boxUser.put(UserEntity(8, organId = "ORG1", name = "Marked", isNeedDel = true))
            ObjectBox.boxUser.put(UserEntity(3, organId = "ORG1", name = "Stays"))
        }) { _, _ ->
            Harness.waitUntil(20, "deleted users removed") { user(9) == null && user(8) == null }
            // Removing user 9 also deletes the file at its faceImgLocalPath.
            assertFalse(face.exists())
            // User 3 is neither listed as deleted nor marked, so it stays.
            assertEquals("Stays", user(3)?.name)
            // After the deletions, the local row records a non-empty userDeleteTime.
            assertFalse(ObjectBox.boxLocal.query().build().findFirst()!!.userDeleteTime.isNullOrEmpty())
        }
    }
}
