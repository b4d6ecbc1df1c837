/*
 * Shows short toasts through the application context, either as plain text or with a view passed
 * in by the caller.
 */
package com.velvidex.base.library.tool

import android.view.View
import android.widget.Toast
import com.velvidex.base.business.base.BaseApp

object MToast {
    fun show(text: String) {
        Toast.makeText(BaseApp.instance, text, Toast.LENGTH_SHORT).show()
    }

    fun showView(view: View) {
        val toast = Toast(BaseApp.instance)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
