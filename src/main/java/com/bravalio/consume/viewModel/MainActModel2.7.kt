package com.bravalio.consume.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.xuexiang.xutil.display.ImageUtils
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.utils.LogLevel
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import rxhttp.wrapper.utils.GsonUtil
import kotlin.coroutines.resume

/**
 * Enrols a user's face into the "Consume_Database" face group and saves the result on the
 * UserEntity; addFaceGroup is 1 on success, and 0 or a negative code says which step failed.
 */
class MainActModel2(app: Application) : AndroidViewModel(app) { // 继承 ViewModel 类

    /**
     * Every branch returns a StringData message, and most also write info back through
     * ObjectBox.boxUser. The null-result and exception branches return without saving.
     */
    fun addFaceInGroup(info: UserEntity):MainModelResult {

        // Covers both a null and an empty path. Together with the missing-file case, this is the
        // only failure that sets faceUpdate to true and leaves addFaceGroup at 0.
        if (info.faceImgLocalPath.isNullOrEmpty()){
            LogUtil.logNoBorder(
                """
                addFaceInVip -----> 请输入正确的图片路径！
                info:$info
            """.trimIndent(), LogLevel.ERROR
            )
            info.addFaceGroup = 0
            info.faceUpdate = true
            ObjectBox.boxUser.put(info)
            LogUtil.printRunningLog("MainActModel2***人脸入库失败***无本地图片路径"
                    +"\n人员信息："+ GsonUtil.toJson(info))
            return MainModelResult.StringData("addFaceInGroup***无本地图片路径")
        }else {
            if (!FileUtils.isFileExists(info.faceImgLocalPath)){
                LogUtil.logNoBorder(
                    """
                addFaceInVip -----> 图片不存在 ！
                info:$info
            """.trimIndent(), LogLevel.ERROR
                )
                LogUtil.printRunningLog(
                    "MainActModel2***人脸入库失败***本地图片不存在"+"\n人员信息："+ GsonUtil.toJson(info))
                info.addFaceGroup = 0
                info.faceUpdate = true
                ObjectBox.boxUser.put(info)
                return MainModelResult.StringData("addFaceInGroup***本地图片不存在")
            }else{
                LogUtil.i("addFaceInVip -----> 人脸入库用户信息："+GsonUtil.toJson(info))
            }
            val bitmap = ImageUtils.getBitmap(info.faceImgLocalPath)
            if (bitmap == null) {
                // -9 marks a file that exists but could not be decoded. faceUpdate is left
                // untouched here.
                info.addFaceGroup = -9
                ObjectBox.boxUser.put(info)
                return MainModelResult.StringData("addFaceInGroup***bitmap is null")
            }
            //旷世人脸库删除重复人脸
            if (info.ksFaceToken != null) {
                // A null handler reads as false, so unbinding and deleting the old face are just
                // logged and never stop enrolment. This runs before addFace, so the old face is
                // removed even if the new one then fails.
                val unBind = BaseApp.mFacePassHandler?.unBindGroup("Consume_Database", info.ksFaceToken) ?: false
                LogUtil.sysPrintln("addFaceInVip -----> 旷视unBindGroup = $unBind")
                val deleteFace = BaseApp.mFacePassHandler?.deleteFace(info.ksFaceToken) ?: false
                LogUtil.sysPrintln("addFaceInVip -----> 旷视deleteFace = $deleteFace")
            }
            // onSuccess and onFailure are inline, so each return inside them returns from
            // addFaceInGroup itself.
            val result = runCatching {
                // With no handler this yields null and goes to the "result为空" branch, which does
                // not write to the database.
                BaseApp.mFacePassHandler?.addFace(bitmap)
            }.onSuccess {
                // The bitmap is recycled once addFace has run. Only the returned result object is
                // read after this.
                bitmap.recycle()
                if (it == null) {
                    LogUtil.logNoBorder(
                        """
                    addFaceInVip -----> 绑定失败:result为空！
                    info:$info
                """.trimIndent(), LogLevel.ERROR
                    )
                    return MainModelResult.StringData("addFaceInGroup***绑定失败:result为空")
                } else {
                    when (it.result) {
                        0 -> {
                            // A result of 0 without a usable token is recorded as -4 rather than
                            // trying to bind.
                            if (it.faceToken == null || it.faceToken.isEmpty()) {
                                LogUtil.logNoBorder(
                                    """
                                addFaceInVip -----> 没有token，绑定人脸库失败！
                                info:$info
                            """.trimIndent(), LogLevel.ERROR
                                )
                                LogUtil.printRunningLog("MainActModel2***人脸入库失败***没有token，绑定人脸库失败"+"\n人员信息："+ GsonUtil.toJson(info))
                                info.addFaceGroup = -4
                                ObjectBox.boxUser.put(info)
                                return MainModelResult.StringData("addFaceInGroup***绑定人脸库失败:${it.result}")
                            }
                            val bind = bindGroup(it.faceToken, info)
                            return if (bind) {
                                //删除旧人脸库
                                if (info.ksFaceToken != null) {
                                    BaseApp.mFacePassHandler?.deleteFace(
                                        info.ksFaceToken
                                    )
                                    val facePath = BaseApp.mFacePassHandler?.getFaceImagePath(
                                        info.ksFaceToken)
                                    if (FileUtils.isFileExists(facePath)) {
                                        FileUtils.delete(facePath)
                                    }
                                }
                                // ksFaceToken changes only on a successful bind. Every failure
                                // path keeps the previous value.
                                info.ksFaceToken = it.faceToken
                                info.addFaceGroup = 1
                                ObjectBox.boxUser.put(info)
                                MainModelResult.StringData("addFaceInGroup***人脸入库成功")
                            } else{
                                LogUtil.printRunningLog("MainActModel2***人脸入库失败***绑定人脸库失败(-8)"+"\n人员信息："+ GsonUtil.toJson(info))
                                info.addFaceGroup = -8
                                ObjectBox.boxUser.put(info)
                                MainModelResult.StringData("addFaceInGroup***绑定人脸库失败:${it.result}")
                            }
                        }
                        1 -> {
                            LogUtil.logNoBorder(
                                """
                            addFaceInVip -----> 没有检测到人脸 ！
                            info:$info
                        """.trimIndent(), LogLevel.ERROR
                            )
                            LogUtil.printRunningLog("MainActModel2***人脸入库失败***没有检测到人脸"+"\n人员信息："+ GsonUtil.toJson(info))
                            // Result codes from addFace map to stored codes: 1 becomes -5 (no
                            // face), 2 becomes -6 (quality check failed), and any other value
                            // becomes -7.
                            info.addFaceGroup = -5
                            ObjectBox.boxUser.put(info)
                            return MainModelResult.StringData("addFaceInGroup***没有检测到人脸:${it.result}")
                        }
                        2 -> {
                            LogUtil.logNoBorder(
                                """
                            addFaceInVip -----> 检测到人脸，但是没有通过质量判断！
                            info:$info
                        """.trimIndent(), LogLevel.ERROR
                            )
                            LogUtil.printRunningLog("MainActModel2***人脸入库失败***检测到人脸，但是没有通过质量判断"+"\n人员信息："+ GsonUtil.toJson(info))
                            info.addFaceGroup = -6
                            ObjectBox.boxUser.put(info)
                            return MainModelResult.StringData("addFaceInGroup***检测到人脸，但是没有通过质量判断:${it.result}")
                        }
                        else -> {
                            LogUtil.logNoBorder(
                                """
                            addFaceInVip -----> 未知错误:${it.result}！
                            info:$info
                        """.trimIndent(), LogLevel.ERROR
                            )
                            LogUtil.printRunningLog("MainActModel2***人脸入库失败***未知错误:${it.result}"+"\n人员信息："+ GsonUtil.toJson(info))
                            info.addFaceGroup = -7
                            ObjectBox.boxUser.put(info)
                            return MainModelResult.StringData("addFaceInGroup***未知错误:${it.result}")
                        }
                    }
                }
            }.onFailure {
                bitmap.recycle()
                LogUtil.logNoBorder(
                    "addFaceInVip -----> 人脸入库失败:${it.message}",
                    LogLevel.ERROR
                )
                return MainModelResult.StringData("addFaceInGroup***人脸入库失败:${it.message}")
            }
            bitmap.recycle()
            return MainModelResult.StringData("addFaceInGroup***人脸入库失败,默认返回")
        }
    }

