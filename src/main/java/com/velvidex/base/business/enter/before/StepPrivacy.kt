package com.velvidex.base.business.enter.before

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.enter.after.StepLogin
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.privacy.PrivacyDialog
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.MStore
import java.lang.ref.WeakReference

/**
 * 隐私协议确认，同意后进入登录或游戏
 */
class StepPrivacy(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {

    private val keyAgree = "key_privacy_agree"

    override fun getStepName(): String? = StepPrivacy::class.simpleName

    override fun doStep() {
        super.doStep()
        if (MStore.getBoolean(keyAgree)) {
            doNextStep()
            return
        }
        val activity = weakActivity.get() ?: return
        PrivacyDialog(activity).setListener(object : MCallBackResult<Boolean> {
            override fun onResult(result: Boolean) {
                if (result) {
                    MStore.putBoolean(keyAgree, true)
                    doNextStep()
                } else {
                    doStep()
                }
            }
        }).show()
    }

    override fun doNextStep() {
        super.doNextStep()
        val activity = weakActivity.get() ?: return
        if (BaseApp.appInfo.isLogin()) {
            StepLogin.checkLockTwo(weakActivity)
        } else {
            BaseApp.appFunc.openLoginActivity(activity)
        }
    }
}
