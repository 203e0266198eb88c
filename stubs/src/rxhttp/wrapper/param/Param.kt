// Stands in for the rxhttp library (not served): url, method, headers and body of one request.
package rxhttp.wrapper.param

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody

abstract class Param(url: String, val method: Method) {
    /** The url without the params added through add(); it may still hold a query written into it. */
    var simpleUrl: String = url

    /** When false, RxHttpPlugins' param assembly is skipped for this request. */
    var isAssemblyEnabled: Boolean = true

    private val headers = Headers.Builder()

    fun addHeader(key: String, value: String) {
        headers.add(key, value)
    }

    open fun getHttpUrl(): HttpUrl = simpleUrl.toHttpUrl()

    open fun getRequestBody(): RequestBody? = null

    /** The body is built first, so headers it adds (PostEncryptFormParam) are sent. */
    fun buildRequest(): Request {
        val body = getRequestBody()
        return Request.Builder()
            .url(getHttpUrl())
            .method(method.name, body)
            .headers(headers.build())
            .build()
    }
}
