/*
 * Awaits the deleted-user request. Any failure, cancellation included, is logged and replaced by a
 * default-constructed ResponseBean, so callers never see an exception.
 */
package com.bravalio.consume.viewModel

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil

import rxhttp.wrapper.coroutines.Await

suspend fun getDeleteUserDataOnErrorReturn(
    await: Await<ResponseBean<List<String>?>>
) = try {

    await.await()
} catch (e: Throwable) {

    LogUtil.printRunningLog("MainActModel2***getDeleteUser**报错：" + e.message)
    ResponseBean<List<String>?>()
}
