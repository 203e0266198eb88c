/*
 * Awaits a log-upload request and keeps its failure from propagating: any thrown error's message
 * goes to both logNoBorder and the running log.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogLevel
import com.bravalio.consume.utils.LogUtil

import rxhttp.wrapper.coroutines.Await

/**
 * 请求方法的onErrorReturn(异常时返回这个对象)
 */
val reportLog2ServerRequestOnErrorReturn: suspend Await<ResponseBean<String>>.() -> ResponseBean<String>
    get() = {
        kotlin
            .runCatching {
                await()
            }.getOrElse {
                LogUtil.logNoBorder("上报日志***失败:${it.message}", LogLevel.ERROR)
                LogUtil.printRunningLog("上报日志***失败：${it.message}")
                // A failed upload then reaches the caller as a default-constructed ResponseBean
                // instead of an exception.
                ResponseBean()
            }
    }
