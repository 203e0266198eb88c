/*
 * Drives MainAct's face payment without a face engine: it stores users with face tokens and calls
 * the customer screen's private getFaceImageByFaceToken directly with a token. An unknown token
 * leaves the terminal identifying, a user without a PIN is charged at once, and a user with a PIN
 * moves the terminal to the PIN state.
 */
package com.bravalio.consume.devices

import android.view.KeyEvent
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.acts.second.SecondPay2Presentation
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.WalletEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Job 11 from behind the licence check: the engine stays refused (no face handler), so the test hands the
 * customer screen the face token a recognition would have returned, as its RecognizeThread does.
 */
@RunWith(RobolectricTestRunner::class)
class FaceRecognitionTest {
    private fun recognised(token: ByteArray) {
        // Looks up the method by its exact parameter types (long, ByteArray, long); a change to
        // that signature makes getDeclaredMethod throw.
        val m = SecondPay2Presentation::class.java.getDeclaredMethod(
            "getFaceImageByFaceToken", Long::class.javaPrimitiveType, ByteArray::class.java, Long::class.javaPrimitiveType
        )
        m.isAccessible = true
        // Invoked on BaseApp.secPay2Presentation, so MainAct must already have shown the customer
        // screen.
        m.invoke(BaseApp.secPay2Presentation, 7L, token, System.currentTimeMillis())
    }

    @Test
    fun faceTokenFindsTheUserThenPaysOrAsksForThePin() {
        val server = Harness.server(DeviceRig::amountFirst)
        var main: MainAct? = null
        try {
            main = DeviceRig.start(server)
            // Confirms the engine is absent, so any payment below comes only from the token handed
            // in.
            assertNull(BaseApp.mFacePassHandler)
            Harness.stopBackgroundWork(main) // the start's roster sync would write over the faces put here
            // Enrolled faces, as the face sync leaves them: Bob without a PIN, Alice with one.
            ObjectBox.boxUser.put(UserEntity(2, organId = "ORG1", walletType = "1", name = "Bob Li", cardState = "2",
                status = 1, startTime = "2024-01-01", endTime = "2099-12-31", ksFaceToken = byteArrayOf(2, 2, 2)))
            ObjectBox.boxUser.put(UserEntity(1, organId = "ORG1", walletType = "1,2", name = "Alice Wang", cardState = "2",
                status = 1, startTime = "2024-01-01", endTime = "2099-12-31", password = "1234",
                ksFaceToken = byteArrayOf(1, 1, 1)))
            // Only Bob gets a wallet; Alice never reaches payment in this test.
            ObjectBox.boxWallet.put(WalletEntity(2, "500", "0"))

            // Types 3 and Enter, which starts identification for that amount.
            DeviceRig.press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "identifying") { DeviceRig.state(main) == 1 }

            recognised(byteArrayOf(9, 9, 9)) // a face nobody enrolled
            // An unknown token sets the not-enrolled tip and keeps state 1, so the next face is
            // still taken.
            assertEquals("识别失败，人脸未录入", DeviceRig.tip())
            assertEquals(1, DeviceRig.state(main))

            recognised(byteArrayOf(2, 2, 2))
            Harness.waitUntil(what = "face payment record") {
                ObjectBox.boxRecord.all.any { it.userId == "2" }
            }
            val record = ObjectBox.boxRecord.all.single()
            // Cost mode 1 marks a face payment.
            assertEquals("1", record.costMode)
            assertEquals("-300", record.amount)

            // A new payment can start only after the terminal is back at state 0.
            Harness.waitUntil(what = "end of payment") { DeviceRig.state(main) == 0 }
            DeviceRig.press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "identifying again") { DeviceRig.state(main) == 1 }
            recognised(byteArrayOf(1, 1, 1))
            // Alice has a password, so her recognition stops at state 5 instead of paying.
            Harness.waitUntil(what = "PIN screen") { DeviceRig.state(main) == 5 }
            // The pending cost mode and the user the PIN is for.
            assertEquals("6", BaseApp.vm.costMode)
            assertEquals(1L, BaseApp.vm.payUserInfo?.id)
        } finally {
            main?.let(DeviceRig::close)
            server.stop(0)
        }
    }
}
