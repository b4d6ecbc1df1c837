package com.velvidex.base.business.net.request

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.meltezo.adsdkgroup.mid.MidLcService
import com.meltezo.adsdkgroup.mid.itf.MidCallBack
import com.meltezo.adsdkgroup.mid.rsp.MidM1Rst
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.net.base.NetCode
import com.velvidex.base.library.net.base.OkHttpUtil
import com.velvidex.base.library.tool.log.MLog
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * App requests; the server answers {status, msg, data}. Results come on the main thread.
 */
object MNet {
    private const val TAG = "MNet"
    private val main = Handler(Looper.getMainLooper())
    private val gson = Gson()

    /**
     * 第一层锁
     */
    fun checkLockOne(callback: MCallbackNet<LockOne>) {
        val info = BaseApp.appInfo
        MidLcService.isLcF(BaseApp.instance, NetHost.baseUrl(), info.product(), info.channel(), info.appVersion(), object : MidCallBack<MidM1Rst> {
            override fun onSuccess(result: MidM1Rst) =
                callback.onSuccess(LockOne(result.lcfg == 1, result.isPkgSw, result.lcpkgs ?: emptySet()))

            override fun onFailed(msg: String?) = callback.onFailed(-1, msg ?: "")
        })
    }

    /**
     * 通用配置；成功或失败都回调 onDone（失败时保留默认值）
     */
    fun getCommonConfig(onDone: () -> Unit) {
        call(Request.Builder().url(NetHost.baseUrl() + "/config/common").build(), object : MCallbackNet<CommonConfig>() {
            override fun onSuccess(result: CommonConfig) {
                AppCache.Group.data = result
                onDone()
            }

            override fun onFailed(errorCode: Int, errorInfo: String) = onDone()
        }) { gson.fromJson(it, CommonConfig::class.java) }
    }

    /**
     * 登录（游客或微信 code），结果为 accesskey "<x>_<userId>_<y>"
     */
    fun login(isGuest: Boolean, code: String?, callback: MCallbackNet<String>) =
        call(post("/user/login", mapOf("guest" to isGuest, "code" to code)), callback) { it.asJsonObject["accesskey"].asString }

    /**
     * 注销账户
     */
    fun unregister(callback: MCallbackNet<UnregisterResult>) =
        call(post("/user/unregister", emptyMap<String, Any>()), callback) { gson.fromJson(it, UnregisterResult::class.java) }

    private fun post(path: String, body: Any) = Request.Builder().url(NetHost.baseUrl() + path)
        .post(gson.toJson(body).toRequestBody("application/json; charset=utf-8".toMediaType())).build()

    private fun <T> call(request: Request, callback: MCallbackNet<T>, parse: (JsonElement) -> T) {
        OkHttpUtil.mInstance.initHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = fail(callback, -1, e.toString())

            override fun onResponse(call: Call, response: Response) {
                val result = try {
                    val body = response.use { it.body!!.string() }
                    if (!NetCode.isNetOk(response.code)) return fail(callback, response.code, body)
                    parse(JsonParser.parseString(body).asJsonObject["data"])
                } catch (e: Exception) {
                    return fail(callback, response.code, e.toString())
                }
                main.post { callback.onSuccess(result) }
            }
        })
    }

    private fun fail(callback: MCallbackNet<*>, code: Int, info: String) {
        MLog.e(TAG, "request failed: $code $info")
        main.post { callback.onFailed(code, info) }
    }
}
