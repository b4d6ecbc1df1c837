/*
 * Entry screen that shows one of two splash backgrounds once the first lock step finishes.
 * onCreate runs StepLockOne with a weak reference to itself, and the step's listener calls
 * refreshSplashUi. refreshSplashUi picks a view from the flavor, the channel and the lock state.
 * It uses the views bound in onInitView, so onInitView must have run first.
 */
package com.velvidex.app

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.before.StepLockOne
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.library.callback.MCallBackResult

import java.lang.ref.WeakReference

class MainActivity : BaseActivity() {

    private lateinit var aSplash: View
    private lateinit var bSplash: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The weak reference lets the step finish without keeping the activity from being
        // collected.
        StepLockOne(WeakReference(this))
            .setLockListener(object : MCallBackResult<Boolean> {
                // The result is ignored, so the UI refreshes whether the lock step passes or not.
                override fun onResult(result: Boolean) {
                    refreshSplashUi()
                }
            }).doStep()
    }

    private fun refreshSplashUi() {
        // The ad-placement flavor, or the market flavor on Oppo, shows b. The market flavor with
        // lock one shows a. In any other case both views keep their layout visibility.
        if (FlavorUtils.isTouFangApp() || (FlavorUtils.isMarketApp() && ChannelUtils.isOppo())) {
            aSplash.visibility = View.GONE
            bSplash.visibility = View.VISIBLE
        } else if (FlavorUtils.isMarketApp() && AppCache.Lock.isLockOne) {
            aSplash.visibility = View.VISIBLE
            bSplash.visibility = View.GONE
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun onInitView() {
        super.onInitView()
        aSplash = findViewById(R.id.view_a_bg)
        bSplash = findViewById(R.id.view_b_bg)
    }

    /**
     * Returns no toolbar, so the base class has none to adjust.
     */
    override fun setImmersionToolbar(): Toolbar? {
        return null
    }


}
