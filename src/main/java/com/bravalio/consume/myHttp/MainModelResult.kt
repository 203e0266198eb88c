/*
 * Defines a closed set of results that a model layer can hand back. Each result wraps either a
 * plain string or a ResponseBean around database entities or beans, so a caller can branch over
 * them with one when expression.
 */
package com.bravalio.consume.myHttp

import com.bravalio.consume.bean.WalletIncrementBean
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ErrorRecordEntity
import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.WalletEntity

/**
 * Being sealed, its subclasses are all listed here, so a when over a MainModelResult needs no else
 * branch once every case is covered.
 */
sealed class MainModelResult {

    //图片下载路径
    data class ImageDownPath(val data: String) : MainModelResult()


    //用户云端档案
    data class UserInfo(val data: ResponseBean<List<UserEntity>>) : MainModelResult()


    //用户云端人脸档案
    data class UserFaceInfo(val data: ResponseBean<List<UserEntity>>) : MainModelResult()


    //删除用户档案
    data class DeleteUser(val data: ResponseBean<List<String>>) : MainModelResult()


    //上报消费记录
    data class ReportRecord(val data: ResponseBean<List<ErrorRecordEntity>>) : MainModelResult()


    //云端下载用户信息
    data class AllUsers(val data: ResponseBean<List<UserEntity>>) : MainModelResult()


    //钱包信息
    data class Wallet(val data: ResponseBean<List<WalletEntity>>) : MainModelResult()

    //钱包充值信息
    data class WalletIncrement(val data: ResponseBean<WalletIncrementBean>) : MainModelResult()

    //用户识别计次
    data class UserCumulative(val data: ResponseBean<List<UserCumulativeEntity>>) :
        MainModelResult()

    //设备信息
    data class EquipmentInfo(val data: ResponseBean<EquipmentEntity>) : MainModelResult()


    /**
     * Carries a raw string payload.
     */
    data class StringData(val data: String) : MainModelResult()

    /**
     * Unlike StringData, the string here stays inside its ResponseBean wrapper, so a caller can
     * still read the wrapper alongside the payload.
     */
    data class CommonData(val data: ResponseBean<String>) : MainModelResult()
}
