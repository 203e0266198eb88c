/*
 * The envelope ResultParser reads from a 200 response, with the payload held in data.
 */
package com.bravalio.consume.myHttp

data class ResponseBean<T>(
    var success: Boolean = false,
    var status:Int = 0,
    var message: String? = null,
    var data: T? = null,
    var requestName: String? = null
)
