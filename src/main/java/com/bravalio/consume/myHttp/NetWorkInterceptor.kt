/*
 * Logs each request's URL, connection and headers, then the response's URL, headers and elapsed
 * time. It returns the response unchanged.
 */
package com.bravalio.consume.myHttp

import com.bravalio.consume.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.Response

class NetWorkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startTime = System.currentTimeMillis()
        LogUtil.d(
            """
            Sending request ${request.url}
            ${chain.connection()}
            headers：${request.headers}
        """.trimIndent()
        )
        val response = chain.proceed(request)
        // The elapsed time spans the whole proceed call, including any interceptors further down
        // the chain.
        val endTime = System.currentTimeMillis()
        LogUtil.d(
            """
            Received response for ${response.request.url}
            时间：${(endTime - startTime)}ms
            headers：${response.headers}
        """.trimIndent()
        )
        return response
    }
}
