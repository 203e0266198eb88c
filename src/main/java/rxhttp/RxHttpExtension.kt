/*
 * Reified Kotlin wrappers over RxHttp's Type-based calls. Each captures the full generic type T
 * with typeOf, converts it to a java.lang.reflect.Type and passes it to the matching non-reified
 * method or parser. The Result variants hand that type to BaseRxHttp.wrapResultParser. The
 * ResultForResp variants use ResultForResponseParser and yield a ResponseBean<T>. The file-wide
 * opt-in covers javaType, which is experimental.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package rxhttp

import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.myHttp.ResultForResponseParser
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.coroutines.CallFlow
import java.io.IOException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Throws(IOException::class)
inline fun <reified T> BaseRxHttp.executeClass(): T = executeClass(typeOf<T>().javaType)

inline fun <reified T : Any> BaseRxHttp.toObservable(): ObservableCall<T> = toObservable(typeOf<T>().javaType)

inline fun <reified T> BaseRxHttp.toObservableResultForResp(): ObservableCall<ResponseBean<T>> =
    toObservableResultForResp(typeOf<T>().javaType)

inline fun <reified T : Any> BaseRxHttp.toObservableResult(): ObservableCall<T> = toObservableResult(typeOf<T>().javaType)

inline fun <reified T> CallFactory.toAwaitResultForResp(): CallAwait<ResponseBean<T>> =
    toAwait(ResultForResponseParser(typeOf<T>().javaType))

inline fun <reified T> CallFactory.toAwaitResult(): CallAwait<T> = toAwait(BaseRxHttp.wrapResultParser(typeOf<T>().javaType))

inline fun <reified T> CallFactory.toFlowResultForResp(): CallFlow<ResponseBean<T>> =
    toFlow(ResultForResponseParser(typeOf<T>().javaType))

inline fun <reified T> CallFactory.toFlowResult(): CallFlow<T> = toFlow(BaseRxHttp.wrapResultParser(typeOf<T>().javaType))

/**
 * Wrapping T in List keeps the element type, so the call sees List<T> rather than a raw List.
 */
@Throws(IOException::class)
inline fun <reified T> BaseRxHttp.executeList(): List<T> = executeClass(typeOf<List<T>>().javaType)

inline fun <reified T> BaseRxHttp.toObservableList(): ObservableCall<List<T>> = toObservable(typeOf<List<T>>().javaType)
