package com.velvidex.b.base.clip

import android.app.Activity
import com.velvidex.b.base.ad.base.AdScreen
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog

/**
 * Ad of the clip (录屏) pages: an insert ad, shown after the fake download.
 */
class LoadClipAd private constructor() {

    private var posId = 0

    fun initData() {
        posId = BaseApp.adInfo.adPosInsertScreen()
        MLog.d("LoadClipAd", "录屏插屏广告位：$posId")
    }

    fun show(activity: Activity) {
        AdScreen.with(activity, "ClipVideoActivity", 0, posId, 0, 0).load()
    }

    companion object {
        private val clipAd by lazy { LoadClipAd() }

        @JvmStatic
        fun instance() = clipAd
    }
}
