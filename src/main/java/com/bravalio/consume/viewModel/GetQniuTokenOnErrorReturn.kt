/*
 * Awaits the Qniu token request; any Throwable raised while awaiting is written to the running log
 * and a no-argument ResponseBean is returned instead.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 获取七牛token异常时的处理方法
 */
public suspend fun Await<ResponseBean<String>>.getQniuTokenOnErrorReturn(): ResponseBean<String>{
    return try {
        await()
    }catch (e:Throwable){
        LogUtil.printRunningLog("MainActModel2***getQniuToken**报错："+e.message)
        ResponseBean()
    }
}
