/*
 * Fluent request builder over an rxhttp Param. Subclasses add body or query setters, and the self
 * type R keeps chained calls returning the concrete builder. newCall() completes the url, runs the
 * plugin assembly, and builds the OkHttp call that the Rx and blocking paths in BaseRxHttp
 * execute.
 */
package rxhttp

import com.bravalio.consume.myHttp.GetEncryptParam
import com.bravalio.consume.myHttp.PostEncryptFormParam
import com.bravalio.consume.myHttp.PostEncryptJsonParam
import com.bravalio.consume.myHttp.UrlPath
import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import rxhttp.wrapper.param.FormParam
import rxhttp.wrapper.param.JsonArrayParam
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.param.NoBodyParam
import rxhttp.wrapper.param.Param
import rxhttp.wrapper.parse.StreamParser
import java.io.File

/**
 * A relative url gets UrlPath.baseUrl in front when the call is made, so a changed base applies to
 * the next request. The param assembly (the token header) runs once per request unless disabled.
 */
@Suppress("UNCHECKED_CAST")
open class RxHttp<P : Param, R : RxHttp<P, R>> protected constructor(protected val param: P) : BaseRxHttp() {
    /**
     * Keeps a resubscribe or a repeated newCall from running onParamAssembly twice on the same
     * param, which would add its changes again.
     */
    private var assembled = false

    fun setAssemblyEnabled(enabled: Boolean): R {
        param.isAssemblyEnabled = enabled
        // Safe by the class's generic bound: every subclass passes itself as R.
        return this as R
    }

    /**
     * With [append], an existing file is resumed with a Range header and the 206 answer is appended.
     */
    fun toDownloadObservable(destPath: String, append: Boolean): ObservableCall<String> {
        // Length is 0 for a missing file, so no Range header is sent.
        val length = File(destPath).length()
        // For a 1000-byte partial file, this adds "Range: bytes=1000-".
        if (append && length > 0) param.addHeader("Range", "bytes=$length-")
        return toObservable(StreamParser(destPath, append))
    }

    override fun newCall(): Call {
        // The prefixed url is written back into the param, so a second newCall on the same builder
        // finds an absolute url and keeps the first base.
        if (param.simpleUrl.toHttpUrlOrNull() == null) param.simpleUrl = UrlPath.baseUrl + param.simpleUrl
        if (param.isAssemblyEnabled && !assembled) {
            assembled = true
            RxHttpPlugins.onParamAssembly(param)
        }
        val request = param.buildRequest()
        // Logs the method and full url only when the plugins run in debug mode.
        if (RxHttpPlugins.isDebug()) println("RxHttp ${request.method} ${request.url}")
        return RxHttpPlugins.getOkHttpClient().newCall(request)
    }

    companion object {
        @JvmStatic
        fun get(url: String): RxHttpNoBodyParam = RxHttpNoBodyParam(NoBodyParam(url, Method.GET))

        @JvmStatic
        fun postJson(url: String): RxHttpJsonParam = RxHttpJsonParam(JsonParam(url, Method.POST))

        @JvmStatic
        fun postJsonArray(url: String): RxHttpJsonArrayParam = RxHttpJsonArrayParam(JsonArrayParam(url, Method.POST))

        @JvmStatic
        fun getEncrypt(url: String): RxHttpGetEncryptParam = RxHttpGetEncryptParam(GetEncryptParam(url))

        @JvmStatic
        fun postEncryptJson(url: String): RxHttpPostEncryptJsonParam =
            RxHttpPostEncryptJsonParam(PostEncryptJsonParam(url))

        @JvmStatic
        fun postEncryptForm(url: String): RxHttpPostEncryptFormParam =
            RxHttpPostEncryptFormParam(PostEncryptFormParam(url))
    }
}
