/*
 * Sends a POST form whose body params are also turned into JSON, encrypted, and attached as the
 * encryptStr header whenever the body is built.
 */
package com.bravalio.consume.myHttp

import com.bravalio.consume.utils.MyEncryptUtil
import okhttp3.RequestBody
import rxhttp.wrapper.param.FormParam
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.utils.GsonUtil

class PostEncryptFormParam(url: String) : FormParam(url, Method.POST) {
    override fun getRequestBody(): RequestBody {
        // 加密后的bodyParam放入请求头
        val str = if (bodyParam == null) "" else GsonUtil.toJson(bodyParam)
        addHeader("encryptStr", MyEncryptUtil.encode(str))
        return super.getRequestBody()
    }
}
