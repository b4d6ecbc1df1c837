package com.velvidex.base.business.wechat.wxapi

interface WXAPICallBack {
    fun onSuccess(code: String?) {}
    fun onCancel() {}
    fun onFailed() {}
}
