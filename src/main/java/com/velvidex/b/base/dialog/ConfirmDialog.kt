package com.velvidex.b.base.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.base.library.callback.MCallBackResult

/**
 * A message with confirm (listener gets true) and, when cancelable, cancel (just closes).
 */
open class ConfirmDialog(protected val activity: Activity, private val message: Int, private val canCancel: Boolean) : Dialog(activity) {

    private var listener: MCallBackResult<Boolean>? = null

    fun setListener(listener: MCallBackResult<Boolean>): ConfirmDialog {
        this.listener = listener
        return this
    }

    /**
     * Runs on confirm, before the listener.
     */
    protected open fun onConfirm() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_confirm_dialog)
        setCancelable(canCancel)
        findViewById<TextView>(R.id.dialog_message).setText(message)
        val cancel = findViewById<View>(R.id.dialog_cancel)
        cancel.visibility = if (canCancel) View.VISIBLE else View.GONE
        cancel.setOnClickListener { dismiss() }
        findViewById<View>(R.id.dialog_confirm).setOnClickListener {
            dismiss()
            onConfirm()
            listener?.onResult(true)
        }
    }
}
