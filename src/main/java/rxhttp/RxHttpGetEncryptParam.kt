/*
 * Wraps a GetEncryptParam in RxHttp's no-body request builder.
 */
package rxhttp

import com.bravalio.consume.myHttp.GetEncryptParam

class RxHttpGetEncryptParam(param: GetEncryptParam) : RxHttpNoBodyParam(param)
