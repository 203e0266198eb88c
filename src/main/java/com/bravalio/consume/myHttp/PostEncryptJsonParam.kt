/*
 * Builds the body of a POST request from the JSON parameters. The body map is serialized with
 * GsonUtil, the JSON string is passed through MyEncryptUtil.encode, and the result is sent with a
 * JSON media type.
 */
package com.bravalio.consume.myHttp

import android.util.Log
import com.bravalio.consume.utils.MyEncryptUtil
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import rxhttp.wrapper.param.JsonParam
import rxhttp.wrapper.param.Method
import rxhttp.wrapper.utils.GsonUtil

class PostEncryptJsonParam constructor(url: String) : JsonParam(url, Method.POST) {

  private var MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaType()

  override fun getRequestBody(): RequestBody {
    val data = getBodyParam()
    // A null body map gives an empty string, and that empty string still goes through encode.
    val json: String = if (getBodyParam() == null) "" else {
      // When the map holds the UrlPath.jsonArrayType key, only that entry's value is serialized,
      // so a bare array can be sent. Every other key in the map is then dropped.
      if (data != null && data.containsKey(UrlPath.jsonArrayType)) {
        GsonUtil.toJson(data[UrlPath.jsonArrayType])
      } else {
        GsonUtil.toJson(data)
      }
    }
    // Only the length is logged, so the plain JSON never reaches the log.
    Log.i(this.javaClass.simpleName, "param json length = ${json.length}")
    val jsonStr = MyEncryptUtil.encode(json)
    return jsonStr.toRequestBody(MEDIA_TYPE_JSON)
  }
}
