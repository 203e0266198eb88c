/*
 * An OkHttp interceptor that times each call and writes start, completion and failure lines to
 * stdout and to LogUtil.printNetworkTimeLog. chain.proceed runs inside runCatching, so a failure
 * is logged with its elapsed time. getOrThrow then rethrows it, which leaves the caller's error
 * handling unchanged.
 */
package com.bravalio.consume.myHttp

import com.bravalio.consume.utils.LogUtil
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

class TimingInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // nanoTime is monotonic, so wall-clock changes don't skew the duration. For example, a gap of
    // 250,400,000 ns becomes 250 ms, because toMillis truncates.
    val t1 = System.nanoTime()

      println("--> 请求开始: ${request.url}")
      println("    Method: ${request.method}")
      LogUtil.printNetworkTimeLog("--> 请求开始: ${request.url} | Method: ${request.method}")

    return runCatching {
      chain.proceed(request)
    }.onSuccess { response ->
      val t2 = System.nanoTime()
      val duration = TimeUnit.NANOSECONDS.toMillis(t2 - t1)
      // response.request is the request the response came from. After a redirect it can carry a
      // different URL from the outgoing request.
      println("<-- 请求完成: ${response.request.url}")
      println("    Code: ${response.code} ${response.message}")
      // Headers go only to stdout; the LogUtil line leaves them out.
      println("    Headers: ${response.headers}")
      println("    耗时: ${duration}ms")
      LogUtil.printNetworkTimeLog("<-- 请求完成: ${response.request.url} | Code: ${response.code} ${response.message} | 耗时: ${duration}ms")
    }.onFailure { exception ->
      val t2 = System.nanoTime()
      val duration = TimeUnit.NANOSECONDS.toMillis(t2 - t1)
      println("<-- 请求失败: ${request.url} | 耗时: ${duration}ms | 异常: ${exception.message}")
      LogUtil.printNetworkTimeLog("<-- 请求失败: ${request.url} | 耗时: ${duration}ms | 异常: ${exception.message}")
    }.getOrThrow()
  }
}
