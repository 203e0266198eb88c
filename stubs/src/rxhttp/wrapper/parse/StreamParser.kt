// Stands in for the rxhttp library (not served): writes the response body to a file and yields its path.
package rxhttp.wrapper.parse

import okhttp3.Response
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.ParseException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * With [append], a 206 answer (to a Range header the caller sent) is appended to the existing file;
 * any other success overwrites it.
 */
class StreamParser(private val destPath: String, private val append: Boolean) : Parser<String> {
    var onProgress: ((Progress) -> Unit)? = null

    @Throws(IOException::class)
    override fun onParse(response: Response): String {
        if (!response.isSuccessful) throw ParseException(response.code.toString(), response.message, response)
        val body = response.body ?: throw IOException("empty body")
        val file = File(destPath)
        file.parentFile?.mkdirs()
        val appending = append && response.code == 206
        val offset = if (appending) file.length() else 0L
        val total = body.contentLength().let { if (it < 0) -1L else it + offset }
        var done = offset
        var lastPercent = -1
        FileOutputStream(file, appending).use { out ->
            body.byteStream().use { input ->
                val buf = ByteArray(8192)
                while (true) {
                    val n = input.read(buf)
                    if (n < 0) break
                    out.write(buf, 0, n)
                    done += n
                    val callback = onProgress ?: continue
                    if (total > 0) {
                        val percent = (done * 100 / total).toInt()
                        if (percent != lastPercent) {
                            lastPercent = percent
                            callback(Progress(percent))
                        }
                    }
                }
            }
        }
        return destPath
    }
}
