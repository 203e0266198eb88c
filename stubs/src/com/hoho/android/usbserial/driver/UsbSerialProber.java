// Stand-in for usb-serial-for-android's UsbSerialProber: each attached communications-class (CDC) device is one driver.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            // Only the device class counts, while the library also matches known vendor and
            // product ids.
            if (device.getDeviceClass() == UsbConstants.USB_CLASS_COMM) {
                drivers.add(new UsbSerialDriver(device));
            }
        }
        return drivers;
    }
}
