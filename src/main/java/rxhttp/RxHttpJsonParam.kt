/*
 * Builder for requests with a JSON object body; add() returns the builder so calls chain.
 */
package rxhttp

import rxhttp.wrapper.param.JsonParam

/**
 * add() puts the pair into the JSON object body.
 */
open class RxHttpJsonParam(param: JsonParam) : RxHttp<JsonParam, RxHttpJsonParam>(param) {

    fun add(key: String, value: Any?): RxHttpJsonParam {
        param.add(key, value)
        return this
    }
}
