/*
 * Exercises the debug panel that DebugPlugin adds over LoginActivity: when its "Debug" entry
 * appears, its info, debug, log and setting tabs, and the MStore keys those tabs write. Helpers
 * walk the live view tree and click views by text or id. After each click they idle the main
 * looper, so posted work has run before asserting. open stores key_show_debug, starts the login
 * screen and opens the panel.
 */
package com.velvidex.base.debug

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.enter.after.login.LoginActivity
import com.velvidex.base.business.info.IAppInfo
import com.velvidex.base.debug.page.tabs.log.LogAdapter
import com.velvidex.base.debug.page.tabs.log.LogData
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class DebugPluginTest {
    private lateinit var a: LoginActivity

    @Before
    fun setUp() {
        TestBackend.reset()
        DebugPlugin.forceShowInReleaseMode = false
        // Removes any panel left by an earlier test and turns logging on, since the log tab reads
        // MLog's cache.
        DebugPlugin.instance.destroyDebugPlugin()
        MLog.isLogEnable = true
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Lists the view and all its descendants depth first, the root included.
     */
    private fun views(v: View = a.requireViewById(android.R.id.content)): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf()
    /**
     * Only views currently shown count, so texts from a closed panel or a hidden tab drop out.
     */
    private fun texts() = views().filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }
    private fun hasEntry() = "Debug" in texts()
    private fun click(text: String) = views().first { it is TextView && it.text == text }.performClick().also { idle() }
    private fun click(id: Int) = a.requireViewById<View>(id).performClick().also { idle() }
    private fun edit(id: Int) = a.requireViewById<EditText>(id)
    private fun start() = Robolectric.buildActivity(LoginActivity::class.java).setup().also { a = it.get(); idle() }
    private fun open() {
        MStore.putBoolean("key_show_debug", true)
        start()
        click("Debug")
    }

    @Test
    fun entryShownOnlyWhenEnabledAndRemovedWithLoginScreen() {
        val login = start()
        assertFalse(hasEntry())
        // Ten taps on the hidden button show the entry, set the release-mode force flag and store
        // key_show_debug.
        repeat(10) { click(R.id.debug_enter) }
        assertTrue(hasEntry() && DebugPlugin.forceShowInReleaseMode && MStore.getBoolean("key_show_debug"))
        click("Debug")
        assertTrue("应用和用户信息" in texts())
        // A second Debug click hides the panel again.
        click("Debug")
        assertFalse("应用和用户信息" in texts())
        // Destroying the login screen removes the entry with it.
        login.destroy()
        assertFalse(hasEntry())

        DebugPlugin.forceShowInReleaseMode = false
        // The stored key alone brings the entry back, and a debug build shows it even with the key
        // off.
        start()
        assertTrue(hasEntry())
        MStore.putBoolean("key_show_debug", false)
        val info = BaseApp.appInfo
        BaseApp.appInfo = object : IAppInfo by info { override fun isDebug() = true }
        start()
        assertTrue(hasEntry())
    }

    @Test
    fun infoTabsShowAndReloadTheirLists() {
        open()
        assertTrue("1.1.1" in texts())
        // The info tab keeps the version it read until it is rebuilt by switching away and back.
        MStore.putString("key_app_version_name", "9.9")
        click("广告信息")
        assertTrue("adPosSplash" in texts())
        click("设备信息")
        assertTrue("MODEL" in texts())
        click("应用和用户信息")
        assertTrue("9.9" in texts())
    }

    @Test
    fun debugTabSwitchesAndHide() {
        open()
        click("调试")
        // The logout button stays hidden without a login, and appears only once the plugin is
        // shown again after an access key is saved.
        assertFalse(a.requireViewById<View>(R.id.exit_login).isShown)
        AppCache.User.saveAccesskey("a_42_b")
        DebugPlugin.instance.showDebugPlugin(a)
        click("Debug")
        click("调试")
        assertTrue(a.requireViewById<View>(R.id.exit_login).isShown)

        click("日志关闭")
        // Turning logs off clears both MLog.isLogEnable and key_log_switch, which is read here
        // with a default of true.
        assertFalse(MLog.isLogEnable || MStore.getBoolean("key_log_switch", true))
        click("日志开启")
        assertTrue(MLog.isLogEnable && MStore.getBoolean("key_log_switch"))

        click("跳过广告")
        assertTrue(MStore.getBoolean("key_ad_skip"))
        // With an empty input, skipping ads stores an eCPM of 100.
        assertEquals(100, MStore.getInt("key_ad_skip_ecpm", 0))
        click("不跳过广告")
        assertFalse(MStore.getBoolean("key_ad_skip"))
        edit(R.id.ecpm_input_edit).setText("250")
        click("跳过广告")
        assertEquals(250, MStore.getInt("key_ad_skip_ecpm", 0))
        click("不跳过广告")
        edit(R.id.ecpm_input_edit).setText("12.5")
        click("跳过广告")
        // A decimal input is cut to its integer part: 12.5 stores 12.
        assertEquals(12, MStore.getInt("key_ad_skip_ecpm", 0))

        click("隐藏调试")
        // Hiding removes the entry and clears key_show_debug.
        assertFalse(hasEntry() || MStore.getBoolean("key_show_debug"))
    }

    @Test
    fun channelAndVersionFallBacks() {
        MStore.putString("key_channel_set", "abc")
        open()
        click("调试")
        val channel = edit(R.id.channel_input_edit)
        // The channel field's hint shows the stored channel.
        assertEquals("abc", channel.hint)
        click("默认渠道")
        assertEquals("ALIYUN_MAN_CHANNEL", channel.text.toString())
        click("清空")
        // The hint is blanked too, so text and hint are both empty on confirm, which shows a toast
        // and keeps the stored channel.
        channel.hint = ""
        click(R.id.channel_confirm)
        assertEquals("请输入具体渠道", ShadowToast.getTextOfLatestToast())
        assertEquals("abc", MStore.getString("key_channel_set"))

        edit(R.id.versionCode_input_edit).setText("1.2")
        click(R.id.version_confirm)
        // A non-integer version code fails to parse; the toast shows the exception message and the
        // stored version name stays 1.1.1.
        assertEquals("Exception：For input string: \"1.2\"", ShadowToast.getTextOfLatestToast())
        assertEquals("1.1.1", MStore.getString("key_app_version_name"))
        // With both fields and their hints empty, confirm rejects the input.
        listOf(R.id.versionName_input_edit, R.id.versionCode_input_edit).forEach { edit(it).setText(""); edit(it).hint = "" }
        click(R.id.version_confirm)
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logTabFiltersRefreshesAndJumpsToNewest() {
        MLog.d("LogZq", "a")
        MLog.e("other", "has logzQ")
        repeat(30) { MLog.i("x", "$it") }
        open()
        click("日志")
        val list = a.requireViewById<RecyclerView>(R.id.debug_plugin_log_list)
        val adapter = list.adapter as LogAdapter
        assertEquals(MLog.getLogCacheData(), adapter.data)
        // The filter matches tag or message ignoring case. "LogZq" matches by tag and "other" by
        // its message, while the thirty "x" entries drop out.
        edit(R.id.filter_layout_edit).setText("LOGZQ")
        click("过滤")
        assertEquals(listOf("LogZq", "other"), adapter.data.map(LogData::tag))
        // Refresh reloads the whole cache, undoing the filter.
        click("刷新")
        assertEquals(MLog.getLogCacheData(), adapter.data)

        // Scrolling to the top, away from the newest entry, shows the new-message button.
        list.scrollToPosition(0)
        idle()
        list.scrollBy(0, -1)
        val newMsg = a.requireViewById<View>(R.id.debug_plugin_log_list_new_msg)
        assertTrue(newMsg.isShown)
        // Clicking it jumps to the last entry and hides the button.
        newMsg.performClick()
        idle()
        list.scrollBy(0, 1)
        assertEquals(adapter.itemCount - 1, (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition())
        assertFalse(newMsg.isShown)
    }

    @Test
    fun settingActsOnThePanel() {
        open()
        click("设置")
        // The panel is the grandparent of that tab label.
        val panel = views().first { it is TextView && it.text == "信息" }.parent.parent as View
        views().filterIsInstance<SeekBar>().first().progress = 50
        // Seek progress maps to alpha as progress / 100, so 50 gives 0.5.
        assertEquals(0.5f, panel.alpha)
        val half = views().filterIsInstance<CheckBox>().first { it.text == "半屏显示" }
        half.performClick()
        idle()
        // Half-screen mode sets the panel to half its parent's height; unchecking restores
        // MATCH_PARENT.
        assertEquals((panel.parent as View).height / 2, panel.height)
        half.performClick()
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.layoutParams.height)
    }
}
