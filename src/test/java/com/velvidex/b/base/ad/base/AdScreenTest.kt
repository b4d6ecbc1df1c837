/*
 * Loads AdScreen and AdSplash into a bare activity and checks their callbacks and views after the
 * main looper runs. setUp creates a new activity for each test, so views from one test do not show
 * up in the other.
 */
package com.velvidex.b.base.ad.base

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.velvidex.app.AppTestRunner
import com.velvidex.b.base.ad.interfaces.ISplashEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class AdScreenTest {
    private lateinit var activity: Activity
    private var error: String? = null

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the first view under v that findViewsWithText matches, or null. That match is
     * case-insensitive and accepts text that merely contains the search string.
     */
    private fun find(v: View, text: String) = ArrayList<View>().also { v.findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull()

    @Test
    fun screenShowsAndCloses() {
        val root = activity.window.decorView
        var loaded: Any? = null
        var closed: Boolean? = null
        // The only argument that differs between this call and the failing one below is 1 versus
        // 0. The 0 form is expected to reach errorCall instead of successCall.
        AdScreen.with(activity, "p", 0, 1, 0, 0).successCall { loaded = it }.setClickClose { closed = it }.load()
        idle()
        assertNotNull(loaded)
        // Clicking "关闭" must report a close value of true and remove any view whose text contains
        // "AD".
        find(root, "关闭")!!.performClick()
        assertEquals(true, closed)
        assertNull(find(root, "AD"))
        AdScreen.with(activity, "p", 0, 0, 0, 0).errorCall { error = it }.load()
        idle()
        assertNotNull(error)
    }

    @Test
    fun splashShowsAndSkips() {
        val box = FrameLayout(activity)
        var events = ""
        val ev = object : ISplashEvent {
            override fun dismiss() { events += "dismiss" }
            override fun click() { events += "click" }
        }
        AdSplash.with(activity, "p", 0, box, 1, ev).load()
        idle()
        find(box, "跳过")!!.performClick()
        // Skipping must call dismiss once, never click, and leave the container empty.
        assertEquals("dismiss" to 0, events to box.childCount)
        AdSplash.with(activity, "p", 0, box, 0, ev).errorCall { error = it }.load()
        idle()
        assertNotNull(error)
    }
}
