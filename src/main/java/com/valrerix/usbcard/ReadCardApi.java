/*
 * Wraps a USB card reader behind a start/stop interface that reports reader and card events to a
 * ReadCardListener. startReadCard registers a receiver for USB attach and detach broadcasts, opens
 * the reader and starts a background polling loop. The loop runs while readCardThreadIsRunning is
 * set and isFindCard is true. It requests, anticollides and selects a card, then posts the card
 * serial through the Handler so the listener is called on the handler's thread. Block, sector and
 * CPU-card methods pass straight through to CardAPI and are meant to be used after a card is
 * reported, with closeCard resuming polling.
 */
package com.valrerix.usbcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.Executors;

/**
 * 华益USB读卡器接口
 */
public class ReadCardApi {

    /**
     * Public state ids given to the listener; the private codes below are only Handler message
     * ids, and handleMessage maps each one to its public counterpart.
     */
    public static final int TYPE_CARD_INIT_OK = 10000; // 初始化读卡器成功
    public static final int TYPE_CARD_INIT_FAIL = 10001; // 初始化读卡器失败
    public static final int TYPE_FIND_CARD_SUCCESS = 10002; // 读取卡成功
    public static final int TYPE_UNKNOW_ERROR = 19001; // 异常错误

    private static final int CARD_INIT_OK = 1; // 初始化读卡器成功
    private static final int CARD_INIT_FAIL = 2; // 初始化读卡器失败
    private static final int FIND_CARD_SUCCESS = 3; // 读取卡成功
    private static final int UNKNOW_ERROR = 9001; // 异常错误

    private ReadCardListener readCardListener;
    private Context context;
    private boolean isInit = false; // 是否已经启动读卡
    /**
     * Volatile because the polling loop reads it on a pool thread while the main code and the USB
     * receiver write it.
     */
    private volatile boolean readCardThreadIsRunning = false; // 是否在读卡
    /**
     * Gates each polling pass: cleared once a card is found so the same card is not reported
     * again, and set again by closeCard or an attach.
     */
    private volatile boolean isFindCard = false;

    public ReadCardApi(Context c, ReadCardListener readCardListener) {
        super();
        this.context = c;
        this.readCardListener = readCardListener;
    }

    /**
     * Created during construction with no explicit Looper, so the constructing thread must have a
     * Looper, and listener callbacks run on that thread rather than on the polling thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case CARD_INIT_OK:
                        readCardListener.onReadCardStateChanged(TYPE_CARD_INIT_OK, msg.arg1, (String) msg.obj);
                        break;
                    case CARD_INIT_FAIL:
                        readCardListener.onReadCardStateChanged(TYPE_CARD_INIT_FAIL, msg.arg1, (String) msg.obj);
                        break;
                    case FIND_CARD_SUCCESS:
                        readCardListener.onReadCardStateChanged(TYPE_FIND_CARD_SUCCESS, msg.arg1, (String) msg.obj);
                        break;
                    case UNKNOW_ERROR:
                        readCardListener.onReadCardStateChanged(TYPE_UNKNOW_ERROR, msg.arg1, (String) msg.obj);
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    });

    private final BroadcastReceiver mUsbStateChangeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle extras = intent.getExtras();
            UsbDevice usbDevice = (UsbDevice) extras.get("device");
            // Ignores broadcasts for any USB device except the one with this exact product and
            // vendor id pair.
            if (usbDevice != null && usbDevice.getProductId() == 0x380
                    && usbDevice.getVendorId() == 0x28F9) {

                if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) { // usb设备已插入
                    Log.e("", "ValreRix Usb card attached :");
                    // Reopens the reader each time it is plugged in, because detach calls
                    // hy_exit_card.
                    int ret = CardAPI.hy_init_card(context);
                    if (ret == 1) {
                        Log.e("", "hy_init_card ok");
                        byte[] Atr = new byte[2];
                        byte type = 0x52;

                        ret = CardAPI.hy_rf_request(Atr, type);
                        if (ret >= 0) {
                            byte[] serial = new byte[4];
                            // ret is non-negative here, so ORing a negative result into it makes
                            // ret negative, and select runs only if anticollision also succeeded.
                            ret |= CardAPI.hy_rf_Anticoll(serial);
                            if (ret >= 0) {
                                ret |= CardAPI.hy_rf_SelectCard(serial);
                            }
                        }
                        // The probe's card is powered down, and isFindCard is set so the polling
                        // loop detects the card again and reports it.
                        CardAPI.hy_rf_CpuCardPowerDown();
                        isFindCard = true;
                        // If the reader was absent when startReadCard ran, that method cleared
                        // this flag, so the first attach starts the polling thread here; otherwise
                        // the running loop is reused.
                        if (!readCardThreadIsRunning) { // no reader yet when reading started
                            readCardThreadIsRunning = true;
                            readCard();
                        }
                    } else {
                        Log.e("", "hy_init_card failed");
                    }

                } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) { // usb设备已拔出
                    Log.e("", "ValreRix Usb card deattached ");

                    isFindCard = false;
                    CardAPI.hy_exit_card();
                }
            }
        }
    };

    /**
     * 启动读卡线程
     */
    public void startReadCard() {
        // Repeated calls do nothing until stopReadCard clears isInit.
        if (!isInit) {
            readCardThreadIsRunning = true;
            isFindCard = true;
            IntentFilter usbFilter = new IntentFilter();
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            usbFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            context.registerReceiver(mUsbStateChangeReceiver, usbFilter);

            int ret = CardAPI.hy_init_card(context);

            if (ret == 1) {
                handler.sendMessage(handler.obtainMessage(CARD_INIT_OK, 0, 0, "初始化读卡器成功"));
                readCard();
            } else {
                handler.sendMessage(handler.obtainMessage(CARD_INIT_FAIL, 0, 0, ""));
                readCardThreadIsRunning = false; // the reading thread starts when the reader is attached
            }
            // Set even when init fails, so the receiver stays registered and a later attach can
            // still start reading; stopReadCard is still needed to unregister it.
            isInit = true;
        }
    }

