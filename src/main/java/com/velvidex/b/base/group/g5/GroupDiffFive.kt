package com.velvidex.b.base.group.g5

import android.app.Activity
import com.velvidex.b.base.ad.base.AdScreen
import com.velvidex.b.base.group.RewardVideo
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MStore

/**
 * G5 广告
 */
class GroupDiffFive {

    /**
     * 激励视频. cb (when given) gets true on success; otherwise the game gets
     * {origin, result, ecpm} through NativeCallJs.G5 (ecpm: the ad's, else the given one).
     */
    fun showVideoAD(activity: Activity, origin: String?, adPosition: Int, posId: Int, ecpm: Int, cb: MCallBackResult<Boolean>?) {
        RewardVideo.show(activity, posId, origin, adPosition) { result, adEcpm ->
            if (cb != null) {
                cb.onResult(result == "success")
            } else {
                NativeCallJs.G5.callback(mapOf("origin" to origin, "result" to result, "ecpm" to if (adEcpm > 0) adEcpm else ecpm))
            }
        }
    }

    /**
     * 插屏. now: at once; else only when showInsertAd is on and the first insertSkipTimes
     * chances (counted in key_ad_insert_skip_num) are used up.
     */
    fun showInsertAd(activity: Activity, now: Boolean) {
        val config = AppCache.Group.data
        if (!now) {
            if (!config.showInsertAd) return
            val skipped = MStore.getInt(MStoreKey.KEY_AD_INSERT_SKIP_NUM, 0)
            if (skipped < config.insertSkipTimes) return MStore.putInt(MStoreKey.KEY_AD_INSERT_SKIP_NUM, skipped + 1)
        }
        AdScreen.with(activity, "GroupDiffFive", 0, BaseApp.adInfo.adPosInsertScreen(), 0, 0).load()
    }
}
