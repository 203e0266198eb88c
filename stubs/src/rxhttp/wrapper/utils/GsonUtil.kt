// Stands in for the rxhttp library (not served): the shared Gson used for request bodies and responses.
package rxhttp.wrapper.utils

import com.google.gson.Gson

object GsonUtil {
    internal val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String, type: Class<T>): T = gson.fromJson(json, type)
}
