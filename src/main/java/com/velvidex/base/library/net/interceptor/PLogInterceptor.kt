package com.velvidex.base.library.net.interceptor

import com.parkingwang.okhttp3.LogInterceptor.LogInterceptor
import com.velvidex.base.library.tool.log.MLog

/**
 * The logger LogInterceptor writes to: request and response lines go to MLog.
 */
class PLogInterceptor : LogInterceptor.Logger {
    override fun log(message: String) {
        MLog.d("OkHttp", message)
    }
}
