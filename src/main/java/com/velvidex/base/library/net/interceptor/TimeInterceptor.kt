/*
 * Inspects every response on its way back. A successful response that carries X-Server-Timestamp,
 * for a URL containing a fixed path fragment, feeds the header value to MTime as the server time.
 * A failed code is logged and reported together with the request URL. The response itself is
 * returned unchanged.
 */
package com.velvidex.base.library.net.interceptor

import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import okhttp3.Interceptor
import okhttp3.Response

class TimeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (NetCode.isNetOk(response.code)) {
            val headersTime = response.header("X-Server-Timestamp")
            // The header is parsed with toLong, so a non-numeric value throws
            // NumberFormatException out of intercept.
            if (headersTime != null && response.request.url.toString().contains("/sf/adfg")){
                // 处理成功响应
                MTime.synchronizedServerTime(headersTime.toLong())

            }
        } else {
            // 处理其他响应
            MLog.e("网络请求失败 code=" + response.code)
            MStatNew.hitHttpParseError(request.url.toString(), "code=" + response.code)
        }

        return response
    }
}
