/*
 * Successful hex results are trimmed before they are returned. Card search, PSAM and Mifare reads
 * drop the first byte, card search also drops its last byte, and card APDUs and the chip ID drop
 * three bytes. A card APDU is sent again up to three more times while its status byte stays 00.
 * The Mifare helpers take hex-string arguments and convert them to single bytes or byte arrays for
 * the native call. Card reset and Mifare write answer with a boolean instead of a string.
 */
package com.brirerel.nfc;

import android.util.Log;

import com.galmeto.utils.HexUtils;

/**
 * Singleton wrapper that turns IxdelorNfcLib byte results into hex strings. A leading 00 status
 * byte counts as failure and gives null.
 */
public class NearNfcHelper {
    private final String TAG = "NearNfcHelper";
    private static NearNfcHelper instance = null;

    /**
     * Static, yet assigned only in the private constructor, so it stays null until getInstance
     * first runs.
     */
    private static IxdelorNfcLib nfcLib = null;

    private NearNfcHelper() {
        nfcLib = new IxdelorNfcLib();
    }

    /**
     * Checks instance twice, outside and inside the class lock, so concurrent first callers build
     * only one helper.
     */
    public static NearNfcHelper getInstance() {
        if (instance == null) {
            synchronized (NearNfcHelper.class) {
                if (instance == null) {
                    instance = new NearNfcHelper();
                }
            }
        }
        return instance;
    }

    public String findCard() {
        // Returns an empty string, not the null used for a failed search, when the native wrapper
        // does not exist yet.
        if (nfcLib == null) {
            return "";
        }

        byte[] cardSearchResult = nfcLib.searchNfcCard();

        if (cardSearchResult == null || cardSearchResult.length == 0) return null;
        String cardSearchResponse = HexUtils.bytesToHexString(cardSearchResult);
        Log.i(TAG,"findCard:" + cardSearchResponse);
        if (cardSearchResponse.startsWith("00")) return null;
        // Throws if the response is too short to hold all card fields
        cardSearchResponse.substring(2, 4);
        cardSearchResponse.substring(4, 12);
        cardSearchResponse.substring(12, 16);
        cardSearchResponse.substring(16, 18);
        cardSearchResponse.substring(18, 20);

        // For a 10-byte reply of 20 hex digits this returns digits 2 to 17: the eight bytes
        // between the leading status byte and the last byte.
        return cardSearchResponse.substring(2, cardSearchResponse.length() - 2);
    }

    public boolean cardReset() {
        byte[] cardResetResponse = nfcLib.nfcCpuCardReset();
        if (cardResetResponse == null || cardResetResponse.length == 0) return false;


        String response = HexUtils.bytesToHexString(cardResetResponse);
        Log.i(TAG,"cardReset:" + response);
        // Success needs a first byte of exactly 01, so 00 and every other status give false, while
        // the string methods accept any non-00 status.
        return response.startsWith("01");
    }

    public void closeRF(){
        nfcLib.CloseRF();
    }
    public void openRF(){
        nfcLib.OpenRF();
    }


    public String sendApdu(String apdu) {
        Log.i(TAG,"sendApdu 发送：" + apdu);
        String responseCode = "";
        byte[] getApduRespResult = nfcLib.getNfcApduResp(apdu);
        if (getApduRespResult == null || getApduRespResult.length == 0){
            Log.i(TAG,"sendApdu 发送[" + apdu + "] \n结果[失败]");
            return null;
        }
        responseCode = HexUtils.bytesToHexString(getApduRespResult);

        Log.i(TAG,"sendApdu 发送[" + apdu + "] \n结果[" + responseCode + "]");
        // A 00 status triggers up to three resends. The loop breaks on the first non-00 reply and
        // returns null if the third resend still reads 00 or any resend comes back empty, so the
        // card sees at most four sends.
        if (responseCode.startsWith("00")) {
            for (int i = 0; i < 3; i++) {
                getApduRespResult = nfcLib.getNfcApduResp(apdu);
                if (getApduRespResult == null || getApduRespResult.length == 0) return null;
                responseCode = HexUtils.bytesToHexString(getApduRespResult);
                if (!responseCode.startsWith("00")) break;
                if (i == 2) return null;
            }
        }

        // Skips the first three bytes. A successful reply shorter than three bytes makes substring
        // throw, and exactly three bytes gives an empty string.
        return responseCode.substring(6);

    }

