package com.bravalio.consume.viewModel

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import com.xuexiang.xutil.net.NetworkUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.CostStrategyEntity_
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.ToBeDeletedFaceEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.utils.MyUtil
import io.objectbox.query.QueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mcv.facepass.FacePassHandler
import rxhttp.RxHttp
import rxhttp.onErrorReturn
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.utils.GsonUtil
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class MainActModel2(app: Application) : AndroidViewModel(app) {

    private fun compareUserFace():Flow<MainModelResult> = flow {
        val userList = ObjectBox.getBoxUser().query(
            UserEntity_.isCache.equal(true).or(UserEntity_.isCache.isNull())
        ).notNull(UserEntity_.faceFeature).build().find()

        if(userList.isNotEmpty()){
            logFaceDB("执行compareFaceFaceBlocking...Size:${userList.size}")
            ObjectBox.updateListUser(userList.map {
                // A user keeps the cache flag only when it has no source image. In that case the
                // stored picture file is deleted as well.
                it.isCache = it.srcImage == null
                if (it.isCache){
                    it.srcImage = null //删除原图
                    MyUtil.deletePicture(it.srcImageUrl)
                }
                // The feature is cleared for every matched user, so the notNull query skips them
                // on later runs.
                it.faceFeature = null
                it
            })
        }

        emit(DataDefaultMode)

    }.flowOn(Dispatchers.IO)

    private fun deleteKsFaceFlow(): Flow<List<ToBeDeletedFaceEntity>> = flow {
        emit(ObjectBox.getBoxBeDeleteFace().all)
    }.flowOn(Dispatchers.IO)


    fun deleteKsFace(info: ToBeDeletedFaceEntity):MainModelResult{
        // The flags are checked first, so a retry repeats only the step that failed. A null
        // handler counts as failure and stores false, which leaves the entity to be retried.
        if(!info.isUnbind){
            info.isUnbind = BaseApp.mFacePassHandler?.unBindGroup("Consume_Database", info.faceToken) ?:false
        }
        if(!info.isDelete){
            info.isDelete = BaseApp.mFacePassHandler?.deleteFace(info.faceToken) ?:false
        }
        ObjectBox.putBeDeleteFace(info)

        return MainModelResult.StringData("deleteKsFace")
    }

    private fun getEquipmentInfo():Flow<MainModelResult> = flow {
        // The first report waits 60 seconds, and after that the loop runs every 60 seconds.
        delay(60.seconds)
            while (true) {
                if (BaseApp.vm.isOnline()){
                    val responseBean = getEquipmentInfoData() ?: ResponseBean()
                    responseBean.requestName = "getEquipmentInfo"
                    if(BaseApp.secPay2Presentation == null){
                        // While the presentation is null, this event is posted on every online
                        // tick.
                        BaseApp.vm.postEventKey("secondDisplayDismiss")
                    }
                    emit(MainModelResult.EquipmentInfo(responseBean))
                }else if(BaseApp.vm.payUserCostStrategyMap.isEmpty()) ObjectBox.getBoxCostStrategy().query()
                    .equal(CostStrategyEntity_.isEnable,true)
                    .build().find().forEach {
                        BaseApp.vm.payUserCostStrategyMap[it.id.toString()] = it
                    }

                delay(60.seconds)
            }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getEquipmentInfoData(): ResponseBean<EquipmentEntity>? {
        val await = RxHttp.postJson("info/costEquipment/queryEquipmentManagerV3")
        await.add("equipmentNumber", if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) Build.getSerial() else Build.SERIAL)
        await.add("softwareVersion", "2.0.0_87")
        // This is sent as "local count / SDK group count", for example "120 / 118". A null handler
        // reports 0.
        await.add("faceNumber", ObjectBox.getBoxUser().query().equal(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .notNull(UserEntity_.ksFaceToken)
            .build ().count().toString()
                    + " / " + (BaseApp.mFacePassHandler?.getLocalGroupFaceNum("Consume_Database")?:0).toString()
        )
        await.add("userNumber", ObjectBox.getBoxUser().query().equal(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().count())
        await.add("equipmentIp", NetworkUtils.getIPAddress(true))
        await.add("unreportRecords",ObjectBox.getBoxRecord().query().equal(ConsumeRecordEntity_.isReport, false).build().count().toString())
        await.add("storageSpace", MyUtil.getStorageSpace())
        await.add("runningMemory", MyUtil.getRunningMemory())

        await.add("jsonConfig", GsonUtil.toJson(BaseApp.vm.entityStCloud))

        // Each flag whose current value is "1" is sent back as "0". Flags with any other value are
        // left out of the request.
        if(BaseApp.vm.entityEquipment?.clearAccount == "1") await.add("clearAccount", "0")
        if(BaseApp.vm.entityEquipment?.clearFace == "1") await.add("clearFace", "0")
        if(BaseApp.vm.entityEquipment?.clearCache == "1") await.add("clearCache", "0")
        if(BaseApp.vm.entityEquipment?.updateAccount == "1") await.add("updateAccount", "0")
        if(BaseApp.vm.entityEquipment?.updateFace == "1") await.add("updateFace", "0")
        if(BaseApp.vm.entityEquipment?.updateWallet == "1") await.add("updateWallet", "0")

        // A failed or erroring request returns null instead of throwing. The caller then emits an
        // empty ResponseBean.
        return await.toAwait(ResultForResponseParser<EquipmentEntity>(typeOf<EquipmentEntity?>().javaType)).onErrorReturn { null }.tryAwait()
    }

    private fun getWallet():Flow<MainModelResult> = flow {
        // The first request goes out immediately. When offline, nothing is emitted for that round.
        while (true) {
            if (BaseApp.vm.isOnline()){
                val responseBean = getWalletData() ?: ResponseBean()
                responseBean.requestName = "getWalletKey"

                emit(MainModelResult.Wallet(responseBean))
            }
            delay(8.minutes)//每8分钟请求一次
        }
    }.flowOn(Dispatchers.IO)

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getWalletData(): ResponseBean<List<WalletEntity>>? {
        // localServiceAddressStatus decides whether the equipment's serviceAddress or
        // UrlPath.baseUrl is used as the base URL.
        return if (BaseApp.localServiceAddressStatus) RxHttp.get((BaseApp.vm.entityEquipment?.serviceAddress ?:"") + "info/costRecord/userWalletListV2?organId=" + BaseApp.organId)
            .toAwait(ResultForResponseParser<List<WalletEntity>>(typeOf<MutableList<WalletEntity>?>().javaType)).onErrorReturn { null }.tryAwait()
        else RxHttp.get(UrlPath.baseUrl + "info/costRecord/userWalletListV2?organId=" + BaseApp.organId)
                .toAwait(ResultForResponseParser<List<WalletEntity>>(typeOf<MutableList<WalletEntity>?>().javaType)).onErrorReturn { null }.tryAwait()
    }
}
