/*
 * Runs the device's background work as endless coroutine loops: polling the server for equipment
 * settings, users, face changes, wallets, cumulative totals and deleted users; uploading
 * unreported consume records, record pictures and log files; and enrolling downloaded face images
 * into the face library. Each loop is a cold flow that checks BaseApp.vm.isOnline and its own
 * conditions, emits a MainModelResult or a batch of entities, then delays. startWork runs them in
 * nine coroutines in viewModelScope and hands results to collectors, and processData writes server
 * results into ObjectBox. State is shared through BaseApp and BaseApp.vm, plus isOnPause,
 * isRebootDoing and mealCurrentId here. A user moves through the face pipeline by stored fields: a
 * download sets a local path with addFaceGroup 0, checkUser picks such users, addFaceInGroup
 * writes 1 or a negative code, and reportAddFaceError reports the negative ones. Nothing runs
 * until startWork is called.
 */
package com.bravalio.consume.viewModel

import android.app.Application
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.WalletIncrementBean
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.db.ConsumeRecordPicEntity_
import com.bravalio.consume.db.CostStrategyEntity_
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ErrorRecordEntity
import com.bravalio.consume.db.LogEntity
import com.bravalio.consume.db.LogEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.ToBeDeletedFaceEntity
import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.db.UserCumulativeEntity_
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.db.WalletEntity_
import com.bravalio.consume.hjie.card.HxwSwipingCardHelp
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.sys.Contants
import com.bravalio.consume.utils.LogLevel
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.utils.MyUtil
import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.xuexiang.xutil.app.AppUtils
import com.xuexiang.xutil.display.ImageUtils
import com.xuexiang.xutil.file.FileUtils
import com.xuexiang.xutil.net.NetworkUtils
import io.objectbox.query.QueryBuilder
import java.io.File
import kotlin.coroutines.resume
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import mcv.facepass.FacePassHandler
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import rxhttp.RxHttp
import rxhttp.onErrorReturn
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.toDownloadAwait
import rxhttp.tryAwait
import rxhttp.wrapper.utils.GsonUtil

/**
 * Extends AndroidViewModel so getApplication supplies the content resolver that startScreenTimer
 * writes brightness through, and viewModelScope ties every loop started by startWork to the life
 * of this view model.
 */
class MainActModel2(application: Application) : AndroidViewModel(application) {
    /**
     * Set only through updateMainState and read only by checkUser. While it is true, checkUser
     * skips its query, so no enrollment batches are produced, although that loop keeps waking
     * every 25 seconds.
     */
    private var isOnPause: Boolean = false
    /**
     * Becomes true when rebootDevice schedules a reboot and is never cleared in this class. For
     * the life of this view model at most one delayed reboot is posted, even across several passes
     * inside the night window.
     */
    private var isRebootDoing = false//时段内只重启一次标记
    /**
     * Written by getUserCumulativeData before each cumulative request and read by the
     * UserCumulative branch of processData, which tags incoming rows with it and drops stored rows
     * of any other meal. It stays empty when no enabled meal window accepts the current time.
     */
    private var mealCurrentId: String

    init {
        Log.e("ViewModel", "MainActModel初始化")
        mealCurrentId = ""
    }

    /**
     * Only checkUser reads this flag; passing true stops face enrollment batches until false is
     * passed again.
     */
    fun updateMainState(pause:Boolean){
        isOnPause=pause
    }

    /**
     * merge collects all seven loops concurrently, so each keeps its own start delay and interval,
     * and a slow request in one does not hold back the others.
     */
    private fun fetchTasks():Flow<MainModelResult>{
        return merge(getEquipmentInfo(),reportAddFaceError(),rebootDevice(),getDeleteUser(),localServiceAddr(),reportLog2Server(),startScreenTimer()
        )
    }
    /**
     * User sync loops: an hourly full list, face and info increments every 3 and 4 minutes, the
     * upload of token-less user ids every 6 minutes, and compareUserFaceFlow. Their results share
     * one collector.
     */
    private fun fetchUserTasks():Flow<MainModelResult>{
        return merge(queryUserAllInfo(),getUserFaceInfo(),getUserInfo(), updateUserIdFlow(), compareUserFaceFlow())
    }
    /**
     * Full wallet list every 8 minutes plus wallet increments on the record interval; startWork
     * runs these with concurrency 1 so wallet results are handled one at a time.
     */
    private fun fetchWalletTasks():Flow<MainModelResult>{
        return merge(getWallet(),getWalletIncrement())
    }
    /**
     * Record upload and cumulative totals; both loops run only in operating mode 1 or 3.
     */
    private fun fetchRecordTasks():Flow<MainModelResult>{
        return merge(reportRecord(),getUserCumulative())
    }

    /**
     * Each call launches nine new coroutines on Dispatchers.IO inside viewModelScope, so they are
     * cancelled together when the view model is cleared, and a second call would run every loop
     * twice. Each coroutine pairs a source flow with a flatMapMerge transform and a collector; the
     * number passed to flatMapMerge caps how many inner flows run at once.
     */
    fun startWork() {
        LogUtil.e("MainActModel2 -----> startWork()")
        viewModelScope.launch(Dispatchers.IO) {
            // Each value becomes a one-item flow, so the limit of 2 caps only those inner flows,
            // not the merged sources. The collector hands every value to processData.
            fetchTasks()
                .flatMapMerge(2){ next ->  resultFlow(next) }.flowOn(Dispatchers.IO)
                .collect(ProcessDataCollector(this@MainActModel2))
        }
        viewModelScope.launch(Dispatchers.IO) {
            fetchUserTasks()
                .flatMapMerge(2){next->  resultFlow(next) }.flowOn(Dispatchers.IO)
                .collect(ProcessDataCollector(this@MainActModel2))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Concurrency 1 makes flatMapMerge behave sequentially, so WalletTaskFlow handles one
            // wallet result at a time in arrival order.
            fetchWalletTasks().flatMapMerge(1, WalletTaskFlow()).flowOn(Dispatchers.IO).collect(WalletTaskCollector(this@MainActModel2))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Also sequential. There is no flowOn here, so the sources' own flowOn(Dispatchers.IO)
            // and the IO launch context decide the threads.
            fetchRecordTasks().flatMapMerge(1, RecordTaskFlow()).collect(RecordTaskCollector(this@MainActModel2))
        }
        // Face image downloads: at most two inner flows from FaceImgDownloadFlows run at once over
        // the user lists that checkFaceImgFlow emits.
        viewModelScope.launch(Dispatchers.IO) { checkFaceImgFlow().flatMapMerge(2, FaceImgDownloadFlows(this@MainActModel2)).collect(FaceImgDownloadCollector(this@MainActModel2)) }
        // Enrollment: checkUser emits batches of at most 10 users whose image is on disk, and
        // AddFaceFlows runs up to two inner flows at once.
        viewModelScope.launch(Dispatchers.IO) { checkUser().flatMapMerge(2, AddFaceFlows(this@MainActModel2)).collect(AddFaceCollector(this@MainActModel2)) }
        // Picture uploads: uploadPic emits batches of at most 12 pending pictures, handled two
        // inner flows at a time.
        viewModelScope.launch(Dispatchers.IO) { uploadPic().flatMapMerge(2) {next -> recordPicUploadFlows(next) }.collect(RecordPicResultCollector(this@MainActModel2)) }
        viewModelScope.launch(Dispatchers.IO) {
            // Log files are gathered at most once every three hours; up to two upload flows run at
            // a time.
            uploadLog()
                .flatMapMerge(2){ next ->  recordLogUploadFlows(next) }.flowOn(Dispatchers.IO)
                .collect(RecordLogResultCollector(this@MainActModel2))
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Calls the package-level deleteKsFaceFlow by its full name, not the private member of
            // the same name declared below.
            com.bravalio.consume.viewModel.deleteKsFaceFlow()
                .flatMapMerge(2){ next ->  faceDeleteFlows(next) }.flowOn(Dispatchers.IO)
                .collect(FaceDeleteResultCollector(this@MainActModel2))
        }

    }

    private fun startDeviceOnlineTimer(): Flow<MainModelResult> = flow<MainModelResult> { }.flowOn(Dispatchers.IO)