    /**
     * Probes for a reader by opening it and closing it again when the open succeeded; hy_init_card
     * returning 1 is treated as success.
     */
    public static boolean isExist(Context ctx) {
        boolean isExist = false;
        int ret = CardAPI.hy_init_card(ctx);
        if (ret == 1) {
            isExist = true;

            CardAPI.hy_exit_card();
        }
        return isExist;
    }

    /**
     * 停止读卡线程
     */
    public void stopReadCard() {

        if (isInit) {
            // Clearing the flag lets the polling loop exit after its current pass; the receiver is
            // unregistered only here, paired with the registration in startReadCard.
            readCardThreadIsRunning = false;
            isFindCard = false;
            context.unregisterReceiver(mUsbStateChangeReceiver);
            CardAPI.hy_exit_card();
            isInit = false;
        }

    }

    private void readCard() {

        /**
         * 启动线程检测卡片信息
         */
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // When isFindCard is false the loop keeps cycling without calling the reader until
                // the flag is set again or reading stops.
                while (readCardThreadIsRunning) {

                    if (isFindCard) {
                        try {

                            byte[] Atr = new byte[2];
                            byte type = 0x52;
                            byte[] serialOutArray = new byte[4];
                            int ret = 0;
                            ret = CardAPI.hy_rf_request(Atr, type);
                            if (ret >= 0) {
                                int size = serialOutArray.length;
                                byte[] serial = new byte[size];

                                // The 4-byte serial filled by anticollision is the same array
                                // passed to select and then hex-encoded for the listener.
                                int anticollRet = CardAPI.hy_rf_Anticoll(serial);
                                if (anticollRet >= 0) {
                                    int selectRet = CardAPI.hy_rf_SelectCard(serial);
                                    if (selectRet >= 0) {
                                        if (handler != null) {
                                            // Cleared before posting, so the card is reported
                                            // once; the caller resumes polling with closeCard.
                                            isFindCard = false;
                                            // The listener receives TYPE_FIND_CARD_SUCCESS with
                                            // errorCode 113 and the serial as a hex string.
                                            handler.sendMessage(handler.obtainMessage(FIND_CARD_SUCCESS, 113, 0, CardAPI.BytetoHex(serial)));
                                        }
                                    }
                                }
                            }
                            // The 50 ms pause applies only to passes that reached the reader
                            // without throwing.
                            SystemClock.sleep(50);
                        } catch (Exception e) {
                            if (handler != null) {
                                // An exception is reported as TYPE_UNKNOW_ERROR with an empty
                                // content string, and the loop continues.
                                handler.sendMessage(handler.obtainMessage(UNKNOW_ERROR, 113, 0, ""));
                            }
                            Log.i("", "Readcad Err :" + e.toString());
                            e.printStackTrace();
                        }
                    }


                }
            }

        });
    }

    public int cardBeep(int beepLength) {
        return CardAPI.hy_beep(beepLength);
    }

    /**
     * 校验密码
     */
    public int cardverifyPwd(byte[] key, byte block, byte keyb) {

        // Unlike the WithPwd methods, this passes the block argument through unchanged without
        // dividing it by 4.
        return CardAPI.hy_rf_verifyPwd(key, block, keyb);
    }

    public int cardReadBlock(byte block, byte[] data) {
        return CardAPI.hy_rf_read(block, data);
    }

    public int cardWriteBlock(byte block, byte[] data) {
        return CardAPI.hy_rf_write(block, data);
    }

    /**
     * 先验证指定块所在扇区的密码，验证成功再读数据，否则返回验证结果。
     */
    public int cardReadBlockWithPwd(byte block, byte[] data, byte[] key, byte keyb) {

        // The sector number is the block divided by 4, for example block 9 gives sector 2; a
        // negative verify result is returned as is, and the read is skipped.
        int ret = CardAPI.hy_rf_verifyPwd(key, (byte) (block / 4), keyb);
        if (ret >= 0) {
            ret = CardAPI.hy_rf_read(block, data);
        }
        return ret;
    }

    /**
     * 先验证指定块所在扇区的密码，验证成功再写数据，否则返回验证结果。
     */
    public int cardWriteBlockWithPwd(byte block, byte[] data, byte[] key, byte keyb) {
        // Same sector derivation and early return as the read variant, so nothing is written if
        // verification fails.
        int ret = CardAPI.hy_rf_verifyPwd(key, (byte) (block / 4), keyb);
        if (ret >= 0) {
            ret = CardAPI.hy_rf_write(block, data);
        }
        return ret;

    }


    public int cardReadSector(byte sector, byte[] buffer, byte[] key, byte keyb) {
        return CardAPI.hy_rf_read_sector(sector, buffer, key, keyb);
    }

    public int cardWriteSector(byte sector, byte[] buffer, byte[] key, byte keyb, byte offset) {
        return CardAPI.hy_rf_write_sector(sector, buffer, key, keyb, offset);
    }

    public int cpuCardReset(byte[] atr) {
        return CardAPI.hy_rf_CpuCardReset(atr);
    }

    public byte[] cpuCardSendCmd(byte[] cmd, byte recvMaxLen) {
        return CardAPI.hy_rf_CpuCardSendCmd(cmd, recvMaxLen);
    }

    public int closeCard() {
        // Powering the CPU card down and setting isFindCard lets the polling loop look for the
        // next card.
        int ret = CardAPI.hy_rf_CpuCardPowerDown();
        isFindCard = true;
        return ret;
    }

}
