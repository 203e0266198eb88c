// Robolectric stand-in for the USB card reader's side of android.hardware.usb.UsbDeviceConnection (reader hardware not available).
package com.valrerix.usbcard.shadows;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * On a connection to StandInCardReader's device, a bulk OUT transfer hands the frame to the
 * reader and the next bulk IN transfer returns its reply, or -1 (nothing within the timeout) when
 * it gave none. Connections to other devices keep Robolectric's behaviour.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowCardReaderConnection extends ShadowUsbDeviceConnection {

    @RealObject
    private UsbDeviceConnection realConnection;

    private byte[] reply; // the reader's answer to the last frame, until read

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        UsbDevice device = ReflectionHelpers.getField(realConnection, "mDevice");
        if (!StandInCardReader.isReader(device)) {
            return super.bulkTransfer(endpoint, buffer, offset, length, timeout);
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            reply = StandInCardReader.answer(Arrays.copyOfRange(buffer, offset, offset + length));
            return length;
        }
        // The timeout is ignored: with no reply this gives -1 at once, where Android's
        // bulkTransfer waits up to timeout ms.
        if (reply == null) {
            return -1;
        }
        int n = Math.min(reply.length, length);
        System.arraycopy(reply, 0, buffer, offset, n);
        reply = null;
        return n;
    }
}
