/*
 * Holds one injected INativeCallJsFunction and forwards native events to it as JavaScript calls.
 * Every forwarding method goes through a safe call, so before injectNativeCallJs sets a target, or
 * after it is set to null, every call silently does nothing. G15710 sends a result payload to a
 * named JavaScript function. G5 wraps its data in a JsCallBack, serializes it with GsonHelper and
 * sends the JSON string.
 */
package com.velvidex.b.base.js.call

import android.view.ViewGroup

import com.velvidex.b.base.MParams
import com.velvidex.b.base.group.g5.JsCallBack
import com.velvidex.b.base.js.base.INativeCallJsFunction
import com.velvidex.b.base.tool.GsonHelper
import com.velvidex.base.library.tool.log.MLog

object NativeCallJs {

    private const val TAG = "JSFunction"

    /**
     * There is one shared target, replaced whole by each injection, so the last injected
     * implementation receives all later calls.
     */
    private var nativeCallJs: INativeCallJsFunction? = null

    fun injectNativeCallJs(nativeCallJsFunction: INativeCallJsFunction?) {
        nativeCallJs = nativeCallJsFunction
    }

    /**
     * 隐藏启动加载
     */
    fun hideStartLoadingView() {
        nativeCallJs?.hideStartLoadingView()
    }

    object G15710 {
        @JvmStatic
        fun callSuccess(function: String) {
            try {
                // Every G15710 result method builds its payload this way and changes only the
                // result value. Any exception while building or sending is logged with MLog.e and
                // never rethrown to the caller.
                val params = MParams.with().put("result", "success").params
                callJsFunction(function, params.toString())
                MLog.d(TAG, "callSuccess $function:$params")
            } catch (e: Exception) {
                MLog.e(TAG, "callSuccess Exception:$e")
            }
        }

        @JvmStatic
        fun callSkip(function: String) {
            try {
                val params = MParams.with().put("result", "skip").params
                callJsFunction(function, params.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callSkip Exception:$e")
            }
        }

        @JvmStatic
        fun callVideoSuccess(function: String, ecpm: Int) {
            try {
                val params = MParams.with()
                    .put("result", "success")
                    .put("ecpm", ecpm)
                    .params
                MLog.d(TAG, "callVideoSuccess:$params")
                callJsFunction(function, params.toString())
            } catch (e: Exception) {
                MLog.e(TAG, "callVideoSuccess Exception:$e")
            }
        }

        @JvmStatic
        fun callError(function: String) {
            try {
                val params = MParams.with().put("result", "error").params
                callJsFunction(function, params.toString())
                MLog.d(TAG, "callError $function:$params")
            } catch (e: Exception) {
                MLog.e(TAG, "callError Exception:$e")
            }
        }

        fun callJsFunction(function: String, value: String) {
            nativeCallJs?.callJsFunction(function, value)
        }
    }

    object G5 {
        fun callback(params: String?) {
            // A String argument picks this overload rather than the Any? one below. Both wrap the
            // value in a JsCallBack before serializing it.
            callJsFunction(GsonHelper.toJson(JsCallBack(params)))
        }

        fun callback(params: Any?) {
            callJsFunction(GsonHelper.toJson(JsCallBack(params)))
        }

        fun callGameReload() {
            callJsFunction(GsonHelper.toJson(JsCallBack("", "gameReload")))
        }

        fun callJsFunction(json: String?) {
            nativeCallJs?.callJsFunction(json)
        }

        fun getFrameLayout(): ViewGroup? {
            return nativeCallJs?.getFrameLayout()
        }
    }

}
