package com.velvidex.base.business.enter.base

import android.app.Activity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference

abstract class AbsStepBase(val weakActivity: WeakReference<Activity>) : IStep {

    open fun getStepName(): String? = javaClass.simpleName

    override fun doStep() {
        MLog.d("Step", "${getStepName()} doStep")
    }

    override fun doNextStep() {
        MLog.d("Step", "${getStepName()} doNextStep")
    }

    fun doEnterA() {
        weakActivity.get()?.let { BaseApp.appFunc.openAPage(it) }
    }

    fun doEnterGame() {
        val activity = weakActivity.get() ?: return
        BaseApp.appFunc.initAdSdk()
        if (FlavorUtils.isClipApp()) {
            BaseApp.appFunc.initClipAppData()
        }
        BaseApp.appFunc.openGamePage(activity)
    }
}
