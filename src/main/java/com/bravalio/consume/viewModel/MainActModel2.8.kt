package com.bravalio.consume.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.db.ConsumeRecordPicEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.utils.LogUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import rxhttp.RxHttp
import rxhttp.onErrorReturn
import rxhttp.toAwait
import rxhttp.tryAwait

class MainActModel2(val app: Application) : AndroidViewModel(app) {


    /**
     * 上传图片
     */
    private fun uploadPic() = flow<List<ConsumeRecordPicEntity>> {
        delay(36.toDuration(DurationUnit.SECONDS))
        while (true) {
            if (BaseApp.vm.isOnline()) {
                // While the token is empty, this round only fetches it; nothing is uploaded until
                // the following poll, 36 seconds later.
                if (BaseApp.qniu_token.isEmpty()) {
                    getQniuToken()
                } else {
                    //costImageUrl里保存的是七牛云的地址，有地址则说明已经上传
                    val upData = ObjectBox.boxRecordPic.query()
                        .equal(ConsumeRecordPicEntity_.isUpload, false)
                        .isNull(ConsumeRecordPicEntity_.costImageUrl)
                        .notNull(ConsumeRecordPicEntity_.imgLocalPath)
                        .build().find(0, 12)
                    // Each batch holds at most 12 pending records, and empty batches are not
                    // emitted.
                    if (upData.isNotEmpty()) {
                        emit(upData)
                    }

                }
            }
            delay(36.toDuration(DurationUnit.SECONDS))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 获取上传图片用的七牛云凭证
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getQniuToken() {
        // A failed request yields a ResponseBean with no data, so the token stays "" and the next
        // poll asks again.
        BaseApp.qniu_token = RxHttp.get("info/qiniu/token/shot")
            .toAwait(ResultForResponseParser<String?>(typeOf<String?>().javaType))
            .onErrorReturn { t ->
                ResponseBean<String?>().apply {
                    requestName = "getQniuToken"
                    code = -102
                    message = t.message ?: ""
                }
            }
            .tryAwait()?.data ?: ""
    }

    /**********************************************开始******************************************/

    /**
     * 上传图片到七牛云
     */
    suspend fun uploadRecordPic(ui: ConsumeRecordPicEntity): MainModelResult {
        // A record whose file is gone is marked uploaded with its path cleared, which drops it
        // from the upload query for good.
        if (!FileUtils.isFileExists(ui.imgLocalPath)) {
            ui.imgLocalPath = null
            ui.isUpload = true
            ObjectBox.boxRecordPic.put(ui)
            return MainModelResult.CommonData(ResponseBean<String>().also {
                it.requestName = "uploadPic27niu"//上传到七牛云
                it.message = "uploadRecordPic_图片不存在"
            })
        }

        // The same "pos/<organId>/<imgLocalName>" path is appended to the image host to build
        // costImageUrl below.
        val key = "pos/" + BaseApp.organId + "/" + ui.imgLocalName

        val result = uploadToQiniu_BWLJW6A(
            ui.imgLocalPath ?: "",
            key, BaseApp.qniu_token
        )
        if (result.isSuccess) {
            ui.costImageUrl = "http://shot.img.example/pos/" + BaseApp.organId + "/" +
                    ui.imgLocalName
            // The local path is cleared only if deletion succeeded, but isUpload is set either
            // way, so the record is not queried again.
            if (FileUtils.delete(ui.imgLocalPath)) {
                ui.imgLocalPath = null
            }
            ui.isUpload = true
            ObjectBox.boxRecordPic.put(ui)
            return MainModelResult.CommonData(ResponseBean<String>().also {
                it.requestName = "uploadPic27niu"//上传到七牛云
                it.message = "uploadRecordPic_上传成功"
            })
        }

        val error = result.exceptionOrNull()
        LogUtil.printRunningLog("MainActModel2***uploadRecordPic**上传记录图片到七牛云报错：${error?.message}")
        // "file is empty" is treated as final: the record is marked uploaded so it is never
        // retried. After "expired token", a new token is fetched in the background and the record
        // stays unchanged, so the next poll retries it. Any other error also leaves it for retry.
        when (error?.message) {
            "file is empty" -> {
                if (FileUtils.delete(ui.imgLocalPath)) {
                    ui.imgLocalPath = null
                }
                ui.isUpload = true
                ObjectBox.boxRecordPic.put(ui)
            }

            "expired token" -> {
                viewModelScope.launch {
                    getQniuToken()
                }
            }
        }
        return MainModelResult.CommonData(ResponseBean<String>().also {
            it.requestName = "uploadPic27niu"//上传到七牛云
            it.message = "uploadRecordPic_上传失败,${error?.message}"
        })
    }


    /**********************************************结束******************************************/


    /**
     * 上传日志
     */
    private fun uploadLog() = flow<List<File>> {
        while (true) {//整个流程都放在了while循环内
            if (BaseApp.vm.isOnline()) {
                delay(10.toDuration(DurationUnit.SECONDS))
                if (BaseApp.qniu_token_log.isEmpty()) {
                    // The log token is fetched only while empty; a failed fetch leaves it "" for
                    // the next cycle.
                    BaseApp.qniu_token_log = getQniuTokenLog()?.data ?: ""
                }
                if (FileUtils.isFolderExist(BaseApp.getCacheDir("/logs/"))) {
                    val files = FileUtils.listFilesInDir(BaseApp.getCacheDir("/logs/"))
                    if (files.isNullOrEmpty()) {
                        LogUtil.printRunningLog("上传日志***没有文件可上传")
                    } else {
                        // A non-.log file is renamed by appending "_<millis>.log", e.g. "a.txt"
                        // becomes "a.txt_<millis>.log".
                        if (files.any { !it.name.endsWith(".log") }) {
                            files.forEach {
                                if (!it.name.endsWith(".log")) {
                                    FileUtils.rename(
                                        it,
                                        it.name + "_" + System.currentTimeMillis() + ".log"
                                    )
                                }
                            }
                            delay(1000)
                            // The folder is listed again after the renames, and any file still
                            // without ".log" is dropped.
                            val logFiles = FileUtils.listFilesInDir(BaseApp.getCacheDir("/logs/"))
                            if (!logFiles.isNullOrEmpty()) {
                                logFiles.removeAll { !it.name.endsWith(".log") }
                                if (logFiles.isEmpty()) {
                                    LogUtil.printRunningLog("上传日志***没有文件可上传3")
                                } else {
                                    emit(logFiles)
                                }
                            } else {
                                LogUtil.printRunningLog("上传日志***没有文件可上传2")
                            }
                        } else {
                            emit(files)
                        }
                    }
                } else {
                    LogUtil.e("logs文件夹不存在")
                    LogUtil.printRunningLog("logs文件夹不存在")
                }
            }
            // The next check runs three hours later, whether or not the device was online.
            delay(3.toDuration(DurationUnit.HOURS))
        }
    }.flowOn(Dispatchers.IO)

    /**********************************************开始******************************************/

    /**
     * 获取上传日志用的七牛云凭证
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun getQniuTokenLog(): ResponseBean<String?>? = RxHttp.get("info/qiniu/token/res")
        .toAwait(ResultForResponseParser<String?>(typeOf<String?>().javaType))
        .onErrorReturn { t ->
            ResponseBean<String?>().apply {
                requestName = "getQniuTokenLog"
                code = -102
                message = t.message ?: ""
            }
        }
        .tryAwait()

    /**********************************************结束******************************************/

}
