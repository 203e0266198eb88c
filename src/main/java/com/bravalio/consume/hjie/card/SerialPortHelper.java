/*
 * Drives a serial port for request and reply exchanges. open() creates the port, takes its streams
 * and starts a background reader thread; send() writes a command on a single-thread executor and
 * blocks until a reply frame arrives or 500 ms pass. The reader thread collects received bytes as
 * hex text and, once the text starts with STX, ends with ETX and matches its declared length,
 * hands it over through a one-slot queue that getData() polls. Because one executor thread runs
 * every send task, only one command waits on the queue at a time.
 */
package com.bravalio.consume.hjie.card;

import android.util.Log;

import android_serialport_api.SerialPort;

import com.bravalio.consume.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SerialPortHelper {
    private static final String TAG = "SerialPortHelper";

    private boolean isOpen;
    private SerialPort serialPort;
    private InputStream inputStream;
    private OutputStream outputStream;
    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    /**
     * Capacity one: offer() returns false and drops a new frame while an earlier one is still
     * unclaimed.
     */
    private final BlockingQueue<String> queue = new ArrayBlockingQueue<>(1);

    private final String path;
    private final int baudRate;

    public SerialPortHelper(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }

    private void printLog(String msg) {
        Log.i(TAG, msg);
        LogUtil.INSTANCE.printFindCardLog(msg);
    }

    public boolean open() {
        try {
            // If anything here throws, the reader thread is not started and open() returns false.
            serialPort = new SerialPort(new File(path), baudRate, 0);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            isOpen = true;
            startReading();
        } catch (Exception e) {
            printLog("串口打开异常：" + e.getLocalizedMessage());
            return false;
        }
        return true;
    }

    /**
     * The executor and the reader thread are not stopped here; isOpen is cleared only if all three
     * closes succeed.
     */
    public void close() {
        if (serialPort != null) {
            try {
                inputStream.close();
                outputStream.close();
                serialPort.close();
                isOpen = false;
            } catch (IOException e) {
                printLog("串口关闭异常：" + e.getLocalizedMessage());
            }
        }
    }

    private void clearInputStream() throws IOException {
        // Drops only the bytes already buffered when the command is sent, so older data cannot be
        // taken as this reply.
        int available = inputStream.available();
        if (available > 0) {
            byte[] temp = new byte[available];
            inputStream.read(temp);
        }
    }

    public String send(byte[] msg) {
        // Null is also returned on a timeout or an error, so callers cannot tell these cases
        // apart.
        if (!isOpen) {
            printLog("串口打未打开，无法发送数据");
            return null;
        }

        String result = null;
        // Write and wait run on the single executor thread, so commands from several callers run
        // one after another and their replies do not mix.
        Future<String> future = singleThreadExecutor.submit(() -> {
            try {
                // 清空缓冲区
                clearInputStream();
                queue.clear(); // a reply that came after an earlier command's wait
                printLog("发送：" + HexUtils.bytesToHexString(msg));
                outputStream.write(msg);
                return getData();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        });

        try {
            result = future.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
            printLog("串口发送数据异常:" + e.getLocalizedMessage());
        }

        return result;
    }

    public boolean isOpen() {
        return isOpen;
    }

    private void startReading() {
        new Thread(() -> {
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    // Each pass of the outer loop builds one frame from an empty buffer.
                    int len = 0;
                    String temp = "";
                    while (true) {
                        printLog("run: 数据available：" + inputStream.available());
                        if ((len = inputStream.read(buffer)) > 0) {
                            String readData = HexUtils.bytes2HexString(buffer, len);
                            printLog("run: 接收到了数据：" + readData);
                            temp += readData;

                            // Ending with ETX alone is not enough, as ETX can also occur inside
                            // the data, so the declared length is checked as well.
                            if (temp.length() >= 8 && temp.startsWith(HxwCommandUtils.STX) && temp.endsWith(HxwCommandUtils.ETX)) {
                                String type = temp.substring(0, 2);
                                String product = temp.substring(2, 4);
                                // 状态码
                                String status = temp.substring(4, 6);
                                // 返回数据长度
                                String length = temp.substring(6, 8);
                                // The length field counts data bytes, each two hex characters,
                                // plus 12 characters for the 8-character header and 4 more. For
                                // example, length "03" gives 3 * 2 + 12 = 18 characters.
                                int dataLength = Integer.parseInt(length, 16) * 2 + 12;
                                if (dataLength == temp.length()) {
                                    queue.offer(temp);
                                    break;
                                }
                            }
                            // Bytes before a frame's start or past its length never make a frame:
                            // they are dropped and the next frame starts with an empty buffer.
                            if (!temp.startsWith(HxwCommandUtils.STX) || temp.length() >= 8
                                    && Integer.parseInt(temp.substring(6, 8), 16) * 2 + 12 < temp.length()) {
                                break;
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    private String getData() {
        try {
            // Waits at most 500 ms for the reader thread, and returns null if no frame arrives in
            // that time.
            return queue.poll(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt(); // Restore interrupted status
        }
        return null;
    }

}
