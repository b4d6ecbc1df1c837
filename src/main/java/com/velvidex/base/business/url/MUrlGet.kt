/*
 * Builds the support chat, user agreement and privacy policy URLs from app info, product group and
 * distribution channel. Market-flavor builds with a recognized store channel get store-specific
 * pages; every other build gets the generic agreement and privacy pages.
 */
package com.velvidex.base.business.url

import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils

object MUrlGet {

    /**
     * Computed once, when MUrlGet is first used, with the prefix used as both folder and file
     * stem. For a G7 build with product "abc" this gives ".../privacy/qzabc/qzabc", so
     * userPrivacyUrl returns ".../qzabc/qzabc-privacy.html".
     */
    private val basePrivacyUrl = "https://privacy-assets.example/app/privacy/" + getUrlPrefix() + "/" + getUrlPrefix()

    private fun getUrlPrefix(): String {
        // G10 is tested before G7, so a build that matches both gets the g10 prefix.
        return if (GroupUtils.isG10()) {
            "g10" + BaseApp.appInfo.product()

        } else if (GroupUtils.isG7()) {
            "qz" + BaseApp.appInfo.product()
        } else {
            BaseApp.appInfo.product()
        }
    }

    /**
     * 客服
     */
    fun keFuUrl(): String {
        // Built on every call, so it picks up the current AppCache user id.
        return "http://support-chat.example/chat.html?groupid=${BaseApp.appInfo.keFuId()}&productName=${BaseApp.appInfo.product()}&userId=${AppCache.User.userId}&appVersion=${BaseApp.appInfo.appVersion()}"
    }

    /**
     * 用户协议
     */
    fun userAgreementUrl(): String {
        if (FlavorUtils.isMarketApp()) {
            // Each ChannelUtils check rereads the channel and repeats the market test. The first
            // matching store wins, so a channel containing both "huawei" and "honor" gets the
            // Huawei page.
            if (ChannelUtils.isHuaWei()) {
                return basePrivacyUrl + "-huawei-agreement.html"
            } else if (ChannelUtils.isHonor()) {
                return basePrivacyUrl + "-honor-agreement.html"
            } else if (ChannelUtils.isXiAoMi()) {
                return basePrivacyUrl + "-xiaomi-agreement.html"
            } else if (ChannelUtils.isViVo()) {
                return basePrivacyUrl + "-vivo-agreement.html"
            } else if (ChannelUtils.isOppo()) {
                return basePrivacyUrl + "-oppo-agreement.html"
            }
        }
        return basePrivacyUrl + "-agreement.html"
    }

    /**
     * 隐私政策
     */
    fun userPrivacyUrl(): String {
        if (FlavorUtils.isMarketApp()) {
            if (ChannelUtils.isHuaWei()) {
                return basePrivacyUrl + "-huawei-privacy.html"
            } else if (ChannelUtils.isHonor()) {
                return basePrivacyUrl + "-honor-privacy.html"
            } else if (ChannelUtils.isXiAoMi()) {
                return basePrivacyUrl + "-xiaomi-privacy.html"
            } else if (ChannelUtils.isViVo()) {
                return basePrivacyUrl + "-vivo-privacy.html"
            } else if (ChannelUtils.isOppo()) {
                return basePrivacyUrl + "-oppo-privacy.html"
            }
        }

        return basePrivacyUrl + "-privacy.html"
    }
}
