/*
 * Serves rxhttp as a parser of the full ResponseBean<T>: non-200 replies go through ResultParser,
 * and 200 replies are deserialized here.
 */
package com.bravalio.consume.myHttp

import okhttp3.Response
import rxhttp.wrapper.parse.TypeParser
import rxhttp.wrapper.utils.convertTo
import java.io.IOException
import java.lang.reflect.Type

/**
 * ResultParser's rules, but a 200 reply yields the whole ResponseBean<T>, even when success is
 * false or data is null; callers check success themselves. [type] is the type of data.
 */
class ResultForResponseParser<T>(type: Type) : TypeParser<ResponseBean<T>>(type) {

    /**
     * ResultParser's return value is discarded, so on a non-200 reply only an exception it throws
     * leaves onParse early.
     */
    @Throws(IOException::class)
    override fun onParse(response: Response): ResponseBean<T> {
        // Any other code fails as ResultParser fails it (a 401 also clears the device token).
        if (response.code != 200) ResultParser<T>(types[0]).onParse(response)
        return response.convertTo(ResponseBean::class.java, *types)
    }
}
