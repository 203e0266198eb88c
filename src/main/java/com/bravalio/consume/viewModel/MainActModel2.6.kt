package com.bravalio.consume.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.ErrorRecordEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.utils.LogUtil
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import rxhttp.RxHttp
import rxhttp.onErrorReturn
import rxhttp.toAwait
import rxhttp.toDownloadAwait
import rxhttp.tryAwait
import rxhttp.wrapper.utils.GsonUtil

// Periodic upload of unreported consume records, download of user face images, and the
// loop that looks for users whose face images are ready to be added.
class MainActModel2(application: Application) : AndroidViewModel(application) {

    private var isOnPause: Boolean = false


    private fun reportRecord():Flow<MainModelResult> = flow{
        // Runs until the collector is cancelled. Each pass waits the configured interval, even
        // when nothing was uploaded.
        while (true) {
            // Only operating modes "1" and "3" upload records
            if (BaseApp.vm.isOnline &&
                (BaseApp.vm.entityEquipment?.operatingMode == "1"
                        || BaseApp.vm.entityEquipment?.operatingMode == "3")) {
                emit(reportRecordData())
            }
            // The interval is read as seconds, so 30 means 30 seconds. It falls back to 30 when
            // there are no local settings or no interval.
            val halfHour = BaseApp.vm.localEntity?.reportRecordInterval?.toLong() ?: 30L
            delay(halfHour.toDuration(DurationUnit.SECONDS))
        }
    }.flowOn(Dispatchers.IO)

    private suspend fun reportRecordData(): MainModelResult {
        // When offline, the database is not touched and only a result with a message is returned.
        if (!BaseApp.vm.isOnline) {
            return MainModelResult.ReportRecord(ResponseBean<List<ErrorRecordEntity>>().apply {
                requestName = "reportRecordKey"
                message = "无网络"
            })
        }
        // Takes at most the 30 oldest unreported records per pass, so a backlog drains in batches
        // of 30 over later loop iterations.
        var localRecords = ObjectBox.boxRecord.query()
            .equal(ConsumeRecordEntity_.isReport, false)
            .order(ConsumeRecordEntity_.createTimeMills)
            .build()
            .find(0L, 30L)
        if (localRecords.isEmpty()) {
            return MainModelResult.ReportRecord(ResponseBean<List<ErrorRecordEntity>>().apply {
                requestName = "reportRecordKey"
                message = "上报数据条数：0"
            })
        }
        val networkResponse = RxHttp.postEncryptJson("info/costRecord/uploadV3")
            .add("jsonArrayType", localRecords)
            .toAwait(ResultForResponseParser<MutableList<ErrorRecordEntity>>(typeOf<MutableList<ErrorRecordEntity>>().javaType))
        // Network or parse errors become an empty ResponseBean, as does a null from tryAwait.
        // Either way success is false and the batch stays unreported for the next pass.
        val response = networkResponse.onErrorReturn {
            LogUtil.e("MainActModel2***reportRecordData***${it.message}")
            ResponseBean()
        }.tryAwait() ?: ResponseBean<MutableList<ErrorRecordEntity>>()

        response.requestName = "reportRecordKey"
        // Records are marked reported only on success. A failed upload leaves them to be sent
        // again.
        if (response.success) {
            localRecords.forEach { it.isReport = true }
            ObjectBox.boxRecord.put(localRecords)
        }
        if (response.data != null) {
            response.data?.forEach { it.tableId = 0 }
            ObjectBox.boxErrorRecord.put(response.data)
        }

        return MainModelResult.ReportRecord(response)
    }

    private fun checkFaceImg(): Flow<List<UserEntity>> =
        flow {
            emit(
                ObjectBox.boxUser.query()
                    .equal(UserEntity_.isFaceUpdate, true)
                    .build()
                    .find()
            )
        }.flowOn(Dispatchers.IO)

    private fun checkUser(): Flow<List<UserEntity>> = flow {
        // The first check also waits 25 seconds. While paused, the query is skipped but the loop
        // keeps ticking.
        delay(25.toDuration(DurationUnit.SECONDS))
        while (true) {
            if (!isOnPause) {
                if (BaseApp.mFacePassHandler == null) {
                    LogUtil.e("MainActModel2***checkUser***旷视不可用")
                } else {

                    // At most 10 users per emit. They must have no pending download, addFaceGroup
                    // 0, and a non-null, non-empty local image path.
                    val mList = ObjectBox.boxUser.query()
                        .equal(UserEntity_.isFaceUpdate, false)
                        .equal(UserEntity_.addFaceGroup, 0)
                        .notNull(UserEntity_.faceImgLocalPath)
                        .and()
                        .notEqual(
                            UserEntity_.faceImgLocalPath,
                            "",
                            QueryBuilder.StringOrder.CASE_SENSITIVE
                        )
                        .build()
                        .find(0, 10)
                    if (mList.isEmpty()) {
                        LogUtil.i("MainActModel2***checkUser***无人脸入库照片可添加")
                    } else {
                        emit(mList)
                    }
                }
            }
            delay(25.toDuration(DurationUnit.SECONDS))
        }
    }.flowOn(Dispatchers.IO)

    suspend fun downloadImg(info: UserEntity): MainModelResult {
        var imgName: String? = null

        if (!info.faceUrl.isNullOrEmpty() ) {
            // Any url not starting with "http" is counted as a bad address.
            if (info.faceUrl?.startsWith("http") != true &&
                info.faceUrl?.startsWith("https") != true) {
                info.let {
                    // After 3 failed attempts, isFaceUpdate is cleared so checkFaceImg no longer
                    // returns this user.
                    it.downloadImgFailCnt++
                    if(it.downloadImgFailCnt >= 3){
                        it.isFaceUpdate = false
                    }
                    ObjectBox.boxUser.put(it)
                    LogUtil.printRunningLog("MainActModel2***人脸下载地址错误***人员信息：${GsonUtil.toJson(it)}")
                    return MainModelResult.ImageDownPath("人脸下载地址错误")
                }
            }

            // The path is cleared only when the old file was actually deleted.
            if (!info.faceImgLocalPath.isNullOrEmpty() &&
                FileUtils.delete(info.faceImgLocalPath)) {
                info.faceImgLocalPath = null
            }
            // Saved as organId_id.png under faceDir. A download error yields "" and a null
            // tryAwait yields null, and both count as failure below.
            imgName = RxHttp.get(info.faceUrl ?: "")
                .toDownloadAwait("${BaseApp.faceDir}${info.organId}_${info.id}.png")
                .onErrorReturn {
                    LogUtil.printRunningLog("MainActModel2***人脸图片下载失败***人员信息：${GsonUtil.toJson(info)}")
                    ""
                }
                .tryAwait()

            if (!imgName.isNullOrEmpty()) {
                info.isFaceUpdate = false
                info.faceImgLocalPath = imgName
                // Resetting to 0 makes the user eligible for checkUser.
                info.addFaceGroup = 0
                ObjectBox.boxUser.put(info)
                return MainModelResult.ImageDownPath(imgName)
            }
            return MainModelResult.ImageDownPath("人脸图片下载失败")
        }
        info.let {
            it.downloadImgFailCnt++
            if(it.downloadImgFailCnt >= 3){
                it.isFaceUpdate = false
                // A value of -10 keeps checkUser, which requires 0, from selecting this user.
                it.addFaceGroup = -10
            }
            ObjectBox.boxUser.put(it)
            LogUtil.printRunningLog("MainActModel2***无人脸照片***人员信息：${GsonUtil.toJson(it)}")
            return MainModelResult.ImageDownPath("无人脸照片")
        }
    }

}
