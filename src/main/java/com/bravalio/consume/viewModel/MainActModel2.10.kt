package com.bravalio.consume.viewModel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.xuexiang.xutil.app.AppUtils
import com.xuexiang.xutil.file.FileUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.CostStrategyEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.UserCumulativeEntity_
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.db.WalletEntity_
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.utils.LogUtil
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import rxhttp.wrapper.utils.GsonUtil

/*
 * Handles the results returned by the main model: it syncs users, equipment,
 * wallet and cumulative data into the local store and runs the related
 * follow-up work.
 */
class MainActModel2(application: Application) : AndroidViewModel(application) {
    /**
     * Stamped on every cumulative row saved, and rows with any other mealId are removed on each
     * cumulative sync.
     */
    private var mealCurrentId: String? = null
    /**
     * Suspends because the user branches pause between users. Each result type updates only its
     * own part of the local store.
     */
    suspend fun processData(data: MainModelResult) {
        when (data) {
            is MainModelResult.StringData -> {
                LogUtil.logNoBorder("MainActModel2***processData** StringData_回调:17 ${data.data}")
            }

            is MainModelResult.ImageDownPath -> {
                LogUtil.logNoBorder("MainActModel2***processData** ImageDownPath_回调:16 路径：${data.data}")
            }

            is MainModelResult.CommonData -> {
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
                if (data.data.success) {
                    val currentTime = DateTime()
                    val currentDateTimeString = currentTime.toString("yyyy-MM-dd HH:mm:ss")
                    // The delete time is stamped only when the request succeeded, and before the
                    // list is handled.
                    BaseApp.vm.localEntity?.userDeleteTime =
                        currentDateTimeString
                    ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                    // The users to delete are the ids the server returned plus every local row
                    // already flagged isNeedDel. A user in both sets appears twice in the list.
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
                    // Every user in the list is first flagged isNeedDel and saved, and only then
                    // removed. If the removal does not complete, the flag is still stored, and the
                    // next DeleteUser result picks those users up again through the isNeedDel
                    // query.
                    if (userListDel.isNotEmpty()) {
                        userListDel.forEach {
                            it.isNeedDel = true
                        }
                        ObjectBox.boxUser.put(userListDel)
                        val deleteList = mutableListOf<UserEntity>()
                        userListDel.forEach {
                            // The face token is cleared before removal so the removed entity
                            // carries none.
                            it.ksFaceToken = null
                            // The stored path is cleared only when the file existed and was
                            // actually deleted. If deletion fails, the entity still carries the
                            // path when it is handed to removeUsers.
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
                // A null or empty server list clears all cumulative rows rather than leaving stale
                // totals.
                if (data.data.data.isNullOrEmpty()) {
                    ObjectBox.boxUserCumulative.removeAll()
                } else {
                    val currentTime = DateTime()
                    val currentDate = currentTime.toString("yyyy-MM-dd")
                    val currentTimeMillis = DateTime().millis

                    val tmpList = data.data.data
                    // Rows not stamped with today's date are dropped, then rows from any other
                    // mealId. So oldMealMap below can only hold rows for the current day and meal.
                    val sUserCostOldList =
                        ObjectBox.boxUserCumulative.query().notEqual(UserCumulativeEntity_.time,
                            currentDate, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find()
                    if (sUserCostOldList.isNotEmpty())
                        ObjectBox.removeUserCumulative(sUserCostOldList)

                    val sUserCostOldList2 =
                        ObjectBox.boxUserCumulative.query().notEqual(UserCumulativeEntity_.mealId,
                            mealCurrentId, QueryBuilder.StringOrder.CASE_INSENSITIVE).build().find()
                    if (sUserCostOldList2.isNotEmpty())
                        ObjectBox.removeUserCumulative(sUserCostOldList2)

                    // Every incoming row is stamped with the current meal, date and time, so the
                    // next sync's cleanup recognises it as current.
                    tmpList?.forEach {
                        it.mealId = mealCurrentId
                        it.time = currentDate
                        it.timeMillSec = currentTimeMillis
                        // Blank counters become "0" here. isDigitsOnly returns true for an empty
                        // string, so the check below would not catch them.
                        if (it.cumulative.isNullOrEmpty()) it.cumulative = "0"
                        if (it.cumulativeCount.isNullOrEmpty()) it.cumulativeCount = "0"
                        if (it.b.isNullOrEmpty()) it.b = "0"
                        if (it.d.isNullOrEmpty()) it.d = "0"
                    }
                    // This merge keeps each counter at the larger of the local and incoming
                    // values, so a counter never goes backwards within a meal. Example: server
                    // sends cumulative "120" and the stored row has "150", so "150" is kept; if
                    // the server sends "180", "180" is kept.
                    val oldMealMap = ObjectBox.boxUserCumulative.query().build().find()
                    if (oldMealMap.isNotEmpty())
                        tmpList?.forEach {
                            // Values that are not plain digits, such as "-5" or "1.5", become "0"
                            // so toLong below cannot fail on them. Digit strings too long for a
                            // Long still throw. When no local rows remain, this check is skipped
                            // and incoming values are stored as received.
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
                            oldMealMap.firstOrNull { itX ->
                                it.userId == itX.userId
                            }?.let { itX ->
                                itX.cumulative?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        itX.cumulative = "0"
                                    }
                                }
                                itX.cumulativeCount?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        itX.cumulativeCount = "0"
                                    }
                                }
                                itX.b?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        itX.b = "0"
                                    }
                                }
                                itX.d?.let { value ->
                                    if (!TextUtils.isDigitsOnly(value)) {
                                        itX.d = "0"
                                    }
                                }
                                // Empty local values count as 0 through takeIf. Incoming values
                                // cannot be empty here because of the defaulting above.
                                if ((it.cumulative?.toLong() ?: 0L) < ((itX.cumulative?.takeIf { value -> value.isNotEmpty() }?.toLong()
                                        ?: 0L))
                                ) {
                                    it.cumulative = itX.cumulative
                                }
                                if ((it.cumulativeCount?.toLong()
                                        ?: 0L) < ((itX.cumulativeCount?.takeIf { value -> value.isNotEmpty() }?.toLong() ?: 0L))
                                ) {
                                    it.cumulativeCount = itX.cumulativeCount
                                }
                                if ((it.b?.toLong()
                                        ?: 0L) < ((itX.b?.takeIf { value -> value.isNotEmpty() }?.toLong() ?: 0L))
                                ) {
                                    it.b = itX.b
                                }
                                if ((it.d?.toLong()
                                        ?: 0L) < ((itX.d?.takeIf { value -> value.isNotEmpty() }?.toLong() ?: 0L))
                                ) {
                                    it.d = itX.d
                                }
                            }

                        }
                    ObjectBox.boxUserCumulative.put(tmpList)
                }
            }

