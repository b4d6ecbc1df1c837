package com.velvidex.base.business.wechat

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velvidex.base.business.base.BaseApp

class WXPlatform private constructor(val api: IWXAPI) {

    companion object {
        private var platform: WXPlatform? = null

        /**
         * 未配置微信AppId时为null
         */
        fun instance(): WXPlatform? {
            if (platform == null) {
                val appId = BaseApp.appInfo.wxAppId()
                if (appId.isNullOrBlank()) return null
                val api = WXAPIFactory.createWXAPI(BaseApp.instance, appId, true)
                api.registerApp(appId)
                platform = WXPlatform(api)
            }
            return platform
        }
    }

    /**
     * 发起微信授权登录，无法发起时返回false
     */
    fun wxLogin(): Boolean {
        if (!api.isWXAppInstalled) return false
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_login"
        return api.sendReq(req)
    }
}
