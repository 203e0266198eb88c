/*
 * Holds compile-time settings in one object: string keys, numeric timer periods, record limits,
 * camera and report image sizes, countdown lengths, and sysfs brightness paths for the device
 * LEDs. Every entry is a const val, so its value is inlined wherever it is used, and changing one
 * means recompiling the code that reads it. Most string keys equal their own constant names. A
 * duplicate or mistyped key still compiles.
 */
package com.bravalio.consume.sys

object Contants {
    const val PACKAGE_TOOL_BOX = "com.ky.toolbox"

    const val DeprecatedDesVerCode39 = "弃用，截止版本1.4.6_39"

    const val KS_Group_Name = "Consume_Database"

    /**
     * Timer values are Long literals. The trailing notes on the log timers give 3 * 60 * 60 as
     * three hours, so these periods read as seconds.
     */
    const val equipmentInfoTimer = 58L
    const val userInfoTimer = 240L
    const val userFaceTimer = 240L



    const val addFaceTimer = 20L
    const val downloadFaceTimer = 15L
    const val deviceOnlineTimer = 20L
    const val getToken = "getToken"

    const val getEquipmentInfo = "getEquipmentInfo"

    const val getUserCumulative = "getUserCumulative"
    const val getUserCumulativeTimer = 50L

    const val getWalletTimer = 10L
    const val getWalletKey = "getWalletKey"
    const val getWalletIncrementKey = "getWalletIncrementKey"

    const val downloadFaceImg = "downloadFaceImg"
    const val addFaceIntoGroup = "addFaceIntoGroup"
    const val rebootDevice = "rebootDevice"
    const val get7niuToken = "get7niuToken"
    const val reportLog2Server = "reportLog2Server"

    const val getLocalServiceAddress = "getLocalServiceAddress"

    const val getUserTypeTimer = 60L

    const val getLocalServiceAddressTimer = 30L

    const val queryUserAllData = "queryUserAllData"

    const val queryUserInfoData = "queryUserInfoData"

    const val queryUserFaceData = "queryUserFaceData"

    /**
     * 4 * 60L evaluates to 240, the same period as userInfoTimer and userFaceTimer.
     */
    const val reportAddFaceErrorTimer = 4 * 60L

    const val reportAddFaceErrorData = "reportAddFaceErrorData"


    const val reportRecordKey = "reportRecordKey"
    const val reportRecordTimer = 30L
    const val reportRecordPicKey = "reportRecordPicKey"
    const val reportRecordPicTimer = 60L
    const val reportLimit = 30L
    const val reportImgLimit = 100L

    const val uploadLog2QniuTimer = 3 * 60 * 60L // 3 小时
    /**
     * 1 * 60 * 60L is 3600, a third of the 10800 that uploadLog2QniuTimer works out to.
     */
    const val reportLog2ServerTimer = 1 * 60 * 60L // 1 小时

    const val getDeleteUser = "getDeleteUser"
    const val getDeleteUserTimer = 300L

    const val screenTimer = 70L

    const val updateUserId = "updateUserId"

    const val uploadPic2QniuTimer = 35L

    const val uploadPic27niu = "uploadPic27niu"

    const val uploadLog27niu = "uploadLog27niu"

    const val rebootTimer = 25L

    const val camera_width = 640
    const val camera_height = 480

    /**
     * The report size is exactly half the camera size on each side (640 / 2 = 320, 480 / 2 = 240),
     * so both keep the same 4:3 ratio.
     */
    const val report_img_width = 320
    const val report_img_height = 240

    /**
     * These countdowns are Int, unlike the Long timers above, so mixing the two needs an explicit
     * conversion.
     */
    const val sPayConfirmPresentationCountdownTime = 5
    const val sPayConfirmPresentationCountdownTime2 = 2

    const val sPayPresentationCountdownTime = 60

    /**
     * Each LED entry is a full absolute path to a brightness file under /sys/class/leds, one per
     * LED.
     */
    const val HW_LED_SYS = "/sys/class/leds/ir-led/brightness"

    const val WHITE_LED_SYS = "/sys/class/leds/white-led-en/brightness"

    const val RED_LED_SYS = "/sys/class/leds/red-led/brightness"

    const val GREEN_LED_SYS = "/sys/class/leds/green-led/brightness"

    const val YELLOW_LED_SYS = "/sys/class/leds/yellow-led/brightness"
}