    /**
     * Fetches the organ's full user list once at start and then every hour while online. When the
     * request yields null, an empty ResponseBean tagged queryUserAllData stands in, and
     * processData's AllUsers branch returns early for a bean with no users.
     */
    private fun queryUserAllInfo(): Flow<MainModelResult> = flow {
        while (true) {
            if (BaseApp.vm.isOnline) {
                emit(MainModelResult.AllUsers((queryUserAllInfoData()
                    ?: ResponseBean()).also {
                    it.requestName = "queryUserAllData"
                }))
            }
            delay(1.hours)
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun queryUserAllInfoData(): ResponseBean<List<UserEntity>>? {
        // No time filter, so the whole organ is returned. onErrorReturnItem turns a failed request
        // into an empty ResponseBean, and the caller's ?: covers tryAwait yielding null.
        return RxHttp.get("info/user/selectByOrganId?organId=${BaseApp.organId}")
            .toAwait(ResultForResponseParser<List<UserEntity>>(typeOf<MutableList<UserEntity>?>().javaType))
            .onErrorReturnItem(
                ResponseBean()
            )
            .tryAwait()
    }

    /**
     * 用户刷脸信息
     */
    private fun getUserFaceInfo(): Flow<MainModelResult> = flow {
        // Polls every 3 minutes while online for users whose face data changed since
        // localEntity.userFaceTime. The UserFaceInfo branch of processData then moves that time to
        // the current time.
        while (true) {
            if (BaseApp.vm.isOnline) {
                emit(
                    MainModelResult.UserFaceInfo(
                        (getUserFaceInfoData() ?: ResponseBean()).also { it.requestName = "queryUserFaceData" })
                )
            }
            delay(3.minutes)
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getUserFaceInfoData(): ResponseBean<List<UserEntity>>? {
        // If localEntity is null, string interpolation writes the text null into faceTime. The
        // updateFace command in processData clears userFaceTime and then calls BaseApp.vm.doWork
        // with this loop's request name.
        return RxHttp.get(
            "info/user/selectByOrganId?organId=${BaseApp.organId}" +
                    "&faceTime=${BaseApp.vm.localEntity?.userFaceTime}"
        )
            .toAwait(ResultForResponseParser<List<UserEntity>>(typeOf<MutableList<UserEntity>?>().javaType))
            .onErrorReturnItem(
                ResponseBean()
            )
            .tryAwait()
    }

    /**
     * 用户更新信息
     */
    private fun getUserInfo(): Flow<MainModelResult> = flow {
        // Same pattern as getUserFaceInfo but every 4 minutes, filtered by updateTime from
        // localEntity.userInfoTime. The answer goes to the UserInfo branch, which keeps each
        // user's local face state.
        while (true) {
            if (BaseApp.vm.isOnline) {
                emit(
                    MainModelResult.UserInfo(
                        (getUserInfoData() ?: ResponseBean()).also { it.requestName = "queryUserInfoData" })
                )
            }
            delay(4.minutes)
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Same request shape as getUserFaceInfoData, with updateTime in place of faceTime; errors
     * become an empty ResponseBean.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getUserInfoData(): ResponseBean<List<UserEntity>>? {
        return RxHttp.get(
            "info/user/selectByOrganId?organId=${BaseApp.organId}" +
                    "&updateTime=${BaseApp.vm.localEntity?.userInfoTime}"
        )
            .toAwait(ResultForResponseParser<List<UserEntity>>(typeOf<MutableList<UserEntity>?>().javaType))
            .onErrorReturnItem(ResponseBean())
            .tryAwait()
    }

    /**
     * Waits six minutes before the first pass and between passes. A null from updateUserId, when
     * no user lacks a face token, becomes an empty bean, which processData only logs.
     */
    private fun updateUserIdFlow(): Flow<MainModelResult> = flow {
        while (true) {
            delay(6.minutes)
            if (BaseApp.vm.isOnline) {
                emit(
                    MainModelResult.CommonData(
                        (updateUserId() ?: ResponseBean()).also { it.requestName = "updateUserId" })
                )
            }
        }
    }.flowOn(Dispatchers.IO)

    // 上传本机构内尚无 ksFaceToken 的用户 id，无此类用户时返回 null
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun updateUserId(): ResponseBean<String>? {
        // The organ comparison ignores letter case, as in every organ-scoped user query in this
        // class.
        val userList = ObjectBox.boxUser.query()
            .isNull(UserEntity_.ksFaceToken)
            .equal(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().find()
        if (userList.isEmpty()) return null
        // Joins the ids with commas. The isEmpty return above guarantees at least one id, so
        // deleteCharAt always removes a trailing comma; for example, ids 5 and 9 give 5,9.
        val userIds = StringBuilder()
        userList.forEach {
            userIds.append("${it.id},")
        }
        userIds.deleteCharAt(userIds.length - 1)
        // The device serial goes out as snCode: Build.getSerial on Android 8.0 and later,
        // Build.SERIAL before that. Errors become an empty ResponseBean.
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
            .toAwait(ResultForResponseParser<String>(typeOf<String?>().javaType))
            .onErrorReturnItem(ResponseBean()).tryAwait()
    }

    /**
     * Reads every pending face deletion in a single emission and then completes.
     */
    private fun deleteKsFaceFlow(): Flow<List<ToBeDeletedFaceEntity>> = flow {
        emit(ObjectBox.boxBeDeleteFace.all)
    }.flowOn(Dispatchers.IO)


    /**
     * Each step runs only if its stored flag is still false, so a record that was unbound but not
     * deleted retries only the delete on a later pass. A missing face handler counts as failure.
     * The record is saved with both flags whatever the outcome; this method does not remove it.
     */
    fun deleteKsFace(info: ToBeDeletedFaceEntity):MainModelResult{
        if(!info.isUnbind){
            info.isUnbind = BaseApp.mFacePassHandler?.unBindGroup(Contants.KS_Group_Name, info.faceToken) ?:false
        }
        if(!info.isDelete){
            info.isDelete = BaseApp.mFacePassHandler?.deleteFace(info.faceToken) ?:false
        }
        ObjectBox.putBeDeleteFace(info)

        return MainModelResult.StringData("deleteKsFace")
    }

    /**
     * Waits 60 seconds, then runs every 60 seconds. When online, it reports device status and
     * emits the equipment answer. When offline with an empty payUserCostStrategyMap, it loads the
     * enabled cost strategies from ObjectBox into that map, keyed by the id string, so the map is
     * filled without the server.
     */
    private fun getEquipmentInfo():Flow<MainModelResult> = flow {
        delay(60.seconds)
            while (true) {
                if (BaseApp.vm.isOnline){
                    val responseBean = getEquipmentInfoData() ?: ResponseBean()
                    responseBean.requestName = "getEquipmentInfo"
                    // secondDisplayDismiss is posted on every online pass for as long as no
                    // secondary presentation exists.
                    if(BaseApp.secPay2Presentation == null){
                        BaseApp.vm.postEventKey("secondDisplayDismiss")
                    }
                    emit(MainModelResult.EquipmentInfo(responseBean))
                }else if(BaseApp.vm.payUserCostStrategyMap.isEmpty()) ObjectBox.boxCostStrategy.query()
                    .equal(CostStrategyEntity_.isEnable,true)
                    .build().find().forEach {
                        BaseApp.vm.payUserCostStrategyMap[it.id.toString()] = it
                    }

                delay(60.seconds)
            }
    }.flowOn(Dispatchers.IO)

    /**
     * Builds a status report of counts, addresses and resources for the server. Every value is
     * read at call time, so each 60-second pass sends fresh figures.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getEquipmentInfoData(): ResponseBean<EquipmentEntity>? {
        val await = RxHttp.postJson("info/costEquipment/queryEquipmentManagerV3")
        await.add("equipmentNumber", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL)
        await.add("softwareVersion", "2.0.0_87")
        // faceNumber is two counts joined by a slash, such as 120 / 118. The first counts stored
        // users of this organ that have a ksFaceToken. The second is the face handler's count for
        // the group, or 0 when there is no handler.
        await.add("faceNumber", ObjectBox.boxUser.query().equal(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .notNull(UserEntity_.ksFaceToken)
            .build ().count().toString()
                    + " / " + (BaseApp.mFacePassHandler?.getLocalGroupFaceNum(Contants.KS_Group_Name)?:0).toString()
        )
        await.add("userNumber", ObjectBox.boxUser.query().equal(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().count())
        await.add("equipmentIp", NetworkUtils.getIPAddress(true))
        // Count of consume records not yet uploaded; reportRecordData lowers it in batches of up
        // to 30.
        await.add("unreportRecords",ObjectBox.boxRecord.query().equal(ConsumeRecordEntity_.isReport, false).build().count().toString())
        await.add("storageSpace", MyUtil.getStorageSpace())
        await.add("runningMemory", MyUtil.getRunningMemory())

        // Sends the current cloud settings back. The EquipmentInfo branch of processData later
        // replaces them from the answer's jsonConfig.
        await.add("jsonConfig", GsonUtil.toJson(BaseApp.vm.entityStCloud))

        // For each command flag that the stored equipment holds as 1, the request adds that key
        // with 0. Flags holding any other value are left out of the body.
        if(BaseApp.vm.entityEquipment?.clearAccount == "1") await.add("clearAccount", "0")
        if(BaseApp.vm.entityEquipment?.clearFace == "1") await.add("clearFace", "0")
        if(BaseApp.vm.entityEquipment?.clearCache == "1") await.add("clearCache", "0")
        if(BaseApp.vm.entityEquipment?.updateAccount == "1") await.add("updateAccount", "0")
        if(BaseApp.vm.entityEquipment?.updateFace == "1") await.add("updateFace", "0")
        if(BaseApp.vm.entityEquipment?.updateWallet == "1") await.add("updateWallet", "0")

        // Errors map to null, which getEquipmentInfo replaces with an empty ResponseBean. The
        // EquipmentInfo branch checks success before applying anything.
        return await.toAwait(ResultForResponseParser<EquipmentEntity>(typeOf<EquipmentEntity?>().javaType)).onErrorReturn { null }.tryAwait()
    }

    /**
     * Every 8 minutes while online. A null result becomes an empty bean tagged getWalletKey, and
     * the Wallet branch stores the list only when it is non-empty.
     */
    private fun getWallet():Flow<MainModelResult> = flow {
        while (true) {
            if (BaseApp.vm.isOnline){
                val responseBean = getWalletData() ?: ResponseBean()
                responseBean.requestName = "getWalletKey"

                emit(MainModelResult.Wallet(responseBean))
            }
            delay(8.minutes)//每8分钟请求一次
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getWalletData(): ResponseBean<List<WalletEntity>>? {
        // When the local service probe last succeeded, the request goes to
        // entityEquipment.serviceAddress (empty if unset) plus the path; otherwise it goes to
        // UrlPath.baseUrl. Both arms map errors to null.
        return if (BaseApp.localServiceAddressStatus) RxHttp.get((BaseApp.vm.entityEquipment?.serviceAddress ?:"") + "info/costRecord/userWalletListV2?organId=" + BaseApp.organId)
            .toAwait(ResultForResponseParser<List<WalletEntity>>(typeOf<MutableList<WalletEntity>?>().javaType)).onErrorReturn { null }.tryAwait()
        else RxHttp.get(UrlPath.baseUrl + "info/costRecord/userWalletListV2?organId=" + BaseApp.organId)
                .toAwait(ResultForResponseParser<List<WalletEntity>>(typeOf<MutableList<WalletEntity>?>().javaType)).onErrorReturn { null }.tryAwait()
    }

    //拉取钱包变动
    private fun getWalletIncrement(): Flow<MainModelResult> = flow<MainModelResult> {
        while (true) {
            // Runs only while online in operating mode 1 or 3. The wait is reportRecordInterval
            // read as seconds, or 30 seconds without local settings; a setting of 60 polls once a
            // minute.
            if (BaseApp.vm.isOnline && (BaseApp.vm.entityEquipment?.operatingMode == "1" || BaseApp.vm.entityEquipment?.operatingMode == "3")) {
                val bean = if (BaseApp.vm.isOnline) getWalletIncrementData() else ResponseBean()
                bean?.requestName = "getWalletIncrementKey"
                emit(MainModelResult.WalletIncrement(bean ?: ResponseBean()))
            }
            delay(BaseApp.vm.localEntity?.reportRecordInterval?.toLong()?.toDuration(DurationUnit.SECONDS) ?: 30.toDuration(DurationUnit.SECONDS))
        }
    }.flowOn(Dispatchers.IO)

    //拉取钱包变动
    private suspend fun getWalletIncrementData(): ResponseBean<WalletIncrementBean>? {
        // updateTime carries the server time saved by the WalletIncrement branch of processData,
        // so each poll asks for changes since the last answer. A null time sends the parameter
        // with no value. The host is chosen as in getWalletData.
        val url =
            if (BaseApp.localServiceAddressStatus) "${BaseApp.vm.entityEquipment?.serviceAddress ?: ""}info/costRecord/userIncrementWalletList?organId=${BaseApp.organId}&updateTime=${BaseApp.vm.localEntity?.walletIncrementTime ?: ""}"
            else "${UrlPath.baseUrl}info/costRecord/userIncrementWalletList?organId=${BaseApp.organId}&updateTime=${BaseApp.vm.localEntity?.walletIncrementTime ?: ""}"
        return RxHttp.get(url)
            .toAwait(ResultForResponseParser<WalletIncrementBean>(typeOf<WalletIncrementBean?>().javaType))
            .onErrorReturn { ResponseBean() }
            .tryAwait()
    }
    //拉取钱包变动  end

    //上传比对结果
    private fun reportAddFaceError(): Flow<MainModelResult> = flow<MainModelResult> {
        while (true) {
            if (BaseApp.vm.isOnline) {
                val bean = reportAddFaceErrorData() ?: ResponseBean()
                bean.requestName = "reportAddFaceErrorData"
                emit(MainModelResult.CommonData(bean))
            }
            //每4分钟检查一次数据
            delay(4.toDuration(DurationUnit.MINUTES))
        }
    }.flowOn(Dispatchers.IO)

    //上传比对结果
    private suspend fun reportAddFaceErrorData(): ResponseBean<String>? {
        //查询原始特征值比对结果小于0的ID
        return ObjectBox.boxUser.query().less(UserEntity_.addFaceGroup, 0L).build().findIds()
            .run {
                // Negative addFaceGroup values are the codes written by downloadImg (-10) and
                // addFaceInGroup (-4 to -9), and all such ids go out in one request. The stored
                // codes are not reset here, so the same ids are sent again on each pass.
                if (isNotEmpty()) {
                    RxHttp.postJson("info/user/updateFaceDisable")
                        .add("organId", BaseApp.organId)
                        .add("ids", this)
                        .toAwait(ResultForResponseParser<String>(typeOf<String?>().javaType))
                        .onErrorReturn { ResponseBean() }
                        .tryAwait()
                } else null
            }
    }
    //上传比对结果  end

    //重启控制
    private fun rebootDevice(): Flow<MainModelResult> = flow<MainModelResult> {
        // Checks every 25 minutes. A reboot is considered only when the equipment's isReboot is 1
        // and localEntity.rebootTime, compared as yyyy-MM-dd text, is not today; this loop never
        // writes rebootTime. When MyUtil.isEffectiveDate accepts the current HH:mm for 00:00 to
        // 02:00, one reboot is posted after a random 0 to 90 minute delay. A random value of 45
        // gives 2,700,000 ms. A rebootDevice tick is emitted on every pass.
        while (true) {
            //先查看是否需要重启
            if (BaseApp.vm.entityEquipment?.isReboot == "1") {
                val dateTime = DateTime()
                if (dateTime.toString("yyyy-MM-dd") == BaseApp.vm.localEntity?.rebootTime) {
                    LogUtil.i("同一天，无需重启")
                } else {
                    if (MyUtil.isEffectiveDate(dateTime.toString("HH:mm"), "00:00", "02:00") && !isRebootDoing) {
                        val time = (0..90).random()
                        // The reboot runs on BaseApp.baseAppHandler, so once posted it fires even
                        // if this flow is cancelled in the meantime.
                        BaseApp.baseAppHandler.postDelayed({ BaseApp.boardAPI?.reboot("reboot") }, time * 60 * 1000L)
                        isRebootDoing = true
                    }
                }
            }

            emit(MainModelResult.CommonData(ResponseBean<String>().apply { requestName = "rebootDevice" }))
            delay(25.toDuration(DurationUnit.MINUTES))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * 查询用户累计消费金额
     *
     */
    private fun getUserCumulative(): Flow<MainModelResult> {
        // Runs while online in operating mode 1 or 3. The wait is getCumulativeInterval seconds,
        // or 50 seconds when no local settings exist.
        return flow{
            while (true) {
                val modelResult : MainModelResult.UserCumulative
                val res : ResponseBean<List<UserCumulativeEntity>>?
                if(BaseApp.vm.isOnline && (BaseApp.vm.entityEquipment?.operatingMode == "1" || BaseApp.vm.entityEquipment?.operatingMode == "3")){
                    res = getUserCumulativeData()
                    val bean = res ?: ResponseBean()
                    bean.requestName = "getUserCumulative"
                    modelResult = MainModelResult.UserCumulative(bean)
                    emit(modelResult)
                }
                delay(BaseApp.vm.localEntity?.getCumulativeInterval?.toLong()?.seconds ?: 50.seconds)
            }
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getUserCumulativeData(): ResponseBean<List<UserCumulativeEntity>>?{
        // Resets mealCurrentId, then takes the mealTypeId of the first enabled meal whose
        // mealTypeTime MyUtil.isEffectiveDateTime accepts for the current HH:mm. With no match,
        // the request goes out with an empty mealId.
        mealCurrentId = ""
        val currentTime = DateTime().toString("HH:mm")
        for (entity in BaseApp.vm.entityMeal) {
            if (entity.isEnable) {
                val dateTime = MyUtil.isEffectiveDateTime(currentTime, entity.mealTypeTime)
                if (dateTime) {
                    mealCurrentId = entity.mealTypeId ?: ""
                    break
                }
            }
        }

        // Host chosen as in getWalletData. Errors come back as a bean with success false and the
        // exception message, rather than as null.
        val url = if (BaseApp.localServiceAddressStatus) {
            StringBuilder().append(BaseApp.vm.entityEquipment?.serviceAddress ?: "")
                .append("info/costRecord/userCumulativeListV4")
                .append("?organId=").append(BaseApp.organId).append("&mealId=")
                .append(mealCurrentId).toString()
        } else {
            StringBuilder().append(UrlPath.baseUrl).append("info/costRecord/userCumulativeListV4")
                .append("?organId=").append(BaseApp.organId).append("&mealId=")
                .append(mealCurrentId).toString()
        }

        return RxHttp.get(url)
            .toAwait<ResponseBean<List<UserCumulativeEntity>>>(
                ResultForResponseParser(typeOf<MutableList<UserCumulativeEntity>?>().javaType)
            ).onErrorReturn {
                ResponseBean<List<UserCumulativeEntity>>().apply {
                    success = false
                    message = it.message ?: ""
                }
            }.tryAwait()
    }

    /**
     * 查询已删除用户列表
     *
     */
    private fun getDeleteUser(): Flow<MainModelResult>{
        // Every 5 minutes while online. The DeleteUser branch acts only when success is true.
        return flow {
            while (true) {
                if (BaseApp.vm.isOnline) {
                    val res = getDeleteUserData()
                    val bean = res ?: ResponseBean()
                    bean.requestName = "getDeleteUser"
                    val modelResult = MainModelResult.DeleteUser(bean)
                    emit(modelResult)
                }
                delay(5.minutes)
            }
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getDeleteUserData(): ResponseBean<List<String>>?{
        // delTime is added only once userDeleteTime has a value. The DeleteUser branch sets it to
        // the current time after each successful answer, so later polls ask for deletions since
        // then.
        val url = if (BaseApp.vm.localEntity?.userDeleteTime.isNullOrEmpty()) {
            StringBuilder().append("info/user/selectDelUser")
                .append("?organId=").append(BaseApp.organId).toString()
        } else {
            StringBuilder().append("info/user/selectDelUser")
                .append("?organId=").append(BaseApp.organId)
                .append("&delTime=")
                .append(BaseApp.vm.localEntity?.userDeleteTime).toString()
        }
        return RxHttp.get(url)
            .toAwait<ResponseBean<List<String>>>(
                ResultForResponseParser(typeOf<MutableList<String>?>().javaType)
            ).onErrorReturn {
                ResponseBean<List<String>>().apply {
                    success = false
                    message = it.message ?: ""
                }
            }.tryAwait()
    }

    /**
     * 获取本地离线消费服务地址
     */
    private fun localServiceAddr(): Flow<MainModelResult>{
        // After an initial 70 seconds, probes the local service every 70 seconds when a
        // serviceAddress is configured and the device is online. The probe's success becomes
        // BaseApp.localServiceAddressStatus, which getWalletData, getWalletIncrementData and
        // getUserCumulativeData use to choose between serviceAddress and UrlPath.baseUrl.
        return flow {
            delay(70.seconds)
            while (true) {
                if (!BaseApp.vm.entityEquipment?.serviceAddress.isNullOrEmpty() && BaseApp.vm.isOnline) {
                    val res = requestLocalServiceAddr() ?: ResponseBean()
                    BaseApp.localServiceAddressStatus = res.success
                    res.requestName = "getLocalServiceAddress"
                    val modelResult = MainModelResult.CommonData(res)
                    emit(modelResult)
                }
                delay(70.seconds)
            }
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun requestLocalServiceAddr(): ResponseBean<String>? {
        // The path is appended straight after serviceAddress, so the address needs its own
        // trailing separator. StringBuilder appends a null address as the text null.
        return RxHttp.get(StringBuilder().append(BaseApp.vm.entityEquipment?.serviceAddress)
            .append("info/costRecord/status").toString()).toAwait<ResponseBean<String>>(
            ResultForResponseParser(typeOf<String?>().javaType)
        ).onErrorReturn {
            ResponseBean<String>()
        }.tryAwait()
    }

// Periodic upload of unreported consume records, download of user face images, and the
// loop that looks for users whose face images are ready to be added.
    private fun reportRecord():Flow<MainModelResult> = flow{
        while (true) {
            // Only operating modes "1" and "3" upload records
            if (BaseApp.vm.isOnline &&
                (BaseApp.vm.entityEquipment?.operatingMode == "1"
                        || BaseApp.vm.entityEquipment?.operatingMode == "3")) {
                emit(reportRecordData())
            }
            // reportRecordInterval is read as seconds; without local settings the wait is 30
            // seconds.
            val halfHour = BaseApp.vm.localEntity?.reportRecordInterval?.toLong() ?: 30L
            delay(halfHour.toDuration(DurationUnit.SECONDS))
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Uploads one batch and updates it locally. The caller already checks isOnline, so the first
     * branch covers a connection lost between the two checks.
     */
    private suspend fun reportRecordData(): MainModelResult {
        if (!BaseApp.vm.isOnline) {
            return MainModelResult.ReportRecord(ResponseBean<List<ErrorRecordEntity>>().apply {
                requestName = "reportRecordKey"
                message = "无网络"
            })
        }
        // Takes the 30 oldest unreported records by createTimeMills, so a backlog of 75 clears
        // over three passes of 30, 30 and 15.
        var localRecords = ObjectBox.boxRecord.query()
            .equal(ConsumeRecordEntity_.isReport, false)
            .order(ConsumeRecordEntity_.createTimeMills)
            .build()
            .find(0L, 30L)
        // An empty queue still returns a ReportRecord result tagged reportRecordKey, so the
        // collector sees every pass.
        if (localRecords.isEmpty()) {
            return MainModelResult.ReportRecord(ResponseBean<List<ErrorRecordEntity>>().apply {
                requestName = "reportRecordKey"
                message = "上报数据条数：0"
            })
        }
        // The whole batch goes in one request under jsonArrayType. Any rows the server sends back
        // are parsed as ErrorRecordEntity.
        val networkResponse = RxHttp.postEncryptJson("info/costRecord/uploadV3")
            .add("jsonArrayType", localRecords)
            .toAwait(ResultForResponseParser<List<ErrorRecordEntity>>(typeOf<MutableList<ErrorRecordEntity>>().javaType))
        // A failed request is logged and becomes an empty bean, and tryAwait returning null is
        // covered too, so response is never null.
        val response = networkResponse.onErrorReturn {
            LogUtil.e("MainActModel2***reportRecordData***${it.message}")
            ResponseBean()
        }.tryAwait() ?: ResponseBean<List<ErrorRecordEntity>>()

        response.requestName = "reportRecordKey"
        // Only a successful answer marks the batch reported. Otherwise the same records are picked
        // again on the next pass.
        if (response.success) {
            localRecords.forEach { it.isReport = true }
            ObjectBox.boxRecord.put(localRecords)
        }
        if (response.data != null) {
            // Returned rows get tableId 0 and go to the error box, whether or not the upload
            // succeeded.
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

    /**
     * After 25 seconds and then every 25 seconds, unless paused or without a face handler, emits
     * up to 10 users whose image is downloaded but not enrolled: isFaceUpdate false, addFaceGroup
     * 0 and a non-empty local path, the state downloadImg leaves on success. addFaceInGroup moves
     * a user out of this set by writing 1, a negative code or isFaceUpdate true, except when
     * addFace yields null.
     */
    private fun checkUser(): Flow<List<UserEntity>> = flow {
        delay(25.toDuration(DurationUnit.SECONDS))
        while (true) {
            if (!isOnPause) {
                if (BaseApp.mFacePassHandler == null) {
                    LogUtil.e("MainActModel2***checkUser***旷视不可用")
                } else {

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

    /**
     * Downloads the user's face image and records the outcome on the user. A faceUrl that does not
     * start with http, or a missing faceUrl, raises downloadImgFailCnt; on the third such failure
     * isFaceUpdate becomes false. For a missing URL, addFaceGroup also becomes -10.
     */
    suspend fun downloadImg(info: UserEntity): MainModelResult {
        var imgName: String? = null

        if (!info.faceUrl.isNullOrEmpty() ) {
            if (info.faceUrl?.startsWith("http") != true &&
                info.faceUrl?.startsWith("https") != true) {
                info.let {
                    it.downloadImgFailCnt++
                    if(it.downloadImgFailCnt >= 3){
                        it.isFaceUpdate = false
                    }
                    ObjectBox.boxUser.put(it)
                    LogUtil.printRunningLog("MainActModel2***人脸下载地址错误***人员信息：${GsonUtil.toJson(it)}")
                    return MainModelResult.ImageDownPath("人脸下载地址错误")
                }
            }

            // Deletes the previous image first; the path is cleared only when that deletion
            // succeeds.
            if (!info.faceImgLocalPath.isNullOrEmpty() &&
                FileUtils.delete(info.faceImgLocalPath)) {
                info.faceImgLocalPath = null
            }
            // Saves to faceDir as organId_id.png, so organ A1 and user 42 give A1_42.png. A failed
            // download is logged and yields an empty name; the stored user is not written, and a
            // failure message is returned.
            imgName = RxHttp.get(info.faceUrl ?: "")
                .toDownloadAwait("${BaseApp.faceDir}${info.organId}_${info.id}.png")
                .onErrorReturn {
                    LogUtil.printRunningLog("MainActModel2***人脸图片下载失败***人员信息：${GsonUtil.toJson(info)}")
                    ""
                }
                .tryAwait()

            // Success leaves the user in the state checkUser selects: isFaceUpdate false,
            // addFaceGroup 0 and the new path.
            if (!imgName.isNullOrEmpty()) {
                info.isFaceUpdate = false
                info.faceImgLocalPath = imgName
                info.addFaceGroup = 0
                ObjectBox.boxUser.put(info)
                return MainModelResult.ImageDownPath(imgName)
            }
            return MainModelResult.ImageDownPath("人脸图片下载失败")
        }
        // The -10 code makes reportAddFaceErrorData include this user, and checkUser never selects
        // a user with a negative code.
        info.let {
            it.downloadImgFailCnt++
            if(it.downloadImgFailCnt >= 3){
                it.isFaceUpdate = false
                it.addFaceGroup = -10
            }
            ObjectBox.boxUser.put(it)
            LogUtil.printRunningLog("MainActModel2***无人脸照片***人员信息：${GsonUtil.toJson(it)}")
            return MainModelResult.ImageDownPath("无人脸照片")
        }
    }

    /**
     * Adds the user's local image to the face handler, binds the new token to the group and
     * records the outcome in addFaceGroup. It writes 1 on success, -4 when the token is empty, -5
     * for result 1, -6 for result 2, -7 for any other result, -8 when binding fails and -9 when
     * the image cannot be decoded.
     */
    fun addFaceInGroup(info: UserEntity):MainModelResult {

        // Resetting isFaceUpdate to true takes the user out of checkUser's selection until a new
        // download.
        if (info.faceImgLocalPath.isNullOrEmpty()){
            LogUtil.logNoBorder(
                """
                addFaceInVip -----> 请输入正确的图片路径！
                info:$info
            """.trimIndent(), LogLevel.ERROR
            )
            info.addFaceGroup = 0
            info.isFaceUpdate = true
            ObjectBox.boxUser.put(info)
            LogUtil.printRunningLog("MainActModel2***人脸入库失败***无本地图片路径"
                    +"\n人员信息："+ GsonUtil.toJson(info))
            return MainModelResult.StringData("addFaceInGroup***无本地图片路径")
        }else {
            // Same reset as above when the path is set but the file is gone.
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
                info.isFaceUpdate = true
                ObjectBox.boxUser.put(info)
                return MainModelResult.StringData("addFaceInGroup***本地图片不存在")
            }else{
                LogUtil.i("addFaceInVip -----> 人脸入库用户信息："+GsonUtil.toJson(info))
            }
            val bitmap = ImageUtils.getBitmap(info.faceImgLocalPath)
            if (bitmap == null) {
                info.addFaceGroup = -9
                ObjectBox.boxUser.put(info)
                return MainModelResult.StringData("addFaceInGroup***bitmap is null")
            }
            //旷世人脸库删除重复人脸
            if (info.ksFaceToken != null) {
                val unBind = BaseApp.mFacePassHandler?.unBindGroup(Contants.KS_Group_Name, info.ksFaceToken) ?: false
                LogUtil.sysPrintln("addFaceInVip -----> 旷视unBindGroup = $unBind")
                val deleteFace = BaseApp.mFacePassHandler?.deleteFace(info.ksFaceToken) ?: false
                LogUtil.sysPrintln("addFaceInVip -----> 旷视deleteFace = $deleteFace")
            }
            // runCatching captures exceptions from addFace. onSuccess and onFailure are inline, so
            // the return statements inside them leave addFaceInGroup itself.
            val result = runCatching {
                BaseApp.mFacePassHandler?.addFace(bitmap)
            }.onSuccess {
                bitmap.recycle()
                // A null result also covers a missing face handler. The user is not written, so
                // addFaceGroup stays 0 and the user still matches checkUser's query.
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
                            // Result 0 still needs a non-empty faceToken before binding.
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
     * Binds the token to Contants.KS_Group_Name. A missing handler gives false, and any exception
     * is logged with the user and also gives false, which addFaceInGroup records as -8.
     */
    private fun bindGroup(faceToken: ByteArray, info: UserEntity): Boolean {
        return try {
            val groupName = Contants.KS_Group_Name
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
     * Wraps the Qiniu UploadManager callback in a suspend call. It resumes with success when
     * info.isOK, and otherwise with a failure whose message is info.error. Callers compare that
     * message with file is empty and expired token. The final null passes no upload options.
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

    /**
     * 上传图片
     */
    private fun uploadPic() = flow<List<ConsumeRecordPicEntity>> {
        delay(36.toDuration(DurationUnit.SECONDS))
        while (true) {
            if (BaseApp.vm.isOnline) {
                if (BaseApp.qniu_token.isEmpty()) {
                    getQniuToken()
                } else {
                    //costImageUrl里保存的是七牛云的地址，有地址则说明已经上传
                    val upData = ObjectBox.boxRecordPic.query()
                        .equal(ConsumeRecordPicEntity_.isUpload, false)
                        .isNull(ConsumeRecordPicEntity_.costImageUrl)
                        .notNull(ConsumeRecordPicEntity_.imgLocalPath)
                        .build().find(0, 12)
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
        BaseApp.qniu_token = RxHttp.get("info/qiniu/token/shot")
            .toAwait(ResultForResponseParser<String?>(typeOf<String?>().javaType))
            .onErrorReturn { t ->
                ResponseBean<String?>().apply {
                    requestName = "getQniuToken"
                    status = -102
                    message = t.message ?: ""
                }
            }
            .tryAwait()?.data ?: ""
    }

    /**********************************************开始******************************************/

    /**
     * 上传图片到七牛云
     */
    suspend fun uploadRecordPic(recordPic: ConsumeRecordPicEntity): MainModelResult {
        if (!FileUtils.isFileExists(recordPic.imgLocalPath)) {
            recordPic.imgLocalPath = null
            recordPic.isUpload = true
            ObjectBox.boxRecordPic.put(recordPic)
            return MainModelResult.CommonData(ResponseBean<String>().also {
                it.requestName = "uploadPic27niu"//上传到七牛云
                it.message = "uploadRecordPic_图片不存在"
            })
        }

        val key = "pos/" + BaseApp.organId + "/" + recordPic.imgLocalName

        val result = uploadToQiniu(
            recordPic.imgLocalPath ?: "",
            key, BaseApp.qniu_token
        )
        if (result.isSuccess) {
            // The stored address is built from the same organId and image name as the upload key.
            recordPic.costImageUrl = "http://shot.img.example/pos/" + BaseApp.organId + "/" +
                    recordPic.imgLocalName
            // The path is cleared only if the local file was deleted; isUpload true keeps the
            // picture out of uploadPic either way.
            if (FileUtils.delete(recordPic.imgLocalPath)) {
                recordPic.imgLocalPath = null
            }
            recordPic.isUpload = true
            ObjectBox.boxRecordPic.put(recordPic)
            return MainModelResult.CommonData(ResponseBean<String>().also {
                it.requestName = "uploadPic27niu"//上传到七牛云
                it.message = "uploadRecordPic_上传成功"
            })
        }

        val error = result.exceptionOrNull()
        LogUtil.printRunningLog("MainActModel2***uploadRecordPic**上传记录图片到七牛云报错：${error?.message}")
        when (error?.message) {
            "file is empty" -> {
                if (FileUtils.delete(recordPic.imgLocalPath)) {
                    recordPic.imgLocalPath = null
                }
                recordPic.isUpload = true
                ObjectBox.boxRecordPic.put(recordPic)
            }

            "expired token" -> {
                // expired token starts a token refresh without waiting for it. The picture stays
                // pending and is retried on a later pass with whatever token is then held.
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
            if (BaseApp.vm.isOnline) {
                delay(10.toDuration(DurationUnit.SECONDS))
                if (BaseApp.qniu_token_log.isEmpty()) {
                    BaseApp.qniu_token_log = getQniuTokenLog()?.data ?: ""
                }
                if (FileUtils.isFolderExist(BaseApp.getCacheDir(BaseApp.dir_log))) {
                    val files = FileUtils.listFilesInDir(BaseApp.getCacheDir(BaseApp.dir_log))
                    if (files.isNullOrEmpty()) {
                        LogUtil.printRunningLog("上传日志***没有文件可上传")
                    } else {
                        // Renaming happens only when some file lacks the suffix; otherwise the
                        // first listing is emitted as is.
                        if (files.any { !it.name.endsWith(".log") }) {
                            files.forEach {
                                if (!it.name.endsWith(".log")) {
                                    FileUtils.rename(
                                        it,
                                        it.name + "_" + System.currentTimeMillis() + ".log"
                                    )
                                }
                            }
                            // Gives the renames a second before the folder is listed again, and
                            // only names ending in .log are emitted.
                            delay(1000)
                            val logFiles = FileUtils.listFilesInDir(BaseApp.getCacheDir(BaseApp.dir_log))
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
                status = -102
                message = t.message ?: ""
            }
        }
        .tryAwait()

    /**********************************************结束******************************************/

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
                ObjectBox.putLog(logEntity)
                FileUtils.delete(file)
            }.onFailure {
                // file is empty does nothing further, and expired token starts loadRecordLogToken
                // without waiting. On any failure the file stays in the folder and is offered
                // again on a later pass.
                LogUtil.printRunningLog("上传日志2***报错：${it.message}")
                //重试机制
                if (it.message == "file is empty") {
                } else if (it.message == "expired token") {
                    //qiniu令牌过期
                    viewModelScope.launch {
                        loadRecordLogToken()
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
        // One JSON array request carries all entries. On success, each entry is marked reported
        // and its local file deleted, with a 200 ms pause per entry, so 10 entries add two
        // seconds; then all are saved. On failure or null they stay unreported and go out again
        // next hour.
        return RxHttp.postJsonArray("info/costEquipmentLog/insert")
            .addAll(logs).toAwait(ResultForResponseParser<String?>(typeOf<String?>().javaType))
            .onErrorReturn { ResponseBean() }
            .tryAwait()?.run {
                if (success) {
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
                val recordTime = DateTime.parse(
                    BaseApp.vm.localEntity?.screenLastTime ?: "",
                    DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                ).plusMinutes((BaseApp.vm.localEntity?.screenOffTime ?: 10L).toInt())
                // Checking isBrightScreen makes the dimming run once until something sets the flag
                // true again.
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
                BaseApp.vm.recordScreenTime()
            }
            emit(MainModelResult.StringData("屏幕熄屏轮询"))
            delay(70.seconds)
        }
    }

/*
 * Handles the results returned by the main model: it syncs users, equipment,
 * wallet and cumulative data into the local store and runs the related
 * follow-up work.
 */
    suspend fun processData(data: MainModelResult?) {
        data ?: return
        when (data) {
            is MainModelResult.StringData -> {
                LogUtil.logNoBorder("MainActModel2***processData** StringData_回调:17 ${data.data}")
            }

            is MainModelResult.ImageDownPath -> {
                LogUtil.logNoBorder("MainActModel2***processData** ImageDownPath_回调:16 路径：${data.data}")
            }

            is MainModelResult.CommonData -> {
                // Each arm only logs; a requestName without an arm is ignored.
                when (data.data.requestName) {
                    "reportRecordKey" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:15")
                    }
                    "get7niuToken" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:18")

                    }
                    "uploadPic27niu" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:19 ${data.data.message}")

                    }
                    "uploadLog27niu" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:20 ${data.data.message}")

                    }
                    "reportLog2Server" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:21 ${data.data.message}")

                    }
                    "getLocalServiceAddress" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:22")

                    }
                    "updateUserId" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:23")

                    }
                    "reportRecordPicKey" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:12")
                    }
                    "getUserCumulative" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:13")

                    }
                    "getWalletIncrementKey" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:14")

                    }
                    "reportAddFaceErrorData" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:10")
                    }
                    "rebootDevice" -> {
                        LogUtil.logNoBorder("MainActModel2***processData** CommonData_回调:11")

                    }
                    else -> {}
                }
            }

            is MainModelResult.ReportRecord -> {
                LogUtil.logNoBorder("MainActModel2***processData** ReportRecord回调:9 ${data.data.message}")
            }

            is MainModelResult.DeleteUser -> {
                LogUtil.logNoBorder("MainActModel2***processData** DeleteUser回调:8")
                // Acts only on a successful answer. The current time becomes userDeleteTime for
                // the next delTime query. The users to delete are those whose ids the server
                // returned, plus any already flagged isNeedDel.
                if (data.data.success) {
                    val currentTime = DateTime()
                    val currentDateTimeString = currentTime.toString("yyyy-MM-dd HH:mm:ss")
                    BaseApp.vm.localEntity?.userDeleteTime =
                        currentDateTimeString
                    ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                    // Ids arrive as strings and are converted to Long for the in query.
                    val userListDel = if (!data.data.data.isNullOrEmpty()) {
                        val userList = mutableListOf<UserEntity>()
                        ObjectBox.boxUser.query()
                            .`in`(UserEntity_.id, data.data.data?.map { it.toLong() }
                                ?.toLongArray() ?: longArrayOf()).build().find().let {
                                userList.addAll(it)
                            }
                        ObjectBox.boxUser.query().equal(UserEntity_.isNeedDel, true).build()
                            .find().let {
                                userList.addAll(it)
                            }
                        userList
                    } else {
                        ObjectBox.boxUser.query().equal(UserEntity_.isNeedDel, true).build()
                            .find()
                    }
                    if (userListDel.isNotEmpty()) {
                        userListDel.forEach {
                            it.isNeedDel = true
                        }
                        // The flag is saved before removal. If removal does not complete, the
                        // isNeedDel query finds these users again on the next successful answer.
                        ObjectBox.boxUser.put(userListDel)
                        val deleteList = mutableListOf<UserEntity>()
                        userListDel.forEach {
                            // Clears the token and deletes the local image; the path is cleared
                            // only when the file existed and was deleted.
                            it.ksFaceToken = null
                            if (!it.faceImgLocalPath.isNullOrEmpty() && FileUtils.isFileExists(it.faceImgLocalPath) && FileUtils.delete(
                                    it.faceImgLocalPath
                                )
                            ) {
                                it.faceImgLocalPath = null
                            }
                            deleteList.add(it)
                        }
                        ObjectBox.removeUsers(deleteList)
                        LogUtil.printRunningLog("MainActModel2***根据后台返回的已删除用户id删除本地用户及人脸")
                    }
                }
            }

            is MainModelResult.UserCumulative -> {
                LogUtil.logNoBorder("MainActModel2***processData** UserCumulative回调:7")
                // An empty or missing list wipes all cumulative rows. Otherwise, stored rows from
                // another date or another meal than mealCurrentId are removed first. What remains
                // are today's rows for the current meal, and the merge below compares only against
                // those.
                if (data.data.data.isNullOrEmpty()) {
                    ObjectBox.boxUserCumulative.removeAll()
                } else {
                    val currentTime = DateTime()
                    val currentDate = currentTime.toString("yyyy-MM-dd")
                    val currentTimeMillis = DateTime().millis

                    val cumulativeList = data.data.data
                    val otherDayRows =
                        ObjectBox.boxUserCumulative.query().notEqual(UserCumulativeEntity_.time,
                            currentDate, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find()
                    if (otherDayRows.isNotEmpty())
                        ObjectBox.removeUserCumulative(otherDayRows)

                    val otherMealRows =
                        ObjectBox.boxUserCumulative.query().notEqual(UserCumulativeEntity_.mealId,
                            mealCurrentId, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find()
                    if (otherMealRows.isNotEmpty())
                        ObjectBox.removeUserCumulative(otherMealRows)

                    // Each incoming row is stamped with the current meal, date and millis. Null or
                    // empty values of cumulative, cumulativeCount, b and d become 0.
                    cumulativeList?.forEach {
                        it.mealId = mealCurrentId
                        it.time = currentDate
                        it.timeMillSec = currentTimeMillis
                        if (it.cumulative.isNullOrEmpty()) it.cumulative = "0"
                        if (it.cumulativeCount.isNullOrEmpty()) it.cumulativeCount = "0"
                        if (it.b.isNullOrEmpty()) it.b = "0"
                        if (it.d.isNullOrEmpty()) it.d = "0"
                    }
                    // The checks below run only when stored rows remain. Values that are not all
                    // digits, such as 12.5, are set to 0 on both the new and the stored row before
                    // the comparisons parse them with toLong.
                    val oldMealMap = ObjectBox.boxUserCumulative.query().build().find()
                    if (oldMealMap.isNotEmpty())
                        cumulativeList?.forEach {
                            it.cumulative?.let { value ->
                                if (!TextUtils.isDigitsOnly(value)) {
                                    it.cumulative = "0"
                                }
                            }
                            it.cumulativeCount?.let { value ->
                                if (!TextUtils.isDigitsOnly(value)) {
                                    it.cumulativeCount = "0"
                                }
                            }
                            it.b?.let { value ->
                                if (!TextUtils.isDigitsOnly(value)) {
                                    it.b = "0"
                                }
                            }
                            it.d?.let { value ->
                                if (!TextUtils.isDigitsOnly(value)) {
                                    it.d = "0"
                                }
                            }
                            oldMealMap.firstOrNull { oldRow ->
                                it.userId == oldRow.userId
                            }?.let { oldRow ->
                                oldRow.cumulative?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        oldRow.cumulative = "0"
                                    }
                                }
                                oldRow.cumulativeCount?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        oldRow.cumulativeCount = "0"
                                    }
                                }
                                oldRow.b?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        oldRow.b = "0"
                                    }
                                }
                                oldRow.d?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        oldRow.d = "0"
                                    }
                                }
                                // For each field the larger of incoming and stored wins. A stored
                                // 1500 against an incoming 1200 keeps 1500, while an incoming 1800
                                // is kept. A smaller incoming value therefore does not replace a
                                // larger stored one for the same userId.
                                if ((it.cumulative?.toLong() ?: 0L) < ((oldRow.cumulative?.takeIf { value -> value.isNotEmpty() }?.toLong()
                                        ?: 0L))
                                ) {
                                    it.cumulative = oldRow.cumulative
                                }
                                if ((it.cumulativeCount?.toLong()
                                        ?: 0L) < ((oldRow.cumulativeCount?.takeIf { value -> value.isNotEmpty() }?.toLong() ?: 0L))
                                ) {
                                    it.cumulativeCount = oldRow.cumulativeCount
                                }
                                if ((it.b?.toLong()
                                        ?: 0L) < ((oldRow.b?.takeIf { value -> value.isNotEmpty() }?.toLong() ?: 0L))
                                ) {
                                    it.b = oldRow.b
                                }
                                if ((it.d?.toLong()
                                        ?: 0L) < ((oldRow.d?.takeIf { value -> value.isNotEmpty() }?.toLong() ?: 0L))
                                ) {
                                    it.d = oldRow.d
                                }
                            }

                        }
                    ObjectBox.boxUserCumulative.put(cumulativeList)
                }
            }

            is MainModelResult.WalletIncrement -> {
                // Acts only when the answer carries data. Its updateTime becomes
                // walletIncrementTime for the next poll. Incoming wallets are then compared with
                // stored wallets for the same userId.
                LogUtil.logNoBorder("MainActModel2***processData** WalletIncrement回调:6")
                if (data.data.data != null) {
                    BaseApp.vm.localEntity?.walletIncrementTime =
                        data.data.data?.updateTime
                    ObjectBox.putBoxLocal(BaseApp.vm.localEntity)

                    if (data.data.data?.list != null && data.data.data?.list!!.isNotEmpty()) {
                        val userIds =
                            arrayListOf<Long>().apply {
                                data.data.data?.list?.forEach {
                                    add(it.userId)
                                }
                            }
                        val oldWallets =
                            ObjectBox.boxWallet.query().`in`(WalletEntity_.userId,
                                userIds.toLongArray()).build().find()
                        // When a stored wallet has a non-empty t that, parsed as yyyy-MM-dd
                        // HH:mm:ss, is after the incoming t, the stored amount1, amount2 and t are
                        // copied onto the incoming entity. A stored 10:05:00 against an incoming
                        // 10:00:00 on the same day keeps the stored values.
                        if (oldWallets.isNotEmpty()) {
                            data.data.data?.list?.forEach { walletEntity ->
                                oldWallets.firstOrNull {
                                    walletEntity.userId == it.userId
                                }?.let {
                                    if (!it.t.isNullOrEmpty()) {
                                        val timeOld = DateTime.parse(
                                            it.t, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                                        )
                                        val timeNew = DateTime.parse(
                                            walletEntity.t,
                                            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
                                        )
                                        if (timeOld.isAfter(timeNew)) {
                                            walletEntity.amount1 = it.amount1
                                            walletEntity.amount2 = it.amount2
                                            walletEntity.t = it.t
                                        }
                                    }
                                }


                            }
                        }
                        // The whole incoming list is stored after the merge, including wallets
                        // that had no stored match.
                        ObjectBox.boxWallet.put(data.data.data?.list)
                    }
                }

            }

            is MainModelResult.Wallet -> {
                LogUtil.logNoBorder("MainActModel2***processData** Wallet回调:5")
                // The full list is stored as received, with no comparison against stored values; a
                // null or empty list changes nothing.
                if (data.data.data != null && data.data.data!!.isNotEmpty()) {
                    ObjectBox.boxWallet.put(data.data.data)
                }
            }

            is MainModelResult.EquipmentInfo -> {
                LogUtil.logNoBorder("MainActModel2***processData** EquipmentInfo回调:4")
                // Only successful answers are applied. With no data, the local service status is
                // turned off and the stop event posted if it was on. With data, the sections below
                // update the stored configuration, and the equipment entity is saved before the
                // restart check.
                if (data.data.success) {
                    if (data.data.data == null) {
                        LogUtil.e("设备信息为空:${data.data.message}")
                        LogUtil.printRunningLog("MainActModel2***获取设备信息为空：${data.data.message}")
                        if (BaseApp.localServiceAddressStatus) {
                            BaseApp.localServiceAddressStatus = false
                            BaseApp.vm.postEventKey("stop_local_service_timer")
                        }
                    } else {
                        LogUtil.d("设备信息:${data.data}")
                        // The answer's organId replaces BaseApp.organId, which every organ-scoped
                        // query and URL in this class reads.
                        BaseApp.organId = data.data.data?.organId ?: ""
                        //tableId不会变,设置一下
                        val mealTypeEntityOld =
                            ObjectBox.boxEquipment.query().build().findFirst()
                        if (mealTypeEntityOld != null)
                            data.data.data?.tableId = mealTypeEntityOld.tableId

                        val mealTypeList = data.data.data?.mealTypeList
                        if (mealTypeList.isNullOrEmpty()) {
                            ObjectBox.removeAllMealType()
                        } else {
                            // All stored meal types are disabled, and incoming ones are enabled
                            // and given the tableId of the stored meal type with the same
                            // mealTypeId. The old list is put before the new one, so for a match
                            // the enabled incoming entity is written last.
                            val mealTypeListOld =
                                ObjectBox.boxMealType.query().build().find()
                            mealTypeListOld.forEach {
                                it.isEnable = false
                            }
                            data.data.data?.mealTypeList?.forEach {
                                it.isEnable = true
                                mealTypeListOld.forEach { oldMeal ->
                                    if (it.mealTypeId == oldMeal.mealTypeId) {
                                        it.tableId = oldMeal.tableId
                                    }
                                }
                            }
                            // These puts run in a separate coroutine, so they may finish after
                            // processData returns.
                            viewModelScope.launch {
                                ObjectBox.boxMealType.put(mealTypeListOld)
                                ObjectBox.boxMealType.put(data.data.data?.mealTypeList)
                            }
                        }
                        val costRestrictList = data.data.data?.costRestrictList
                        if (costRestrictList.isNullOrEmpty()) {
                            ObjectBox.removeAllCostRestrict()
                        } else {
                            // Cost restrictions follow the same pattern: stored ones are disabled,
                            // incoming ones enabled, and both are stored; disabled entries are
                            // kept.
                            val costRestrictListOld =
                                ObjectBox.boxCostRestrict.query().build().find()
                            if (costRestrictListOld.isNotEmpty()) {
                                costRestrictListOld.forEach {
                                    it.isEnable = false
                                }
                                ObjectBox.putCostRestrict(costRestrictListOld)
                            }
                            if (!data.data.data?.costRestrictList.isNullOrEmpty()) {
                                data.data.data?.costRestrictList?.forEach {
                                    it.isEnable = true
                                }
                                ObjectBox.putCostRestrict(data.data.data?.costRestrictList)
                            }
                        }
                        val costStrategyList = data.data.data?.costStrategyList
                        if (costStrategyList.isNullOrEmpty()) {
                            ObjectBox.removeAllCostStrategy()
                            BaseApp.vm.payUserCostStrategyMap.clear()
                        } else {
                            // Cost strategies follow it too, and also fill payUserCostStrategyMap
                            // by id string. Afterwards, the strategies still disabled after the
                            // put are deleted.
                            val costStrategyListOld =
                                ObjectBox.boxCostStrategy.query().build().find()
                            if (costStrategyListOld.isNotEmpty()) {
                                costStrategyListOld.forEach {
                                    it.isEnable = false
                                }
                                ObjectBox.putCostStrategy(costStrategyListOld)
                            }
                            if (!data.data.data?.costStrategyList.isNullOrEmpty()) {
                                data.data.data?.costStrategyList?.forEach {
                                    it.isEnable = true
                                    BaseApp.vm.payUserCostStrategyMap[it.id.toString()] = it
                                }
                                ObjectBox.putCostStrategy(data.data.data?.costStrategyList)
                            }

                            val disabledStrategies = ObjectBox.boxCostStrategy.query()
                                .equal(CostStrategyEntity_.isEnable, false)
                                .build().find()
                            if (disabledStrategies.isNotEmpty()) {
                                ObjectBox.removeCostStrategy(disabledStrategies)
                            }
                        }

                        if (data.data.data?.jsonConfig.isNullOrEmpty()) {
                            LogUtil.w("云配置为空")
                        } else {
                            // jsonConfig is parsed into a SettingCloudEntity that takes the id of
                            // the current cloud settings before it is stored.
                            val updateCloud =
                                GsonUtil.fromJson(
                                    data.data.data?.jsonConfig ?: "",
                                    SettingCloudEntity::class.java
                                )
                            updateCloud.id = BaseApp.vm.entityStCloud?.id ?: 0
                            ObjectBox.putSettingCloud(updateCloud)
                        }

                        // Server commands: each flag at 1 triggers its action here.
                        // getEquipmentInfoData sends 0 for flags the stored equipment holds at 1.
                        // updateAccount and updateFace clear the matching sync time before calling
                        // vm.doWork with that loop's request name.
                        if (data.data.data?.clearAccount == "1") {
                            BaseApp.vm.clearAccount()
                            LogUtil.printRunningLog(">>>>>>>>>>后台执行清空账户<<<<<<<<<<")
                        }
                        if (data.data.data?.clearFace == "1") {
                            BaseApp.vm.clearFace()
                            LogUtil.printRunningLog(">>>>>>>>>>后台执行清空人脸<<<<<<<<<<")
                        }
                        if (data.data.data?.clearCache == "1") {
                            FileUtils.deleteAllInDir(BaseApp.getCacheDir(BaseApp.dir_app))
                        }
                        if (data.data.data?.updateAccount == "1") {
                            BaseApp.vm.localEntity?.userInfoTime = ""
                            ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                            BaseApp.vm.doWork("queryUserInfoData")
                        }
                        if (data.data.data?.updateFace == "1") {
                            BaseApp.vm.localEntity?.userFaceTime = ""
                            ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                            BaseApp.vm.doWork("queryUserFaceData")
                        }
                        if (data.data.data?.updateWallet == "1") BaseApp.vm.doWork("getWalletKey")

                        // A non-empty serviceAddress turns the local service on and posts the
                        // start event; otherwise it is turned off with the stop event.
                        // localServiceAddr later replaces the status with its probe result.
                        if (data.data.data?.serviceAddress.isNullOrEmpty()) {
                            BaseApp.localServiceAddressStatus = false
                            BaseApp.vm.postEventKey("stop_local_service_timer")
                        } else {
                            BaseApp.localServiceAddressStatus = true
                            BaseApp.vm.postEventKey("start_local_service_timer")
                        }
                        ObjectBox.putEquipment(data.data.data)
                        // restart 1 restarts the app after 2000 ms, once the equipment has been
                        // saved.
                        if (data.data.data?.restart == "1") {
                            AppUtils.rebootApp(2000)
                        }
                    }
                }
            }

            is MainModelResult.UserInfo -> {
                // userInfoTime becomes the current time on every answer, before its data is
                // checked. Incoming users then take the local face state of the stored user with
                // the same id, and new users get isFaceUpdate true and addFaceGroup 0. Each user
                // adds a 50 ms pause, so 200 users take at least 10 seconds.
                LogUtil.logNoBorder("MainActModel2***processData** UserInfo回调:3")
                LogUtil.i("MainActModel2***processData**运行结果:${data.data.data}")
                val currentTime = DateTime()
                val currentDateTimeString = currentTime.toString("yyyy-MM-dd HH:mm:ss")
                BaseApp.vm.localEntity?.userInfoTime = currentDateTimeString
                ObjectBox.putBoxLocal(BaseApp.vm.localEntity)

                if (!data.data.data.isNullOrEmpty()) {
                    val oldUser =
                        ObjectBox.boxUser.query().equal(
                            UserEntity_.organId,
                            BaseApp.organId,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        ).build().find()
                    val userMap = oldUser.associateBy { it.id }
                    //保留本地人脸相关状态
                    data.data.data?.forEach {
                        val oldU = userMap[it.id]
                        it.isFaceUpdate = oldU?.isFaceUpdate ?: true
                        it.addFaceGroup = oldU?.addFaceGroup ?: 0
                        it.faceImgLocalPath = oldU?.faceImgLocalPath
                        it.downloadImgFailCnt = oldU?.downloadImgFailCnt ?: 0
                        it.ksFaceToken = oldU?.ksFaceToken
                        it.isNeedDel = oldU?.isNeedDel ?: false
                        delay(50)
                    }

                    ObjectBox.boxUser.put(data.data.data)
                    LogUtil.printRunningLog("MainActModel2***获取或增量更新人员除人脸外的信息")
                }

            }

            is MainModelResult.UserFaceInfo -> {
                LogUtil.logNoBorder("MainActModel2***processData** UserFaceInfo回调:2")
                LogUtil.i("MainActModel2***processData**运行结果:${data.data.data}")
                val currentTime = DateTime()
                val currentDateTimeString = currentTime.toString("yyyy-MM-dd HH:mm:ss")
                BaseApp.vm.localEntity?.userFaceTime = currentDateTimeString
                ObjectBox.putBoxLocal(BaseApp.vm.localEntity)

                if (!data.data.data.isNullOrEmpty()) {
                    val oldUser =
                        ObjectBox.boxUser.query().equal(
                            UserEntity_.organId,
                            BaseApp.organId,
                            QueryBuilder.StringOrder.CASE_INSENSITIVE
                        ).build().find()
                    val userMap = oldUser.associateBy { it.id }
                    // Same time update and merge, decided by faceUpdateTime. Unchanged keeps the
                    // local face state. Changed resets the user for download (isFaceUpdate true,
                    // addFaceGroup 0, fail count 0) but keeps the old path and token, which
                    // addFaceInGroup replaces after a successful new enrollment.
                    data.data.data?.forEach {
                        val oldU = userMap[it.id]
                        it.isNeedDel = oldU?.isNeedDel ?: false
                        if (it.faceUpdateTime == oldU?.faceUpdateTime) {
                            it.isFaceUpdate = oldU?.isFaceUpdate ?: true
                            it.addFaceGroup = oldU?.addFaceGroup ?: 0
                            it.faceImgLocalPath = oldU?.faceImgLocalPath
                            it.downloadImgFailCnt = oldU?.downloadImgFailCnt ?: 0
                            it.ksFaceToken = oldU?.ksFaceToken
                            it.isNeedDel = oldU?.isNeedDel ?: false
                        } else {
                            it.isFaceUpdate = true
                            it.addFaceGroup = 0
                            it.faceImgLocalPath = oldU?.faceImgLocalPath
                            it.downloadImgFailCnt = 0
                            it.ksFaceToken = oldU?.ksFaceToken
                            it.isNeedDel = oldU?.isNeedDel ?: false
                            if (it.faceUrl.isNullOrEmpty() && !oldU?.faceUrl.isNullOrEmpty()) {//后台移除了人脸，就移除本地人脸
                                LogUtil.sysPrintln("MainActModel2***processData**后台人脸为空，${it.name}")

                                oldU?.faceImgLocalPath?.let { path ->
                                    FileUtils.delete(path)
                                }
                                // The path is cleared even if deleting the file failed.
                                it.faceImgLocalPath = null
                            }
                        }
                        delay(50)
                    }
                    ObjectBox.boxUser.put(data.data.data)
                    LogUtil.printRunningLog("MainActModel2***增量获取用户人脸信息")
                }
            }

            is MainModelResult.AllUsers -> {
                LogUtil.logNoBorder("MainActModel2***processData** AllUsers回调:1")
                // Unlike the incremental branches, an empty answer returns before touching either
                // sync time. A non-empty one sets both times to now.
                if (data.data.data.isNullOrEmpty()) return
                val currentTime = DateTime()
                val currentDateTimeString = currentTime.toString("yyyy-MM-dd HH:mm:ss")
                BaseApp.vm.localEntity?.userFaceTime = currentDateTimeString
                BaseApp.vm.localEntity?.userInfoTime = currentDateTimeString
                ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                val allUserListOld =
                    ObjectBox.boxUser.query().equal(
                        UserEntity_.organId,
                        BaseApp.organId,
                        QueryBuilder.StringOrder.CASE_INSENSITIVE
                    ).build().find()
                // With no stored users for this organ, every incoming user starts with fresh face
                // state.
                if (allUserListOld.isEmpty()) {
                    data.data.data?.forEach {
                        it.isFaceUpdate = true
                        it.addFaceGroup = 0
                        it.faceImgLocalPath = null
                        it.downloadImgFailCnt = 0
                        it.ksFaceToken = null
                        it.isNeedDel = false
                    }
                    ObjectBox.boxUser.put(data.data.data)
                    LogUtil.printRunningLog("MainActModel2***全量拉取用户")
                } else {
                    // Otherwise, only users that are new or whose updateTime or faceUpdateTime
                    // differ are merged, using the same rules as UserFaceInfo. Stored users absent
                    // from the answer are left in place.
                    val userMapOld = allUserListOld.associateBy { it.id }
                    val userList = data.data.data?.filter {
                        userMapOld[it.id] == null || isUserChanged(userMapOld[it.id], it)
                    }?.toMutableList()

                    if (!userList.isNullOrEmpty()) {
                        userList.forEach {
                            val userOld = userMapOld[it.id]
                            it.isNeedDel = userOld?.isNeedDel ?: false
                            if (it.faceUpdateTime == userOld?.faceUpdateTime) {
                                it.isFaceUpdate = userOld?.isFaceUpdate ?: true
                                it.addFaceGroup = userOld?.addFaceGroup ?: 0
                                it.faceImgLocalPath = userOld?.faceImgLocalPath
                                it.downloadImgFailCnt = userOld?.downloadImgFailCnt ?: 0
                                it.ksFaceToken = userOld?.ksFaceToken
                                it.isNeedDel = userOld?.isNeedDel ?: false
                            } else {
                                it.isFaceUpdate = true
                                it.addFaceGroup = 0
                                it.faceImgLocalPath = userOld?.faceImgLocalPath
                                it.downloadImgFailCnt = 0
                                it.ksFaceToken = userOld?.ksFaceToken
                                it.isNeedDel = userOld?.isNeedDel ?: false
                                if (it.faceUrl.isNullOrEmpty() && !userOld?.faceUrl.isNullOrEmpty()) {//后台移除了人脸，就移除本地人脸
                                    LogUtil.sysPrintln("MainActModel2***processData**后台人脸为空，${it.name}")

                                    userOld?.faceImgLocalPath?.let {
                                        FileUtils.delete(it)
                                    }
                                    it.faceImgLocalPath = null
                                }
                            }
                            delay(50)
                        }
                        ObjectBox.boxUser.put(userList)
                        LogUtil.printRunningLog("MainActModel2***全量拉取用户")
                    } else {
                        LogUtil.printRunningLog("MainActModel2***全量拉取用户")
                    }
                }
            }
        }
    }
        /**
         * Called only with a stored user, because the filter checks for a missing one first; a
         * difference in either time counts as a change.
         */
        private fun isUserChanged(oldUser: UserEntity?, newUser: UserEntity): Boolean {
            return oldUser?.updateTime != newUser.updateTime || oldUser?.faceUpdateTime != newUser.faceUpdateTime
        }

}
