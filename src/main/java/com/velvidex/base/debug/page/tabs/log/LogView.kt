/*
 * Shows log entries cached by MLog in a scrolling list, with a text filter, a refresh button and a
 * new-message indicator. initView creates the adapter and layout manager and inflates the log tab
 * layout. It wires the confirm, refresh and indicator clicks, loads the full cache and scrolls to
 * the end. It then adds a scroll listener that toggles the indicator and a tab listener that
 * reloads on the LOG tab. Each load copies the cache into fresh LogData objects. The refresh and
 * tab reload paths ignore filterTag and show the unfiltered list. release drops the view
 * references and empties the adapter's data.
 */
package com.velvidex.base.debug.page.tabs.log

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvidex.base.R
import com.velvidex.base.debug.page.TabID
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference
import java.util.Locale

class LogView(weakActivity: WeakReference<Activity>): BaseView(weakActivity) {

    private var recyclerView: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    private var logAdapter: LogAdapter? = null
    private var filterEdit: EditText? = null
    private var newMsg: ImageView? = null
    /**
     * Holds the text of the last confirmed filter; it is written only by the confirm button.
     */
    private var filterTag: String = ""

    /**
     * Keeps an entry when its tag or message contains filterTag, compared in lowercase with
     * Locale.ROOT. For example, filter "Net" matches tag "network". An empty filter matches every
     * entry, and a null cache gives an empty list.
     */
    private fun getFilterData(filterTag: String): ArrayList<LogData> {
        val logData = MLog.getLogCacheData()
        val data = ArrayList<LogData>()
        logData?.forEach {
            if (it.tag.lowercase(Locale.ROOT).contains(filterTag.lowercase(Locale.ROOT)) || it.message.lowercase(Locale.ROOT).contains(filterTag.lowercase(Locale.ROOT))) {
                data.add(LogData(it.tag, it.message, it.level, it.time))
            }
        }
        return data
    }

    /**
     * Copies the whole cache without filtering.
     */
    private fun initData(): ArrayList<LogData> {
        val logData = MLog.getLogCacheData()
        val data = ArrayList<LogData>()
        logData?.forEach {
            data.add(LogData(it.tag, it.message, it.level, it.time))
        }
        return data
    }

    private fun scrollToBottom() {
        logAdapter?.let {
            // Targets the last item; with an empty adapter the position is 0 - 1 = -1.
            layoutManager?.scrollToPositionWithOffset(it.itemCount - 1, Int.MIN_VALUE)
        }
    }

    override fun initView() {
        val activity = weakActivity.get()
        if (activity != null) {
            logAdapter = LogAdapter(activity)
            layoutManager = LinearLayoutManager(weakActivity.get(), RecyclerView.VERTICAL, false)
            mRootView = LayoutInflater.from(activity).inflate(R.layout.debug_plugin_tab_log, null) as ViewGroup
            if (mRootView != null) {
                recyclerView = mRootView?.findViewById(R.id.debug_plugin_log_list)

                // 过滤层
                filterEdit = mRootView?.findViewById(R.id.filter_layout_edit)

                // 新消息提示
                newMsg = mRootView?.findViewById(R.id.debug_plugin_log_list_new_msg)
                newMsg?.setOnClickListener {
                    scrollToBottom()
                }

                val filterLayoutConfirm: Button? = mRootView?.findViewById(R.id.filter_layout_confirm)
                filterLayoutConfirm?.setOnClickListener {
                    // Confirm stores the current edit text, replaces the list with the matching
                    // entries and jumps to the last match.
                    filterTag = filterEdit?.text.toString()
                    val filterData = getFilterData(filterTag)
                    logAdapter?.updateData(filterData)
                    scrollToBottom()
                }

                val filterLayoutRefresh: Button = mRootView!!.findViewById(R.id.filter_layout_refresh)
                filterLayoutRefresh.setOnClickListener {
                    // Refresh reloads the full cache, so the filter shown in the edit box no
                    // longer applies to the list.
                    logAdapter?.updateData(initData())
                    scrollToBottom()
                }
            }

            // The list is wired and loaded only when the layout contains it.
            if (recyclerView != null) {
                recyclerView?.layoutManager = layoutManager
                recyclerView?.adapter = logAdapter
                logAdapter?.updateData(initData())
                scrollToBottom()
                recyclerView?.addOnScrollListener(object: RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val listLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                        // The indicator shows when the last fully visible row is more than 10 rows
                        // above the end. With 50 items, position 38 is below 40, so it appears; at
                        // 40 it hides. It updates only on scroll events, not when data is
                        // reloaded.
                        val lastVisibleItemPosition = listLayoutManager.findLastCompletelyVisibleItemPosition()
                        if (logAdapter != null) {
                            if (lastVisibleItemPosition < logAdapter!!.itemCount - 10) {
                                newMsg?.visibility = View.VISIBLE
                            } else {
                                newMsg?.visibility = View.GONE
                            }
                        }
                    }

                })
            }

            // Unlike the info views, this listener is registered only when the activity is still
            // available.
            TabID.setTabChangeListener(object: TabID.ITabChangeListener {
                override fun change(tabID: Int) {
                    // Switching to the log tab reloads everything and drops any active filter.
                    if (tabID == TabID.LOG) {
                        logAdapter?.updateData(initData())
                    }
                }
            })
        }
    }

    override fun release() {
        recyclerView = null
        // The adapter's data list is cleared before the reference is dropped; layoutManager,
        // mRootView and filterTag are kept.
        logAdapter?.data?.clear()
        logAdapter = null
        filterEdit = null
        newMsg = null
    }
}
