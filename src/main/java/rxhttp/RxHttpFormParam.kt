/*
 * Builder for form-body requests, with no setters beyond those of RxHttp.
 */
package rxhttp

import rxhttp.wrapper.param.FormParam

open class RxHttpFormParam(param: FormParam) : RxHttp<FormParam, RxHttpFormParam>(param)
