/*
 * Turns a response into its payload or throws ParseException. On HTTP 200 the body becomes a
 * ResponseBean<T>, and data is returned only when success is true and data is non-null. Any other
 * code throws with a fixed message for that code.
 */
package com.bravalio.consume.myHttp

import com.bravalio.consume.base.BaseApp
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo
import java.io.IOException
import java.lang.reflect.Type

open class ResultParser<T> : TypeParser<T> {
    protected constructor() : super()
    constructor(type: Type) : super(type)

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        if (response.code == 200) {
            // The spread types are TypeParser's type arguments, and they fill ResponseBean's
            // parameter. For example, a ResultParser<List<X>> parses data as List<X>.
            val data: ResponseBean<T> = response.convertTo(ResponseBean::class.java, *types)
            if (data.success) {
                // A successful envelope whose data is null still throws, so callers never receive
                // a null T.
                data.data?.let {
                    return it
                } ?: throw ParseException(data.status.toString(),data.message, response)
            } else {
                // The server's status and message go into the exception, so callers see the
                // server's own error text.
                throw ParseException(data.status.toString(),data.message, response)
            }
        } else {
            when (response.code) {
                401 -> {
                    // The token is cleared before throwing, so any code reading
                    // BaseApp.deviceToken afterwards finds it empty.
                    BaseApp.deviceToken = ""
                    throw ParseException(response.code.toString(), "token失效", response)
                }
                404 -> throw ParseException(response.code.toString(), "请求的资源路径不存在，请稍后重试", response)
                500 -> throw ParseException(response.code.toString(), "服务器错误，请稍后重试", response)
                502 -> throw ParseException(response.code.toString(), "服务器网关错误，请稍后重试", response)
                503 -> throw ParseException(response.code.toString(), "服务器服务暂时不可用，请稍后重试", response)
                else -> throw ParseException(response.code.toString(), "网络故障，请稍后重试", response)
            }
        }
    }
}
