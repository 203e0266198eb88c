// Stand-in for usb-serial-for-android's UsbSerialDriver: one device with one in-memory port.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

public class UsbSerialDriver {
    private final UsbDevice device;
    /**
     * Always one port, where the library's drivers give one port per serial interface.
     */
    private final List<UsbSerialPort> ports = Collections.singletonList(new UsbSerialPort());

    public UsbSerialDriver(UsbDevice device) {
        this.device = device;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public List<UsbSerialPort> getPorts() {
        return ports;
    }
}
