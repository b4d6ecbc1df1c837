/*
 * Hands data from native code to the Cocos JavaScript runtime by building a call on cc.NativeUtils
 * and evaluating it on the GL thread of the top activity. Each argument is escaped into a
 * single-quoted JS string literal. The same top activity also supplies its frame layout and has
 * its start loading view hidden on the UI thread. Every method acts only when BaseApp.topActivity
 * is an AppActivity, and otherwise does nothing or returns null.
 */
package org.cocos2dx.javascript.bridge

import android.app.Activity
import android.view.ViewGroup
import com.velvidex.b.base.js.base.INativeCallJsFunction
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.log.MLog
import org.cocos2dx.javascript.AppActivity
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge

class NativeCallJsFunctionImpl : INativeCallJsFunction {

    companion object {
        private const val JS_FUNCTION_TAG = "JSFunction"

        /**
         * Lazily created shared instance; Kotlin's default lazy is synchronized, so it is built
         * once.
         */
        val instance by lazy {
            NativeCallJsFunctionImpl()
        }
    }

    override fun callJsFunction(json: String?) {
        super.callJsFunction(json)
        val activity: Activity? = BaseApp.topActivity
        if (activity is AppActivity) {
            activity.runOnGLThread {
                // A null json is sent as an empty string, so JS receives ''.
                val evalString = "cc.NativeUtils.nativeCallbackJs('${escapeJsString(json.orEmpty())}')"
                MLog.d(JS_FUNCTION_TAG, "回调cocos==$evalString")
                Cocos2dxJavascriptJavaBridge.evalString(evalString)
            }
        }
    }

    override fun callJsFunction(function: String, value: String) {
        super.callJsFunction(function, value)
        val activity: Activity? = BaseApp.topActivity
        if (activity is AppActivity) {
            activity.runOnGLThread {
                try {
                    // Only value is escaped; function is pasted in as the method name, so it must
                    // already be a valid JS identifier.
                    val evalString = "cc.NativeUtils.$function('${escapeJsString(value)}')"
                    MLog.d(JS_FUNCTION_TAG, "回调cocos==$evalString")
                    Cocos2dxJavascriptJavaBridge.evalString(evalString)
                } catch (e: Exception) {
                    MLog.e(JS_FUNCTION_TAG, "callJsFunction Exception:$e")
                }
            }
        }
    }

    override fun getFrameLayout(): ViewGroup? {
        val activity: Activity? = BaseApp.topActivity
        if (activity is AppActivity) {
            return activity.frameLayout
        }
        return null
    }

    override fun hideStartLoadingView() {
        val activity = BaseApp.topActivity as? AppActivity
        // View changes have to run on the Android main thread, not the caller's.
        activity?.runOnUiThread {
            activity.hideStartLoadingView()
        }
    }

    private fun escapeJsString(s: String): String {
        val sb = StringBuilder(s.length + 16)
        for (c in s) {
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> if (c < ' ') sb.append(String.format("\\u%04x", c - '\u0000')) else sb.append(c)
            }
        }
        return sb.toString()
    }
}
