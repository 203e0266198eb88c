// Stands in for the rxhttp library (not served): a request whose body is a JSON array.
package rxhttp.wrapper.param

import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.utils.GsonUtil

open class JsonArrayParam(url: String, method: Method) : Param(url, method) {
    private val items = ArrayList<Any?>()

    fun addAll(list: List<*>) {
        items.addAll(list)
    }

    override fun getRequestBody(): RequestBody = GsonUtil.toJson(items).toRequestBody(MEDIA_TYPE_JSON)
}
