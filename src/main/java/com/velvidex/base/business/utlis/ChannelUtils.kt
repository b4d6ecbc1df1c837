/*
 * Resolves the app's distribution channel by trying several sources in a fixed order, and offers
 * store checks built on that result. Nothing is cached: every getChannel call, including those
 * made through the store checks, repeats the whole lookup.
 */
package com.velvidex.base.business.utlis

import android.content.Context
import android.text.TextUtils

import com.bytedance.hume.readapk.HumeSDK
import com.kwai.monitor.payload.TurboHelper
import com.leon.channel.reader.ChannelReader
import com.meituan.android.walle.WalleChannelReader
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore

import java.io.File

object ChannelUtils {

    /**
     * Returns an empty string when the APK path is missing, or when neither the v2 reader nor the
     * v1 reader finds a channel in the installed APK.
     */
    private fun getGDTChannel(context: Context): String {
        var channelStr = ""
        var apkPath: String? = null
        try {
            apkPath = context.applicationInfo?.sourceDir
            if (apkPath == null) {
                return ""
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // If reading sourceDir threw, apkPath is still null, and TextUtils.isEmpty treats null as
        // empty, so this block is skipped.
        if (!TextUtils.isEmpty(apkPath)) {
            val channelApk = File(apkPath!!)
            var channel = ChannelReader.getChannelByV2(channelApk)
            if (channel == null) {
                channel = ChannelReader.getChannelByV1(channelApk)
            }
            if (channel != null) {
                channelStr = channel
            }

        }
        return channelStr
    }

    /**
     * 获取渠道
     */
    fun getChannel(): String {
        // Sources are tried in this order: the channel saved under KEY_CHANNEL_SET, then
        // TurboHelper, the APK reader, HumeSDK, Walle, and finally the fixed fallback. A blank
        // result from any source is skipped.
        val channel = MStore.getString(MStoreKey.KEY_CHANNEL_SET)
        if (channel.isNotBlank()) {
            return channel
        }
        val channelKuaiShou = TurboHelper.getChannel(BaseApp.instance)
        if (!channelKuaiShou.isNullOrBlank()) {
            return channelKuaiShou
        }
        val gdtChannel = getGDTChannel(BaseApp.instance)
        if (gdtChannel.isNotBlank())
            return gdtChannel
        val channelByteDance = HumeSDK.getChannel(BaseApp.instance)

        if (!channelByteDance.isNullOrBlank()) {
            return channelByteDance
        }
        //美团
        val channelMeiTuan = WalleChannelReader.getChannel(BaseApp.instance, "")
        if (!channelMeiTuan.isNullOrBlank()) {
            return channelMeiTuan
        }
        return "ALIYUN_MAN_CHANNEL"
    }

    /**
     * Uses a case-sensitive substring match, so "huawei_01" counts as Huawei but "HUAWEI" does
     * not. Non-market flavors return false without reading the channel.
     */
    fun isHonor(): Boolean = FlavorUtils.isMarketApp() && getChannel().contains("honor")

    fun isHuaWei(): Boolean = FlavorUtils.isMarketApp() && getChannel().contains("huawei")

    fun isOppo(): Boolean = FlavorUtils.isMarketApp() && getChannel().contains("oppo")

    fun isViVo(): Boolean = FlavorUtils.isMarketApp() && getChannel().contains("vivo")

    fun isXiAoMi(): Boolean = FlavorUtils.isMarketApp() && getChannel().contains("xiaomi")
}
