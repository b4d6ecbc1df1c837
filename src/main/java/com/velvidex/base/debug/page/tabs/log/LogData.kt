package com.velvidex.base.debug.page.tabs.log

/**
 * One MLog entry: level is an android.util.Log priority, time is System.currentTimeMillis().
 */
data class LogData(val tag: String, val message: String, val level: Int, val time: Long)
