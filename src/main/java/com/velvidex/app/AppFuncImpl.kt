/*
 * Implements IAppFunc, the hooks the base layer calls to open login, load clip-ad data, start the
 * ad SDK, and leave for other screens. openAPage finds a class by name, then calls its init and
 * enterA through reflection, passing the app version, a market channel, and the agreement and
 * privacy URLs. openGamePage picks a target activity by bSwitch and then closes the calling
 * activity.
 */
package com.velvidex.app

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent

import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.clip.LoadClipAd
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.library.tool.stat.MStatNew

class AppFuncImpl : IAppFunc {

    override fun openLoginActivity(activity: Activity) {
        LoginActivity.start(activity)
    }

    override fun initClipAppData() {
        LoadClipAd.instance().initData()
    }

    override fun openAPage(activity: Activity) {
        // Every reflection step sits inside this try. A missing class or method is only printed,
        // so the page just does not open.
        try {
            // The hit is recorded before the class lookup, so it counts even when loading fails.
            MStatNew.hitOpenA()
            val libAClass = Class.forName("com.velvidex.config.LibA")
            val libA = libAClass.getDeclaredConstructor().newInstance()
            // The target must declare init(Application, HashMap) and enterA(Activity) exactly, or
            // getDeclaredMethod throws.
            val init = libAClass.getDeclaredMethod(
                "init", Application::class.java, HashMap::class.java
            )
            val enterA = libAClass.getDeclaredMethod(
                "enterA", Activity::class.java
            )
            // A new instance is made on every call, and init must run on it before enterA.
            init.invoke(
                libA, BaseApp.instance, hashMapOf(
                    "appVersion" to BaseApp.appInfo.appVersion(),
                    "marketChannel" to marketChannel(),
                    "userAgreementUrl" to MUrlGet.userAgreementUrl(),
                    "userPrivacyUrl" to MUrlGet.userPrivacyUrl()
                )
            )
            enterA.invoke(libA, activity)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * bSwitch 0 starts the cocos activity and 1 starts the unity activity. Any other value starts
     * nothing.
     */
    override fun openGamePage(activity: Activity) {
        when (BaseApp.appInfo.bSwitch()) {
            0 -> {
                val intent = Intent()
                intent.component =
                    ComponentName(activity, "org.cocos2dx.javascript.AppActivity")
                activity.startActivity(intent)
            }
            1 -> {
                val intent = Intent()
                intent.component = ComponentName(activity, "com.unity3d.player.AppActivity")
                activity.startActivity(intent)
            }
        }
        // Runs for every switch value, so the caller closes even when no game activity was
        // started.
        activity.finish()
    }

    override fun initAdSdk() {
        AdManager.initAdSdk()
    }

    /**
     * Checks run in order and the first match wins. A device for which both isHuaWei and isHonor
     * are true gets "huawei".
     */
    private fun marketChannel(): String {
        return when {
            ChannelUtils.isHuaWei() -> "huawei"
            ChannelUtils.isHonor() -> "honor"
            ChannelUtils.isViVo() -> "vivo"
            ChannelUtils.isXiAoMi() -> "xiaomi"
            else -> "ALIYUN_MAN_CHANNEL"
        }
    }

}
