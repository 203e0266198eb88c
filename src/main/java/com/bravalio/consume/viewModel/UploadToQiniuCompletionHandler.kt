/*
 * Bridges the Qiniu upload callback into a coroutine. The handler holds a cancellable
 * continuation, and complete resumes it with a Result instead of throwing.
 */
package com.bravalio.consume.viewModel

import com.qiniu.android.http.ResponseInfo
import com.qiniu.android.storage.UpCompletionHandler
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import kotlin.coroutines.resume

class UploadToQiniuCompletionHandler(private val continuation: CancellableContinuation<Result<ResponseInfo>>) :
    UpCompletionHandler {

    override fun complete(key: String?, info: ResponseInfo?, response: JSONObject?) {
        LogUtil.d("七牛云上传返回信息 -----> key:$key === info:$info === response:$response")
        // Skips resuming once the continuation is cancelled or already resumed, so a late or
        // repeated callback does nothing.
        if (continuation.isActive) {
            if (info != null && info.isOK) {
                continuation.resume(Result.success(info))
            } else {
                // A null info or a null error text both fall back to the default message.
                val errorMsg = info?.error ?: "未知错误"
                continuation.resume(Result.failure(Exception(errorMsg)))
            }
        }
    }
}
