/*
 * Awaits the request that reports a face-add error; any Throwable from awaiting is logged to the
 * running log and a no-argument ResponseBean is returned instead.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 上报设备人脸添加异常出错时的处理方法
 */
public suspend fun Await<ResponseBean<String>>.reportAddFaceErrorDataOnErrorReturn(): ResponseBean<String>{
    return try{
        await()
    }catch (e:Throwable){
        LogUtil.printRunningLog("MainActModel2***reportAddFaceErrorData**报错："+e.message)
        ResponseBean()
    }
}
