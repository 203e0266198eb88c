/*
 * Emits, as a cold flow, batches of local users whose face image should be downloaded. It polls
 * every 50 seconds after a 50-second initial wait, and it queries only while the app is online.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.utils.LogUtil

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

/**
 * 检查是否该更新人脸图片
 */
fun checkFaceImgFlow() = flow {

    delay(50.seconds)
    while (true) {

        if (BaseApp.vm.isOnline) { // 在线状态才能维护人脸

            // find(0, 30) returns at most 30 matches from offset 0, so a backlog is worked off one
            // batch per poll.
            val data =
                ObjectBox.boxUser.query()
                    .equal(UserEntity_.isFaceUpdate, true) //本地缓存的人信息中带有需要更新人脸标记
                    .notNull(UserEntity_.faceUrl) //且 人员信息需要有图片地址
                    .lessOrEqual(UserEntity_.downloadImgFailCnt, 3) // 图片下载的失败次数不超过三次
                    .build()
                    .find(0, 30)

            if (data.isNotEmpty()) {
                emit(data)
            } else {
                LogUtil.logNoBorder("MainActModel2***checkFaceImg***无照片可下载")
            }
        }

        delay(50.seconds)
    }

}
