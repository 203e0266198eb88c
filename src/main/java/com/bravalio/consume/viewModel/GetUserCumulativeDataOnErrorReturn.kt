/*
 * Awaits the user cumulative-consumption request, returning its bean on success; on any Throwable
 * it falls back to a no-argument ResponseBean after logging the message.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 获取用户的累计消费异常时的处理方法
 */
public suspend fun Await<ResponseBean<List<UserCumulativeEntity>>>.getUserCumulativeDataOnErrorReturn(): ResponseBean<List<UserCumulativeEntity>>{
    return try {
        await()
    }catch (e:Throwable){
        // The same message is logged twice: through LogUtil.e and through the running log.
        LogUtil.e("MainActModel2***getUserCumulative**报错："+e.message)
        LogUtil.printRunningLog("MainActModel2***getUserCumulative**报错："+e.message)
        ResponseBean()
    }
}
