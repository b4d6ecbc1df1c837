/*
 * Builds a JSON request body by chained puts, and each put returns the same builder. putDefault
 * adds the device, app, user and lock fields. params exposes the live JSONObject, so puts made
 * after reading it still change it. with() returns a fresh, empty builder.
 */
package com.velvidex.b.base

import android.os.Build

import com.gyf.immersionbar.ImmersionBar
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MWebView

import org.json.JSONObject

class MParams {

    private val jsonObject = JSONObject()
    val params: JSONObject
        get() = jsonObject

    /**
     * Used only when NetHost.isOffline. The G5 group gets "test" and every other group gets
     * "debug".
     */
    private val testEnv: String
        get() = if (GroupUtils.isG5()) "test" else "debug"

    /**
     * A null value is skipped, so any earlier value for that key stays. A non-null value
     * overwrites it.
     */
    fun put(key: String, value: String?): MParams {
        if (value == null) return this
        jsonObject.put(key, value)
        return this
    }

    /**
     * Numbers are stored as strings, so 1 becomes "1".
     */
    fun put(key: String, value: Int): MParams {
        return put(key, value.toString())
    }

    fun put(key: String, value: Long): MParams {
        return put(key, value.toString())
    }

    /**
     * Both isLock and locked come from the second lock: 1 when it is on, otherwise 0. deviceId is
     * sent as the OAID.
     */
    fun putDefault(): MParams {
        val user = AppCache.User
        val lock = AppCache.Lock
        return this
            .put("isLock", if (lock.isLockTwo) 1 else 0)
            .put("locked", if (lock.isLockTwo) 1 else 0)
            .put("oaid", BaseApp.appInfo.oaid())
            .put("deviceId", BaseApp.appInfo.oaid())
            .put("androidId", BaseApp.appInfo.androidId())
            .put("os", "android")
            .put("osVersion", Build.VERSION.RELEASE)
            .put("brand", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("ua", MWebView.ua())
            .put("channel", BaseApp.appInfo.channel())
            .put("pkg", BaseApp.appInfo.applicationId())
            .put("pkgId", BaseApp.appInfo.pkgId())
            .put("appId", BaseApp.appInfo.appId())
            .put("appVersion", BaseApp.appInfo.appVersion())
            .put("accessKey", user.accesskey)
            .put("userId", user.userId)
            .put("isPassAndMarket", 1)
            .put("env", if (NetHost.isOffline) testEnv else "production")
            .put("targetApi", Build.VERSION.SDK_INT)
            .put("statusHeight", ImmersionBar.getStatusBarHeight(BaseApp.instance))
            .put("isAnonymous", "${user.isAnonymous()}")
    }

    companion object {
        @JvmStatic
        fun with(): MParams {
            return MParams()
        }
    }
}
