/*
 * An OkHttp interceptor that copies the user's access key and several app fields from
 * BaseApp.appInfo into headers, then passes the rebuilt request down the chain. Values are read on
 * every request, so changes after login are picked up.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the common headers to every request.
 */
class HeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val info = BaseApp.appInfo
        // header() replaces any header of the same name. orEmpty turns a null appId, product or os
        // into an empty value.
        val request = chain.request().newBuilder()
            .header("accessKey", AppCache.User.accesskey)
            .header("appId", info.appId().orEmpty())
            .header("product", info.product().orEmpty())
            .header("channel", info.channel())
            .header("appVersion", info.appVersion())
            .header("os", info.os().orEmpty())
            .build()
        return chain.proceed(request)
    }
}
