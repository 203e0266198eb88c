/*
 * Turns a CallFactory and a Parser into an RxJava Observable that emits one parsed value and
 * completes. Disposal goes through a single Disposable that cancels the OkHttp call. Both OkHttp
 * callbacks check it before signalling, so a disposed observer hears nothing more.
 */
package rxhttp

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.StreamParser
import java.io.IOException

/**
 * Each subscription enqueues one call; results arrive on OkHttp's thread, and disposing cancels the
 * call.
 */
class ObservableCall<T : Any>(private val callFactory: CallFactory, private val parser: Parser<T>) : Observable<T>() {

    /**
     * Download progress, delivered on the main thread. Only downloads report progress.
     */
    fun onMainProgress(progress: (Progress) -> Unit): ObservableCall<T> {
        val main = Handler(Looper.getMainLooper())
        (parser as? StreamParser)?.onProgress = { p -> main.post { progress(p) } }
        return this
    }

    override fun subscribeActual(observer: Observer<in T>) {
        var call: Call? = null
        // The call is read when disposal happens, not when the Disposable is made.
        val disposable = Disposable.fromAction { call?.cancel() }
        observer.onSubscribe(disposable)
        // Disposal during onSubscribe stops the call from ever being created.
        if (disposable.isDisposed) return
        // Failures while building the request, such as a bad url or param, arrive as onError
        // instead of escaping subscribe.
        val newCall = try {
            callFactory.newCall()
        } catch (e: Throwable) {
            observer.onError(e)
            return
        }
        call = newCall
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (!disposable.isDisposed) observer.onError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // Parsing runs on OkHttp's callback thread. The response is closed whether parsing
                // succeeds or throws, and parse exceptions are kept for onError.
                val result = runCatching { response.use { parser.onParse(it) } }
                if (disposable.isDisposed) return
                result.onSuccess {
                    observer.onNext(it)
                    // Exactly one value is emitted, then the stream completes.
                    observer.onComplete()
                }.onFailure { observer.onError(it) }
            }
        })
    }
}
