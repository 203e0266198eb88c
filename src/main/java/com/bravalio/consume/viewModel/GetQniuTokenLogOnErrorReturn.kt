/*
 * Awaits the Qniu token request used for logs; any Throwable from awaiting is written to the
 * running log and replaced by a no-argument ResponseBean.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 获取日志的七牛token异常时的处理方法
 */
public suspend fun Await<ResponseBean<String>>.getQniuTokenLogOnErrorReturn(): ResponseBean<String>{
    return try {
        await()
    }catch (e:Throwable){
        LogUtil.printRunningLog("MainActModel2***getQniuTokenLog**报错："+e.message)
        ResponseBean()
    }
}
