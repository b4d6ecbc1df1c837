/*
 * Holds one process-wide OkHttpClient with fixed timeouts, an interceptor chain and a disk cache
 * under the app cache directory. The singleton is created lazily through mInstance. Its
 * constructor prepares the cache directory and Cache object, and initHttpClient builds the client
 * on first use and then returns that same instance.
 */
package com.velvidex.base.library.net.base

import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.net.interceptor.HeadInterceptor
import com.velvidex.base.library.net.interceptor.PLogInterceptor
import com.velvidex.base.library.net.interceptor.RetryInterceptor
import com.velvidex.base.library.net.interceptor.TimeInterceptor
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import okhttp3.Cache
import okhttp3.OkHttpClient

class OkHttpUtil private constructor() {
    private var okHttpClient: OkHttpClient? = null
    private val okHttpLog: PLogInterceptor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        PLogInterceptor()
    }
    /**
     * Timeout values are in seconds, matching the TimeUnit.SECONDS passed to the builder below.
     */
    private val connectionTime: Long = 10

    //写的超时时间
    private val writeTime: Long = 10

    //读的超时时间
    private val readTime: Long = 30

    //缓存路径
    private val cacheFile = File(BaseApp.instance.cacheDir, "okhttp3-cache-file")
    /**
     * Cache limit: 8 * 1024 * 1024 = 8,388,608 bytes (8 MiB).
     */
    private val maxSize: Long = 8 * 1024 * 1024
    private var cache: Cache

    /**
     * Creates the cache directory if it is absent, before the Cache is built over it.
     */
    init {
        if (!cacheFile.exists()) {
            cacheFile.mkdir()
        }
        cache = Cache(cacheFile, maxSize)
    }

    companion object {
        val mInstance: OkHttpUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpUtil()
        }
    }

    /**
     * Application interceptors run in the order they are added. Logging is therefore outermost and
     * RetryInterceptor innermost, nearest the network, so a retried request passes through the
     * header, logging and time steps only once.
     */
    fun initHttpClient(): OkHttpClient {
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .connectTimeout(connectionTime, TimeUnit.SECONDS)
                .readTimeout(readTime, TimeUnit.SECONDS)
                .writeTimeout(writeTime, TimeUnit.SECONDS)
                .addInterceptor(LogInterceptor(okHttpLog))        //日志拦截器
                .addInterceptor(HeadInterceptor())
                .addInterceptor(TimeInterceptor())
                .addInterceptor(RetryInterceptor(2, 1000))
                .cache(cache)
                .build()
        }
        return okHttpClient!!
    }

}
