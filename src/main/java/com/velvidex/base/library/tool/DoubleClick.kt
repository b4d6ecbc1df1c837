package com.velvidex.base.library.tool

import android.os.SystemClock

object DoubleClick {
    private const val INTERVAL = 500L
    private var lastTime = 0L

    /**
     * True when the previous accepted call was less than INTERVAL ms ago; the caller then ignores the tap.
     */
    fun doubleClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastTime != 0L && now - lastTime < INTERVAL) return true
        lastTime = now
        return false
    }
}
