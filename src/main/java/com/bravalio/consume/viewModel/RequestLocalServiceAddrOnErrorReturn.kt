package com.bravalio.consume.viewModel

import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.CancellationException

import rxhttp.wrapper.coroutines.Await

val requestLocalServiceAddrOnErrorReturn: suspend Await<ResponseBean<String>>.() -> ResponseBean<String>
    get() = {
        kotlin
            .runCatching {
                await()
            }.getOrElse {
                if (it is CancellationException) throw it
                // On any other failure, the local service address is marked unavailable before the
                // empty ResponseBean is returned.
                BaseApp.localServiceAddressStatus = false
                LogUtil.printRunningLog("MainActModel2***requestLocalServiceAddr**报错：${it.message}")
                ResponseBean()
            }
    }
