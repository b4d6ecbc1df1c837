package com.velvidex.b.base.group

import android.app.Activity
import com.meltezo.adsdkgroup.callback.AdCallBack
import com.meltezo.adsdkgroup.callback.AdEventListener
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig
import com.meltezo.adsdkgroup.loader.SdkAdLoader
import com.meltezo.adsdkgroup.model.CAdData
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog

/**
 * 激励视频：loads and shows one, then tells done "success" (with the ecpm), "skip" or "error".
 */
object RewardVideo {

    fun show(activity: Activity, posId: Int, page: String?, position: Int, done: (result: String, ecpm: Int) -> Unit) {
        // debug panel "skip ads"
        if (MStore.getBoolean(MStoreKey.KEY_AD_SKIP)) {
            done("success", MStore.getInt(MStoreKey.KEY_AD_SKIP_ECPM, 0))
            return
        }
        val config = BaseAdRequestConfig.Builder()
            .setRequestPosId(posId)
            .setAdPage(page)
            .setPosition(position)
            .build()
        SdkAdLoader.loadRewardVideo(activity, config, object : AdCallBack<CAdData<*>> {
            override fun onAdFail(message: String) {
                MLog.e("RewardVideo", "激励视频失败 $posId：$message")
                done("error", 0)
            }

            override fun onAdLoad(data: CAdData<*>?) {
                if (data == null) return done("error", 0)
                data.adEventListener = object : AdEventListener {
                    // closed after the end: reward earned
                    override fun onAdClose() = done("success", data.ecpm?.toDoubleOrNull()?.toInt() ?: 0)

                    override fun onAdSkip() = done("skip", 0)

                    override fun onRenderFail() = done("error", 0)
                }
                data.renderScreen(activity)
            }
        })
    }
}
