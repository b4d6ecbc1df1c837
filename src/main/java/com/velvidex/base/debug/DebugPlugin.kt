/*
 * Puts a small "Debug" text entry on an activity's content view and, on its first tap, builds a
 * full-screen panel that later taps hide and show again. The singleton holds the one entry and one
 * panel. showDebugPlugin therefore calls destroyDebugPlugin first, so an earlier pair is removed
 * before a new one is added. The panel stacks a tab bar, a page bar and a content FrameLayout that
 * holds every page view at once. Choosing a tab rebuilds the page bar, and choosing a page hides
 * every other child and stores its tabId in TabID.currentTabID. Config builds fresh string maps of
 * app and ad settings each time one is read.
 */
package com.velvidex.base.debug

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.PageData
import com.velvidex.base.debug.page.tabs.debug.DebugImplView
import com.velvidex.base.debug.page.tabs.info.InfoImplView
import com.velvidex.base.debug.page.tabs.log.LogView
import com.velvidex.base.debug.page.tabs.setting.SettingImplView
import com.velvidex.base.library.tool.MStore
import java.lang.ref.WeakReference

/**
 * The debug panel: a small floating entry on the activity's content view that opens and closes
 * the panel (tabs Info, Debug, Log and Setting).
 */
class DebugPlugin private constructor() {

    /**
     * Created eagerly when the companion is first loaded, and the constructor is private, so this
     * is the only instance.
     */
    companion object {
        // Callers use both DebugPlugin.instance and DebugPlugin.getInstance().
        @JvmField
        val instance = DebugPlugin()

        fun getInstance() = instance

        /**
         * Shows the panel in release builds too (set by the hidden entry on the login screen).
         */
        var forceShowInReleaseMode = false
    }

    /**
     * Holds no state, so its maps are rebuilt from BaseApp and AppCache on each read and always
     * show current values.
     */
    val config = Config()

    /**
     * The entry view on the current activity's content view, or null after destroyDebugPlugin.
     */
    private var entry: View? = null

    /**
     * Built on the first tap of the entry, not in showDebugPlugin, and nulled again by
     * destroyDebugPlugin.
     */
    private var panel: View? = null

    class Config {
        /**
         * Keys keep the order written here because strings builds a linked map.
         */
        val appInfoMap: Map<String, String>
            get() = BaseApp.appInfo.run {
                strings(
                    "appName" to appName(), "companyName" to companyName(), "applicationId" to applicationId(),
                    "appId" to appId(), "pkgId" to pkgId(), "product" to product(), "appVersion" to appVersion(),
                    "appVersionCode" to appVersionCode(), "channel" to channel(), "flavor" to flavor(),
                    "group" to group(), "isDebug" to isDebug(), "aSwitch" to aSwitch(), "bSwitch" to bSwitch(),
                    "wxAppId" to wxAppId(), "keFuId" to keFuId(), "oaid" to oaid(), "androidId" to androidId(),
                    "os" to os(), "lockOne" to AppCache.Lock.lockOne, "lockTwo" to AppCache.Lock.lockTwo,
                    "isLogin" to AppCache.User.isLogin(), "userId" to AppCache.User.userId,
                    "accesskey" to AppCache.User.accesskey
                )
            }

        /**
         * adSdkVersion comes from BaseApp.appInfo while the other entries come from
         * BaseApp.adInfo.
         */
        val adInfoMap: Map<String, String>
            get() = BaseApp.adInfo.run {
                strings(
                    "adSdkVersion" to BaseApp.appInfo.adSdkVersion(), "ttAppId" to ttAppId(),
                    "gdtAppId" to gdtAppId(), "ksAppId" to ksAppId(), "adPosSplash" to adPosSplash(),
                    "adPosInsertScreen" to adPosInsertScreen(), "adPosRewardVideo" to adPosRewardVideo(),
                    "adPosFullscreen" to adPosFullscreen(), "adPosBanner" to adPosBanner(),
                    "adPosStaticImage" to adPosStaticImage(), "adPosFixedPosition" to adPosFixedPosition(),
                    "adIds" to AppCache.Group.data.adIds
                )
            }

        /**
         * linkedMapOf keeps insertion order, and mapValues on it keeps that order. A null value
         * becomes the text "null". A repeated key keeps its first position but takes the later
         * value.
         */
        private fun strings(vararg pairs: Pair<String, Any?>) = linkedMapOf(*pairs).mapValues { "${it.value}" }
    }

