package com.velvidex.base.business.info

interface IAppInfo {

    /**
     * 产品名称
     */
    fun appName(): String

    /**
     * 公司主体
     */
    fun companyName(): String

    /**
     * 客服ID
     */
    fun keFuId(): String?

    /**
     * 微信应用ID
     */
    fun wxAppId(): String?

    /**
     * 应用ID
     */
    fun appId(): String

    /**
     * 产品ID
     */
    fun product(): String

    /**
     * 应用包名
     */
    fun applicationId(): String

    /**
     * 应用版本
     */
    fun appVersion(): String

    /**
     * 版本号
     */
    fun appVersionCode(): Int

    /**
     * 是否为debug包
     */
    fun isDebug(): Boolean

    /**
     * A开关
     */
    fun aSwitch(): Int

    /**
     * B开关
     */
    fun bSwitch(): Int

    /**
     * BUGLY ID
     */
    fun buglyId(): String

    /**
     * 渠道号
     */
    fun channel(): String

    /**
     * 渠道
     */
    fun flavor(): String?

    /**
     * 广告SDK版本
     */
    fun adSdkVersion(): String?

    /**
     * oaid
     */
    fun oaid(): String?

    /**
     * device id
     */
    fun deviceId(): String?

    /**
     * androidId
     */
    fun androidId(): String?

    /**
     * 系统
     */
    fun os(): String?

    /**
     * 分组
     */
    fun group(): String?

    /**
     * 是否锁第一层
     */
    fun isLockOne(): Boolean

    /**
     * 是否锁第二层
     */
    fun isLockTwo(): Boolean

    /**
     * 是否显示隐私协议
     */
    fun showPrivacyConfirm(): Boolean

    /**
     * 是否登录
     */
    fun isLogin(): Boolean

    /**
     * 包名ID
     */
    fun pkgId(): String
}
