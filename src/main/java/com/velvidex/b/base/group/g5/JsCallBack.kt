package com.velvidex.b.base.group.g5

/**
 * What G5 sends back to the game (as JSON): the payload and, when named, the game function.
 */
class JsCallBack(val params: Any?, val function: String? = null)
