/*
 * Gives BaseInfoView its single debug page: one PageData built from the string "debug", a new
 * DebugView's baseView and TabID.DEBUG.
 */
package com.velvidex.base.debug.page.tabs.debug

import android.app.Activity
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

class DebugImplView(
    weakActivity: WeakReference<Activity>
) : BaseInfoView(weakActivity) {

    override fun addChildItem(pageData: MutableList<PageData>) {
        pageData.add(PageData("debug", DebugView(weakActivity).baseView, TabID.DEBUG))
    }
}
