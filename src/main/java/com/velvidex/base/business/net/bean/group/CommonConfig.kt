package com.velvidex.base.business.net.bean.group

data class CommonConfig(
    //热启动时间
    var hotTime: Int = 60,

    // 实名制开关
    var realNameHint: Boolean = true,

    //开屏广告展示方式
    var isShowAd: Int = 5,
    // 开屏广告超时时间，默认是3s
    var splashAdTimeOut: Long = 3 * 1000L,

    // 扫码视频次数限制
    var scanVideoLimit: Int = 5,

    // 广告超时时间 默认 10s
    var adTimeout: Int = 10,

    //qq问题反馈相关内容
    var qqAndroidKey: String = "",
    var qq: String = "qq",

    // 限制广告曝光 相关
    var limitAdExposureMsg: String = "您今天已经看了太多广告了，请明天再来",

    /**
     * 广告
     *
     */
    var adIds: AdID = AdID(),

    // 静态广告展示规则
    var showStaticAd: Boolean = true,
    var staticSkipTimes: Int = 5,

    // 插屏广告展示规则
    var showInsertAd: Boolean = true,
    var insertSkipTimes: Int = 20,

    // 广告最大次数
    var maxAdTimes: Int = 200,

    // 视频广告回调超时设置
    var videoTimeout: Long = 5 * 1000L
)
