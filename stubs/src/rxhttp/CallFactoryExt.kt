// Stands in for the rxhttp library (not served): its coroutine entry points on CallFactory and Await.
package rxhttp

import kotlinx.coroutines.CancellationException
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.coroutines.CallFlow
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.StreamParser

fun <T> CallFactory.toAwait(parser: Parser<T>): CallAwait<T> = CallAwait(this, parser)

fun <T> CallFactory.toFlow(parser: Parser<T>): CallFlow<T> = CallFlow(this, parser)

/** Writes the response body to [destPath] and yields that path. */
fun CallFactory.toDownloadAwait(destPath: String): CallAwait<String> = toAwait(StreamParser(destPath, false))

/** Yields null instead of throwing; cancellation still propagates. */
suspend fun <T> Await<T>.tryAwait(): T? = try {
    await()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    null
}

fun <T> Await<T>.onErrorReturn(map: suspend (Throwable) -> T): Await<T> {
    val upstream = this
    return object : Await<T> {
        override suspend fun await(): T = try {
            upstream.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            map(e)
        }
    }
}

fun <T> Await<T>.onErrorReturnItem(item: T): Await<T> = onErrorReturn { item }
