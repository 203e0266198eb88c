/*
 * Every two minutes, after a two-minute start delay, emits the queued ToBeDeletedFaceEntity rows
 * that are not yet both unbound and deleted, querying only while the face SDK handler exists.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.ToBeDeletedFaceEntity_
import com.bravalio.consume.utils.LogUtil

import kotlin.time.Duration.Companion.minutes

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

/**
 *  定时获取尚未解绑或尚未删除的待删除旷视人脸数据
 */
fun deleteKsFaceFlow() = flow {
    delay(2.minutes)
    while (true) {
        if (BaseApp.mFacePassHandler != null) {
            // The or() matches a row while either flag is still false, so a row drops out only
            // once both are true.
            val list =
                ObjectBox.boxBeDeleteFace.query()
                    .equal(ToBeDeletedFaceEntity_.isUnbind, false)
                    .or()
                    .equal(ToBeDeletedFaceEntity_.isDelete, false)
                    .build()
                    .find()

            if (list.isEmpty()) {
                LogUtil.logNoBorder("MainActModel2 -----> deleteKsFace -> list is empty")
            } else {
                emit(list)
            }
        }

        delay(2.minutes)
    }
}
