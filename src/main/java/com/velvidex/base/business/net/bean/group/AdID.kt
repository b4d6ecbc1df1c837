package com.velvidex.base.business.net.bean.group

import com.velvidex.base.business.base.BaseApp

data class AdID(
    var gdtAppId: String = BaseApp.adInfo.gdtAppId(),
    var ksAppId: String = BaseApp.adInfo.ksAppId(),
    var ttAppId: String = BaseApp.adInfo.ttAppId(),

    // 激励视频广告位
    var rewardVideo: Int = BaseApp.adInfo.adPosRewardVideo()
)
