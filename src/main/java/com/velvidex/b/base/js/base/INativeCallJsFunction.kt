/*
 * Contract for pushing calls to JavaScript; only hideStartLoadingView lacks a default body.
 */
package com.velvidex.b.base.js.base

import android.view.ViewGroup

interface INativeCallJsFunction {
    fun callJsFunction(json: String?) {}

    fun callJsFunction(function: String, value: String) {}

    fun getFrameLayout(): ViewGroup? {
        return null
    }

    fun hideStartLoadingView()
}
