/*
 * Finds a reader by vendor and product id and claims its first interface. It then sends and
 * receives raw byte blocks over that interface's bulk endpoints. The open connection and its
 * endpoints are shared state: open() sets them together and close() drops the connection. sendByte
 * and revByte return -1 until getDev has opened a device.
 */
package com.valrerix.usbcard;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * USB host link to the card reader for CardAPI: one frame out and one reply in, each a single
 * transfer on the reader's first interface.
 */
public class UsbController {
    private static final int TIMEOUT = 500; // ms per transfer

    private final UsbManager usbManager;
    /**
     * Stays null until open() succeeds, and becomes null again after close(); the send and read
     * methods check only this field.
     */
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint epIn;
    private UsbEndpoint epOut;

    public UsbController(Context context) {
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Opens the first attached device with this vendor and product id. Null when none is
     * attached, the app lacks permission for it, or it cannot be opened.
     */
    public UsbDevice getDev(int vid, int pid) {
        // Without a USB service, no device can be listed, so none is found.
        if (usbManager == null) {
            return null;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // open() is tried only on devices whose ids match. A matching device that fails to
            // open is skipped, and the search goes on to the next one.
            if (device.getVendorId() == vid && device.getProductId() == pid && open(device)) {
                return device;
            }
        }
        return null;
    }

    private boolean open(UsbDevice device) {
        if (!usbManager.hasPermission(device) || device.getInterfaceCount() == 0) {
            return false;
        }
        // Only interface 0 is used, even when the device has more.
        UsbInterface intf = device.getInterface(0);
        UsbEndpoint in = null;
        UsbEndpoint out = null;
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            // If an interface has several endpoints in one direction, the last one listed is kept.
            if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                in = ep;
            } else {
                out = ep;
            }
        }
        if (in == null || out == null) {
            return false;
        }
        UsbDeviceConnection conn = usbManager.openDevice(device);
        if (conn == null) {
            return false;
        }
        // Passing true asks Android to detach any kernel driver holding the interface. On failure,
        // the new connection is closed so it does not leak.
        if (!conn.claimInterface(intf, true)) {
            conn.close();
            return false;
        }
        // The old connection is released only once the new one is fully ready, so a failed open
        // leaves a working earlier link in place.
        close();
        connection = conn;
        usbInterface = intf;
        epIn = in;
        epOut = out;
        return true;
    }

    /**
     * @return bytes sent, or -1 when no reader is open or the transfer fails
     */
    public int sendByte(byte[] data, UsbDevice dev) {
        if (connection == null) {
            return -1;
        }
        // The whole array goes out in one bulk transfer; Android returns the byte count or a
        // negative value on failure.
        return connection.bulkTransfer(epOut, data, data.length, TIMEOUT);
    }

    /**
     * Reads one reply into buf. @return bytes read, or -1 when no reader is open, nothing came
     * within the timeout, or the transfer fails
     */
    public int revByte(UsbDevice dev, byte[] buf) {
        if (connection == null) {
            return -1;
        }
        // At most buf.length bytes are read; the caller must check the returned count to know how
        // much of buf is filled.
        return connection.bulkTransfer(epIn, buf, buf.length, TIMEOUT);
    }

    public void close() {
        if (connection != null) {
            // The interface is released before the connection closes, so the next open can claim
            // it again.
            connection.releaseInterface(usbInterface);
            connection.close();
            connection = null;
        }
    }
}
