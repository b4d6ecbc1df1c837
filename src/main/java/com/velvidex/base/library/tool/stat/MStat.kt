package com.velvidex.base.library.tool.stat

import android.os.Handler
import android.os.Looper
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.library.net.base.OkHttpUtil
import com.velvidex.base.library.tool.log.MLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

/**
 * One stat event: hit(event).put(key, value).send() posts it as JSON to the stat endpoint.
 */
class MStat private constructor(event: String) {
    private val json = JSONObject().put("event", event)

    fun put(key: String, value: Any?): MStat {
        json.put(key, value)
        return this
    }

    fun send() {
        val body = json.toString()
        // Posted, so an event hit while the Application is still being created (hitOpenApp) goes
        // out once it is set up.
        Handler(Looper.getMainLooper()).post { post(body) }
    }

    private fun post(body: String) {
        MLog.d(TAG, body)
        val request = Request.Builder().url(NetHost.baseUrl() + PATH)
            .post(body.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        OkHttpUtil.mInstance.initHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                MLog.e(TAG, "send failed: $e")
            }

            override fun onResponse(call: Call, response: Response) {
                response.close()
            }
        })
    }

    companion object {
        private const val TAG = "MStat"
        const val PATH = "/stat/hit"

        fun hit(event: String) = MStat(event)
    }
}
