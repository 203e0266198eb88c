/*
 * Builds observable and blocking calls from a request. The request comes from newCall() in a
 * subclass, and the parser decides what the response becomes. Plain types use TypeParser; wrapped
 * server results use ResultParser or ResultForResponseParser.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package rxhttp

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import com.bravalio.consume.myHttp.ResultParser
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.TypeParser
import java.io.IOException
import java.lang.reflect.Type
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The Rx and blocking entry points shared by every RxHttp request.
 */
abstract class BaseRxHttp : CallFactory {

    fun <T : Any> toObservable(parser: Parser<T>): ObservableCall<T> = ObservableCall(this, parser)

    /**
     * The parser turns the response body into the given Java type.
     */
    fun <T : Any> toObservable(type: Type): ObservableCall<T> = toObservable(TypeParser<T>(type))

    fun toObservableString(): ObservableCall<String> = toObservable(String::class.java)

    /**
     * The type is handed to ResultParser through wrapResultParser, so every wrapped-result call
     * uses the same parser.
     */
    fun <T : Any> toObservableResult(type: Type): ObservableCall<T> = toObservable(wrapResultParser<T>(type))

    fun <T> toObservableResultForResp(type: Type): ObservableCall<ResponseBean<T>> =
        toObservable(ResultForResponseParser<T>(type))

    /**
     * The reified type becomes a full Java Type with its generic arguments, so for example a List
     * of String survives erasure.
     */
    inline fun <reified T> toObservableResultForResp(): ObservableCall<ResponseBean<T>> =
        toObservableResultForResp(typeOf<T>().javaType)

    @Throws(IOException::class)
    fun <T> executeClass(type: Type): T = newCall().execute().use { TypeParser<T>(type).onParse(it) }

    companion object {
        @JvmStatic
        fun <T> wrapResultParser(type: Type): Parser<T> = ResultParser(type)
    }
}
