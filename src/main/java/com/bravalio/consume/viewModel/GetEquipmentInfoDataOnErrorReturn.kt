/*
 * Awaits the equipment-info request; if awaiting throws, the error message is written to the
 * running log and a new ResponseBean is returned, so callers never receive the exception.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 获取设备信息异常时的处理方法
 */
public suspend fun Await<ResponseBean<EquipmentEntity>>.getEquipmentInfoDataOnErrorReturn(): ResponseBean<EquipmentEntity>{
    return try {
        await()
    }catch (e:Throwable){
        LogUtil.printRunningLog("MainActModel2***getEquipmentInfo**报错："+e.message)
        ResponseBean()
    }
}
