package com.velvidex.base.business.wechat.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.library.tool.log.MLog

/**
 * 微信回调页，把授权结果分发给已注册的回调后关闭
 */
class WXEntryActivity : Activity(), IWXAPIEventHandler {

    companion object {
        private val callBacks = mutableListOf<WXAPICallBack>()

        fun add(callBack: WXAPICallBack) {
            callBacks.add(callBack)
        }

        fun remove(callBack: WXAPICallBack) {
            callBacks.remove(callBack)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handle(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent) {
        if (WXPlatform.instance()?.api?.handleIntent(intent, this) != true) finish()
    }

    override fun onReq(req: BaseReq) {
        finish()
    }

    override fun onResp(resp: BaseResp) {
        MLog.d("WXEntryActivity", "onResp errCode=${resp.errCode}")
        if (resp is SendAuth.Resp) {
            callBacks.toList().forEach {
                when (resp.errCode) {
                    BaseResp.ErrCode.ERR_OK -> it.onSuccess(resp.code)
                    BaseResp.ErrCode.ERR_USER_CANCEL -> it.onCancel()
                    else -> it.onFailed()
                }
            }
        }
        finish()
    }
}
