package com.bravalio.consume.myHttp

import com.bravalio.consume.base.BaseApp
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo
import java.io.IOException
import java.lang.reflect.Type

/**
 * ResultParser's rules, but a 200 reply yields the whole ResponseBean<T>, even when success is
 * false or data is null; callers check success themselves. [type] is the type of data.
 */
class ResultForResponseParser<T>(type: Type) : TypeParser<ResponseBean<T>>(type) {

    @Throws(IOException::class)
    override fun onParse(response: Response): ResponseBean<T> {
        if (response.code == 200) {
            return response.convertTo(ResponseBean::class.java, *types)
        } else {
            when (response.code) {
                401 -> {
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
