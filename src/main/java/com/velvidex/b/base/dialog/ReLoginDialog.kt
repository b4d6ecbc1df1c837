package com.velvidex.b.base.dialog

import android.app.Activity
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache

/**
 * 登录过期：confirm only; logs out and opens the login screen.
 */
class ReLoginDialog(activity: Activity) : ConfirmDialog(activity, R.string.relogin_message, false) {

    override fun onConfirm() {
        AppCache.User.logout()
        BaseApp.appFunc.openLoginActivity(activity)
    }
}
