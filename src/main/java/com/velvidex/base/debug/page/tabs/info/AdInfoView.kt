/*
 * Shows the ad key/value pairs from the debug plugin config as a vertical list, and reloads them
 * when the INFO_TAB2 tab is selected. initView inflates the shared list layout, builds an
 * InfoAdapter and fills it from getData. It then registers a tab listener that refills the same
 * adapter. getData reads adInfoMap again on each call, so a reload shows the map's current
 * contents. release does nothing, so the adapter and listener stay in place.
 */
package com.velvidex.base.debug.page.tabs.info

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MScreen
import java.lang.ref.WeakReference

class AdInfoView(weakActivity: WeakReference<Activity>): BaseView(weakActivity) {

    var adapter: InfoAdapter? = null

    /**
     * Copies each map entry into a new InfoData with its key, its value and 1, in the map's
     * iteration order; an empty map gives an empty list.
     */
    private fun getData(): ArrayList<InfoData> {
        val adInfo = DebugPlugin.instance.config.adInfoMap
        val data = ArrayList<InfoData>()
        adInfo.forEach { pair ->
            data.add(InfoData(pair.key, pair.value, 1))
        }
        return data
    }

    override fun initView() {
        val activity = weakActivity.get()
        if (activity != null) {
            mRootView = LayoutInflater.from(activity).inflate(R.layout.debug_plugin_list, null) as ViewGroup
            val recyclerView: RecyclerView? = mRootView?.findViewById(R.id.debug_plugin_list_layout)
            val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            recyclerView?.layoutManager = layoutManager
            adapter = InfoAdapter(activity)
            // The minimum key width is set before the first data load.
            adapter?.setKeyMinWidth(MScreen.dp2px(120))
            adapter?.updateData(getData())
            recyclerView?.adapter = adapter
        }

        // This adds a listener to TabID's list, so every info view reloads its own tab. It is set
        // even when the activity is gone; adapter is then null and the reload is skipped.
        TabID.setTabChangeListener(object: TabID.ITabChangeListener {
            override fun change(tabID: Int) {
                // InfoAdapter content changes only for INFO_TAB2, the id InfoImplView pairs with
                // this view's page.
                if (tabID == TabID.INFO_TAB2) {
                    adapter?.updateData(getData())
                }
            }
        })
    }

    override fun release() {

    }
}
