/*
 * Supplies the base layer's ad settings through IAdInfo: fixed SDK app IDs, numeric ad position
 * IDs, and the rule for showing a splash ad when the app comes back from the background. That rule
 * reads the stored open count from MStore and the group config from AppCache, so both must be
 * loaded before the base layer calls it.
 */
package com.velvidex.app

import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.SplashHotActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore

class AdInfoImpl : IAdInfo {

    /**
     * Both comparisons are strict. With hotTime 30000 and a duration of exactly 30000, nothing is
     * shown. The duration must use the same unit as hotTime.
     */
    override fun showSplashHotActivityAd(appInBackgroundDuration: Long) {
        //打开次数超过配置值
        val openTimesReached = MStore.getInt(MStoreKey.KEY_OPEN_APP_TIMES, 0) > AppCache.Group.data.isShowAd
        //APP在后台多久 开关控制
        val backgroundTimeReached = appInBackgroundDuration > AppCache.Group.data.hotTime
        if (openTimesReached && backgroundTimeReached) {
            //未处于二级锁定且广告SDK可用
            if (!BaseApp.appInfo.isLockTwo() && AdManager.adSdkIsValid()) {
                // Opens on whatever activity BaseApp.topActivity currently holds.
                SplashHotActivity.start(BaseApp.topActivity)
            }
        }
    }

    override fun ttAppId(): String {
        return "YOUR_TT_APP_ID"
    }

    override fun gdtAppId(): String {
        return "YOUR_GDT_APP_ID"
    }

    override fun ksAppId(): String {
        return "YOUR_KS_APP_ID"
    }

    /**
     * Each position method returns its own fixed ID. AdManager looks up placements by these IDs,
     * so changing one moves that ad type to another placement.
     */
    override fun adPosStaticImage(): Int {
        return 1005769
    }

    override fun adPosBanner(): Int {
        return 1005773
    }

    override fun adPosFixedPosition(): Int {
        return 1005770
    }

    override fun adPosSplash(): Int {
        return 1005768
    }

    override fun adPosInsertScreen(): Int {
        return 1005772
    }

    override fun adPosFullscreen(): Int {
        return 1005774
    }

    override fun adPosRewardVideo(): Int {
        return 1005771
    }


}
