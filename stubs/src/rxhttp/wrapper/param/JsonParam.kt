// Stands in for the rxhttp library (not served): a request whose body is the JSON object of the added params.
package rxhttp.wrapper.param

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.utils.GsonUtil

internal val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()

open class JsonParam(url: String, method: Method) : Param(url, method) {
    private var params: MutableMap<String, Any?>? = null

    fun getBodyParam(): Map<String, Any?>? = params

    fun add(key: String, value: Any?) {
        (params ?: LinkedHashMap<String, Any?>().also { params = it })[key] = value
    }

    override fun getRequestBody(): RequestBody =
        GsonUtil.toJson(params ?: emptyMap<String, Any?>()).toRequestBody(MEDIA_TYPE_JSON)
}
