// Stand-in for usb-serial-for-android's SerialInputOutputManager: hands what the machine sends to the listener on its own thread.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

public class SerialInputOutputManager implements Runnable {
    private static final int BUFFER_SIZE = 4096;

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private final Listener listener;
    private Thread thread;

    /**
     * The port is not kept, and data comes from UsbSerialPort.toApp, which every port shares.
     */
    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.listener = listener;
    }

    /** Reads wait until data comes or stop(), so the timeout is not used. */
    public void setReadTimeout(int timeout) {
    }

    /** Writes go straight to the in-memory port, so the timeout is not used. */
    public void setWriteTimeout(int timeout) {
    }

    public int getReadBufferSize() {
        return BUFFER_SIZE;
    }

    public int getWriteBufferSize() {
        return BUFFER_SIZE;
    }

    /**
     * A second start() is ignored here, while the library throws IllegalStateException.
     */
    public synchronized void start() {
        if (thread == null) {
            thread = new Thread(this, "SerialInputOutputManager");
            thread.start();
        }
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                listener.onNewData(UsbSerialPort.toApp.take());
            }
        } catch (InterruptedException e) {
            // stop()
        } catch (RuntimeException e) {
            listener.onRunError(e);
        }
    }
}