    public String initPsam(int cardSlot) {
        String response = "";
        byte[] initPsamResult = nfcLib.psamInit((byte) cardSlot);
        if (initPsamResult == null || initPsamResult.length == 0) {
            return null;
        }

        response = HexUtils.bytesToHexString(initPsamResult);

        Log.i(TAG,"initPsam:" + response);
        if (response.startsWith("00")) return null;

        // Throws if the response is too short to hold the PSAM type and number
        response.substring(2, 6);
        response.substring(6, 18);

        // Keeps everything after the status byte, so at least the eight bytes checked above are
        // returned.
        return response.substring(2);
    }

    public String sendApduToPasm(int cardSlot, int tran_Mode, String apduString) {
        String response = "";
        byte[] getApduResult = nfcLib.getPsamApduResp((byte) cardSlot, (byte) tran_Mode, apduString);
        if (getApduResult == null || getApduResult.length == 0) {
            return null;
        }
        response = HexUtils.bytesToHexString(getApduResult);

        Log.i(TAG,"sendApduToPasm:" + response);
        if (response.startsWith("00")) return null;

        return response.substring(2);
    }

    public String sendApduToPasm(String apduString) {
        // Uses card slot 1 and transfer mode 2 for callers that do not pick them.
        return sendApduToPasm(1, 2, apduString);
    }

    public String getEncrChipDeviceID() {
        String response = "";
        byte[] deviceIdResult = nfcLib.getEncrChipDeviceID();
        if (deviceIdResult == null || deviceIdResult.length == 0) {
            return null;
        }
        response = HexUtils.bytesToHexString(deviceIdResult);

        Log.i(TAG,"getEncrChipDeviceID:" + response);
        if (response.startsWith("00")) return null;

        // Like sendApdu, skips three leading bytes and throws when a successful reply is shorter
        // than that.
        return response.substring(6);
    }

    public String m1Read(String blockNo, String startBlock, String blockNum) {
        String response = "";
        byte[] readResult = nfcLib.mifareBlockRead(HexUtils.hexStringToByte(blockNo), HexUtils.hexStringToByte(startBlock), HexUtils.hexStringToByte(blockNum));
        if (readResult == null || readResult.length == 0) {
            return null;
        }

        response = HexUtils.bytesToHexString(readResult);
        Log.i(TAG,"m1Read:" + response);
        // Tests the raw first byte instead of the hex text, which has the same effect as the 00
        // checks elsewhere.
        if (readResult[0] == 0) return null;

        return response.substring(2);

    }


    public boolean m1Write(byte blockNo, byte[] writeData, byte startBlock, byte blockNum) {
        String response = "";
        byte writeResult = nfcLib.mifareBlockWrite(blockNo, writeData, startBlock, blockNum);
        // Only a zero byte counts as failure; every nonzero status returns true, and the hex form
        // is built just for the log.
        if (writeResult == 0) {
            return false;
        }

        response = HexUtils.bytesToHexString(writeResult);

        Log.i(TAG,"m1Write:" + response);

        return true;
    }

    public boolean m1Write(String blockNo, String writeData, String startBlock, String blockNum) {
        // Converts the data to a byte array and the other three hex strings to single bytes, then
        // delegates to the byte overload.
        return m1Write(HexUtils.hexStringToByte(blockNo), HexUtils.hexStringToBytes(writeData), HexUtils.hexStringToByte(startBlock), HexUtils.hexStringToByte(blockNum));
    }

}
