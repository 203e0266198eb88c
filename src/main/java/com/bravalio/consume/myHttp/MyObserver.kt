/*
 * Turns an RxJava Observer into start, success, fail and finish callbacks. Subscribing calls
 * onStart, and each emitted item goes to onSuccess. An error is first mapped to a short message
 * before onFail is called. onFinish runs after either an error or completion.
 */
package com.bravalio.consume.myHttp

import com.google.gson.JsonParseException
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.utils.LogUtil
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONException
import rxhttp.wrapper.exception.ParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class MyObserver<T : Any> : Observer<T> {

    abstract fun onFail(e: Throwable)

    abstract fun onSuccess(data: T)
    open fun onStart() {}
    open fun onFinish() {}


    override fun onSubscribe(d: Disposable) {
        onStart()
    }


    override fun onNext(t: T) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        // The rxhttp ParseException is checked before java.text.ParseException, which is a
        // different class that is grouped with the parse errors.
        when (e) {  //所有异常的判断
            is ParseException -> {
                LogUtil.e("ParseException -----> $e")
                // A 401 code clears BaseApp.deviceToken so that a new token is fetched, and onFail
                // gets a fixed message instead of the raw exception.
                if (e.errorCode == "401") {
                    BaseApp.deviceToken = ""
                    LogUtil.printRunningLog("网络请求回调e.errorCode=401，重新获取token")
                    onFail(Throwable("token失效"))
                } else {
                    //其他请求错误
                    onFail(e)
                }
            }//网络请求错误
            is UnknownHostException, is ConnectException -> {
                onFail(Throwable("无网络"))
            }//解析错误
            is JsonParseException, is JSONException, is java.text.ParseException -> {
                onFail(Throwable("数据解析异常"))
            }//超时错误
            is SocketTimeoutException -> {
                onFail(Throwable("请求超时"))
            }
            else -> {   //其他错误
                onFail(e)
            }
        }
        // Runs after every error branch, so subclasses can use onFinish for cleanup whether the
        // stream errors or completes.
        onFinish()
    }

    override fun onComplete() {
        onFinish()
    }
}
