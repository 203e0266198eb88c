package com.bravalio.consume.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.WalletIncrementBean
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.myHttp.MainModelResult
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.utils.MyUtil
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import kotlin.time.DurationUnit
import kotlin.time.toDuration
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
    private var isRebootDoing = false//时段内只重启一次标记

    //拉取钱包变动
    private fun getWalletIncrement(): Flow<MainModelResult> = flow<MainModelResult> {
        while (true) {
            // Wallet changes are pulled only in operating mode "1" or "3".
            if (BaseApp.vm.isOnline() && (BaseApp.vm.entityEquipment?.operatingMode == "1" || BaseApp.vm.entityEquipment?.operatingMode == "3")) {
                // Checks online again, so going offline between the two checks emits an empty
                // bean.
                val bean = if (BaseApp.vm.isOnline()) getWalletIncrementData() else ResponseBean()
                bean?.requestName = "getWalletIncrementKey"
                emit(MainModelResult.WalletIncrement(bean ?: ResponseBean()))
            }
            // Waits reportRecordInterval seconds, or 30 seconds when that value is missing.
            delay(BaseApp.vm.localEntity?.reportRecordInterval?.toLong()?.toDuration(DurationUnit.SECONDS) ?: 30.toDuration(DurationUnit.SECONDS))
        }
    }.flowOn(Dispatchers.IO)

    //拉取钱包变动
    private suspend fun getWalletIncrementData(): ResponseBean<WalletIncrementBean>? {
        val url =
            if (BaseApp.localServiceAddressStatus) "${BaseApp.vm.entityEquipment?.serviceAddress ?: ""}info/costRecord/userIncrementWalletList?organId=${BaseApp.organId}&updateTime=${BaseApp.vm.localEntity?.walletIncrementTime ?: ""}"
            else "${UrlPath.baseUrl}info/costRecord/userIncrementWalletList?organId=${BaseApp.organId}&updateTime=${BaseApp.vm.localEntity?.walletIncrementTime ?: ""}"
        // Request errors become an empty ResponseBean. A null result is replaced by an empty bean
        // before emitting.
        return RxHttp.get(url)
            .toAwait(ResultForResponseParser<WalletIncrementBean>(typeOf<WalletIncrementBean?>().javaType))
            .onErrorReturn { ResponseBean() }
            .tryAwait()
    }
    //拉取钱包变动  end

    //上传比对结果
    private fun reportAddFaceError(): Flow<MainModelResult> = flow<MainModelResult> {
        while (true) {
            if (BaseApp.vm.isOnline()) {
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
                // With no IDs, no request is sent and the caller emits an empty bean.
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
        while (true) {
            //先查看是否需要重启
            if (BaseApp.vm.entityEquipment?.isReboot == "1") {
                val dateTime = DateTime()
                // Skips the reboot when the stored reboot date equals today's date.
                if (dateTime.toString("yyyy-MM-dd") == BaseApp.vm.localEntity?.rebootTime) {
                    LogUtil.i("同一天，无需重启")
                } else {
                    // The window is 120 minutes and the loop wakes every 25 minutes, so at least
                    // four checks fall inside it.
                    if (MyUtil.isEffectiveDate(dateTime.toString("HH:mm"), "00:00", "02:00") && !isRebootDoing) {
                        // Picks a random delay of 0 to 90 minutes, so a pick of 45 posts the
                        // reboot 2,700,000 ms later.
                        val time = (0..90).random()
                        BaseApp.baseAppHandler.postDelayed({ BaseApp.boardAPI?.reboot("reboot") }, time * 60 * 1000L)
                        // Nothing in this class clears this flag, so later ticks inside the window
                        // never schedule a second reboot.
                        isRebootDoing = true
                    }
                }
            }

            // Emits on every tick, whether or not a reboot was scheduled.
            emit(MainModelResult.CommonData(ResponseBean<String>().apply { requestName = "rebootDevice" }))
            delay(25.toDuration(DurationUnit.MINUTES))
        }
    }.flowOn(Dispatchers.IO)


}
