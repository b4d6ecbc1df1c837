/*
 * Drives LoginActivity under Robolectric against TestBackend, whose routes return a fixed access
 * key, an unlocked lock check and an empty config. build swaps BaseApp.appInfo for a delegate with
 * a chosen flavor and debug flag. tap clicks after moving the clock forward. game waits for the
 * asynchronous login to start the game activity. Tests cover guest and WeChat login, the links,
 * checkbox and debug entry, the startup notification, and the checkbox's starting state per flavor
 * and channel.
 */
package com.velvidex.base.business.enter.after.login

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velvidex.app.AppTestRunner
import com.velvidex.app.MainActivity
import com.velvidex.app.TestBackend
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.notification.GangplankActivity
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.tool.MStore
import org.cocos2dx.javascript.AppActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(AppTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Before each test, resets the backend routes, grants notification posting and clears the lock
     * and debug flags. It also empties WXEntryActivity's static callback list through reflection,
     * so callbacks from earlier activities don't receive this test's responses.
     */
    @Before
    fun setUp() {
        TestBackend.reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        TestBackend.routes["/user/login"] = TestBackend.ok("""{"accesskey":"ak_10001_x"}""")
        TestBackend.routes["/sf/adsecd"] = TestBackend.ok("""{"lock":false}""")
        TestBackend.routes["/config/common"] = TestBackend.ok("{}")
        AppCache.Lock.lockTwo = false
        DebugPlugin.forceShowInReleaseMode = false
        (WXEntryActivity::class.java.getDeclaredField("callBacks").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
    }

    private fun build(flavor: String, debug: Boolean = false) {
        val base = BaseApp.appInfo
        // Wraps the current appInfo by delegation, so every other member comes from it; repeated
        // builds nest one wrapper inside the last.
        BaseApp.appInfo = object : IAppInfo by base {
            override fun flavor() = flavor
            override fun isDebug() = debug
        }
    }

    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun tap(a: LoginActivity, id: Int) {
        // Moves the shadow clock forward one second, so back-to-back taps are a second apart on
        // the app's clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        a.findViewById<View>(id).performClick()
    }

    private fun next() = shadowOf(app).nextStartedActivity

    private fun game() {
        // Login completes on a network callback, so this waits until an activity start has been
        // queued before reading it.
        TestBackend.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(AppActivity::class.java.name, next().component?.className)
        assertTrue(AppCache.User.isLogin())
    }

    @Test
    fun guestLogin() {
        assertEquals(View.GONE, login().findViewById<View>(R.id.guest_login).visibility)

        // A debug "toufang" build shows guest login and starts the game on tap without any dialog.
        build("toufang", debug = true)
        tap(login(), R.id.guest_login)
        game()

        build("shenhe")
        // A "shenhe" build starts with the agreement box unchecked, so a guest tap first asks
        // through a dialog.
        val a = login()
        tap(a, R.id.guest_login)
        // Declining leaves the box unchecked and sends no login request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(a.findViewById<CheckBox>(R.id.checkbox_login).isChecked)
        tap(a, R.id.guest_login)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        game()
        assertTrue(a.findViewById<CheckBox>(R.id.checkbox_login).isChecked)
        // One request came from the toufang login and one from the accepted dialog; the declined
        // dialog added none.
        assertEquals(2, TestBackend.paths().count { it == "/user/login" })
    }

    @Test
    fun wechatLogin() {
        val c = Robolectric.buildActivity(LoginActivity::class.java).setup()
        // Robolectric has no WeChat app installed, so the tap only shows the install toast.
        tap(c.get(), R.id.wechat_login)
        assertEquals("您尚未安装微信，请先安装微信", ShadowToast.getTextOfLatestToast())

        val wx = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        // Feeds authorisation responses straight into WXEntryActivity, which hands them to the
        // callbacks the live LoginActivity registered.
        fun resp(err: Int, code: String?) = wx.onResp(SendAuth.Resp().apply { errCode = err; this.code = code })
        // An OK result with an empty auth code is still treated as a failed login.
        resp(BaseResp.ErrCode.ERR_OK, "")
        assertEquals("登陆失败，请重新登陆", ShadowToast.getTextOfLatestToast())
        resp(BaseResp.ErrCode.ERR_USER_CANCEL, null)
        assertEquals("微信登陆取消", ShadowToast.getTextOfLatestToast())
        resp(BaseResp.ErrCode.ERR_AUTH_DENIED, null)
        assertEquals("微信登陆失败", ShadowToast.getTextOfLatestToast())
        resp(BaseResp.ErrCode.ERR_OK, "wx-code-1")
        game()
        // The auth code is sent in the login request body.
        assertTrue(TestBackend.requests.single { it.path == "/user/login" }.body.readUtf8().contains("wx-code-1"))

        // Once the login screen is destroyed, its callback no longer reacts, so the cancel shows
        // no toast. The count stays at the install toast plus three failures.
        c.destroy()
        resp(BaseResp.ErrCode.ERR_USER_CANCEL, null)
        assertEquals(4, ShadowToast.shownToastCount())
    }

    @Test
    fun linksToggleAndDebugEntry() {
        val a = login()
        tap(a, R.id.agreement)
        // The agreement link starts an activity carrying the URL in its "url" extra.
        assertEquals(MUrlGet.userAgreementUrl(), next().getStringExtra("url"))
        tap(a, R.id.privacy)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, next()).setup().get()
        assertEquals(MUrlGet.userPrivacyUrl(), shadowOf(browser.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
        val bar = browser.findViewById<Toolbar>(R.id.immersion_toolbar)
        assertEquals(View.VISIBLE, bar.visibility)
        (0 until bar.childCount).map { bar.getChildAt(it) }.first { it is ImageButton }.performClick()
        assertTrue(browser.isFinishing)

        val box = a.findViewById<CheckBox>(R.id.checkbox_login)
        // The default build starts with the box checked; tapping textView2 toggles it.
        assertTrue(box.isChecked)
        a.findViewById<View>(R.id.textView2).performClick()
        assertFalse(box.isChecked)

        val debug = a.findViewById<View>(R.id.debug_enter)
        // The debug entry needs ten taps: nine leave the flag off, and the tenth stores it and
        // adds a "Debug" view to the content root.
        repeat(9) { debug.performClick() }
        assertFalse(MStore.getBoolean(MStoreKey.KEY_SHOW_DEBUG))
        debug.performClick()
        assertTrue(MStore.getBoolean(MStoreKey.KEY_SHOW_DEBUG))
        val content = a.findViewById<ViewGroup>(android.R.id.content)
        assertTrue((0 until content.childCount).any { (content.getChildAt(it) as? TextView)?.text == "Debug" })

        // hideNavBar hides the toolbar while the given URL still loads.
        BrowserActivity.start(a, "https://example.com/x", hideNavBar = true)
        val hidden = Robolectric.buildActivity(BrowserActivity::class.java, next()).setup().get()
        assertEquals(View.GONE, hidden.findViewById<View>(R.id.immersion_toolbar).visibility)
        assertEquals("https://example.com/x", shadowOf(hidden.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun grantedNotificationBringsAppToFront() {
        login()
        // Idling lets the launch work post notification 666.
        shadowOf(Looper.getMainLooper()).idle()
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(666)
        // Opening its content intent runs GangplankActivity, which finishes itself and starts
        // MainActivity.
        val g = Robolectric.buildActivity(GangplankActivity::class.java, shadowOf(n.contentIntent).savedIntent).setup().get()
        assertTrue(g.isFinishing)
        assertEquals(MainActivity::class.java.name, next().component?.className)
    }

    @Test
    fun checkboxStartState() {
        // Each row holds a flavor, a stored channel, lockTwo and the expected box state. Market
        // with oppo, and toufang, are checked only when lockTwo is false; market with vivo stays
        // checked; shenhe is unchecked. Rows are List<Any>, hence the casts.
        for ((flavor, channel, lockTwo, checked) in listOf(
            listOf("market", "oppo", true, false), listOf("market", "oppo", false, true),
            listOf("market", "vivo", true, true), listOf("shenhe", "", false, false),
            listOf("toufang", "", true, false), listOf("toufang", "", false, true))) {
            build(flavor as String)
            MStore.putString(MStoreKey.KEY_CHANNEL_SET, channel as String)
            AppCache.Lock.lockTwo = lockTwo as Boolean
            assertEquals(checked, login().findViewById<CheckBox>(R.id.checkbox_login).isChecked)
        }
    }
}
