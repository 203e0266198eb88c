package com.valrerix.usbcard;

public interface ReadCardListener {

    /**
     * @param stateId   状态码
     * @param errorCode 附加编码
     * @param content   读卡成功时为卡号
     */
    void onReadCardStateChanged(int stateId, int errorCode, String content);

}
