package com.velvidex.base.library.tool

import android.provider.Settings
import com.velvidex.base.business.base.BaseApp

object MDevice {
    /**
     * No OAID provider is bundled in this build: returns the stored value, or "".
     */
    fun getOaid(): String = MStore.getString("key_oaid")

    fun getAndroidId(): String =
        Settings.Secure.getString(BaseApp.instance.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
