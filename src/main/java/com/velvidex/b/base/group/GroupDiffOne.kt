package com.velvidex.b.base.group

import com.velvidex.b.base.ad.base.AdScreen
import com.velvidex.b.base.js.call.NativeCallJs
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import org.json.JSONObject

/**
 * G1 (G7 and G10 extend it): the ad shows, then the game's "callback" from the json gets the result.
 */
open class GroupDiffOne : IGroupDiff {

    override fun showVideoAD(json: String) = video(json, AppCache.Group.data.adIds.rewardVideo)

    override fun showFullScreenAds(json: String) = video(json, BaseApp.adInfo.adPosFullscreen())

    override fun showScreenAds(json: String) {
        val callback = callback(json)
        val activity = BaseApp.topActivity ?: return NativeCallJs.G15710.callError(callback)
        activity.runOnUiThread {
            AdScreen.with(activity, javaClass.simpleName, 0, BaseApp.adInfo.adPosInsertScreen(), 0, 0)
                .errorCall { NativeCallJs.G15710.callError(callback) }
                .setClickClose { NativeCallJs.G15710.callSuccess(callback) }
                .load()
        }
    }

    private fun video(json: String, posId: Int) {
        val callback = callback(json)
        val activity = BaseApp.topActivity ?: return NativeCallJs.G15710.callError(callback)
        RewardVideo.show(activity, posId, javaClass.simpleName, 0) { result, ecpm ->
            when (result) {
                "success" -> NativeCallJs.G15710.callVideoSuccess(callback, ecpm)
                "skip" -> NativeCallJs.G15710.callSkip(callback)
                else -> NativeCallJs.G15710.callError(callback)
            }
        }
    }

    private fun callback(json: String) = JSONObject(json).optString("callback")
}
