// Stand-in for android_serialport_api.SerialPort (serial device over JNI): its streams are an in-memory pipe pair.
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SerialPort {
    /** What the device sends: a run or test puts chunks here, getInputStream() yields them. */
    public static final BlockingQueue<byte[]> toApp = new LinkedBlockingQueue<>();
    /** What the app wrote to getOutputStream(), one chunk per write, for the run or test to take. */
    public static final BlockingQueue<byte[]> fromApp = new LinkedBlockingQueue<>();

    private volatile boolean closed;

    private final InputStream inputStream = new InputStream() {
        private byte[] chunk = new byte[0];
        private int pos;

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        /** Blocks until the device sends; throws once the port is closed, as a closed descriptor does. */
        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            try {
                while (pos == chunk.length) {
                    if (closed) {
                        throw new IOException("closed");
                    }
                    byte[] next = toApp.poll(100, TimeUnit.MILLISECONDS);
                    if (next != null) {
                        chunk = next;
                        pos = 0;
                    }
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            int n = Math.min(len, chunk.length - pos);
            System.arraycopy(chunk, pos, b, off, n);
            pos += n;
            return n;
        }

        @Override
        public int available() {
            return chunk.length - pos;
        }

        @Override
        public void close() {
            closed = true;
        }
    };

    private final OutputStream outputStream = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            write(new byte[]{(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            if (closed) {
                throw new IOException("closed");
            }
            fromApp.add(Arrays.copyOfRange(b, off, off + len));
        }
    };

    /**
     * The device, baudrate and flags are ignored and nothing is opened, unlike the JNI library,
     * which opens the device file with these settings and throws IOException when it cannot.
     */
    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        closed = true;
    }
}
