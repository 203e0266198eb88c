/*
 * Awaits the wallet increment request and hands back its bean; any Throwable during the await is
 * logged to the running log and answered with a no-argument ResponseBean.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.bean.WalletIncrementBean
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 获取钱包的增量数据异常
 */
public suspend fun Await<ResponseBean<WalletIncrementBean>>.getWalletIncrementDataOnErrorReturn(): ResponseBean<WalletIncrementBean>{
    return try {
        await()
    }catch (e:Throwable){
        LogUtil.printRunningLog("MainActModel2***getWalletIncrement**报错："+e.message)
        ResponseBean()
    }
}
