/*
 * Implements IAppInfo with the app's fixed identity values: names, IDs, flavor, group and
 * switches. A few values are read on each call instead: the version from MStore, the channel from
 * ChannelUtils, the device IDs from MDevice, and the login and lock state from AppCache. bSwitch
 * returns 0, which makes AppFuncImpl.openGamePage start the cocos activity.
 */
package com.velvidex.app

import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MStore

class AppInfoImpl : IAppInfo {

    override fun appName(): String {
        return "欢乐打螺丝"
    }

    override fun product(): String {
        return "hldls"
    }

    override fun applicationId(): String {
        return "com.hldls.sm"
    }

    override fun appId(): String {
        return "1539"
    }

    override fun pkgId(): String {
        return "1157"
    }

    override fun buglyId(): String {
        return "YOUR_BUGLY_APP_ID"
    }

    override fun companyName(): String {
        return "示例创意工作室"
    }

    /**
     * Returns "1.1.1" until a name is stored under KEY_APP_VERSION_NAME. appVersionCode likewise
     * returns 111 until a code is stored.
     */
    override fun appVersion(): String {
        return MStore.getString(MStoreKey.KEY_APP_VERSION_NAME, "1.1.1")
    }

    override fun appVersionCode(): Int {
        return MStore.getInt(MStoreKey.KEY_APP_VERSION_CODE, 111)
    }

    override fun adSdkVersion(): String {
        return "2.0.6.2.0.2"
    }

    override fun channel(): String {
        return ChannelUtils.getChannel()
    }

    override fun wxAppId(): String {
        return "YOUR_WX_APP_ID"
    }

    override fun os(): String {
        return "android"
    }

    override fun oaid(): String {
        return MDevice.getOaid()
    }

    /**
     * Returns the OAID, the same value as oaid().
     */
    override fun deviceId(): String {
        return MDevice.getOaid()
    }

    override fun androidId(): String {
        return MDevice.getAndroidId()
    }

    override fun keFuId(): String {
        return "YOUR_KEFU_ID"
    }

    override fun isLogin(): Boolean {
        return AppCache.User.isLogin()
    }

    /**
     * Both lock flags are read from AppCache on every call, so callers see changes without a
     * refresh here.
     */
    override fun isLockOne(): Boolean {
        return AppCache.Lock.isLockOne
    }

    override fun isLockTwo(): Boolean {
        return AppCache.Lock.isLockTwo
    }

    override fun flavor(): String {
        return "toufang"
    }

    override fun group(): String {
        return "g1"
    }

    override fun aSwitch(): Int {
        return 0
    }

    /**
     * 0 selects the cocos branch in openGamePage.
     */
    override fun bSwitch(): Int {
        return 0
    }

    override fun isDebug(): Boolean {
        return false
    }

    override fun showPrivacyConfirm(): Boolean {
        return false
    }

}
