/*
 * Contract for hiding and showing a startup loading view.
 */
package com.velvidex.b.base.js.base

interface MainFunction {
    /**
     * 隐藏启动加载
     */
    fun hideStartLoadingView()

    /**
     * 显示启动加载
     */
    fun showStartLoadingView()
}
