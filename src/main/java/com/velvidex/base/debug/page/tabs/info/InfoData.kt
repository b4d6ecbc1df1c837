package com.velvidex.base.debug.page.tabs.info

/**
 * One row of an info list: type 1 is a key/value row, any other type a group title (key only).
 */
data class InfoData(val key: String, val value: String, val type: Int)
