package com.velvidex.base.business.info

import android.app.Activity

interface IAppFunc {

    fun openLoginActivity(activity: Activity)

    fun initClipAppData()

    /**
     * 进入A面
     */
    fun openAPage(activity: Activity)

    /**
     * 进入游戏
     */
    fun openGamePage(activity: Activity)

    fun initAdSdk()
}
