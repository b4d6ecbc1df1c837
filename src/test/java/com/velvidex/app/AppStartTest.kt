/*
 * Launches the app the way a launcher does and checks the first screen. The manifest's launch
 * intent must resolve to MainActivity, and creating that activity must request /sf/adfg and then
 * show a PrivacyDialog.
 */
package com.velvidex.app

import com.velvidex.base.business.privacy.PrivacyDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
class AppStartTest {

    @Test
    fun launcherStartsMainActivityWhichAsksLockOneAndOpensPrivacy() {
        TestBackend.reset()
        // With hldls at 0 in the answer, start-up is expected to go on past the lock-one check to
        // the privacy dialog.
        TestBackend.routes["/sf/adfg"] = TestBackend.ok("""{"hldls":0,"pkgSw":0,"lcPkgs":[]}""")
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)

        Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true }

        assertTrue("/sf/adfg" in TestBackend.paths())
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog)
    }
}
