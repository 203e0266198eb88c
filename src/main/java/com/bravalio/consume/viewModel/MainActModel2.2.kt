package com.bravalio.consume.viewModel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import io.objectbox.query.QueryBuilder
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import rxhttp.RxHttp
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.tryAwait

/**
 * Four polling flows share this pattern: while online, each emits a result tagged with a
 * requestName so collectors can tell them apart, then waits its own interval.
 */
class MainActModel2(application: Application) : AndroidViewModel(application) {
    private fun queryUserAllInfo(): Flow<MainModelResult> = flow {
        while (true) {
            if (BaseApp.vm.isOnline()) {
                // A null response becomes an empty ResponseBean, so every online cycle still emits
                // and carries its requestName.
                emit(MainModelResult.AllUsers((queryUserAllInfoData()
                    ?: ResponseBean()).also {
                    it.requestName = "queryUserAllData"
                }))
            }
            // The wait also runs while offline, so the next check comes an hour later.
            delay(1.hours)
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun queryUserAllInfoData(): ResponseBean<MutableList<UserEntity>?>? {
        // Request failures are mapped to an empty ResponseBean, and tryAwait yields null instead
        // of throwing.
        return RxHttp.get("info/user/selectByOrganId?organId=${BaseApp.organId}")
            .toAwait(ResultForResponseParser<MutableList<UserEntity>?>(typeOf<MutableList<UserEntity>?>().javaType))
            .onErrorReturnItem(
                ResponseBean()
            )
            .tryAwait()
    }

    /**
     * 用户刷脸信息
     */
    private fun getUserFaceInfo(): Flow<MainModelResult> = flow {
        while (true) {
            if (BaseApp.vm.isOnline()) {
                emit(
                    MainModelResult.UserFaceInfo(
                        (getUserFaceInfoData() ?: ResponseBean()).also { it.requestName = "queryUserFaceData" })
                )
            }
            delay(3.minutes)
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getUserFaceInfoData(): ResponseBean<MutableList<UserEntity>?>? {
        return RxHttp.get(
            "info/user/selectByOrganId?organId=${BaseApp.organId}" +
                    "&faceTime=${BaseApp.vm.localEntity?.userFaceTime}"
        )
            .toAwait(ResultForResponseParser<MutableList<UserEntity>?>(typeOf<MutableList<UserEntity>?>().javaType))
            .onErrorReturnItem(
                ResponseBean()
            )
            .tryAwait()
    }

    /**
     * 用户更新信息
     */
    private fun getUserInfo(): Flow<MainModelResult> = flow {
        while (true) {
            if (BaseApp.vm.isOnline()) {
                emit(
                    MainModelResult.UserInfo(
                        (getUserInfoData() ?: ResponseBean()).also { it.requestName = "queryUserInfoData" })
                )
            }
            delay(4.minutes)
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getUserInfoData(): ResponseBean<MutableList<UserEntity>?>? {
        return RxHttp.get(
            "info/user/selectByOrganId?organId=${BaseApp.organId}" +
                    "&updateTime=${BaseApp.vm.localEntity?.userInfoTime}"
        )
            .toAwait(ResultForResponseParser<MutableList<UserEntity>?>(typeOf<MutableList<UserEntity>?>().javaType))
            .onErrorReturnItem(ResponseBean())
            .tryAwait()
    }

    private fun updateUserIdFlow(): Flow<MainModelResult> = flow {
        while (true) {
            // Unlike the other flows, this one waits first, so the first upload happens six
            // minutes after collection starts.
            delay(6.minutes)
            if (BaseApp.vm.isOnline()) {
                emit(
                    MainModelResult.CommonData(
                        (updateUserId() ?: ResponseBean()).also { it.requestName = "updateUserId" })
                )
            }
        }
    }.flowOn(Dispatchers.IO)

    // 上传本机构内尚无 ksFaceToken 的用户 id，无此类用户时返回 null
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun updateUserId(): ResponseBean<String?>? {
        // organId is matched case-insensitively against BaseApp.organId.
        val userList = ObjectBox.boxUser.query()
            .isNull(UserEntity_.ksFaceToken)
            .equal(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().find()
        // With no matching users no request is sent; the caller emits an empty ResponseBean
        // instead.
        if (userList.isEmpty()) return null
        val userIds = StringBuilder()
        userList.forEach {
            userIds.append("${it.id},")
        }
        // Drops the trailing comma, for example "3,7," becomes "3,7". The list is non-empty here,
        // so there is always a character to remove.
        userIds.deleteCharAt(userIds.length - 1)
        return RxHttp.postJson("info/costEquipment/updateUserId")
            .add(
                "snCode",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Build.getSerial()
                } else {
                    Build.SERIAL
                }
            )
            .add("organId", BaseApp.organId)
            .add("userIds", userIds.toString())
            .toAwait(ResultForResponseParser<String?>(typeOf<String?>().javaType))
            .onErrorReturnItem(ResponseBean()).tryAwait()
    }

}
