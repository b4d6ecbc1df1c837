/*
 * Tells which build flavor is running by comparing BaseApp.appInfo.flavor() exactly, with case,
 * against a fixed name; for any one flavor value, at most one check is true.
 */
package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object FlavorUtils {

    fun isShenHeApp(): Boolean {
        return BaseApp.appInfo.flavor() == "shenhe"
    }

    fun isClipApp(): Boolean {
        return BaseApp.appInfo.flavor() == "clip"
    }

    fun isTouFangApp(): Boolean {
        return BaseApp.appInfo.flavor() == "toufang"
    }

    fun isMarketApp(): Boolean {
        return BaseApp.appInfo.flavor() == "market"
    }
}
