package com.velvidex.b.base.ad

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.velvidex.b.base.R
import com.velvidex.b.base.ad.base.AdSplash
import com.velvidex.b.base.ad.interfaces.ISplashEvent
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog

/**
 * 热启动开屏
 */
class SplashHotActivity : BaseActivity(), ISplashEvent {

    private val handler = Handler(Looper.getMainLooper())

    // no ad within splashAdTimeOut -> leave
    private val timeOut = Runnable { finish() }

    private var adSplash: AdSplash? = null

    override fun setLayoutId() = R.layout.activity_splash_hot

    override fun setImmersionToolbar(): Toolbar? = null

    override fun onInitData() {
        handler.postDelayed(timeOut, AppCache.Group.data.splashAdTimeOut)
        adSplash = AdSplash.with(this, "SplashHotActivity", 0, findViewById<ViewGroup>(R.id.splash_container), BaseApp.adInfo.adPosSplash(), this)
            .successCall { handler.removeCallbacks(timeOut) }
            .errorCall {
                MLog.e("SplashHotActivity", "开屏广告失败：$it")
                finish()
            }
            .load()
    }

    override fun dismiss() = finish()

    override fun click() {
        MLog.d("SplashHotActivity", "开屏广告点击")
    }

    override fun onDestroy() {
        handler.removeCallbacks(timeOut)
        adSplash?.destroy()
        super.onDestroy()
    }

    companion object {
        fun start(activity: Activity?) {
            activity?.startActivity(Intent(activity, SplashHotActivity::class.java))
        }

        /**
         * 记录打开应用次数
         */
        fun recordOpenAppTime() {
            MStore.putInt(MStoreKey.KEY_OPEN_APP_TIMES, MStore.getInt(MStoreKey.KEY_OPEN_APP_TIMES, 0) + 1)
        }
    }
}
