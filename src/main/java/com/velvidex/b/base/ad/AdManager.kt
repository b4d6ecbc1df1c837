/*
 * Sets up the third-party ad SDK once per process from app, user, lock and channel data, offers a
 * check that the SDK holds both an application and a user property, and maps an integer ad type to
 * a fresh image-ad delegate. initAdSdk and ensureAdSdkIsValid share the isInited flag: the former
 * guards on it and resets it when any step throws, and the latter calls the former only when the
 * SDK reports itself invalid.
 */
package com.velvidex.b.base.ad

import android.os.Build

import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.hit.UserProperty
import com.meltezo.adsdkgroup.mid.MidHitService
import com.meltezo.adsdkgroup.mid.MidService
import com.velvidex.b.base.ad.base.g5.type.GeneralImgDrawAd
import com.velvidex.b.base.ad.base.g5.type.GeneralImgNativeAd
import com.velvidex.b.base.ad.base.g5.type.GeneralImgTempAd
import com.velvidex.b.base.ad.base.g5.type.IAdDelegate
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MWebView
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew

import java.util.concurrent.atomic.AtomicBoolean

object AdManager {
    /**
     * Only initAdSdk reads or writes this flag; once a setup finishes without throwing it stays
     * true, so every later call does nothing.
     */
    private val isInited = AtomicBoolean(false)

    fun initAdSdk() {
        if (isInited.get()) return

        // The flag is set before the try so that a second call returns at once; a failed init
        // clears it again, so a later call retries.
        isInited.set(true)
        // Any exception from the steps below lands in the catch, which logs it, reports it and
        // leaves the SDK possibly half configured.
        try {

            //记录打开应用时间
            SplashHotActivity.recordOpenAppTime()

            //第三方sdk初始化，
            MidService.getInstance().init(AppCache.User.userId, BaseApp.appInfo.channel(), AppCache.User.accesskey, BaseApp.appInfo.appVersion(), Build.VERSION.SDK_INT.toString(), BaseApp.appInfo.appId().toInt(), BaseApp.appInfo.oaid(), BaseApp.appInfo.androidId(), Build.BRAND, MWebView.ua(), BaseApp.appInfo.product(), BaseApp.instance)

            //广告初始化
            AdSDK.instance().init(BaseApp.instance, BaseApp.instance, AppCache.User.accesskey, BaseApp.appInfo.appId().toInt(), BaseApp.appInfo.appName(), BaseApp.appInfo.isLockTwo(), true)

            //gdt
            MLog.d("初始化广点通广告：" + AppCache.Group.data.adIds.gdtAppId)
            AdSDK.instance().setGdtAppId(AppCache.Group.data.adIds.gdtAppId)

            //ks
            MLog.d("初始化快手广告：" + AppCache.Group.data.adIds.ksAppId)
            AdSDK.instance().setKsAppId(AppCache.Group.data.adIds.ksAppId)

            //tt
            MLog.d("初始化头条广告：" + AppCache.Group.data.adIds.ttAppId)
            // The TT app id is skipped only when the channel is OPPO and lockOne is set; e.g. OPPO
            // with lockOne false, or any other channel, still sets it.
            if (!ChannelUtils.isOppo() || !AppCache.Lock.lockOne) AdSDK.instance().setTtAppId(AppCache.Group.data.adIds.ttAppId, null)

            AdSDK.instance().setNetOffline(NetHost.isOffline)
            AdSDK.instance().setEnableLog(MLog.isLogEnable)
            MLog.e("AdManager", "当前锁：${AppCache.Lock.lockOne}, ${AppCache.Lock.lockTwo}")

            // The property reuses the app and lock values above; a null userId becomes 0, and
            // anonymous is the inverse of the login state.
            val property: UserProperty = UserProperty.Builder()
                    .setAppid(BaseApp.appInfo.appId().toInt())
                    .setOaid(BaseApp.appInfo.oaid())
                    .setIsColdBoot(true)
                    .setUserid(AppCache.User.userId?.toLong() ?: 0L)
                    .setActiveChannel(BaseApp.appInfo.channel())
                    .setAnonymous(!AppCache.User.isLogin())
                    .setFilterRegion(false)
                    .setVestPackge(BaseApp.appInfo.applicationId())
                    .setProduct(BaseApp.appInfo.product())
                    .setLockedByApi(if (!AppCache.Lock.lockOne) AppCache.Lock.lockTwo else true)
                    .setIsLc(AppCache.Lock.isLock)
                    .build()
            AdSDK.instance().upDateUserProperty(property)

            // Reached only after every step above succeeded, so this hit marks a completed setup.
            MidHitService.hitLoading(BaseApp.appInfo.product(), "AdManager-initAdSdk")
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.e("广告初始化失败 Exception：$e")

            MStatNew.hitOtherError("广告初始化失败 Exception：$e")
            // Clearing the flag lets the next initAdSdk or ensureAdSdkIsValid call run the whole
            // setup again.
            isInited.set(false)
        }
    }

    /**
     * 三方广告 sdk 校验
     *
     * sdk 有效的概念是什么：
     *      1. sdk 初始化了；
     *      2. userProperty 有数据；
     *
     * @return 是否有效
     */
    fun adSdkIsValid(): Boolean {
        // Both values are read from the SDK singleton rather than isInited, so this also reports
        // false when the SDK was never given a user property.
        val hasApplication = AdSDK.instance().application != null
        val hasUserProperty = AdSDK.instance().userProperty != null
        return hasApplication && hasUserProperty
    }

    /**
     * Re-runs setup when the SDK is not valid; initAdSdk returns at once after a successful init.
     */
    fun ensureAdSdkIsValid() {
        if (!adSdkIsValid()) initAdSdk()
    }

    /**
     * Generates a Java overload getDelegate(int) that uses isNativeAd = false.
     */
    @JvmOverloads
    fun getDelegate(adType: Int, isNativeAd: Boolean = false): IAdDelegate? {
        val delegate = dispatch(adType, isNativeAd)
        // A null result still reaches the caller after the toast and log, so callers must handle
        // null.
        if (delegate == null) {
            MToast.show("配置错误!")
            MLog.d("广告配置错误，adType 匹配不上！！！")
        }
        return delegate
    }

    /**
     * Each call builds a new delegate: 1 gives GeneralImgNativeAd, 2 gives GeneralImgDrawAd, 3
     * gives GeneralImgTempAd, and any other value gives null.
     */
    private fun dispatch(adType: Int, isNativeAd: Boolean = false): IAdDelegate? {
        return when (adType) {
            1 -> {
                GeneralImgNativeAd()
            }
            2 -> GeneralImgDrawAd()
            3 -> GeneralImgTempAd()
            else -> null
        }
    }
}
