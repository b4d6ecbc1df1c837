package com.velvidex.base.business.info

interface IAdInfo {

    /**
     * 热启动开屏
     */
    fun showSplashHotActivityAd(appInBackgroundDuration: Long)

    fun ttAppId(): String

    fun gdtAppId(): String

    fun ksAppId(): String

    /**
     * 广告位ID
     */
    fun adPosStaticImage(): Int

    fun adPosBanner(): Int

    fun adPosFixedPosition(): Int

    fun adPosSplash(): Int

    fun adPosInsertScreen(): Int

    fun adPosFullscreen(): Int

    fun adPosRewardVideo(): Int
}
