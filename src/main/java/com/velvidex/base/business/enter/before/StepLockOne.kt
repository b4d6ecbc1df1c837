/*
 * Runs the first startup step. It records the first-use time, asks the network for the first lock
 * and caches the answer in AppCache. It then reports the lock to an optional listener and branches
 * to flow A or the privacy step.
 */
package com.velvidex.base.business.enter.before

import android.app.Activity
import android.os.SystemClock
import com.velvidex.base.business.base.screenrecord.ScreenRecordConfront
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.enter.base.IStep
import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.callback.MCallbackNet
import java.lang.ref.WeakReference

/**
 * 请求第一层锁状态，回调结果后进入下一步
 *
 */
class StepLockOne(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {

    /**
     * When null, the lock result is simply not reported.
     */
    var resultListener: MCallBackResult<Boolean>? = null

    override fun getStepName(): String? = StepLockOne::class.simpleName

    /**
     * Returns this so the call can be chained before doStep().
     */
    fun setLockListener(listener: MCallBackResult<Boolean>): StepLockOne {
        this.resultListener = listener
        return this
    }

    override fun doStep() {
        super.doStep()
        ScreenRecordConfront.recordFirstUseAppTime(SystemClock.elapsedRealtime())
        MNet.checkLockOne(object : MCallbackNet<LockOne>() {
            override fun onSuccess(result: LockOne) {
                // Must be cached before doNextStep(), because isEnterA() reads
                // AppCache.Lock.lockOne.
                AppCache.Lock.lockOne = result.lock
                AppCache.Lock.lockOneRst = result
                resultListener?.onResult(result.lock)
                doNextStep()
            }

            override fun onFailed(errorCode: Int, errorInfo: String) {
                // On failure the previously cached lockOne value is reported, and the flow still
                // continues.
                resultListener?.onResult(AppCache.Lock.lockOne)
                doNextStep()
            }
        })
    }

    override fun doNextStep() {
        super.doNextStep()
        if (IStep.isEnterA()) {
            doEnterA()
        } else {
            StepPrivacy(weakActivity).doStep()
        }
    }
}
