/*
 * Runs one startup step: it requests the common config on an IO coroutine and, once the request's
 * callback fires, advances to the next step.
 */
package com.velvidex.base.business.enter.after

import android.app.Activity
import com.velvidex.base.business.enter.base.AbsStepBase
import com.velvidex.base.business.net.request.MNet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class StepAdSdkInit(weakActivity: WeakReference<Activity>) : AbsStepBase(weakActivity) {

    override fun getStepName(): String? {
        return StepAdSdkInit::class.simpleName
    }

    override fun doNextStep() {
        super.doNextStep()
        // doEnterGame is posted to the activity's UI thread. If the weak reference has been
        // cleared, the step does not continue.
        weakActivity.get()?.runOnUiThread {
            doEnterGame()
        }
    }

    override fun doStep() {
        super.doStep()
        CoroutineScope(Dispatchers.IO).launch {
            // continue to the next step once the common config request returns
            MNet.getCommonConfig {
                doNextStep()
            }
        }
    }

}
