package com.bravalio.consume.devices

import android.content.Intent
import android.hardware.usb.UsbManager
import android.view.KeyEvent
import android_serialport_api.SerialPort
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.hjie.card.HxwCommandUtils
import com.valrerix.usbcard.shadows.StandInCardReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CardReaderTest {
    /** Job 12: a card on the USB reader (device type "1") pays as its byte-reversed decimal; a card the organ key doesn't open is refused. */
    @Test
    fun usbReaderCardPaysWithItsReversedNumberAndWrongKeyIsRefused() {
        // Amount-first data: the amount is typed before the card is identified.
        val server = Harness.server(DeviceRig::amountFirst)
        var main: MainAct? = null
        try {
            // Attaching inside beforeLaunch puts the reader in place before LaunchActivity starts,
            // so MainAct finds it when it begins reading cards.
            main = DeviceRig.start(server) { StandInCardReader.attach(Harness.app()) }
            // Seeds user 2's wallet so the payment below has a balance to draw on.
            ObjectBox.boxWallet.put(WalletEntity(2, "500", "0"))
            // Bob's card, keyed with bytes that are not the organ key.
            StandInCardReader.present(DeviceRig.CARD_BOB, "FFFFFF".toByteArray(), null)
            DeviceRig.press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "key refused") { DeviceRig.tip() == "无效卡，请重试" }
            // State 1 (identifying) is kept after the refusal, so the next card is still read
            // without the amount being typed again.
            assertEquals(1, DeviceRig.state(main))

            // The same card with the organ key now opens and pays.
            StandInCardReader.present(DeviceRig.CARD_BOB, DeviceRig.ORGAN_KEY, null)
            Harness.waitUntil(what = "card payment record") { ObjectBox.boxRecord.all.any { it.userId == "2" } }
            // single() also shows that the refused card wrote no record.
            val record = ObjectBox.boxRecord.all.single()
            // Cost mode 2 marks a card payment; the face path in FaceRecognitionTest records 1.
            assertEquals("2", record.costMode)
            // The typed 3 is stored as -300: the amount in hundredths, negative for a charge.
            assertEquals("-300", record.amount)
            assertEquals("2345678901", ObjectBox.boxUser.get(2).cardNumber) // the server's user for that number
        } finally {
            main?.let(DeviceRig::close)
            StandInCardReader.remove()
            server.stop(0)
        }
    }

    /** Job 12: a USB reader plugged in only after the terminal started reading cards still reports them. */
    @Test
    fun usbReaderPluggedInAfterStartPays() {
        val server = Harness.server(DeviceRig::amountFirst)
        var main: MainAct? = null
        try {
            // No reader at launch, so MainAct starts without one.
            main = DeviceRig.start(server)
            ObjectBox.boxWallet.put(WalletEntity(2, "500", "0"))
            // Attached only after start, so MainAct can learn of it only through the broadcast
            // below.
            val reader = StandInCardReader.attach(Harness.app())
            main.sendBroadcast(Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, reader))
            // The card is presented before the amount is typed; the payment below shows it is
            // still read once identifying begins.
            StandInCardReader.present(DeviceRig.CARD_BOB, DeviceRig.ORGAN_KEY, null)
            DeviceRig.press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "card payment record") { ObjectBox.boxRecord.all.any { it.userId == "2" } }
            assertEquals("-300", ObjectBox.boxRecord.all.single().amount)
        } finally {
            main?.let(DeviceRig::close)
            StandInCardReader.remove()
            server.stop(0)
        }
    }

    /**
     * Job 13: the serial reader (device type "2", serial with "KYHJ") polls with HxwSwipingCardHelp, whose command
     * literals are empty in the tree: the find command leaves as 34 00 FF 35 and no reply is accepted (its status
     * is compared with ""), so no card reaches payByCard.
     */
    @Test
    fun serialReaderSendsFindCommandButNoReplyIsAccepted() {
        // The server data names the device by the same KYHJ serial that the device reports below.
        val server = Harness.server { DeviceRig.amountFirst(it).replace(Harness.SERIAL, "KYHJ0001") }
        // The port queues are shared through the class, so frames left by an earlier test are
        // cleared before start.
        SerialPort.toApp.clear()
        SerialPort.fromApp.clear()
        var main: MainAct? = null
        try {
            // The build serial is set before launch, so the app already sees the KYHJ serial when
            // it chooses its reader.
            main = DeviceRig.start(server) { ShadowBuild.setSerial("KYHJ0001") }
            // Device type 2 selects the serial reader path.
            assertEquals("2", BaseApp.vm.localEntity?.deviceType)
            DeviceRig.press(main, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_ENTER)
            Harness.waitUntil(what = "identifying") { DeviceRig.state(main) == 1 }
            val find = byteArrayOf(0x34, 0x00, 0xFF.toByte(), 0x35)
            // The first frame written to the port is the find command.
            assertArrayEquals(find, Harness.next(SerialPort.fromApp))

            // A reply as SerialPortHelper frames it (STX, command, status 00, length, UID, LRC, ETX), carrying Bob's card.
            val body = byteArrayOf(0x20, 0x00, 0x04) + DeviceRig.CARD_BOB
            // A well-formed frame whose check byte comes from getXorOpposite, so nothing about its
            // framing is wrong.
            SerialPort.toApp.add(byteArrayOf(0x34) + body + HxwCommandUtils.getXorOpposite(body) + 0x35)
            // Polling goes on: three more find commands follow the reply.
            repeat(3) { assertArrayEquals(find, Harness.next(SerialPort.fromApp)) }
            // The port took the reply even though it was not accepted.
            assertTrue(SerialPort.toApp.isEmpty())
            Harness.idle(500)
            // Half a second later the terminal is still identifying and has no pay user, so the
            // card never reached payment.
            assertEquals(1, DeviceRig.state(main))
            assertNull(BaseApp.vm.payUserInfo)

            // The replies the port hands back, as HxwSwipingCardHelp logs them after the find command.
            fun taken(reply: ByteArray) = ShadowLog.getLogsForTag("")
                .count { it.msg.endsWith("3400FF35" + reply.joinToString("") { b -> "%02X".format(b) }) }
            // The whole frame was taken exactly once, in one read.
            assertEquals(1, taken(byteArrayOf(0x34) + body + HxwCommandUtils.getXorOpposite(body) + 0x35))
            // A reply read in two parts, the first ending in its status byte 35; then one after a noise byte.
            val status = byteArrayOf(0x20, 0x35, 0x00)
            val split = byteArrayOf(0x34) + status + HxwCommandUtils.getXorOpposite(status) + 0x35
            assertArrayEquals(find, Harness.next(SerialPort.fromApp))
            // Queued as two items, so the port hands the frame back in two reads.
            SerialPort.toApp.add(split.copyOfRange(0, 3))
            SerialPort.toApp.add(split.copyOfRange(3, split.size))
            repeat(2) { assertArrayEquals(find, Harness.next(SerialPort.fromApp)) }
            // Logged once and whole, so the two reads were joined into one reply.
            assertEquals(1, taken(split))
            val alice = byteArrayOf(0x20, 0x00, 0x04) + DeviceRig.CARD_ALICE
            val reply = byteArrayOf(0x34) + alice + HxwCommandUtils.getXorOpposite(alice) + 0x35
            assertArrayEquals(find, Harness.next(SerialPort.fromApp))
            // A single noise byte ahead of the frame; the count below shows the frame was still
            // taken once, whole.
            SerialPort.toApp.add(byteArrayOf(0x00))
            SerialPort.toApp.add(reply)
            repeat(2) { assertArrayEquals(find, Harness.next(SerialPort.fromApp)) }
            assertEquals(1, taken(reply))

            // A reply that comes after its command's 500 ms wait is not handed to the next command: polling
            // pauses, the command out ends, the reply is read with no command waiting, then polling goes on.
            fun helper(text: String) = ShadowLog.getLogsForTag("SerialPortHelper").count { text in it.msg }
            // Pauses polling so that no command is waiting when the late reply arrives.
            BaseApp.vm.updateFindCard(false)
            Harness.idle(10)
            // Gives the command already sent time to run out its wait.
            Thread.sleep(300)
            Harness.waitUntil(what = "the last command ended") {
                // Each command ends in one line: its time in ms, the command sent and the reply (or null).
                helper("发送：") == ShadowLog.getLogsForTag("").count { Regex("\\d+(3400FF35)?(null|\\p{XDigit}*)").matches(it.msg) }
            }
            val hex = reply.joinToString("") { b -> "%02X".format(b) }
            // Counts earlier mentions of the reply's hex, so the wait below sees only a new one.
            val read = helper(hex)
            SerialPort.toApp.add(reply)
            Harness.waitUntil(what = "late reply read") { helper(hex) > read }
            // Drops the find commands from before the pause, so the two read next were sent after
            // polling resumed.
            SerialPort.fromApp.clear()
            BaseApp.vm.updateFindCard(true)
            repeat(2) { assertArrayEquals(find, Harness.next(SerialPort.fromApp)) }
            // Still one: the late reply was not handed to a find command after polling resumed.
            assertEquals(1, taken(reply))
        } finally {
            // No reader to remove: this test never attached one.
            main?.let(DeviceRig::close)
            server.stop(0)
        }
    }
}
