package com.velvidex.base.library.tool

import android.webkit.WebSettings
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog

object MWebView {
    /**
     * The WebView's default user agent, "" when it cannot be read.
     */
    fun ua(): String {
        return try {
            WebSettings.getDefaultUserAgent(BaseApp.instance)
        } catch (e: Throwable) {
            MLog.e("ua Throwable：$e")
            ""
        }
    }
}
