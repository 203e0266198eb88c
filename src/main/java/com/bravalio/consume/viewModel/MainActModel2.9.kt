package com.bravalio.consume.viewModel

import android.app.Application
import android.os.Build
import android.provider.Settings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.LogEntity
import com.bravalio.consume.db.LogEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.hjie.card.HxwSwipingCardHelp
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.utils.LogUtil
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import rxhttp.RxHttp
import rxhttp.onErrorReturn
import rxhttp.toAwait
import rxhttp.tryAwait

class MainActModel2(application: Application) : AndroidViewModel(application) {

    //上传日志
    suspend fun uploadRecordLog(file: File): MainModelResult {
        return if (!FileUtils.isFileExists(file)) {
            LogUtil.printRunningLog("上传日志2***log文件不存在")
            ResponseBean<String>().apply {
                requestName = "uploadLog27niu"
                message = "log日志文件不存在"
            }.let {
                MainModelResult.CommonData(it)
            }
        } else {
            //上传云并且获取云地址
            val localPath = file.absolutePath
            // The upload key is the organ id, then the device serial with ':' removed, then the
            // file name. From Android O, Build.getSerial() replaces Build.SERIAL and needs the
            // phone-state permission.
            val qiniuKey =
                "poslog/${BaseApp.organId}/${(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL).replace(
                    ":",
                    ""
                )}/${file.name}"
            val qiniuToken = BaseApp.qniu_token_log
            val qiniuResult = uploadToQiniu(localPath, qiniuKey, qiniuToken)
            qiniuResult.onSuccess {
                //构建本地数据库实体类
                val logEntity = LogEntity().apply {
                    organId = BaseApp.organId
                    organName = BaseApp.vm.entityEquipment?.organName
                    // This repeats the upload key's path, so the stored address points at the
                    // object just uploaded.
                    logAddress =
                        "https://res.cdn.example/poslog/${BaseApp.organId}/${(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL).replace(
                            ":",
                            ""
                        )}/${file.name}"
                    equipmentId = BaseApp.vm.entityEquipment?.id
                    equipmentNumber = BaseApp.vm.entityEquipment?.equipmentNumber
                    fileLocalPath = file.absolutePath
                    isReport = false
                }
                // The record is saved, unreported, before the local file is deleted. If the upload
                // succeeded, the entry survives even if the delete fails.
                ObjectBox.putLog(logEntity)
                FileUtils.delete(file)
            }.onFailure {
                LogUtil.printRunningLog("上传日志2***报错：${it.message}")
                //重试机制
                if (it.message == "file is empty") {
                } else if (it.message == "expired token") {
                    //qiniu令牌过期
                    viewModelScope.launch {
                        uploadRecordLog3()
                    }
                }
            }
            ResponseBean<String>().apply {
                requestName = "uploadLog27niu"
                message =
                    if (qiniuResult.isSuccess) "log日志上传成功" else "log日志上传失败,错误信息:${qiniuResult.exceptionOrNull()?.message}"
            }.let {
                MainModelResult.CommonData(it)
            }
        }
    }

    //上报后台日志
    private fun reportLog2Server(): Flow<MainModelResult> = flow {
        // Only when online does it wait 30 seconds and then query logs with isReport false. Every
        // pass then sleeps one hour, and nothing is emitted when there is nothing to report.
        while (true) {
            if (BaseApp.vm.isOnline) {
                delay(30.seconds)
                val logs = ObjectBox.boxLog.query().equal(LogEntity_.isReport, false).build().find()
                if (logs.isNotEmpty()) {
                    emit(reportLog2ServerRequest(logs))
                }
            }
            delay(1.hours)
        }

    }

    //上报后台日志Request
    private suspend fun reportLog2ServerRequest(logs: List<LogEntity>): MainModelResult {
        // Request errors become an empty ResponseBean, and a null from tryAwait falls through to
        // the failure result below.
        return RxHttp.postJsonArray("info/costEquipmentLog/insert")
            .addAll(logs).toAwait(ResultForResponseParser<String?>(typeOf<String?>().javaType))
            .onErrorReturn { ResponseBean() }
            .tryAwait()?.run {
                if (success) {
                    // Each local file is deleted, with a 200 ms pause between deletions. The
                    // isReport flags are only saved by the single putLogs after the loop.
                    logs.forEach {
                        //更新数据库
                        it.isReport = true
                        //删除本地日志
                        FileUtils.delete(it.fileLocalPath)
                        delay(200L)
                    }
                    ObjectBox.putLogs(logs)
                    ResponseBean<String>().apply {
                        requestName = "reportLog2Server"
                        message = "日志上报后台成功"
                    }.let {
                        MainModelResult.CommonData(it)
                    }
                } else {
                    ResponseBean<String>().apply {
                        requestName = "reportLog2Server"
                        message = "日志上报后台失败"
                    }.let {
                        MainModelResult.CommonData(it)
                    }
                }
            } ?: ResponseBean<String>().apply {
            requestName = "reportLog2Server"
            message = "日志上报后台失败"
        }.let {
            MainModelResult.CommonData(it)
        }
    }

    //屏幕定时息屏
    private fun startScreenTimer(): Flow<MainModelResult> = flow {
        while (true) {
            if (BaseApp.vm.localEntity?.screenLastTime?.isNotEmpty() == true) {
                LogUtil.d("记录时间：${BaseApp.vm.localEntity?.screenLastTime}")
                // The deadline is the last recorded time plus screenOffTime minutes, default 10.
                // For example, 10:00:00 with 10 gives 10:10:00. The text must match yyyy-MM-dd
                // HH:mm:ss.
                val recordTime = DateTime.parse(
                    BaseApp.vm.localEntity?.screenLastTime ?: "",
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                ).plusMinutes((BaseApp.vm.localEntity?.screenOffTime ?: 10L).toInt())
                // The isBrightScreen check makes dimming happen once per idle period rather than
                // on every poll.
                if (recordTime.isBeforeNow && BaseApp.vm.isBrightScreen) {
                    Settings.System.putInt(
                        getApplication<Application>().contentResolver, Settings.System.SCREEN_BRIGHTNESS,
                        1
                    )
                    BaseApp.vm.isBrightScreen = false
                    //重启刷卡器
                    val deviceType = BaseApp.vm.localEntity?.deviceType
                    if (deviceType == "2") {
                        HxwSwipingCardHelp.getInstance().restartHxw()
                    }
                    //关闭副屏预览
                    BaseApp.secPay2Presentation?.closePreview()
                }
            } else {
                // With no recorded time yet, the time is recorded here so a later pass has a
                // starting point.
                BaseApp.vm.recordScreenTime()
            }
            emit(MainModelResult.StringData("屏幕熄屏轮询"))
            // With a 70-second poll, dimming can lag the deadline by up to 70 seconds.
            delay(70.seconds)
        }
    }

}
