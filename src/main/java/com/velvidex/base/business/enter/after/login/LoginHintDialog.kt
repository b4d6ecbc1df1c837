package com.velvidex.base.business.enter.after.login

import android.app.Activity
import android.app.AlertDialog
import com.velvidex.base.library.callback.MCallBackResult

/**
 * 未勾选协议时的提示：同意 -> true，取消 -> false
 */
class LoginHintDialog(activity: Activity) : AlertDialog(activity) {

    private var listener: MCallBackResult<Boolean>? = null

    init {
        setTitle("温馨提示")
        setMessage("请阅读并同意《用户协议》和《隐私政策》后登录")
        setCancelable(false)
        setButton(BUTTON_POSITIVE, "同意") { _, _ -> listener?.onResult(true) }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> listener?.onResult(false) }
    }

    fun setListener(listener: MCallBackResult<Boolean>): LoginHintDialog {
        this.listener = listener
        return this
    }
}
