package com.velvidex.b.base.group

/**
 * 分组差异：游戏调起的广告
 */
interface IGroupDiff {
    fun showVideoAD(json: String)

    fun showScreenAds(json: String)

    fun showFullScreenAds(json: String)
}
