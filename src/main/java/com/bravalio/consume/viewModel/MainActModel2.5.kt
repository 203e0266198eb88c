package com.bravalio.consume.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.utils.MyUtil
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.joda.time.DateTime
import rxhttp.RxHttp
import rxhttp.onErrorReturn
import rxhttp.toAwait
import rxhttp.tryAwait

class MainActModel2(application: Application) : AndroidViewModel(application) {
    private var mealCurrentId: String? = null

    /**
     * 查询用户累计消费金额
     *
     */
    private fun getUserCumulative(): Flow<MainModelResult> {
        return flow{
            while (true) {
                val maD : MainModelResult.UserCumulative
                val res : ResponseBean<List<UserCumulativeEntity>>?
                if(BaseApp.vm.isOnline() && (BaseApp.vm.entityEquipment?.operatingMode == "1" || BaseApp.vm.entityEquipment?.operatingMode == "3")){
                    res = getUserCumulativeData()
                    // A null result is replaced by an empty bean, so the collector still gets a
                    // result tagged with its request name.
                    val bean = res ?: ResponseBean()
                    bean.requestName = "getUserCumulative"
                    maD = MainModelResult.UserCumulative(bean)
                    emit(maD)
                }
                // The interval comes from getCumulativeInterval in seconds, for example "30" gives
                // 30 seconds; 50 seconds when unset.
                delay(BaseApp.vm.localEntity?.getCumulativeInterval?.toLong()?.seconds ?: 50.seconds)
            }
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getUserCumulativeData(): ResponseBean<List<UserCumulativeEntity>>?{
        // Reset on each call so a meal matched on an earlier poll is not reused; if no enabled
        // meal matches the current HH:mm, mealId is sent empty.
        mealCurrentId = ""
        val currentTime = DateTime().toString("HH:mm")
        for (entity in BaseApp.vm.entityMeal) {
            if (entity.isEnable) {
                val dateTime = MyUtil.isEffectiveDateTime(currentTime, entity.mealTypeTime)
                // The first enabled meal whose time window contains the current time wins.
                if (dateTime) {
                    mealCurrentId = entity.mealTypeId ?: ""
                    break
                }
            }
        }

        // When the local service is marked available, the request goes to the equipment's service
        // address instead of UrlPath.baseUrl.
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
                    msg = it.message ?: ""
                }
            }.tryAwait()
    }

    /**
     * 查询已删除用户列表
     *
     */
    private fun getDeleteUser(): Flow<MainModelResult>{
        return flow {
            while (true) {
                if (BaseApp.vm.isOnline()) {
                    val res = getDeleteUserData()
                    val bean = res ?: ResponseBean()
                    bean.requestName = "getDeleteUser"
                    val maD = MainModelResult.DeleteUser(bean)
                    emit(maD)
                }
                delay(5.minutes)
            }
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun getDeleteUserData(): ResponseBean<List<String>>?{
        // delTime is added only when a stored deletion time exists.
        val url2 = if (BaseApp.vm.localEntity?.userDeleteTime.isNullOrEmpty()) {
            StringBuilder().append("info/user/selectDelUser")
                .append("?organId=").append(BaseApp.organId).toString()
        } else {
            StringBuilder().append("info/user/selectDelUser")
                .append("?organId=").append(BaseApp.organId)
                .append("&delTime=")
                .append(BaseApp.vm.localEntity?.userDeleteTime).toString()
        }
        return RxHttp.get(url2)
            .toAwait<ResponseBean<List<String>>>(
                ResultForResponseParser(typeOf<MutableList<String>?>().javaType)
            ).onErrorReturn {
                ResponseBean<List<String>>().apply {
                    success = false
                    msg = it.message ?: ""
                }
            }.tryAwait()
    }

    /**
     * 获取本地离线消费服务地址
     */
    private fun localServiceAddr(): Flow<MainModelResult>{
        return flow {
            // The first probe waits 70 seconds, then probes repeat every 70 seconds; probing
            // happens only while online and a service address is configured.
            delay(70.seconds)
            while (true) {
                if (!BaseApp.vm.entityEquipment?.serviceAddress.isNullOrEmpty() && BaseApp.vm.isOnline()) {
                    val res = requestLocalServiceAddr() ?: ResponseBean()
                    // Every probe overwrites this flag, which decides whether
                    // getUserCumulativeData uses the equipment's service address or
                    // UrlPath.baseUrl.
                    BaseApp.localServiceAddressStatus = res.success
                    res.requestName = "getLocalServiceAddress"
                    val maD = MainModelResult.CommonData(res)
                    emit(maD)
                }
                delay(70.seconds)
            }
        }.flowOn(Dispatchers.IO)
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun requestLocalServiceAddr(): ResponseBean<String>? {
        return RxHttp.get(StringBuilder().append(BaseApp.vm.entityEquipment?.serviceAddress)
            .append("info/costRecord/status").toString()).toAwait<ResponseBean<String>>(
            ResultForResponseParser(typeOf<String?>().javaType)
        ).onErrorReturn {
            ResponseBean<String>()
        }.tryAwait()
    }
}
