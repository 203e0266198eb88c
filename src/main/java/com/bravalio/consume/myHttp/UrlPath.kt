/*
 * Holds the base URL and the endpoint paths used by the HTTP layer. baseUrl is a mutable
 * @JvmField, so it can be reassigned at runtime and read from Java as a plain static field. Every
 * other entry is a compile-time constant. The endpoint paths are relative and have no leading
 * slash.
 */
package com.bravalio.consume.myHttp

object UrlPath {

    @JvmField
    var baseUrl = "https://api.service.example/"
    const val url_test = "http://test.service.example/api/"
    const val url_test_zb = "http://192.168.2.167:8888/"
    /**
     * This is a map key, not a path. When PostEncryptJsonParam finds it in the body parameters, it
     * sends only that key's value as the body.
     */
    const val jsonArrayType = "jsonArrayType"

    //---消费-------------------------
    const val infoUserLogin = "info/user/login"//用户登录
    const val infoUserSelectByOrganId = "info/user/selectByOrganId"//用户通过组织id查询
    const val infoUserSelectDelUser = "info/user/selectDelUser"//获取黑名单
    const val infoUserTypeSelectByOrgan = "info/userType/selectByOrgan"//获取选项
    const val infoCostEquipmentLogin = "info/costEquipment/login" //登录设备
    const val infoCostEquipmentQueryEquipmentManager ="info/costEquipment/queryEquipmentManager" //添加消费设备
    const val infoHrcardkeyQueryOrganKeyEncryption ="info/hrcardkey/queryOrganKeyEncryption" //获取刷卡密钥
    const val infoUserGetByCardNum = "info/user/getByCardNum" //通过卡号获取用户信息
    const val infoCostRecordUpload = "info/costRecord/upload" //上传消费数据
    const val infoCostRecordUploadImage = "info/costRecord/uploadImage" //上传消费图片
    /**
     * Unlike the other paths, this one ends with a slash.
     */
    const val infoQiniuToken = "info/qiniu/token/" //获取七牛token
    const val infoCostRecordUserCumulativeList = "info/costRecord/userCumulativeList" //获取提交离线消费的缓存用户金额
    const val infoUserUpdateFaceDisable = "info/user/updateFaceDisable" //用户关闭或开启人脸识别

    const val infoCostEquipmentLogInsert = "info/costEquipmentLog/insert" //添加设备操作日志


    const val infoCostEquipmentUpdateUserId = "info/costEquipment/updateUserId" //更换设备管理员
    const val infoCostRecordStatus = "info/costRecord/status" //设备向服务器发送状态
    const val infoCostRecordUserIncrementWalletList = "info/costRecord/userIncrementWalletList" //获取充值记录
    const val infoCostRecordUserWalletList = "info/costRecord/userWalletList" //获取设备交易记录


    const val infoConfupdateGetNowVersion = "info/confupdate/getNowVersion" //版本更新


    // 条码支付
    const val infoCostRecordUserWallet = "info/costRecord/userWallet" //提交离线充值记录
    const val infoCostRecordUploadRecharge = "info/costRecord/uploadRecharge" //提交离线充值记录
    /**
     * The V2, V3 and V4 entries are separate endpoints. The unversioned paths stay defined next to
     * them, so each caller picks its version explicitly.
     */
    const val infoCostRecordUploadV2 = "info/costRecord/uploadV2" //提交离线消费记录v2
    const val infoCostRecordUploadV3 = "info/costRecord/uploadV3" //提交离线消费记录v3

    ///v2
    const val infoCostRecordUserCumulativeListV2 = "info/costRecord/userCumulativeListV2" //获取设备交易记录v2
    const val infoCostRecordUserCumulativeListV3 = "info/costRecord/userCumulativeListV3" //获取设备交易记录v3
    const val infoCostRecordUserCumulativeListV4 = "info/costRecord/userCumulativeListV4" //获取设备交易记录v4
    const val infoCostRecordUserWalletListV2 = "info/costRecord/userWalletListV2" //获取设备交易记录v2
    const val infoCostEquipmentQueryEquipmentManagerV2 ="info/costEquipment/queryEquipmentManagerV2" //添加消费设备v2
    const val infoCostEquipmentQueryEquipmentManagerV3 ="info/costEquipment/queryEquipmentManagerV3" //添加消费设备v3




    /** --------------------------测试-------------------------- **/
    const val test = "test" //测试
}
