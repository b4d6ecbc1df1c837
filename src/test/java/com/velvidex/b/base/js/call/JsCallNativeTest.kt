/*
 * Drives the game bridge the way the Cocos engine does, then checks what the app shows, starts,
 * stores and sends back. Calls go either straight to G1710 or through the static methods of
 * JsCallNative$G5, found by reflection. Answers to the game are read as the last string recorded
 * in Cocos2dxJavascriptJavaBridge.RECENT. setUp clears the backend, the recorded JS and the group
 * config, saves the access key ak_42_x and creates the game AppActivity, so each test starts with
 * a logged-in user on the game screen.
 */
package com.velvidex.b.base.js.call

import android.content.ClipboardManager
import android.graphics.Color
import android.os.Looper
import android.os.Vibrator
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.b.base.AboutActivity
import com.velvidex.b.base.R
import com.velvidex.b.base.clip.CashResultActivity
import com.velvidex.b.base.clip.ClipVideoActivity
import com.velvidex.b.base.clip.LoadClipAd
import com.velvidex.b.base.dialog.ReLoginDialog
import com.velvidex.b.base.dialog.UnRegisterConfirmDialog
import com.velvidex.b.base.js.call.JsCallNative.G1710
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.tool.MStore
import okhttp3.mockwebserver.MockResponse
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import java.time.Duration

@RunWith(AppTestRunner::class)
class JsCallNativeTest {
    private lateinit var game: AppActivity
    /**
     * Holds the strings the bridge evaluated in the game. answer compares only the last one, and
     * js.isEmpty() shows that nothing was sent.
     */
    private val js = Cocos2dxJavascriptJavaBridge.RECENT

