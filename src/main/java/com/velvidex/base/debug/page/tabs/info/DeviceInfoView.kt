/*
 * A debug page that lists Build fields and MDevice ids in a RecyclerView, with title rows of type
 * 0 and value rows of type 1. initView inflates the list layout, fills an InfoAdapter and
 * registers a TabID listener. That listener refills the list from getData whenever the id it gets
 * equals TabID.INFO_TAB3. release nulls the adapter, so the listener's later refills do nothing.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MDevice
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

/**
 * Shows the Build fields and the MDevice ids, reloaded when tab 13 is selected.
 */
class DeviceInfoView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {

    var adapter: InfoAdapter? = null

    /**
     * Builds a new list on each call, so a reload shows the current oaid and androidId.
     */
    private fun getData() = arrayListOf(
        InfoData("Build", "", 0),
        InfoData("BRAND", Build.BRAND, 1),
        InfoData("MANUFACTURER", Build.MANUFACTURER, 1),
        InfoData("MODEL", Build.MODEL, 1),
        InfoData("DEVICE", Build.DEVICE, 1),
        InfoData("RELEASE", Build.VERSION.RELEASE, 1),
        InfoData("SDK_INT", Build.VERSION.SDK_INT.toString(), 1),
        InfoData("MDevice", "", 0),
        InfoData("oaid", MDevice.getOaid(), 1),
        InfoData("androidId", MDevice.getAndroidId(), 1)
    )

    override fun initView() {
        // Without a live activity, mRootView stays null and the page has no view.
        val activity = weakActivity.get() ?: return
        mRootView = LayoutInflater.from(activity).inflate(R.layout.debug_plugin_list, null) as ViewGroup
        val recyclerView: RecyclerView? = mRootView?.findViewById(R.id.debug_plugin_list_layout)
        recyclerView?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        adapter = InfoAdapter(activity)
        // Must come before any rows exist, because the minimum width only reaches rows created
        // after the call. It also comes before the adapter is attached.
        adapter?.setKeyMinWidth(MScreen.dp2px(120))
        adapter?.updateData(getData())
        recyclerView?.adapter = adapter
        TabID.setTabChangeListener(object : TabID.ITabChangeListener {
            override fun change(tabID: Int) {
                if (tabID == TabID.INFO_TAB3) {
                    // The safe call makes this a no-op after release has cleared the adapter.
                    adapter?.updateData(getData())
                }
            }
        })
    }

    override fun release() {
        adapter = null
    }
}
