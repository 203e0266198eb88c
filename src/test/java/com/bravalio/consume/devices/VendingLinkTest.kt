/*
 * Plays a vending machine on the USB-serial line: hex frames are queued into UsbSerialPort.toApp,
 * and the terminal's answers are read from fromApp. The machine signs in with A0, starts a payment
 * with C1, and asks for the result with C2; a frame with a wrong CRC is dropped without a reply. A
 * card paying in between changes the C2 answer from not-paid to one carrying the payer's name, the
 * amount and the balance.
 */
package com.bravalio.consume.devices

import android.content.Context
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import com.bravalio.consume.Harness
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.crc.CRC
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.WalletEntity
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.valrerix.usbcard.shadows.StandInCardReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/** Job 20: vending-machine mode (operatingMode "3"), the machine on the USB-serial line. */
@RunWith(RobolectricTestRunner::class)
class VendingLinkTest {
    /** A USB CDC device, which the usb-serial prober takes as the machine's line. */
    private fun plugInMachine() {
        val device = UsbDevice.Builder("/dev/bus/usb/001/003", 0x0483, 0x5740, UsbConstants.USB_CLASS_COMM, 0, 0,
            null, null, "1.0", arrayOf<UsbConfiguration>(), null, false, false, false, false, false)
            .build(object : IUsbSerialReader.Stub() {
                override fun getSerial(packageName: String?) = ""
            })
        // addOrUpdateUsbDevice with true also grants permission for the device, so the app can
        // open the line without asking.
        shadowOf(Harness.app().getSystemService(Context.USB_SERVICE) as UsbManager).addOrUpdateUsbDevice(device, true)
    }

    /** 02, body, CRC16 of the body, 03, as hex. */
    private fun frame(body: String, crc: String = CRC.getCRC16ZY(body)) = "02$body${crc}03"

    private fun send(hex: String) =
        UsbSerialPort.toApp.add(ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() })

    private fun reply(): String? =
        Harness.next(UsbSerialPort.fromApp)?.joinToString("") { "%02X".format(it) }

    @Test
    fun machineSignsInStartsAPaymentByC1AndReadsTheResultByC2() {
        // The queues are shared through the class, so frames left by an earlier test are cleared.
        UsbSerialPort.toApp.clear()
        UsbSerialPort.fromApp.clear()
        val server = Harness.server { DeviceRig.operatingMode(DeviceRig.amountFirst(it), "3") }
        var main: MainAct? = null
        try {
            main = DeviceRig.start(server) {
                StandInCardReader.attach(Harness.app())
                plugInMachine()
            }
            ObjectBox.boxWallet.put(WalletEntity(2, "500", "0"))

            // A0 sign-in with four zero bytes.
            send(frame("0000A0" + "00".repeat(4)))
            val signIn = reply()!!
            // Passing signIn as the message shows the actual frame on failure.
            assertTrue(signIn, signIn.startsWith("020000A0080000000000000000") && signIn.endsWith("03"))

            // C1 for 1.00: the amount is 4 bytes little-endian at hex 26..34.
            val c1 = "0000C1" + "00".repeat(9) + "64000000"
            send(frame(c1, crc = "0000")) // corrupted on the line: ignored
            // Waits one second for any answer; none means the bad frame was dropped.
            assertNull(UsbSerialPort.fromApp.poll(1, TimeUnit.SECONDS))
            Harness.idle(500)
            // Still state 0, so no payment started.
            assertEquals(0, DeviceRig.state(main))

            send(frame(c1))
            // C1 is answered with 01 00.
            assertEquals(frame("0000C10100"), reply()) // acknowledged
            Harness.waitUntil(what = "payment started") { DeviceRig.state(main) == 1 }
            // The amount field now holds the C1 amount as 1.00.
            assertEquals("1.00", DeviceRig.field<String>(main, "amount"))

            val c2 = "0000C2" + "00".repeat(8)
            send(frame(c2))
            // C2 before any card is answered with 01 01.
            assertEquals(frame("0000C20101"), reply()) // not paid yet

            StandInCardReader.present(DeviceRig.CARD_BOB, DeviceRig.ORGAN_KEY, null)
            // zyPayResult turns to 1 once the card payment has gone through.
            Harness.waitUntil(what = "paid") { DeviceRig.field<String>(main, "zyPayResult") == "1" }
            // -100 is 1.00 in hundredths, charged.
            assertEquals("-100", ObjectBox.boxRecord.all.single().amount)

            send(frame(c2))
            val result = reply()!!
            assertTrue(result, result.startsWith("020000C25400"))
            assertTrue(result, result.contains("426F62204C69")) // "Bob Li"
            assertTrue(result, result.contains("640000" + "900100")) // paid 100, main wallet left 400 (fen, LE)
            // Strips the leading 02 and the trailing CRC plus 03 (six hex digits), then rebuilds
            // the frame, so equality shows the CRC matches the body.
            assertEquals(frame(result.substring(2, result.length - 6)), result) // its own CRC
        } finally {
            main?.let(DeviceRig::close)
            StandInCardReader.remove()
            server.stop(0)
        }
    }
}
