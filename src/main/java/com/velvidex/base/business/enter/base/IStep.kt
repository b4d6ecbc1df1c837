/*
 * Declares a two-call step contract. Its shared check picks flow A from the build flavor, the
 * channel, two cached lock flags and a recorded forced exit.
 */
package com.velvidex.base.business.enter.base

import com.velvidex.base.business.base.screenrecord.ScreenRecordConfront
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils

interface IStep {
    fun doStep()
    /**
     * Called once a step's own work ends, to choose the following step.
     */
    fun doNextStep()

    companion object {
        /**
         *  市场包且非 OPPO 渠道时，任一锁开启或已强制退出过应用，则进入流程 A
         */
        fun isEnterA() = FlavorUtils.isMarketApp() &&
                !ChannelUtils.isOppo() &&
                (AppCache.Lock.lockOne || AppCache.Lock.lockTwo || ScreenRecordConfront.hasForceExitApp())
    }
}
