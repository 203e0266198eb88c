/*
 * Awaits the wallet list request; if awaiting throws, the message is written to the running log
 * and a no-argument ResponseBean replaces the result.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import rxhttp.wrapper.coroutines.Await

/**
 * 获取钱包的数据异常
 */
public suspend fun Await<ResponseBean<List<WalletEntity>>>.getWalletDataOnErrorReturn(): ResponseBean<List<WalletEntity>>{
    return try {
        await()
    }catch (e:Throwable){
        LogUtil.printRunningLog("MainActModel2***getWallet**报错："+e.message)
        ResponseBean()
    }
}
