// Stands in for the rxhttp library (not served): converts a response body with the configured converter.
package rxhttp.wrapper.utils

import com.google.gson.reflect.TypeToken
import okhttp3.Response
import rxhttp.RxHttpPlugins
import java.io.IOException
import java.lang.reflect.Type

/** With [types], the body is read as rawType<types...>, e.g. ResponseBean<T>. */
@Throws(IOException::class)
fun <R> Response.convertTo(rawType: Type, vararg types: Type): R {
    val type = if (types.isEmpty()) rawType else TypeToken.getParameterized(rawType, *types).type
    val body = body ?: throw IOException("empty body")
    return RxHttpPlugins.getConverter().convert(body, type)
}
