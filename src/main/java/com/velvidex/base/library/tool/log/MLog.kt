/*
 * When isLogEnable is true, each message is written to logcat and also added to an in-memory list
 * that the debug panel's log page reads. When it is false, nothing is printed or kept. The list is
 * guarded by its own lock, so it can be written from any thread while snapshots are taken.
 */
package com.velvidex.base.library.tool.log

import android.util.Log
import com.velvidex.base.debug.page.tabs.log.LogData
import java.util.LinkedList

object MLog {
    private const val TAG = "MLog"

    // Entries kept for the debug panel's log page
    private const val CACHE_SIZE = 500

    /**
     * Off by default, so nothing is logged until this is set to true.
     */
    var isLogEnable = false

    private val cache = LinkedList<LogData>()

    fun d(msg: String) = d(TAG, msg)

    fun d(tag: String, msg: String) = log(Log.DEBUG, tag, msg)

    fun i(tag: String, msg: String) = log(Log.INFO, tag, msg)

    fun e(msg: String) = e(TAG, msg)

    fun e(tag: String, msg: String) = log(Log.ERROR, tag, msg)

    /**
     * Returns a copy taken under the lock, so a reader never sees the list change while it
     * iterates.
     */
    fun getLogCacheData(): List<LogData>? = synchronized(cache) { ArrayList(cache) }

    private fun log(level: Int, tag: String, msg: String) {
        if (!isLogEnable) return
        Log.println(level, tag, msg)
        synchronized(cache) {
            cache.add(LogData(tag, msg, level, System.currentTimeMillis()))
            // Keeps at most 500 entries: the 501st entry pushes out the oldest.
            if (cache.size > CACHE_SIZE) cache.removeFirst()
        }
    }
}
