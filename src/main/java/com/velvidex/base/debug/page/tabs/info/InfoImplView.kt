package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseInfoView
import com.velvidex.base.debug.page.base.PageData
import java.lang.ref.WeakReference

class InfoImplView(weakActivity: WeakReference<Activity>): BaseInfoView(weakActivity) {

    /**
     * These ids must match the ids each child view checks in its tab listener.
     */
    override fun addChildItem(pageData: MutableList<PageData>) {
        // App信息
        pageData.add(PageData("应用和用户信息", AppInfoView(weakActivity).getBaseView(), TabID.INFO_TAB1))
        // 广告信息
        pageData.add(PageData("广告信息", AdInfoView(weakActivity).getBaseView(), TabID.INFO_TAB2))
        // 设备信息
        pageData.add(PageData("设备信息", DeviceInfoView(weakActivity).getBaseView(), TabID.INFO_TAB3))
    }

}
