package com.velvidex.base.business.net.bean

data class UnregisterResult(
    var userId: String = ""
)
