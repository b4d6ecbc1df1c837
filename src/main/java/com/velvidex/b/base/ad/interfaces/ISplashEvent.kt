package com.velvidex.b.base.ad.interfaces

/**
 * 开屏广告事件
 */
interface ISplashEvent {
    fun dismiss()

    fun click()
}
