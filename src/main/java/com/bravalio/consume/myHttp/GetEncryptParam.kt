/*
 * Builds the GET request URL so that each query value is first run through MyEncryptUtil.encode
 * and then URL-encoded as UTF-8, while keys are kept as given. Because getHttpUrl is overridden,
 * the URL that this param produces carries its query values in encrypted form.
 */
package com.bravalio.consume.myHttp

import com.bravalio.consume.utils.MyEncryptUtil
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.NoBodyParam
import java.net.URLEncoder

/**
 * get无请求体，但请求的URL参数需要加密传输
 */
class GetEncryptParam(url: String) : NoBodyParam(url, Method.GET) {
    override fun getHttpUrl(): HttpUrl {
        val sb = StringBuilder()
        val param = queryParam
        if (!param.isNullOrEmpty()) {
            for (i in param.indices) {
                // Only the last pair skips the trailing ampersand, so params a and b give
                // a=enc(a)&b=enc(b).
                if (i == param.lastIndex) {
                    sb.append(
                        "${param[i].key}=${
                                URLEncoder.encode(
                                    MyEncryptUtil.encode(
                                        param[i].value.toString()
                                    ),
                                    "UTF-8"
                                )
                        }"
                    )
                } else {
                    sb.append(
                        "${param[i].key}=${
                            URLEncoder.encode(
                                MyEncryptUtil.encode(
                                    param[i].value.toString()
                                ),
                                "UTF-8"
                            )
                        }&"
                    )
                }
            }
        }
        // With no query params the bare simpleUrl is used, which avoids a dangling question mark.
        return if (sb.isEmpty()) {
            simpleUrl.toHttpUrl()
        } else {
            "$simpleUrl?$sb".toHttpUrl()
        }
    }
}
