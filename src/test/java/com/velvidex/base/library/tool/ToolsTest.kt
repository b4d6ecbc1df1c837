/*
 * Robolectric tests that run MTool, MEmulator and WechatInstallCheck against shadowed system
 * services. Each test changes one device state, such as the vibrator, the network transport, the
 * notification switch, the supported ABIs or the installed activities, and asserts on the result.
 * setUp resets TestBackend before each test, so sent only sees the requests made by that test. The
 * emulator and WeChat tests also check what was posted to the stub backend.
 */
package com.velvidex.base.library.tool

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_VPN
import android.os.VibratorManager
import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.base.library.callback.MCallBackResult
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(AppTestRunner::class)
class ToolsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestBackend.reset()

    /**
     * True if any recorded request body contains s as UTF-8 text. The body is read through
     * snapshot, which leaves the buffer unconsumed. The second check gives the answer whether or
     * not await found the text in time.
     */
    private fun sent(s: String): Boolean {
        TestBackend.await { TestBackend.requests.any { s in it.body.snapshot().utf8() } }
        return TestBackend.requests.any { s in it.body.snapshot().utf8() }
    }

    @Test
    fun vibrateReportsWhetherItVibrated() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val results = mutableListOf<Boolean>()
        // Records each callback result in order, so both calls can be asserted together at the
        // end.
        val cb = object : MCallBackResult<Boolean> { override fun onResult(result: Boolean) { results += result } }
        val vibrator = shadowOf(activity.getSystemService(VibratorManager::class.java).defaultVibrator)
        // A vibrator is present, so this call must start vibrating and report true.
        MTool.vibratePhone(activity, longArrayOf(150, 50), intArrayOf(200, 0), cb)
        assertTrue(vibrator.isVibrating)
        // With the vibrator removed, the second call must report false, which gives the list
        // [true, false].
        vibrator.setHasVibrator(false)
        MTool.vibratePhone(activity, longArrayOf(150), intArrayOf(200), cb)
        assertEquals(listOf(true, false), results)
    }

    @Test
    fun vpnAndNotificationState() {
        // The active network has no VPN transport yet. Adding TRANSPORT_VPN to the capabilities of
        // cm.activeNetwork must make useVpn true.
        assertFalse(MTool.useVpn())
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(TRANSPORT_VPN) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        assertTrue(MTool.useVpn())
        // Notifications count as enabled until the NotificationManager shadow turns them off.
        assertTrue(MTool.isNotificationEnabled())
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        assertFalse(MTool.isNotificationEnabled())
    }

    @Test
    fun emulatorNeedsBothAbiFamilies() {
        // ARM-only ABIs are not an emulator. Adding x86_64 makes it one, and that case must also
        // post a body containing "Emulator". isEmulator is read only after check has run on the
        // current ABIs.
        ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a", "armeabi-v7a"))
        MEmulator.check()
        assertFalse(MEmulator.isEmulator())
        ShadowBuild.setSupportedAbis(arrayOf("x86_64", "arm64-v8a"))
        MEmulator.check()
        assertTrue(MEmulator.isEmulator() && sent("Emulator"))
    }

    @Test
    fun wechatCheckFindsLauncherUi() {
        // Before the LauncherUI activity of com.tencent.mm is registered, check is false. After
        // that the backend must also have bodies containing "true 1" and "false 5".
        assertFalse(WechatInstallCheck.check(app))
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"))
        assertTrue(WechatInstallCheck.check(app))
        assertTrue(sent("true 1") && sent("false 5"))
    }
}
