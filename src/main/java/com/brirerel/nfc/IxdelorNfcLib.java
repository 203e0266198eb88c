/*
 * Declares native entry points for NFC card search, APDU exchange, RF power, CPU card reset, PSAM
 * slots, an encryption chip ID and Mifare block read and write, all backed by the nfc library that
 * the class loads once when it initializes.
 */
package com.brirerel.nfc;

import android.util.Log;

public class IxdelorNfcLib {
    static {
        try {
            System.loadLibrary("nfc");
        } catch (Exception | UnsatisfiedLinkError e) {
            // The failure is only logged, so the class still loads and each native call later
            // throws UnsatisfiedLinkError.
            Log.e("IxdelorNfcLib","loadLibrary nfc failed");
        }
    }

    public native byte[] searchNfcCard();

    public native byte[] getNfcApduResp(String apduString);

    public native byte CloseRF();

    public native byte OpenRF();

    public native byte[] nfcCpuCardReset();

    public native byte[] psamInit(byte cardSlot);

    public native byte[] getPsamApduResp(byte cardSlot, byte tran_Mode, String apduString);

    public native byte[] getEncrChipDeviceID();

    public native byte[] mifareBlockRead(byte blockNo, byte startBlock, byte blockNum);

    public native byte mifareBlockWrite(byte blockNo, byte[] writeData, byte startBlock, byte blockNum);
}
