/*
 * Opens SplashHotActivity under Robolectric and checks when it stays open and when it finishes.
 * setUp puts a fresh CommonConfig in AppCache.Group.data because closesOnErrorOrTimeout sets
 * splashAdTimeOut to 0 on that static object. open idles the main looper once, so posted work runs
 * before any assertion.
 */
package com.velvidex.b.base.ad

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.velvidex.app.AppTestRunner
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAdInfo
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(AppTestRunner::class)
class SplashHotActivityTest {
    @Before
    fun setUp() {
        AppCache.Group.data = CommonConfig()
    }

    private fun open(): SplashHotActivity {
        val a = Robolectric.buildActivity(SplashHotActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return a
    }

    @Test
    fun showsUntilSkipped() {
        // Each recordOpenAppTime adds one to KEY_OPEN_APP_TIMES, and two calls are expected to
        // read back 2. The splash must then stay open through 5 s of looper time and finish only
        // when the "跳过" view is clicked.
        SplashHotActivity.recordOpenAppTime()
        SplashHotActivity.recordOpenAppTime()
        assertEquals(2, MStore.getInt(MStoreKey.KEY_OPEN_APP_TIMES))
        val a = open()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertFalse(a.isFinishing)
        val ad = a.findViewById<ViewGroup>(R.id.splash_container).getChildAt(0) as ViewGroup
        (0 until ad.childCount).map { ad.getChildAt(it) }.first { it is TextView && it.text == "跳过" }.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun closesOnErrorOrTimeout() {
        val real = BaseApp.adInfo
        BaseApp.adInfo = object : IAdInfo by real {
            // An ad position of 0 is expected to finish the activity at once. The real adInfo is
            // restored afterwards because BaseApp.adInfo is static.
            override fun adPosSplash() = 0
        }
        assertTrue(open().isFinishing)
        BaseApp.adInfo = real
        // A splash timeout of 0 with the real ad position also finishes the activity at once.
        AppCache.Group.data.splashAdTimeOut = 0
        assertTrue(open().isFinishing)
    }
}
