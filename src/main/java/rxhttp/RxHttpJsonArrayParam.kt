/*
 * Builder for requests whose body is a JSON array. It returns itself from addAll so calls can
 * chain.
 */
package rxhttp

import rxhttp.wrapper.param.JsonArrayParam

/**
 * addAll() appends the list's items to the JSON array body.
 */
open class RxHttpJsonArrayParam(param: JsonArrayParam) : RxHttp<JsonArrayParam, RxHttpJsonArrayParam>(param) {

    fun addAll(list: List<*>): RxHttpJsonArrayParam {
        param.addAll(list)
        return this
    }
}
