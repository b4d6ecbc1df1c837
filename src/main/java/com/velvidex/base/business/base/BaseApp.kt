/*
 * An Application base that fills shared static state in onCreate and tracks whether the app is in
 * the foreground. onCreate records an app-open hit and stores the instance and the three injected
 * interfaces. It then attaches AppLifecycleObserver, which registers itself for activity
 * callbacks. The observer keeps a weak reference to the top activity and elapsed-realtime
 * timestamps. On each foreground or background switch it reports the time spent in the other
 * state, and on returning to the foreground it passes the background duration to adInfo for a
 * splash ad.
 */
package com.velvidex.base.business.base

import android.app.Activity
import android.app.Application

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.velvidex.base.business.base.lifecycle.DefaultActivityLifecycleCallbacks
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.info.IAppFunc
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.library.tool.MEmulator
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld

import java.lang.ref.WeakReference

abstract class BaseApp : Application() {

    companion object {

        const val TAG = "BaseApp"

        /**
         * This reads appInfo, so it throws until onCreate has assigned appInfo.
         */
        val isDebug: Boolean
            get() = appInfo.isDebug()

        var isAppForeground = true

        private var appEnterForegroundTimestamp = 0L

        private var appEnterBackgroundTimestamp = 0L

        lateinit var instance: BaseApp

        lateinit var appInfo: IAppInfo

        lateinit var adInfo: IAdInfo

        lateinit var appFunc: IAppFunc

        /**
         * The reference is weak so a finished activity can still be collected. topActivity then
         * yields null, which the foreground check treats as no top activity.
         */
        private var topActivityWeak: WeakReference<Activity>? = null

        val topActivity: Activity?
            get() = topActivityWeak?.get()

    }

    override fun onCreate() {
        super.onCreate()
        MStatNew.hitOpenApp()
        // instance is assigned before the observer is created, because the observer's init
        // registers its callbacks through it.
        instance = this
        appInfo = injectAppInfo()
        adInfo = injectAdInfo()
        appFunc = injectAppFunc()
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
        BaseSdk.initBeforePrivacy()
        MEmulator.check()
    }

    abstract fun injectAppInfo(): IAppInfo

    abstract fun injectAdInfo(): IAdInfo

    abstract fun injectAppFunc(): IAppFunc

    /**
     * App生命周期监听
     */
    inner class AppLifecycleObserver : DefaultActivityLifecycleCallbacks(),
        DefaultLifecycleObserver {
        init {
            instance.registerActivityLifecycleCallbacks(this)
        }

        override fun onActivityStarted(activity: Activity) {
            super.onActivityStarted(activity)
            // Counts as entering the foreground when no live top activity is tracked, the tracked
            // one starts again, or the app is in the background (as after backing out of the last
            // activity). When switching from A to B, B starts while A is still top and the app is
            // in the foreground, so no event fires. Example: background at 10000 and foreground
            // at 25000 gives 15000.
            if (topActivityWeak == null || topActivityWeak?.get() == null || topActivityWeak?.get() == activity || !isAppForeground) {
                appEnterForegroundTimestamp = MTime.getElapsedRealtime()
                var backgroundDuration = 0L
                // Zero means the app has never gone to the background, so a cold start reports a
                // background duration of 0.
                if (appEnterBackgroundTimestamp != 0L) {
                    backgroundDuration = appEnterForegroundTimestamp - appEnterBackgroundTimestamp
                }
                MStatNew.hitAppForeground(backgroundDuration)
                MLog.d("App进入前台", "app在后台时长=$backgroundDuration")
                isAppForeground = true
                adInfo.showSplashHotActivityAd(backgroundDuration)
            }
            // Only a different activity replaces the reference, so the same activity starting
            // again keeps the existing WeakReference.
            if (topActivityWeak?.get() != activity) {
                MLog.i(TAG, "顶部页面：${activity::class.simpleName}")
                topActivityWeak = WeakReference(activity)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            super.onActivityStopped(activity)
            // Only the tracked top activity counts: when A stops after B has started, B is already
            // top and nothing fires. Example: foreground at 25000 and a stop at 40000 give a
            // foreground duration of 15000.
            if (topActivityWeak?.get() == activity) {
                appEnterBackgroundTimestamp = MTime.getElapsedRealtime()
                val duration = appEnterBackgroundTimestamp - appEnterForegroundTimestamp
                MStatOld.foregroundDuration(duration)
                MStatNew.hitAppBackground(duration)
                MLog.d("App退入后台", "app在前台时长=$duration")
                isAppForeground = false
            }
        }

        override fun onStart(owner: LifecycleOwner) {
            super<DefaultLifecycleObserver>.onStart(owner)

        }

        override fun onStop(owner: LifecycleOwner) {
            super<DefaultLifecycleObserver>.onStop(owner)

        }
    }
}
