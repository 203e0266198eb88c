/*
 * Wraps a PostEncryptJsonParam in RxHttp's JSON-body request builder.
 */
package rxhttp

import com.bravalio.consume.myHttp.PostEncryptJsonParam

class RxHttpPostEncryptJsonParam(param: PostEncryptJsonParam) : RxHttpJsonParam(param)
