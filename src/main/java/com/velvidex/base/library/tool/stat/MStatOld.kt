/*
 * Sends the older-style stat events, each built with MStat.hit and sent straight away. With
 * org.json, putting null removes the key, so a null elementUri leaves element_uri out of the JSON.
 */
package com.velvidex.base.library.tool.stat

object MStatOld {
    fun hitGameLoading(pageName: String, elementUri: String? = null) =
        MStat.hit("WebPageView").put("page_name", pageName).put("element_uri", elementUri).send()

    fun foregroundDuration(ms: Long) = MStat.hit("ForegroundDuration").put("duration", ms).send()

    fun enterLogin() = MStat.hit("EnterLogin").send()

    fun wxLoginSuccess() = MStat.hit("WxLoginSuccess").send()
}
