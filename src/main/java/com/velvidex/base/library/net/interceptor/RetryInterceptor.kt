/*
 * Retries a request when the downstream chain throws IOException, sleeping delayMillis between
 * attempts. At most maxRetries + 1 attempts run: with (2, 1000) that is three tries and up to two
 * seconds of waiting before the last error is rethrown.
 */
package com.velvidex.base.library.net.interceptor

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(private val maxRetries: Int, private val delayMillis: Long) :
    Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var retryCount = 0
        while (true) {
            try {
                return chain.proceed(chain.request())
            } catch (e: IOException) {
                if (++retryCount <= maxRetries) {
                    Thread.sleep(delayMillis)
                } else {
                    throw e
                }
            }
        }
    }
}
