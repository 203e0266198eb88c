/*
 * Wraps a PostEncryptFormParam in RxHttp's form request builder.
 */
package rxhttp

import com.bravalio.consume.myHttp.PostEncryptFormParam

class RxHttpPostEncryptFormParam(param: PostEncryptFormParam) : RxHttpFormParam(param)
