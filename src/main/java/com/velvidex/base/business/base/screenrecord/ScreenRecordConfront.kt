package com.velvidex.base.business.base.screenrecord

import com.velvidex.base.library.tool.MStore

object ScreenRecordConfront {

    private const val KEY_FIRST_USE_APP_TIME = "key_first_use_app_time"

    private const val KEY_FORCE_EXIT_APP = "key_force_exit_app"

    /**
     * 只保存第一次的值
     */
    fun recordFirstUseAppTime(elapsed: Long) {
        if (MStore.getString(KEY_FIRST_USE_APP_TIME).isBlank()) {
            MStore.putString(KEY_FIRST_USE_APP_TIME, elapsed.toString())
        }
    }

    fun hasForceExitApp(): Boolean = MStore.getBoolean(KEY_FORCE_EXIT_APP)
}
