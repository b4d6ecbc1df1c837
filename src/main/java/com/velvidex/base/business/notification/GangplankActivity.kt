package com.velvidex.base.business.notification

import android.app.Activity
import android.os.Bundle

/**
 * 通知点击的中转页：把应用带到前台后关闭
 */
class GangplankActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        finish()
    }
}
