package com.velvidex.base.business.base.net.request

import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore

object NetHost {

    /**
     * -Dvelvidex.host=http://127.0.0.1:18080 points the app at that server; offline adds the "/test" prefix.
     */
    private val host: String? = System.getProperty("velvidex.host")

    /**
     * 线下网络（调试面板的网络切换）
     */
    val isOffline: Boolean
        get() = MStore.getBoolean(MStoreKey.KEY_NET_SWITCH)

    fun baseUrl(): String = if (isOffline) host?.plus("/test") ?: "https://test-api.example.com"
    else host ?: "https://api.example.com"
}
