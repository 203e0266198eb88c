// Stands in for the rxhttp library (not served): a suspending result.
package rxhttp.wrapper.coroutines

interface Await<out T> {
    suspend fun await(): T
}
