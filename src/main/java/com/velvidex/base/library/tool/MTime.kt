/*
 * Keeps a millisecond offset between server and local clocks and applies it when giving or
 * formatting the current server time. synchronizedServerTime sets the offset. Until it is called,
 * the offset is zero and server time equals System.currentTimeMillis.
 */
package com.velvidex.base.library.tool

import android.os.SystemClock
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStatNew
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import kotlin.math.abs

object MTime {
    private const val TAG = "MTime"
    private var timeInterval = 0L

    fun getCurrentServerTimeFormated(pattern: String = "yyyy-MM-dd HH:mm:ss:SSS"): String {
        val instant = Instant.ofEpochMilli(getCurrentServerTimeMillis())
        return DateTimeFormatter
            .ofPattern(pattern).withZone(ZoneId.systemDefault()).format(instant)
    }

    fun getCurrentServerTimeMillis(): Long {
        return System.currentTimeMillis() + timeInterval
    }

    /**
     * Time since boot, unaffected by the server offset.
     */
    fun getElapsedRealtime(): Long{
        return SystemClock.elapsedRealtime()
    }

    fun getFormatedTime(timestamp: Long, pattern: String = "yyyy-MM-dd HH:mm:ss:SSS"): String {
        val instant = Instant.ofEpochMilli(timestamp)
        return DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.systemDefault())
            .format(instant)
    }

    fun synchronizedServerTime(serverTime: Long) {
        // 服务器时间相对本地时间的偏移，差距过小时忽略
        timeInterval = serverTime - System.currentTimeMillis()
        // Offsets under five seconds in either direction are reset to zero. For example, server
        // 1,000,003,000 against local 1,000,000,000 gives 3000, which is dropped, while 7000 would
        // be kept.
        if (abs(timeInterval) < 5000) {
            timeInterval = 0
        }
        MLog.d(TAG, "同步服务器时间:$serverTime  timeInterval：$timeInterval" )

        MStatNew.hitSyncSeverTime(serverTime, System.currentTimeMillis(), timeInterval)

    }

}