    /**
     * Puts the entry on the activity (replacing any earlier one) when debugging is enabled.
     */
    fun showDebugPlugin(activity: Activity) {
        // Any one of the three is enough: a debug build, the in-memory release flag, or the stored
        // KEY_SHOW_DEBUG preference.
        if (!(BaseApp.isDebug || forceShowInReleaseMode || MStore.getBoolean(MStoreKey.KEY_SHOW_DEBUG))) {
            return
        }
        // This clears both fields, so a panel built for an earlier activity is never reused on
        // this one.
        destroyDebugPlugin()
        // The entry and panel are added as children of the activity's content view.
        val root = activity.findViewById<ViewGroup>(android.R.id.content)
        entry = TextView(activity).apply {
            text = "Debug"
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
            setPadding(20, 12, 20, 12)
            setOnClickListener {
                // Only the first tap builds the panel. It starts GONE, so the same tap falls to
                // the else branch below and shows it.
                val p = panel ?: buildPanel(activity, root).also { panel = it }
                if (p.visibility == View.VISIBLE) {
                    p.visibility = View.GONE
                } else {
                    p.visibility = View.VISIBLE
                    // reloads the page shown
                    TabID.currentTabID = TabID.currentTabID
                }
            }
        }
        // -2 is WRAP_CONTENT, and the gravity pins the entry to the right edge, halfway down the
        // screen.
        root.addView(entry, FrameLayout.LayoutParams(-2, -2, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    /**
     * Removes the entry and the panel; the pages release themselves as they leave the window.
     */
    fun destroyDebugPlugin() {
        (entry?.parent as? ViewGroup)?.removeView(entry)
        (panel?.parent as? ViewGroup)?.removeView(panel)
        // With both fields null, the next showDebugPlugin and tap build a new panel instead of
        // touching views of a finished activity.
        entry = null
        panel = null
        // Runs only after both views have been removed from their parents.
        TabID.release()
    }

    private fun buildPanel(activity: Activity, root: ViewGroup): View {
        // The pages reach the activity only through this WeakReference.
        val weak = WeakReference(activity)
        val panel = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // keeps touches from reaching the screen below
            isClickable = true
            // Hidden at first so that the tap in showDebugPlugin that built it turns it visible.
            visibility = View.GONE
        }
        // below the entry, so the entry can close it
        root.addView(panel, root.indexOfChild(entry), FrameLayout.LayoutParams(-1, -1))
        val tabBar = LinearLayout(activity)
        val pageBar = LinearLayout(activity)
        val content = FrameLayout(activity)
        panel.addView(tabBar)
        panel.addView(pageBar)
        // A height of 0 with weight 1 gives the content all the height that the two bars leave.
        panel.addView(content, LinearLayout.LayoutParams(-1, 0, 1f))

        // Each tab maps to its list of pages. The log tab has exactly one page, built here with
        // TabID.LOG.
        val tabs = listOf(
            "信息" to InfoImplView(weak).pageData,
            "调试" to DebugImplView(weak).pageData,
            "日志" to listOf(PageData("log", LogView(weak).baseView, TabID.LOG)),
            "设置" to SettingImplView(weak, panel).pageData
        )
        // Every page view is added once, here. Null views are skipped. Switching pages afterwards
        // only changes visibility.
        tabs.flatMap { it.second }.mapNotNull { it.view }.forEach { content.addView(it) }

        // The result depends on the page's view. A page whose view is null leaves every child
        // GONE.
        fun showPage(page: PageData) {
            for (i in 0 until content.childCount) {
                val child = content.getChildAt(i)
                // The comparison is by identity, so only the page's own view object is shown.
                child.visibility = if (child === page.view) View.VISIBLE else View.GONE
            }
            // This is the value that the entry's open branch assigns to itself to reload the shown
            // page.
            TabID.currentTabID = page.tabId
        }

        // Each call clears the page bar, so buttons from the previous tab never remain.
        fun showTab(pages: List<PageData>) {
            pageBar.removeAllViews()
            // page buttons only for tabs with several pages
            if (pages.size > 1) {
                pages.forEach { page -> pageBar.addView(button(activity, page.title) { showPage(page) }, LinearLayout.LayoutParams(0, -2, 1f)) }
            }
            // Opens the tab's first page, so every tab must have at least one page.
            showPage(pages[0])
        }

        // Weight 1 with width 0 gives the four tab buttons equal widths.
        tabs.forEach { (title, pages) -> tabBar.addView(button(activity, title) { showTab(pages) }, LinearLayout.LayoutParams(0, -2, 1f)) }
        // When the panel opens for the first time, the Info tab and its first page are shown.
        showTab(tabs[0].second)
        return panel
    }

    /**
     * Creates a button labelled with text that runs onClick on each tap.
     */
    private fun button(activity: Activity, text: String, onClick: () -> Unit) = Button(activity).apply {
        this.text = text
        setOnClickListener { onClick() }
    }
}
