/*
 * Drives the start-up flow from the launcher intent through the lock-one check, privacy dialog,
 * login, A page, game and hot splash. TestBackend supplies the network answers, and Robolectric
 * shadows show which activities started and which dialogs were shown. setUp resets the backend,
 * routes /sf/adfg to a lock-one value of 0, and clears the static AppCache lock flags and group
 * config so they do not carry over between tests. build swaps BaseApp.appInfo for a delegate that
 * changes only flavor and the privacy-confirm flag, and every later call sees that override.
 */
package com.velvidex.app

import android.app.Activity
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.velvidex.b.base.ad.AdManager
import com.velvidex.b.base.ad.SplashHotActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.lifecycle.DefaultActivityLifecycleCallbacks
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.enter.base.IStep
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.privacy.PrivacyDialog
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.tool.MStore
import org.cocos2dx.javascript.AppActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(AppTestRunner::class)
class StartFlowTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestBackend.reset()
        lockOne(0)
        AppCache.Lock.lockOne = false
        AppCache.Lock.lockTwo = false
        AppCache.Lock.lockOneRst = null
        AppCache.Group.data = CommonConfig()
    }

    /**
     * Answers /sf/adfg with hldls set to v. The tests use 1 to turn lock one on and 0 to leave it
     * off.
     */
    private fun lockOne(v: Int) {
        TestBackend.routes["/sf/adfg"] = TestBackend.ok("""{"hldls":$v,"pkgSw":0,"lcPkgs":[]}""")
    }

    /**
     * Wraps whatever appInfo is current. Calling build twice therefore stacks delegates, and the
     * newest flavor and confirm values win.
     */
    private fun build(flavor: String, confirm: Boolean = false) {
        val base = BaseApp.appInfo
        BaseApp.appInfo = object : IAppInfo by base {
            override fun flavor() = flavor
            override fun showPrivacyConfirm() = confirm
        }
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()

    /**
     * Waits until a dialog is showing, then returns the latest one. The cast fails if that dialog
     * is not a PrivacyDialog.
     */
    private fun dialog(): PrivacyDialog {
        TestBackend.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog() as PrivacyDialog
    }

    /**
     * nextStartedActivity removes the intent it returns. Each started activity can be read only
     * once, and the call returns null when nothing new has started.
     */
    private fun next() = shadowOf(app).nextStartedActivity

    private fun started() = next()?.component?.className

    /**
     * Collects the duration of each /stat/hit body whose event matches. clone() reads a copy, so
     * the recorded body stays readable for later calls.
     */
    private fun durations(event: String) = TestBackend.requests.filter { it.path!!.endsWith("/stat/hit") }
        .map { JSONObject(it.body.clone().readUtf8()) }.filter { it["event"] == event }.map { it.getLong("duration") }

    @Test
    fun firstStartAgreeOpensLoginOnceAsked() {
        val main = launch()
        dialog().findViewById<View>(R.id.tv_agree).performClick()
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(main.isFinishing)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_b_bg).visibility)

        // After agreeing, a second launch must go straight to login. Exactly one dialog is shown
        // across both launches.
        launch()
        TestBackend.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LoginActivity::class.java.name, started())
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun disagreeClosesOrAsksAgain() {
        val main = launch()
        dialog().findViewById<View>(R.id.tv_disagree).performClick()
        assertTrue(main.isFinishing)
        assertNull(started())

        // With the toufang flavor and the confirm flag on, disagreeing shows a new dialog instead
        // of finishing. Closing that second dialog still opens login and stores key_privacy_agree
        // as true.
        build("toufang", confirm = true)
        val main2 = launch()
        val first = dialog()
        first.findViewById<View>(R.id.tv_disagree).performClick()
        val again = dialog()
        assertTrue(again !== first)
        assertFalse(main2.isFinishing)
        again.findViewById<View>(R.id.privacy_close).performClick()
        assertEquals(LoginActivity::class.java.name, started())
        assertTrue(MStore.getBoolean("key_privacy_agree"))
    }

    @Test
    fun privacyLinksOpenBrowser() {
        launch()
        val hint = dialog().findViewById<TextView>(R.id.tv_privacy_hint)
        val spans = (hint.text as Spanned).getSpans(0, hint.text.length, ClickableSpan::class.java)
        val urls = spans.map {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            it.onClick(hint)
            next().also { i -> assertEquals(BrowserActivity::class.java.name, i.component!!.className) }.getStringExtra("url")
        }
        assertEquals(listOf(MUrlGet.userAgreementUrl(), MUrlGet.userPrivacyUrl()), urls)
    }

    @Test
    fun marketWithLockOneEntersA() {
        build("market")
        lockOne(1)
        var a: View? = null
        // Captures view_a_bg right after onCreate. The later wait ends only once view_b_bg is no
        // longer in main's layout, and the captured view is checked after that.
        app.registerActivityLifecycleCallbacks(object : DefaultActivityLifecycleCallbacks() {
            override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) {
                a = activity.findViewById(R.id.view_a_bg)
            }
        })
        val main = launch()
        // With the market flavor and lock one at 1, the layout is expected to become the LibA
        // text, and no dialog is shown.
        TestBackend.await { main.findViewById<View>(R.id.view_b_bg) == null }
        assertEquals(View.VISIBLE, a!!.visibility)
        val content = main.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertTrue(content.text.startsWith("LibA"))
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun lockOneFailureGoesOnToPrivacy() {
        build("market")
        // A dropped connection on /sf/adfg must not block start-up. The privacy dialog still
        // shows, lock one stays false and the A background stays gone.
        TestBackend.routes["/sf/adfg"] = TestBackend.down()
        val main = launch()
        dialog()
        assertFalse(AppCache.Lock.lockOne)
        assertEquals(View.GONE, main.findViewById<View>(R.id.view_a_bg).visibility)
    }

    @Test
    fun splashViewAndEnterARules() {
        build("market")
        // On the oppo channel, lock one alone does not enter A: the B view stays visible and
        // isEnterA is false.
        MStore.putString(MStoreKey.KEY_CHANNEL_SET, "oppo")
        lockOne(1)
        val main = launch()
        dialog()
        assertEquals(View.GONE, main.findViewById<View>(R.id.view_a_bg).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.view_b_bg).visibility)
        assertFalse(IStep.isEnterA())

        // From here on, isEnterA is called directly. On huawei it follows lockOne, lockTwo alone
        // gives true, and key_force_exit_app gives true with neither lock set. The toufang flavor
        // gives false even with that key set.
        MStore.putString(MStoreKey.KEY_CHANNEL_SET, "huawei")
        assertTrue(IStep.isEnterA())
        AppCache.Lock.lockOne = false
        assertFalse(IStep.isEnterA())
        AppCache.Lock.lockTwo = true
        assertTrue(IStep.isEnterA())
        AppCache.Lock.lockTwo = false
        MStore.putBoolean("key_force_exit_app", true)
        assertTrue(IStep.isEnterA())
        build("toufang")
        assertFalse(IStep.isEnterA())
    }

    @Test
    fun loggedInUserGoesToGame() {
        // With privacy agreed and an access key saved, start-up is expected to call /sf/adsecd and
        // /config/common. It must set lockTwo from the lock answer, store hotTime 30, make the ad
        // SDK valid and open the game AppActivity.
        MStore.putBoolean("key_privacy_agree", true)
        AppCache.User.saveAccesskey("ak_10001_x")
        TestBackend.routes["/sf/adsecd"] = TestBackend.ok("""{"lock":true}""")
        TestBackend.routes["/config/common"] = TestBackend.ok("""{"hotTime":30}""")
        launch()
        TestBackend.await { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(AppActivity::class.java.name, started())
        assertTrue(TestBackend.paths().containsAll(listOf("/sf/adsecd", "/config/common")))
        assertTrue(AppCache.Lock.lockTwo)
        assertEquals(30, AppCache.Group.data.hotTime)
        assertTrue(AdManager.adSdkIsValid())
    }

    @Test
    fun backgroundForegroundDurationsAndHotSplash() {
        // The activity stays 2 s in the foreground and 61 s in the background, with the open count
        // at 6. Resuming is expected to report AppBackground near 2000 ms (within 100) and
        // AppForeground at 61000 ms, and to start SplashHotActivity.
        AppCache.User.saveAccesskey("ak_10001_x")
        AdManager.initAdSdk()
        val c = Robolectric.buildActivity(BrowserActivity::class.java).setup()
        MStore.putInt(MStoreKey.KEY_OPEN_APP_TIMES, 6)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        c.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        c.restart().resume()
        TestBackend.await { 61000L in durations("AppForeground") && durations("AppBackground").isNotEmpty() }
        assertEquals(2000.0, durations("AppBackground").single().toDouble(), 100.0)
        assertEquals(SplashHotActivity::class.java.name, started())

        // With the open count at 5, the same 61 s gap in the background starts no activity.
        MStore.putInt(MStoreKey.KEY_OPEN_APP_TIMES, 5)
        c.pause().stop()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        c.restart().resume()
        assertNull(started())

        // Creating a new activity after the last one is destroyed must leave
        // BaseApp.isAppForeground true.
        c.pause().stop().destroy()
        Robolectric.buildActivity(BrowserActivity::class.java).setup()
        assertTrue(BaseApp.isAppForeground)
    }
}
