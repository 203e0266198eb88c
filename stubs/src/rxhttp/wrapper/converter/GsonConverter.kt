// Stands in for the rxhttp library (not served): the Gson converter; a String is the raw body text.
package rxhttp.wrapper.converter

import com.google.gson.Gson
import okhttp3.ResponseBody
import rxhttp.wrapper.utils.GsonUtil
import java.lang.reflect.Type

class GsonConverter private constructor(private val gson: Gson) : IConverter {

    @Suppress("UNCHECKED_CAST")
    override fun <T> convert(body: ResponseBody, type: Type): T = body.use {
        if (type == String::class.java) it.string() as T else gson.fromJson(it.charStream(), type)
    }

    companion object {
        fun create(): GsonConverter = GsonConverter(GsonUtil.gson)
    }
}
