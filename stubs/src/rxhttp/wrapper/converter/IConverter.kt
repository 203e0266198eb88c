// Stands in for the rxhttp library (not served): reads a response body as a given type.
package rxhttp.wrapper.converter

import okhttp3.ResponseBody
import java.io.IOException
import java.lang.reflect.Type

interface IConverter {
    @Throws(IOException::class)
    fun <T> convert(body: ResponseBody, type: Type): T
}
