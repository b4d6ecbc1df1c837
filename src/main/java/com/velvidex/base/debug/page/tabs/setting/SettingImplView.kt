/*
 * Registers one setting page with the debug panel: when asked for child items it appends a single
 * PageData, titled "1" and tagged TabID.SETTING, whose view is built by a SettingView sharing this
 * view's activity reference and content container.
 */
package com.velvidex.base.debug.page.tabs.setting

import android.app.Activity
import android.view.ViewGroup
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

class SettingImplView(
    weakActivity: WeakReference<Activity>, private var mContentView: ViewGroup
) : BaseInfoView(weakActivity) {
    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(
            PageData(
                title = "1",
                view = SettingView(getWeakActivity(), mContentView).getBaseView(),
                tabId = TabID.SETTING
            )
        )
    }
}
