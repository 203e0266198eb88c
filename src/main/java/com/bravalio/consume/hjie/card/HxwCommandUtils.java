/*
 * Builds the hex-text command frames sent to the card reader. A frame is STX, the command code, a
 * one-byte data length, the data, a check byte and ETX. The check byte is the bitwise inverse of
 * the XOR over the code, length and data bytes. The key, read and write helpers encode the block
 * number as two hex digits and pass it to getCommandForApdu. Logging goes through log and is
 * switched by the static printLog flag.
 */
package com.bravalio.consume.hjie.card;

import android.text.TextUtils;
import android.util.Log;

import com.bravalio.consume.utils.LogUtil;

public class HxwCommandUtils {
    private static final String TAG = HxwCommandUtils.class.getSimpleName();

    //发送头
    public static final String STX = "34";
    //结束符
    public static final String ETX = "35";
    //核心命令
    public static final String APDU = "52";
    //区块密码
    public static final String M1KEY = "27";
    //读M1
    public static final String M1READ = "21";
    //写M1
    public static final String M1WRITE = "22";
    //KEYA
    public static final String KEYA = "00";
    //KEYB
    public static final String KEYB = "01";
    //复位
    public static final String RESET = "51";
    //寻卡
    public static final String FIND = "20";

    public static boolean printLog = true;

    public static void log(String data) {
        if (!printLog) return;
        Log.d("", data);
        LogUtil.INSTANCE.printFindCardLog(data);
    }

    public static String getCommandForApdu(String commandCode, String data) {
        String lenStr;
        if (!TextUtils.isEmpty(data)) {
            // The length counts bytes, not characters, and is padded to two digits, so one length
            // byte covers data of up to 255 bytes.
            lenStr = Integer.toHexString(data.length() / 2);
            if (lenStr.length() == 1) {
                lenStr = "0" + lenStr;
            }
        } else {//寻卡，复位
            // Empty or null data is sent as length "00" with no data, so "null" never appears in
            // the frame.
            lenStr = "00";
            data = "";
        }
        String tmp = (commandCode + lenStr + data);
        // Example for getCommandReadM1(5): tmp is "210105", 0x21^0x01^0x05 = 0x25, inverted to
        // 0xDA, giving the frame "34210105DA35".
        String tmpLrc = HexUtils.bytesToHexString(getXorOpposite(HexUtils.hexStringToBytes(tmp)));

        String command = "";
        command += STX;
        command += tmp;
        command += tmpLrc;
        command += ETX;
        String cmd = command.toUpperCase();

        log("" + commandCode + " LEN:" + lenStr + " DATA:" + data
                + "" + tmpLrc + "" + cmd
                + "\n" + "}");
        return cmd;
    }

    public static byte getXor(byte[] datas) {
        // Starts from datas[0], so an empty array throws. getXorOpposite starts from 0 and returns
        // 0xFF for an empty array.
        byte temp = datas[0];
        for (int i = 1; i < datas.length; i++) {
            temp ^= datas[i];
        }
        return temp;
    }

    public static byte getXorOpposite(byte[] datas) {
        byte temp = 0;
        for (byte data : datas) {
            temp ^= data;
        }
        return (byte) ~temp;
    }


    public static String getCommandKeyA(int blockNo, String pwd) {
        return setKey(blockNo, pwd, KEYA);
    }

    public static String getCommandKeyB(int blockNo, String pwd) {
        return setKey(blockNo, pwd, KEYB);
    }

    private static String setKey(int blockNo, String pwd, String type) {
        // The block must be 0..63 and the key twelve hex characters (six bytes); otherwise "" is
        // returned instead of a frame. The data is block, key type and key, eight bytes in all.
        if (blockNo < 0 || blockNo > 63) {
            return "";
        }

        if (pwd.length() != 12) {
            return "";
        }

        String tmp = Integer.toHexString(blockNo);
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        String command = (tmp + type + pwd);
        return getCommandForApdu(M1KEY, command);
    }

    public static String getCommandReadM1(int blockNo) {
        // Unlike setKey, the block number is not range-checked here.
        String tmp = Integer.toHexString(blockNo);
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        return getCommandForApdu(M1READ, tmp);
    }

    public static String getCommandWriteM1(int blockNo, String data) {
        String tmp = Integer.toHexString(blockNo);
        if (tmp.length() == 1) {
            tmp = "0" + tmp;
        }
        // The block byte comes first, followed by the data exactly as given.
        return getCommandForApdu(M1WRITE, (tmp + data));
    }
}
