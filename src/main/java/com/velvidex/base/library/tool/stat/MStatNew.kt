package com.velvidex.base.library.tool.stat

import android.os.SystemClock

object MStatNew {
    /**
     * Elapsed-realtime of the last WeChat login tap; login events report the time since it.
     */
    var clickWechatLoginTimestamp = 0L

    fun hitOpenApp() = MStat.hit("OpenApp").send()

    fun hitOpenA() = MStat.hit("OpenA").send()

    fun hitEmulator() = MStat.hit("Emulator").send()

    fun hitSyncSeverTime(server: Long, local: Long, interval: Long) =
        MStat.hit("SyncServerTime").put("server", server).put("local", local).put("interval", interval).send()

    fun hitWechatInstall(msg: String) = MStat.hit("WechatInstall").put("msg", msg).send()

    fun hitAppForeground(ms: Long) = MStat.hit("AppForeground").put("duration", ms).send()

    fun hitAppBackground(ms: Long) = MStat.hit("AppBackground").put("duration", ms).send()

    fun openLoginPage() = MStat.hit("OpenLoginPage").send()

    fun hitNotificationStatus(enabled: Boolean) = MStat.hit("NotificationStatus").put("enabled", enabled).send()

    fun hitLoginEvent(event: String, desc: String, extra: String? = null) = MStat.hit(event)
        .put("desc", desc).put("extra", extra)
        .put("sinceClick", if (clickWechatLoginTimestamp > 0) SystemClock.elapsedRealtime() - clickWechatLoginTimestamp else null)
        .send()

    /** A failed stat post is not reported: that report would be a stat post too, failing again without end. */
    fun hitHttpParseError(url: String, msg: String) {
        if (!url.endsWith(MStat.PATH)) MStat.hit("HttpParseError").put("url", url).put("msg", msg).send()
    }

    fun hitOtherError(msg: String) = MStat.hit("OtherError").put("msg", msg).send()

    fun hitJsFunction(name: String, extra: String? = null) =
        MStat.hit("JsFunction").put("name", name).put("extra", extra).send()
}
