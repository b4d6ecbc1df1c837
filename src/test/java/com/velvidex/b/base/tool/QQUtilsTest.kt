/*
 * Checks joinQQGroup's paths: a blank key copies the group number to the clipboard, shows a toast
 * and returns false, while a real key starts a view intent and returns true, or false when no
 * activity can take it.
 */
package com.velvidex.b.base.tool

import android.app.Activity
import android.content.ClipboardManager
import com.velvidex.app.AppTestRunner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class QQUtilsTest {
    @Test
    fun blankKeyCopiesNumberElseOpensQq() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(QQUtils.joinQQGroup(activity, " ", "123456"))
        assertEquals("123456", activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("已复制QQ群号", ShadowToast.getTextOfLatestToast())
        assertTrue(QQUtils.joinQQGroup(activity, "K9", "123456"))
        // The key reaches the intent data URL-encoded, so the data ends with the encoded pair
        // k=K9.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("k%3DK9"))
        // Makes Robolectric fail any start that no activity resolves, so the next call takes its
        // no-handler branch and returns false.
        shadowOf(activity.application).checkActivities(true)
        assertFalse(QQUtils.joinQQGroup(activity, "K9", "123456"))
    }
}