    /**
     * The group name must match the one passed to unBindGroup in addFaceInGroup. A missing handler
     * or any exception gives false, which the caller records as -8.
     */
    private fun bindGroup(faceToken: ByteArray, info: UserEntity): Boolean {
        return try {
            val groupName = "Consume_Database"
            val bind = BaseApp.mFacePassHandler?.bindGroup(groupName, faceToken) ?: false
            LogUtil.logNoBorder(
                """
                addFaceInVip -----> 绑定人脸库bind=${if (bind) "success " else "failed"}
                """.trimIndent(), if (bind){LogLevel.INFO}else{LogLevel.ERROR}
            )
            return bind
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtil.logNoBorder(
                """
                Exception = ${e.message}
                info:$info
                """.trimIndent(), LogLevel.ERROR
            )
            LogUtil.printRunningLog("MainActModel2***人脸入库失败***Exception："+e.message+"，人员信息："+ GsonUtil.toJson(info))
            false
        }
    }

    /**
     * Wraps the callback-based upload manager as a suspend call. The continuation is resumed once,
     * from the completion handler, with success or with an Exception carrying info.error.
     */
    private suspend fun uploadToQiniu(
        localPath: String,
        key: String,
        token: String
    ): Result<ResponseInfo> =
        suspendCancellableCoroutine { cont ->
            BaseApp.uploadManager.put(
                localPath,
                key,
                token,
                UpCompletionHandler { _, info, _ ->
                    if (info.isOK) {
                        cont.resume(Result.success(info))
                    } else {
                        cont.resume(Result.failure(Exception(info.error)))
                    }
                }, null
            )
        }


}
