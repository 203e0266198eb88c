// Stands in for the rxhttp library (not served): a request without body; add() puts params into the query.
package rxhttp.wrapper.param

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import rxhttp.wrapper.entity.KeyValuePair

open class NoBodyParam(url: String, method: Method) : Param(url, method) {
    var queryParam: MutableList<KeyValuePair>? = null
        private set

    fun add(key: String, value: Any?) {
        (queryParam ?: ArrayList<KeyValuePair>().also { queryParam = it }).add(KeyValuePair(key, value))
    }

    override fun getHttpUrl(): HttpUrl {
        val builder = simpleUrl.toHttpUrl().newBuilder()
        queryParam?.forEach { builder.addQueryParameter(it.key, it.value?.toString()) }
        return builder.build()
    }
}
