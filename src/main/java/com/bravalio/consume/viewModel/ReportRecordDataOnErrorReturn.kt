/*
 * Awaits the consumption-record upload; if it throws, the message is written to the running log
 * and a default ResponseBean is returned instead.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.ErrorRecordEntity
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil

import rxhttp.wrapper.coroutines.Await

/**
 * 请求方法的onErrorReturn(异常时返回这个对象)
 */
val reportRecordDataOnErrorReturn: suspend Await<ResponseBean<List<ErrorRecordEntity>>>.() -> ResponseBean<List<ErrorRecordEntity>>
    get() = {
        kotlin
            .runCatching {
                await()
            }.getOrElse {
                LogUtil.printRunningLog("MainActModel2***reportRecord**上报消费记录报错：${it.message}")
                // The exception is swallowed here, not rethrown.
                ResponseBean()
            }
    }
