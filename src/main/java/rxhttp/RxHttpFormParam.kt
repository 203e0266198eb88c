package rxhttp

import rxhttp.wrapper.param.FormParam

/**
 * add() puts the pair into the form body.
 */
open class RxHttpFormParam(param: FormParam) : RxHttp<FormParam, RxHttpFormParam>(param) {

    fun add(key: String, value: Any?): RxHttpFormParam {
        param.add(key, value)
        return this
    }
}
