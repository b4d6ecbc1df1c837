package com.velvidex.base.business.utlis

import com.velvidex.base.business.base.BaseApp

object GroupUtils {

    fun group() = BaseApp.appInfo.group()

    fun isG1() = group() == "g1"

    fun isG5() = group() == "g5"

    fun isG7() = group() == "g7"

    fun isG10() = group() == "g10"
}
