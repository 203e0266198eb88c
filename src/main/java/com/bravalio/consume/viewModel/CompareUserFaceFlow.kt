/*
 * Periodically reconciles the face SDK's group with the local user box. Tokens that are in the SDK
 * group but that no local user of the current organ holds as ksFaceToken are queued as
 * ToBeDeletedFaceEntity rows with both flags false, which deleteKsFaceFlow later emits. Each pass
 * runs only while BaseApp.mFacePassHandler exists, and it ends by emitting a StringData marker.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.ToBeDeletedFaceEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.sys.Contants
import com.bravalio.consume.utils.LogUtil

import io.objectbox.query.QueryBuilder

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

fun compareUserFaceFlow() = flow {

    delay(10.seconds)
    while (true) {
        // Without the handler the whole pass is skipped, including the emit, but the loop keeps
        // waiting.
        if (BaseApp.mFacePassHandler != null) {

            // 本地全部数据
            val result =
                ObjectBox.boxUser.query()
                    .equal(
                        UserEntity_.organId,
                        BaseApp.organId,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    ) //根据 organId
                    .notNull(UserEntity_.ksFaceToken) //筛选有ks的id
                    .build().find()

            // sdk 底库 "Consume_Database" 中的全部人脸 token
            val resultOrig =
                BaseApp.mFacePassHandler?.getLocalGroupInfo(Contants.KS_Group_Name)?.toList()
                    ?: emptyList()

            if (resultOrig.isNotEmpty()) {
                //对比对应的人脸id的差异， 获取无效数据
                val notMatchId =
                    resultOrig.filter { origId ->
                        result.none { toCompareBean ->
                            toCompareBean.ksFaceToken.contentEquals(origId)
                        }
                    }

                // Example: group tokens [a, b, c] and user tokens [a, c] give notMatchId [b]; each
                // group token is checked against every user, so the cost grows with both sizes.
                if (notMatchId.isNotEmpty()) {
                    val beDeleteFaceEntity = notMatchId.asSequence().map { ksId ->
                        ToBeDeletedFaceEntity(isUnbind = false, isDelete = false, faceToken = ksId)
                    }.toMutableList()

                    //把无效数据保存到待删除人脸库
                    ObjectBox.putBeDeleteFaces(beDeleteFaceEntity)
                } else {
                    // Reached when every group token belongs to some local user, so nothing is
                    // queued.
                    LogUtil.logNoBorder("MainActModel2 -----> compareUserFace -> result is empty")
                }
            } else {
                LogUtil.logNoBorder("MainActModel2 -----> compareUserFace -> 旷视底库 is empty")
            }

            emit(MainModelResult.StringData("比较人脸数据"))
        }

        // The two delays give one pass every 10 min 10 s.
        delay(10.minutes)
        delay(10.seconds)
    }
}
