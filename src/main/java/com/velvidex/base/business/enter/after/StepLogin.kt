package com.velvidex.base.business.enter.after

import android.app.Activity
import com.meltezo.adsdkgroup.mid.MidLcService
import com.meltezo.adsdkgroup.mid.itf.MidCallBack
import com.meltezo.adsdkgroup.mid.req.AndroidLokReq
import com.meltezo.adsdkgroup.mid.rsp.MidKeyRst
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference

/**
 * 登录 -> 保存accesskey -> 第二层锁 -> 广告SDK初始化并进入游戏
 */
object StepLogin {

    private const val TAG = "StepLogin"

    fun onLoginSuccess(weak: WeakReference<Activity>, isGuest: Boolean, code: String? = null) {
        MNet.login(isGuest, code, object : MCallbackNet<String>() {
            override fun onSuccess(result: String) {
                AppCache.User.saveAccesskey(result)
                checkLockTwo(weak)
            }

            // 失败时留在登录页
            override fun onFailed(errorCode: Int, errorInfo: String) {
                MLog.e(TAG, "登陆失败：$errorCode $errorInfo")
                MToast.show("登陆失败，请重新登陆")
            }
        })
    }

    /**
     * pkgSw 开启时用第一层锁下发的包名，否则由SDK按渠道取；请求失败时 lockTwo 不变
     */
    fun checkLockTwo(weak: WeakReference<Activity>) {
        val lockOne = AppCache.Lock.lockOneRst
        val pkgSet = if (lockOne?.pkgSw == true) lockOne.checkPackages else null
        val req = AndroidLokReq(
            BaseApp.appInfo.product(), BaseApp.appInfo.channel(),
            BaseApp.appInfo.appVersion(), AppCache.User.userId
        )
        MidLcService.adLcSecd(BaseApp.instance, req, pkgSet, pkgSet?.joinToString(",") ?: "",
            object : MidCallBack<MidKeyRst> {
                override fun onSuccess(result: MidKeyRst) {
                    AppCache.Lock.lockTwo = result.isLock
                    StepAdSdkInit(weak).doStep()
                }

                override fun onFailed(msg: String?) {
                    MLog.e(TAG, "第二层锁请求失败：$msg")
                    StepAdSdkInit(weak).doStep()
                }
            })
    }
}
