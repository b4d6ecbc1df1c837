package com.velvidex.b.base.dialog

import android.app.Activity
import com.velvidex.b.base.R

/**
 * 注销账户确认
 */
class UnRegisterConfirmDialog(activity: Activity) : ConfirmDialog(activity, R.string.unregister_message, true)