            is MainModelResult.WalletIncrement -> {
                LogUtil.logNoBorder("MainActModel2***processData** WalletIncrement回调:6")
                if (data.data.data != null) {
                    // The increment time is saved before the list is merged, even when the list is
                    // empty.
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
                        if (oldWallets.isNotEmpty()) {
                            // The stored wallet wins only when its t is strictly later than the
                            // incoming t. Equal times keep the server's values. Example: local
                            // "2020-01-01 10:00:05" against incoming "2020-01-01 10:00:00" keeps
                            // local amount1, amount2 and t.
                            data.data.data?.list?.forEach { walletEntity ->
                                oldWallets.firstOrNull {
                                    walletEntity.userId == it.userId
                                }?.let {
                                    if (!it.t.isNullOrEmpty()) {
                                        // Both times must match "yyyy-MM-dd HH:mm:ss", or Joda's
                                        // parse throws and the rest of processData is skipped.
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
                        ObjectBox.boxWallet.put(data.data.data?.list)
                    }
                }

            }

            is MainModelResult.Wallet -> {
                LogUtil.logNoBorder("MainActModel2***processData** Wallet回调:5")
                // The full wallet list is only upserted. An empty list leaves local wallets
                // untouched, and no wallet is removed here.
                if (data.data.data != null && data.data.data!!.isNotEmpty()) {
                    ObjectBox.boxWallet.put(data.data.data)
                }
            }

            is MainModelResult.EquipmentInfo -> {
                LogUtil.logNoBorder("MainActModel2***processData** EquipmentInfo回调:4")
                if (data.data.success) {
                    if (data.data.data == null) {
                        LogUtil.e("设备信息为空:${data.data.message}")
                        LogUtil.printRunningLog("MainActModel2***获取设备信息为空：${data.data.message}")
                        // The stop event is posted only if the local service was marked running,
                        // so it is not sent twice.
                        if (BaseApp.localServiceAddressStatus) {
                            BaseApp.localServiceAddressStatus = false
                            BaseApp.vm.postEventKey("stop_local_service_timer")
                        }
                    } else {
                        LogUtil.d("设备信息:${data.data}")
                        // The user branches below filter local users by this organId, so it must
                        // be set from equipment info before users are synced.
                        BaseApp.organId = data.data.data?.organId ?: ""
                        //tableId不会变,设置一下
                        val mealTypeEntityOld =
                            ObjectBox.boxEquipment.query().build().findFirst()
                        // tableId comes from the stored equipment row when one exists, so a server
                        // value never replaces it.
                        if (mealTypeEntityOld != null)
                            data.data.data?.tableId = mealTypeEntityOld.tableId

                        val mealTypeList = data.data.data?.mealTypeList
                        if (mealTypeList.isNullOrEmpty()) {
                            ObjectBox.removeAllMealType()
                        } else {
                            val mealTypeListOld =
                                ObjectBox.boxMealType.query().build().find()
                            mealTypeListOld.forEach {
                                it.isEnable = false
                            }
                            data.data.data?.mealTypeList?.forEach {
                                it.isEnable = true
                                // A meal type that already exists keeps its local tableId, just as
                                // the equipment row keeps its tableId above.
                                mealTypeListOld.forEach { itx ->
                                    if (it.mealTypeId == itx.mealTypeId) {
                                        it.tableId = itx.tableId
                                    }
                                }
                            }
                            // These writes run in a separate coroutine that processData does not
                            // wait for. The old list is written first, with isEnable false, and
                            // the incoming list after it.
                            viewModelScope.launch {
                                ObjectBox.boxMealType.put(mealTypeListOld)
                                ObjectBox.boxMealType.put(data.data.data?.mealTypeList)
                            }
                        }
                        val costRestrictList = data.data.data?.costRestrictList
                        if (costRestrictList.isNullOrEmpty()) {
                            ObjectBox.removeAllCostRestrict()
                        } else {
                            // Old cost restrictions are kept but disabled, and incoming ones are
                            // stored enabled. Disabled rows are not deleted, unlike cost
                            // strategies below.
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
                            // With no strategies from the server, both the store and the in-memory
                            // map are emptied so none can still be applied.
                            BaseApp.vm.payUserCostStrategyMap.clear()
                        } else {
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
                                    // The in-memory map is keyed by the strategy id as a string.
                                    BaseApp.vm.payUserCostStrategyMap[it.id.toString()] = it
                                }
                                ObjectBox.putCostStrategy(data.data.data?.costStrategyList)
                            }

                            // After old strategies are disabled and incoming ones are re-enabled,
                            // any row still disabled is removed. Only the incoming strategies
                            // remain stored.
                            val c = ObjectBox.boxCostStrategy.query()
                                .equal(CostStrategyEntity_.isEnable, false)
                                .build().find()
                            if (c.isNotEmpty()) {
                                ObjectBox.removeCostStrategy(c)
                            }
                        }

                        if (data.data.data?.jsonConfig.isNullOrEmpty()) {
                            LogUtil.w("云配置为空")
                        } else {
                            val updateCloud =
                                GsonUtil.fromJson(
                                    data.data.data?.jsonConfig ?: "",
                                    SettingCloudEntity::class.java
                                )
                            // Reusing the current cloud setting id makes the put overwrite that
                            // row. When there is none, id 0 makes ObjectBox insert a new row.
                            updateCloud.id = BaseApp.vm.entityStCloud?.id ?: 0
                            ObjectBox.putSettingCloud(updateCloud)
                        }

                        // Each of these server switches acts only on the exact string "1".
                        if (data.data.data?.clearAccount == "1") {
                            BaseApp.vm.clearAccount()
                            LogUtil.printRunningLog(">>>>>>>>>>后台执行清空账户<<<<<<<<<<")
                        }
                        if (data.data.data?.clearFace == "1") {
                            BaseApp.vm.clearFace()
                            LogUtil.printRunningLog(">>>>>>>>>>后台执行清空人脸<<<<<<<<<<")
                        }
                        if (data.data.data?.clearCache == "1") {
                            FileUtils.deleteAllInDir(BaseApp.getCacheDir("/app/"))
                        }
                        if (data.data.data?.updateAccount == "1") {
                            // The stored user info time is blanked before queryUserInfoData is
                            // requested, so that query does not reuse the last sync time.
                            BaseApp.vm.localEntity?.userInfoTime = ""
                            ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                            BaseApp.vm.doWork("queryUserInfoData")
                        }
                        if (data.data.data?.updateFace == "1") {
                            // The same reset is applied to the face sync time before
                            // queryUserFaceData is requested.
                            BaseApp.vm.localEntity?.userFaceTime = ""
                            ObjectBox.putBoxLocal(BaseApp.vm.localEntity)
                            BaseApp.vm.doWork("queryUserFaceData")
                        }
                        if (data.data.data?.updateWallet == "1") BaseApp.vm.doWork("getWalletKey")

                        // With no service address the local service timer is stopped, and with one
                        // it is started. Either way the status flag is set before the event is
                        // posted.
                        if (data.data.data?.serviceAddress.isNullOrEmpty()) {
                            BaseApp.localServiceAddressStatus = false
                            BaseApp.vm.postEventKey("stop_local_service_timer")
                        } else {
                            BaseApp.localServiceAddressStatus = true
                            BaseApp.vm.postEventKey("start_local_service_timer")
                        }
                        // The equipment row is saved before any restart, so the rebooted app
                        // starts from the updated data.
                        ObjectBox.putEquipment(data.data.data)
                        if (data.data.data?.restart == "1") {
                            // rebootApp is given 2000 as its argument.
                            AppUtils.rebootApp(2000)
                        }
                    }
                }
            }

            is MainModelResult.UserInfo -> {
                LogUtil.logNoBorder("MainActModel2***processData** UserInfo回调:3")
                LogUtil.i("MainActModel2***processData**运行结果:${data.data.data}")
                val currentTime = DateTime()
                val currentDateTimeString = currentTime.toString("yyyy-MM-dd HH:mm:ss")
                // The sync time is stamped even when the server returns no users.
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
                        // A 50 ms pause per user, so 200 users take at least 10 s before anything
                        // is saved.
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
                    data.data.data?.forEach {
                        val oldU = userMap[it.id]
                        it.isNeedDel = oldU?.isNeedDel ?: false
                        // Unchanged faceUpdateTime keeps all local face state. A changed one
                        // resets the update flag, the face group and the failure count, but keeps
                        // the local path and token until a new face is handled.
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
                            // When the server no longer has a face URL but the stored user did,
                            // the local image file is deleted and the path cleared.
                            if (it.faceUrl.isNullOrEmpty() && !oldU?.faceUrl.isNullOrEmpty()) {//后台移除了人脸，就移除本地人脸
                                LogUtil.sysPrintln("MainActModel2***processData**后台人脸为空，${it.name}")

                                oldU?.faceImgLocalPath?.let { path ->
                                    FileUtils.delete(path)
                                }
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
                // An empty full list returns early without stamping the sync times, so a later
                // sync still runs from the previous times.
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
                // With no local users for this organ, every incoming user starts with no local
                // face data and is marked for a face update.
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
                    val userMapOld = allUserListOld.associateBy { it.id }
                    // Only users that are new or whose updateTime or faceUpdateTime changed are
                    // rewritten. Local users missing from the server list are not removed here.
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
         * Reports a change when either timestamp differs. A null old user counts as changed unless
         * the new user's updateTime and faceUpdateTime are both null.
         */
        private fun isUserChanged(oldUser: UserEntity?, newUser: UserEntity): Boolean {
            return oldUser?.updateTime != newUser.updateTime || oldUser?.faceUpdateTime != newUser.faceUpdateTime
        }
}
