/*
 * Awaits a face image download. On any failure except cancellation it raises the user's failure
 * count, saves the user and returns an empty string instead of throwing.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.CancellationException

import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.GsonUtil

suspend fun downloadImgOnErrorReturn(
    await: Await<String>,
    info: UserEntity
) = try {
    // Any failure but cancellation is caught here, and the caller gets "" instead of an exception.
    await.await()
} catch (e: Throwable) {
    // Rethrown so that cancelling the coroutine is not counted as a download failure.
    if (e is CancellationException) throw e
    info.downloadImgFailCnt += 1

    // 如果下载图片失败次数达到3次，则不再下载图片。并'告诉'本地数据库 该id已经不用再更新人脸了
    if (info.downloadImgFailCnt >= 3) {
        // Once the count reaches 3, clearing the flag stops checkFaceImgFlow from selecting this
        // user again.
        info.isFaceUpdate = false
        info.addFaceGroup = -10
    }

    ObjectBox.boxUser.put(info)

    LogUtil.e("MainActModel2***人脸图片下载失败*** 报错：${e.message}")
    LogUtil.printRunningLog("MainActModel2***人脸图片下载失败***${GsonUtil.toJson(info)}\n原因：${e.cause}\n错误信息:${e.message}")

    ""
}
