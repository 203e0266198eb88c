// Stand-in for the USB card reader that CardAPI drives (reader hardware not available): one card at a time, presented by a run or test.
package com.valrerix.usbcard.shadows;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.valrerix.usbcard.CardAPI;

import org.robolectric.Shadows;

import java.util.Arrays;

/**
 * Answers CardAPI's frames the way CardAPI parses them (built with CardAPI.make_packet): command
 * byte, then a status byte that CardAPI returns as a signed result (0 passes, 0xFF fails), then
 * data. The request reply carries the card type bytes in place of a status. With no card the
 * reader answers nothing, which CardAPI reads as PKT_ERR. A block is read only after its sector
 * was opened with the card's key.
 */
public final class StandInCardReader {

    /** The first vendor/product id pair that CardAPI.hy_init_card looks for. */
    public static final int VENDOR_ID = 0x28f9;
    public static final int PRODUCT_ID = 0x380;

    private static final byte OK = 0x00;
    private static final byte FAIL = (byte) 0xff;

    private static byte[] serial; // null while no card is presented
    private static byte[] key;
    private static byte[][] blocks;
    private static int openSector = -1;

    private StandInCardReader() {
    }

    /**
     * Lays a card on the reader. CardAPI reports serial4 in this order, so the app's card number
     * is the decimal of its bytes reversed. key6 (null: no key opens the card) opens every sector
     * with key A or B; blocks[n] is block n (missing blocks read as zeros).
     */
    public static synchronized void present(byte[] serial4, byte[] key6, byte[][] blocks) {
        serial = serial4.clone();
        key = key6 == null ? null : key6.clone();
        StandInCardReader.blocks = blocks == null ? new byte[0][] : blocks.clone();
        openSector = -1;
    }

    public static synchronized void remove() {
        serial = null;
        openSector = -1;
    }

    /** Plugs the reader into Robolectric's UsbManager with permission granted. */
    public static UsbDevice attach(Context context) {
        UsbInterface intf = new UsbInterface(0, 0, null, UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        intf.setEndpoints(new UsbEndpoint[] {
                new UsbEndpoint(UsbConstants.USB_DIR_IN | 1, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                new UsbEndpoint(UsbConstants.USB_DIR_OUT | 2, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        UsbConfiguration config = new UsbConfiguration(1, null, 0, 0);
        config.setInterfaces(new UsbInterface[] {intf});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", VENDOR_ID, PRODUCT_ID, 0, 0, 0,
                null, null, "1.0", new UsbConfiguration[] {config}, null, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "";
                    }
                });
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Shadows.shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        return device;
    }

    static boolean isReader(UsbDevice device) {
        return device != null && device.getVendorId() == VENDOR_ID && device.getProductId() == PRODUCT_ID;
    }

    /** @return the reply frame to a command frame, or null when the reader answers nothing */
    static synchronized byte[] answer(byte[] frame) {
        if (serial == null || frame.length < 4 || frame[0] != 0x68) {
            return null;
        }
        byte cmd = frame[2];
        switch (cmd) {
            case CardAPI.COM_PKT_CMD_REQUEST:
                return reply(CardAPI.COM_PKT_CMD_CARD_TYPE, (byte) 0x04, (byte) 0x00);
            case CardAPI.COM_PKT_CMD_ANTICOLL:
                return reply(cmd, OK, serial[0], serial[1], serial[2], serial[3]);
            case CardAPI.COM_PKT_CMD_SELECT:
                return reply(cmd, isCard(frame, 3) ? OK : FAIL);
            case CardAPI.COM_PKT_CMD_AUTHENTA:
            case CardAPI.COM_PKT_CMD_AUTHENTB:
                // frame: command, the sector's last block, serial, six key bytes
                boolean keyOk = key != null && frame.length >= 15
                        && Arrays.equals(key, Arrays.copyOfRange(frame, 8, 14));
                openSector = isCard(frame, 4) && keyOk ? (frame[3] & 0xff) / 4 : -1;
                return reply(cmd, openSector >= 0 ? OK : FAIL);
            case CardAPI.COM_PKT_CMD_TYPEA_MF1_READ:
                int block = frame[3] & 0xff;
                if (openSector != block / 4) {
                    return reply(cmd, FAIL);
                }
                byte[] data = new byte[18];
                data[0] = cmd;
                data[1] = OK;
                if (block < blocks.length && blocks[block] != null) {
                    System.arraycopy(blocks[block], 0, data, 2, Math.min(16, blocks[block].length));
                }
                return reply(data);
            case CardAPI.COM_PKT_CMD_CPU_CLOSE:
                openSector = -1;
                return reply(cmd, OK);
            default: // the beep and commands the app does not send: no reply
                return null;
        }
    }

    private static boolean isCard(byte[] frame, int at) {
        return frame.length >= at + 4 && Arrays.equals(serial, Arrays.copyOfRange(frame, at, at + 4));
    }

    private static byte[] reply(byte... payload) {
        byte[] frame = new byte[payload.length + 3];
        CardAPI.make_packet(payload, frame, (byte) payload.length);
        return frame;
    }
}
