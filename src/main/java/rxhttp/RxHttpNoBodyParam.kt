/*
 * Builder for body-less requests such as GET. It returns itself from add so calls can chain.
 */
package rxhttp

import rxhttp.wrapper.param.NoBodyParam

/**
 * add() puts the pair into the url query.
 */
open class RxHttpNoBodyParam(param: NoBodyParam) : RxHttp<NoBodyParam, RxHttpNoBodyParam>(param) {

    fun add(key: String, value: Any?): RxHttpNoBodyParam {
        param.add(key, value)
        return this
    }
}
