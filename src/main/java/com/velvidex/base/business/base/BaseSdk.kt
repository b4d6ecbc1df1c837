package com.velvidex.base.business.base

import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.log.MLog

object BaseSdk {

    /**
     * 隐私同意前的初始化：日志开关取存储值，未存过时跟随debug包
     */
    fun initBeforePrivacy() {
        MLog.isLogEnable = MStore.getBoolean(MStoreKey.KEY_LOG_SWITCH, BaseApp.appInfo.isDebug())
    }
}
