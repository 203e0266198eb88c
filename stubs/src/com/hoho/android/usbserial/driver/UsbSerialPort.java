// Stand-in for usb-serial-for-android's UsbSerialPort: the line to the machine is an in-memory pipe pair.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class UsbSerialPort {
    public static final int PARITY_ODD = 1;

    /** What the machine sends: a run or test puts chunks here, SerialInputOutputManager delivers them. */
    public static final BlockingQueue<byte[]> toApp = new LinkedBlockingQueue<>();
    /** What the app wrote, one chunk per write, for the run or test (the machine) to take. */
    public static final BlockingQueue<byte[]> fromApp = new LinkedBlockingQueue<>();

    private UsbDeviceConnection connection;

    public void open(UsbDeviceConnection connection) throws IOException {
        if (this.connection != null) {
            throw new IOException("Already open");
        }
        this.connection = connection;
    }

    /**
     * Values are neither checked nor applied, unlike the library, which rejects invalid ones with
     * IllegalArgumentException.
     */
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
        if (connection == null) {
            throw new IOException("Not open");
        }
    }

    public void write(byte[] src, int timeout) throws IOException {
        if (connection == null) {
            throw new IOException("Not open");
        }
        fromApp.add(src.clone());
    }

    /**
     * Closing a port that is not open does nothing here, while the library throws IOException.
     */
    public void close() throws IOException {
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }
}
