// Stands in for the rxhttp library (not served): a request with a url-encoded form body.
package rxhttp.wrapper.param

import okhttp3.FormBody
import okhttp3.RequestBody

open class FormParam(url: String, method: Method) : Param(url, method) {
    var bodyParam: MutableMap<String, Any?>? = null
        private set

    /** Null values are left out of the form. */
    override fun getRequestBody(): RequestBody {
        val builder = FormBody.Builder()
        bodyParam?.forEach { (key, value) -> if (value != null) builder.add(key, value.toString()) }
        return builder.build()
    }
}
