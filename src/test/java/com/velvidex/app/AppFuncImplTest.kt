/*
 * Opens the A page through BaseApp.appFunc on a bare Robolectric activity. It expects the content
 * view's first child to be a TextView whose text begins with "LibA" and lists the market channel,
 * app version 1.1.1 and the user privacy URL.
 */
package com.velvidex.app

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.url.MUrlGet
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric

@RunWith(AppTestRunner::class)
class AppFuncImplTest {
    @Test
    fun openAPageEntersLibA() {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        BaseApp.appFunc.openAPage(a)
        val text = (a.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView).text.toString()
        assertTrue(text, text.startsWith("LibA") && "marketChannel = ALIYUN_MAN_CHANNEL" in text &&
            "appVersion = 1.1.1" in text && "userPrivacyUrl = ${MUrlGet.userPrivacyUrl()}" in text)
    }
}
