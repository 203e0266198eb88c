/*
 * Single shared access point to a card reader on a serial port. openSerialPort must succeed before
 * any command is sent; without a helper, every command returns null. Each card operation builds a
 * frame through HxwCommandUtils and passes it to sendData. sendData converts the hex text to
 * bytes, sends it through SerialPortHelper, parses the reply frame and returns its data field, or
 * null on any failure.
 */
package com.bravalio.consume.hjie.card;

import android.text.TextUtils;

public class HxwSwipingCardHelp {
    private static final String TAG = HxwSwipingCardHelp.class.getSimpleName();
    private SerialPortHelper serialPortHelper;
    private static volatile HxwSwipingCardHelp instance;

    public static HxwSwipingCardHelp getInstance() {
        // Double-checked locking: the volatile field makes other threads see a fully constructed
        // instance, and the lock ensures only one instance is ever created.
        if (instance == null) {
            synchronized (HxwSwipingCardHelp.class) {
                if (instance == null) {
                    instance = new HxwSwipingCardHelp();
                }
            }
        }
        return instance;
    }

    public boolean openSerialPort(String path, int baudRate) {
        // Only the first call uses path and baudRate; later calls reuse the same helper and ignore
        // new settings until closeSerialPort clears it.
        if (serialPortHelper == null) {
            serialPortHelper = new SerialPortHelper(path, baudRate);
        } else if (serialPortHelper.isOpen()) {
            return true; // already open: a second port and reader thread would leave this one unclosed
        }
        return serialPortHelper.open();
    }

    public void closeSerialPort() {
        if (serialPortHelper != null) {
            serialPortHelper.close();
            // Clearing the field lets the next openSerialPort build a helper with new settings.
            serialPortHelper = null;
        }
    }

    public String restartHxw() {
        return sendData("");
    }

    public String findCard() {
        return sendData(HxwCommandUtils.getCommandForApdu("", ""));
    }

    public String resetCard() {
        return sendData(HxwCommandUtils.getCommandForApdu("", null));
    }

    public String selectJtb() {
        return sendApdu("");
    }

    public String getBalance() {
        return sendApdu("");
    }

    public String selectFile05() {
        return sendApdu("");
    }

    public String selectFile15() {
        return sendApdu("");
    }

    public String selectFile16() {
        return sendApdu("");
    }

    public String selectFile17() {
        return sendApdu("");
    }

    public String sendApdu(String apdu) {
        return sendData(HxwCommandUtils.getCommandForApdu("", apdu));
    }

    public boolean setM1KeyA(int blockNo, String pwd) {
        // Success means sendData returned a non-null data field, so the reply parsed and passed
        // the status check.
        return sendData(HxwCommandUtils.getCommandKeyA(blockNo, pwd)) != null;
    }

    public boolean setM1KeyB(int blockNo, String pwd) {
        return sendData(HxwCommandUtils.getCommandKeyB(blockNo, pwd)) != null;
    }

    public String readM1(int blockNo) {
        return sendData(HxwCommandUtils.getCommandReadM1(blockNo));
    }

    public String writeM1(int blockNo, String data) {
        return sendData(HxwCommandUtils.getCommandWriteM1(blockNo, data));
    }

    private String sendData(String sendStr) {
        // Without an open helper the method falls through and returns null.
        if (serialPortHelper != null) {
            try {
                byte[] datas = HexUtils.hexStringToBytes(sendStr);
                long startTime = System.currentTimeMillis();
                String data = serialPortHelper.send(datas);
                HxwCommandUtils.log("" + (System.currentTimeMillis() - startTime)
                        + "" + sendStr + "" + data + "");
                if (TextUtils.isEmpty(data)) {
                    return null;
                }

                if (!data.startsWith("") || !data.endsWith("")) {
                    return null;
                }

                String stx = data.substring(0, 2);
                String resCmd = data.substring(2, 4);
                String errCode = data.substring(4, 6);
                String lenStr = data.substring(6, 8);
                // The reply is read as hex text: characters 0-1 are the head, 2-3 the command, 4-5
                // the status, 6-7 the length, then two characters per data byte, two for the check
                // byte and two for the end marker. Length "02" therefore requires exactly 16
                // characters.
                int dataLen = Integer.parseInt(lenStr, 16) * 2;
                // Rejecting a length mismatch here keeps the substring indexes below within range.
                if (dataLen + 12 != data.length()) {
                    HxwCommandUtils.log("\u6570\u636e\u957f\u5ea6\u4e0d\u5bf9" + dataLen);
                    return null;
                }

                String dataStr = data.substring(8, 8 + dataLen);
                // The check byte and end marker are extracted only for the log line.
                String lrc = data.substring(8 + dataLen, 10 + dataLen);
                String etx = data.substring(10 + dataLen, 12 + dataLen);
                HxwCommandUtils.log("" + stx + "\n CMD:" + resCmd
                        + "\n STAT:" + errCode + "\n LEN:" + lenStr + "\n DATA:" + dataStr + ""
                        + lrc + "\n END:" + etx
                        + "");
                if (!"".equals(errCode)) {
                    return null;
                } else {
                    return dataStr;
                }
            } catch (Exception e) {
                // Any exception, such as a reply shorter than eight characters or a bad length
                // field, turns into null, so callers get null for every kind of failure.
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
