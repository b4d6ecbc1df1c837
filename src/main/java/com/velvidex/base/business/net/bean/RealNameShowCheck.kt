package com.velvidex.base.business.net.bean

data class RealNameShowCheck(
    //显示 - 普通
    var isShow: Boolean = false,
    //显示 - 广告Lock
    var isLockShow: Boolean = true,
    //认证成功
    var isReal: Boolean = false
    )
