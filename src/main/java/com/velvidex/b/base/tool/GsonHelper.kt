package com.velvidex.b.base.tool

import com.google.gson.Gson

object GsonHelper {
    private val gson = Gson()

    fun toJson(obj: Any?): String = gson.toJson(obj)
}