    @Before
    fun setUp() {
        TestBackend.reset()
        js.clear()
        AppCache.Group.data = CommonConfig()
        AppCache.User.saveAccesskey("ak_42_x")
        game = Robolectric.buildActivity(AppActivity::class.java).setup().get()
    }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun next() = shadowOf(game).nextStartedActivity
    private fun url() = next().getStringExtra("url")
    private fun opened() = next().component!!.className
    /**
     * Expects the last evaluated string to be cc.NativeUtils.<fn>('<value>'). The value is
     * therefore given in its escaped form, with a backslash before each inner double quote.
     */
    private fun answer(fn: String, value: String) = assertEquals("cc.NativeUtils.$fn('$value')", js.last())
    private fun ok(fn: String) = answer(fn, """{\"result\":\"success\"}""")
    private fun confirm() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_confirm).performClick()
    /**
     * Searches depth-first for a TextView whose text is exactly label. It clicks the first match
     * and returns true, or returns false when there is none, so it can also show that a view is
     * absent.
     */
    private fun tap(label: String, v: View = game.window.decorView): Boolean = if (v is TextView && v.text == label) v.performClick()
        else v is ViewGroup && (0 until v.childCount).any { tap(label, v.getChildAt(it)) }
    /** The game's way in: static methods of JsCallNative$G5, looked up by name and signature as the engine does. */
    private object EngineG5 {
        private val cls = Class.forName("com.velvidex.b.base.js.call.JsCallNative\$G5")
        private val str = String::class.java
        /**
         * Looks up a public static method by name and exact type: two String parameters and the
         * given return type. A changed signature fails here with a lookup error.
         */
        private fun find(name: String, ret: Class<*>) = MethodHandles.publicLookup().findStatic(cls, name, MethodType.methodType(ret, str, str))
        fun callNative(function: String, params: String?) = find("callNative", str).invokeWithArguments(function, params) as String?
        fun callNativeWithCallbackAsync(function: String, params: String?) {
            // Void.TYPE matches a method declared as returning void.
            find("callNativeWithCallbackAsync", Void.TYPE).invokeWithArguments(function, params)
        }
    }
    /**
     * Parses the body of each /stat/hit request. clone() keeps every recorded body readable on
     * later calls.
     */
    private fun hits() = TestBackend.requests.filter { it.path!!.endsWith("/stat/hit") }.map { JSONObject(it.body.clone().readUtf8()) }

    @Test
    fun opensPagesAndAnswers() {
        // A blank url is expected to open nothing. A real url opens the web page with hideNavBar 1
        // read as true, and openWebViewCallback is answered with success.
        G1710.openWebView("""{"url":" "}""")
        assertNull(next())
        G1710.openWebView("""{"url":"https://x.test/a","hideNavBar":1}""")
        val web = next()
        assertEquals("https://x.test/a" to true, web.getStringExtra("url") to web.getBooleanExtra("hideNavBar", false))
        ok("openWebViewCallback")
        G1710.openNativeView("""{"url":"ne://agreement"}""")
        assertEquals(MUrlGet.userAgreementUrl(), url())
        G1710.openNativeView("""{"url":"ne://privacy"}""")
        assertEquals(MUrlGet.userPrivacyUrl(), url())
        // joinQQGroup takes qqAndroidKey from the group config. The test only checks that the
        // intent data ends with the URL-encoded k=k1.
        AppCache.Group.data.qqAndroidKey = "k1"
        G1710.openNativeView("""{"url":"ne://joinQQGroup"}""")
        assertTrue(next().dataString!!.endsWith("k%3Dk1"))
        ok("openNativeViewCallback")
        G1710.openAgreement()
        assertEquals(MUrlGet.userAgreementUrl(), url())
        G1710.openPrivacy()
        assertEquals(MUrlGet.userPrivacyUrl(), url())
        G1710.openKefu(null)
        assertEquals(MUrlGet.keFuUrl(), url())
        G1710.loginWeChat()
        assertEquals(LoginActivity::class.java.name, opened())
        ok("wechartLoginCallback")
    }

    @Test
    fun aboutPageShowsAppInfoAndLinks() {
        G1710.openAbout()
        // The about page is built from the intent that openAbout started.
        val about = Robolectric.buildActivity(AboutActivity::class.java, next()).setup().get()
        val info = BaseApp.appInfo
        val text = { id: Int -> about.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf(info.appVersion(), info.companyName(), info.appName()),
            listOf(text(R.id.about_app_version), text(R.id.about_company), text(R.id.about_app_name)))
        val tv = about.findViewById<TextView>(R.id.about_agreement)
        val s = tv.text as Spanned
        val links = s.getSpans(0, s.length, ClickableSpan::class.java)
        // The two link spans must cover exactly the two bracketed titles and open the agreement
        // and privacy URLs, in that order.
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { s.subSequence(s.getSpanStart(it), s.getSpanEnd(it)).toString() })
        assertEquals(listOf(MUrlGet.userAgreementUrl(), MUrlGet.userPrivacyUrl()),
            links.map { it.onClick(tv); shadowOf(about).nextStartedActivity.getStringExtra("url") })
    }

    @Test
    fun clipPagesShowWhatTheyAreGiven() {
        // initData runs before clipVideo. After 2.5 s of looper time, the clip page is expected to
        // show the given title and content strings and a "关闭" view.
        LoadClipAd.instance().initData()
        G1710.clipVideo()
        val clip = Robolectric.buildActivity(ClipVideoActivity::class.java, next()).setup().get()
        idle(2500)
        assertEquals("视频下载" to "下载完成", clip.findViewById<TextView>(R.id.clip_title).text to clip.findViewById<TextView>(R.id.clip_content).text)
        assertTrue(tap("关闭", clip.window.decorView))
        // The money value from the JSON is shown on its own line after the submitted text.
        G1710.openCashList("""{"money":"0.3"}""")
        val cash = Robolectric.buildActivity(CashResultActivity::class.java, next()).setup().get()
        assertEquals("提现申请已提交\nmoney：0.3", cash.findViewById<TextView>(R.id.clip_content).text)
    }

    @Test
    fun businessMethodToastsAndVibrates() {
        G1710.businessMethod("""{"function":"showToast","parameter":{"content":"hi"}}""")
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        // showToastObject is expected to show the title and take the content colour from color.
        // Each styles entry puts a ForegroundColorSpan over its start-end range, and #ff0000 and
        // #00ff00 parse to Color.RED and Color.GREEN.
        G1710.businessMethod("""{"function":"showToastObject","parameter":{"title":"T","content":"abcd","color":"#ff0000",
            "styles":[{"start":0,"end":2,"color":"#00ff00"}]}}""")
        val view = ShadowToast.getLatestToast().view!!
        val title = view.findViewById<TextView>(R.id.tv_title_toast)
        assertEquals("T" to View.VISIBLE, title.text to title.visibility)
        val content = view.findViewById<TextView>(R.id.tv_content)
        assertEquals(Color.RED, content.currentTextColor)
        val span = (content.text as Spanned).getSpans(0, 4, ForegroundColorSpan::class.java).single()
        assertEquals(Color.GREEN, span.foregroundColor)
        // Without color, the content is expected to be white. A style with no color still leaves
        // the text shown as given.
        G1710.businessMethod("""{"function":"showToastObject","parameter":{"content":"plain"}}""")
        val plain = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_content)
        assertEquals("plain" to Color.WHITE, plain.text.toString() to plain.currentTextColor)
        G1710.businessMethod("""{"function":"showToastObject","parameter":{"content":"efgh","styles":[{"start":0,"end":2}]}}""")
        assertEquals("efgh", ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tv_content).text.toString())
        // cosFailData is expected to log ex and eMsg under the AdSDK tag.
        G1710.businessMethod("""{"function":"cosFailData","parameter":{"ex":"E1","eMsg":"M1"}}""")
        assertTrue(ShadowLog.getLogsForTag("AdSDK").last().msg.contains("ex=E1 msg=M1"))
        // vibrate reads duration and amplitude. The test only checks that the vibrator is running.
        G1710.businessMethod("""{"function":"vibrate","parameter":{"duration":150,"amplitude":200}}""")
        val vibrator = shadowOf(game.getSystemService(Vibrator::class.java))
        assertTrue(vibrator.isVibrating)
    }

    @Test
    fun accountActions() {
        // A 404 with a body must leave the user logged in and toast the code and body after the
        // failure text.
        TestBackend.routes["/user/unregister"] = MockResponse().setResponseCode(404).setBody("unknown user")
        G1710.unRegist()
        TestBackend.await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("注销失败 404 unknown user", ShadowToast.getTextOfLatestToast())
        assertTrue(AppCache.User.isLogin())
        TestBackend.routes["/user/unregister"] = TestBackend.ok("""{"userId":"42"}""")
        // write_off asks for confirmation first. Confirming calls /user/unregister, toasts the
        // success text, logs the user out and finishes the game.
        G1710.openNativeView("""{"url":"ne://write_off"}""")
        assertTrue(ShadowDialog.getLatestDialog() is UnRegisterConfirmDialog)
        confirm()
        TestBackend.await { game.isFinishing }
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertFalse(AppCache.User.isLogin())

        AppCache.User.saveAccesskey("ak_42_x")
        // tokenExpired shows a ReLoginDialog whose cancel button is gone. Confirming logs the user
        // out and opens LoginActivity.
        EngineG5.callNativeWithCallbackAsync("tokenExpired", null)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is ReLoginDialog && dialog.findViewById<View>(R.id.dialog_cancel).visibility == View.GONE)
        confirm()
        assertFalse(AppCache.User.isLogin())
        assertEquals(LoginActivity::class.java.name, opened())
    }

    @Test
    fun localTools() {
        // isShowIcon false must clear both the static flag and the stored value, which reads as
        // true when absent. The flag is set back to true because it is static and would carry into
        // later tests.
        G1710.isShowIcon("""{"isShow":"false"}""")
        assertFalse(JsCallNative.isShowIcon || MStore.getBoolean("isShowIcon", true))
        JsCallNative.isShowIcon = true
        val clip = game.getSystemService(ClipboardManager::class.java)
        // Empty content copies nothing and sends no answer to the game.
        G1710.copyText("""{"content":""}""")
        assertTrue(js.isEmpty() && !clip.hasPrimaryClip())
        G1710.copyText("""{"content":"abc"}""")
        assertEquals("abc", clip.primaryClip!!.getItemAt(0).text)
        ok("copyTextCallBack")
        G1710.logoutApp()
        assertTrue(game.isFinishing && !AppCache.User.isLogin())
    }

    @Test
    fun commonInfoAndStats() {
        // The game starts with one child in frameLayout, and getCommentInfo removes it before
        // answering cocosInitCallback with the access key. hideLoading through G5 removes the view
        // that showStartLoadingView adds.
        assertEquals(1, game.frameLayout.childCount)
        G1710.getCommentInfo()
        assertEquals(0, game.frameLayout.childCount)
        assertTrue(js.last().startsWith("cc.NativeUtils.cocosInitCallback('{") && js.last().contains("""\"accessKey\":\"ak_42_x\""""))
        game.showStartLoadingView()
        EngineG5.callNativeWithCallbackAsync("hideLoading", "")
        assertEquals(0, game.frameLayout.childCount)
        // listDeviceInfo answers synchronously with JSON holding the userId taken from the key and
        // the app version. getBlackBox answers with an empty blackBox.
        val device = JSONObject(EngineG5.callNative("listDeviceInfo", null)!!)
        assertEquals("42" to BaseApp.appInfo.appVersion(), device.getString("userId") to device.getString("appVersion"))
        assertEquals("""{"blackBox":""}""", EngineG5.callNative("getBlackBox", null))

        // Each stat call posts to /stat/hit under a mapped event. A want entry is the event, then
        // page_name, element_name and extend1 run together. For example, sensorHit tap with p2 and
        // n2 becomes AppClick:p2n2, and hitLevelPass with level 3 becomes LevelPass:Pass3.
        G1710.sensorHit("""{"event":"WebPageView","paramJson":{"page_name":"p1","element_uri":"u1"}}""")
        G1710.sensorHit("""{"event":"tap","paramJson":{"page_name":"p2","element_name":"n2"}}""")
        EngineG5.callNativeWithCallbackAsync("hitLevelPass", """{"level":"3","adCount":"1","mode":"m"}""")
        EngineG5.callNativeWithCallbackAsync("hitClick", """{"elementPage":"ep","elementName":"en"}""")
        EngineG5.callNativeWithCallbackAsync("hitPage", """{"pageName":"pg"}""")
        val want = listOf("WebPageView:p1", "AppClick:p2n2", "LevelPass:Pass3", "AppClick:en", "WebPageView:pg")
        val got = { hits().map { it.getString("event") + ":" + it.optString("page_name") + it.optString("element_name") + it.optString("extend1") } }
        // The stats arrive over the network, so the test waits until all five are recorded before
        // asserting.
        TestBackend.await { got().containsAll(want) }
        assertTrue(got().containsAll(want))
    }

    @Test
    fun g5Calls() {
        // navigateOnlineService followed at once by navigateAgreement starts only one activity,
        // and its url carries userId=42. After 1 s of looper time, navigatePrivacy opens the
        // privacy URL.
        EngineG5.callNativeWithCallbackAsync("navigateOnlineService", null)
        EngineG5.callNativeWithCallbackAsync("navigateAgreement", null)
        assertTrue(url()!!.contains("userId=42"))
        assertNull(next())
        idle(1000)
        EngineG5.callNativeWithCallbackAsync("navigatePrivacy", "")
        assertEquals(MUrlGet.userPrivacyUrl(), url())
        EngineG5.callNativeWithCallbackAsync("copyStrToClipboard", """{"content":"c1"}""")
        assertEquals("c1", game.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        // When nothing newer is available, checkUpdate toasts "当前已是最新版本". startVibrateConfig
        // accepts duration as a string.
        EngineG5.callNativeWithCallbackAsync("checkUpdate", null)
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast())
        EngineG5.callNativeWithCallbackAsync("startVibrateConfig", """{"duration":"80"}""")
        assertTrue(shadowOf(game.getSystemService(Vibrator::class.java)).isVibrating)

        // Closing the rewarded video answers nativeCallbackJs with the origin passed in, success
        // and ecpm 100 as a number.
        EngineG5.callNativeWithCallbackAsync("callNativeVideo", """{"origin":"o1","position":5}""")
        idle()
        tap("关闭")
        answer("nativeCallbackJs", """{\"params\":{\"origin\":\"o1\",\"result\":\"success\",\"ecpm\":100}}""")
        // With insertSkipTimes at 1, the first alertInsertAd shows nothing to close and the second
        // shows the ad. alertInsertAdNow shows one straight after.
        AppCache.Group.data.insertSkipTimes = 1
        EngineG5.callNativeWithCallbackAsync("alertInsertAd", null)
        idle()
        assertFalse(tap("关闭"))
        EngineG5.callNativeWithCallbackAsync("alertInsertAd", null)
        idle()
        assertTrue(tap("关闭"))
        EngineG5.callNativeWithCallbackAsync("alertInsertAdNow", null)
        idle()
        assertTrue(tap("关闭"))
        EngineG5.callNativeWithCallbackAsync("logout", null)
        assertTrue(game.isFinishing && !AppCache.User.isLogin())
    }

    @Test
    fun adsOfGroupOneAnswerTheGame() {
        val real = BaseApp.appInfo
        // Only group g7 makes isG7 true among the four checks. The real app info is restored, and
        // it counts as group 1.
        BaseApp.appInfo = object : IAppInfo by real { override fun group() = "g7" }
        assertEquals(listOf(false, false, true, false), with(GroupUtils) { listOf(isG1(), isG5(), isG7(), isG10()) })
        BaseApp.appInfo = real
        assertTrue(GroupUtils.isG1())
        // Builds the escaped {"result":...} answer that is passed to the named callback.
        val v = { r: String -> """{\"result\":\"$r\"}""" }
        G1710.showVideoAD("""{"callback":"vcb"}""")
        idle()
        tap("关闭")
        // The group-one video answer carries ecpm as the string "100", not as a number.
        answer("vcb", """{\"result\":\"success\",\"ecpm\":\"100\"}""")
        G1710.showFullScreenAds("""{"callback":"fcb"}""")
        idle()
        tap("跳过")
        answer("fcb", v("skip"))
        G1710.showScreenAds("""{"callback":"scb"}""")
        idle()
        tap("关闭")
        answer("scb", v("success"))
        // A reward video id of 0 answers error. With KEY_AD_SKIP on, the video is skipped at once
        // and answers success with the stored ecpm 7, no looper run needed.
        AppCache.Group.data.adIds.rewardVideo = 0
        G1710.showVideoAD("""{"callback":"vcb"}""")
        idle()
        answer("vcb", v("error"))
        MStore.putBoolean(MStoreKey.KEY_AD_SKIP, true)
        MStore.putInt(MStoreKey.KEY_AD_SKIP_ECPM, 7)
        G1710.showVideoAD("""{"callback":"vcb"}""")
        answer("vcb", """{\"result\":\"success\",\"ecpm\":\"7\"}""")
    }

    @Test
    fun answersAreEscapedAndNeedTheGameScreen() {
        // callJsFunction is expected to put a backslash before each single quote, double quote and
        // backslash, and to turn a newline into \n, before passing the string to the game.
        NativeCallJs.G15710.callJsFunction("f", "a'b\"c\\d\ne")
        answer("f", """a\'b\"c\\d\ne""")
        // G5.callback wraps its argument as params under nativeCallbackJs.
        NativeCallJs.G5.callback("x")
        answer("nativeCallbackJs", """{\"params\":\"x\"}""")
        G1710.clipVideo()
        Robolectric.buildActivity(ClipVideoActivity::class.java, next()).setup()
        // Once another activity is on top of the game, callSuccess sends nothing to the game.
        js.clear()
        NativeCallJs.G15710.callSuccess("f")
        assertTrue(js.isEmpty())
    }
}
