/*
 * Exposes native functions that web and game pages call, and routes each call to activities,
 * dialogs, ad handlers, stat hits, the clipboard, vibration or account actions. G1710 has one
 * static method per JS function. Most of them take the current top activity from BaseApp, return
 * quietly when there is none, and post their work to the UI thread; several report back by passing
 * a callback name to NativeCallJs.G15710. G5 instead takes a function name plus a JSON string and
 * dispatches through a single when block, reusing G1710 methods for shared actions. Ads go through
 * an IGroupDiff chosen once from GroupUtils in G1710, or through the GroupDiffFive held by G5.
 */
package com.velvidex.b.base.js.call

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.meltezo.adsdkgroup.AdSDK
import com.meltezo.adsdkgroup.utils.Ui
import com.velvidex.b.base.AboutActivity
import com.velvidex.b.base.MParams
import com.velvidex.b.base.R
import com.velvidex.b.base.clip.CashResultActivity
import com.velvidex.b.base.clip.ClipVideoActivity
import com.velvidex.b.base.dialog.ReLoginDialog
import com.velvidex.b.base.dialog.UnRegisterConfirmDialog
import com.velvidex.b.base.group.GroupDiffOne
import com.velvidex.b.base.group.GroupDiffSeven
import com.velvidex.b.base.group.GroupDiffTen
import com.velvidex.b.base.group.IGroupDiff
import com.velvidex.b.base.group.g5.GroupDiffFive
import com.velvidex.b.base.tool.QQUtils
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.business.net.request.MNet
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.HSpannable
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.MTool
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.stat.MStat
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Web调用原生
 */
object JsCallNative {

    //是否显示icon
    var isShowIcon = true

    /**
     * Native 暴露给 JS 的函数
     */
    object G1710 {

        /**
         * Picked once in init from the active group and stays null for G5, so showVideoAD,
         * showScreenAds and showFullScreenAds then do nothing through their safe calls.
         */
        private var jsGroup: IGroupDiff? = null

        /**
         * Runs the first time G1710 is touched, so the GroupUtils flags must already be settled
         * before any JS call reaches this object; a later group change is not picked up.
         */
        init {
            // The checks run in order, so G1 wins over G5 and G7, and any group that matches none
            // of them gets GroupDiffTen.
            jsGroup = when {
                GroupUtils.isG1() -> GroupDiffOne()
                GroupUtils.isG5() -> null
                GroupUtils.isG7() -> GroupDiffSeven()
                else -> GroupDiffTen()

            }
        }

        /**
         * 打开ap h5页面
         */
        @JvmStatic
        fun openWebView(json: String) {

            // Expects JSON such as {"url": "...", "hideNavBar": 1}; any other hideNavBar value, or
            // none at all, keeps the navigation bar.
            MLog.d("JSFunction", "openWebView：打开h5页面=$json")
            // With no foreground activity there is nothing to start from, so the call is dropped
            // and JS gets no callback at all.
            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                try {
                    // A malformed string throws here and ends in the catch below, which sends the
                    // error callback.
                    val jsonObject = JSONObject(json)
                    val url = jsonObject.optString("url")
                    // optString gives an empty string for a missing key, so a blank or absent url
                    // returns without starting anything and without any callback.
                    if (url == null || url.isBlank()) {
                        return@runOnUiThread
                    }

                    val hideNavBar = jsonObject.optInt("hideNavBar") == 1
                    // Reads topActivity again instead of using the captured activity, so it
                    // targets whatever activity is on top when the UI thread runs this block.
                    BrowserActivity.start(BaseApp.topActivity, url, hideNavBar)

                    // Success is reported as soon as the start call returns, not when the page has
                    // loaded.
                    NativeCallJs.G15710.callSuccess("openWebViewCallback")
                } catch (e: Exception) {
                    e.printStackTrace()
                    NativeCallJs.G15710.callError("openWebViewCallback")
                }
            }
        }

        /**
         * 打开原生界面
         */
        @JvmStatic
        fun openNativeView(json: String) {

            MLog.d("JSFunction", "打开原生页面=$json")
            // Same pattern as openWebView: no top activity means no action and no callback.
            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                try {
                    val jsonObject = JSONObject(json)
                    // Only four url values are handled below; any other value, including a missing
                    // url, matches the empty else branch and still gets the success callback.
                    val url = jsonObject.optString("url")

                    when (url) {
                        "ne://agreement" -> {
                            MLog.d("openNativeView：用户协议")
                            // Opens the same browser screen as openAgreement, with the URL taken
                            // from MUrlGet.
                            BrowserActivity.start(BaseApp.topActivity, MUrlGet.userAgreementUrl())
                        }
                        "ne://privacy" -> {
                            MLog.d("openNativeView：隐私政策")
                            // Opens the same browser screen as openPrivacy, with the URL taken
                            // from MUrlGet.
                            BrowserActivity.start(BaseApp.topActivity, MUrlGet.userPrivacyUrl())
                        }

                        "ne://write_off" -> {
                            // This block already runs on the UI thread, so the inner runOnUiThread
                            // executes its body at once.
                            BaseApp.topActivity?.run {
                                runOnUiThread {
                                    MLog.d("openNativeView：注销账户确认弹窗")
                                    UnRegisterConfirmDialog(this)
                                        .setListener(object : MCallBackResult<Boolean> {
                                            override fun onResult(result: Boolean) {
                                                // Starts the network unregister in unRegist, which
                                                // logs out locally and finishes the top activity
                                                // only after the server call succeeds.
                                                unRegist()
                                            }
                                        })
                                        .show()
                                }
                            }
                        }
                        "ne://joinQQGroup" -> {
                            MLog.d("openNativeView：加QQ群")
                            BaseApp.topActivity?.run {
                                AppCache.Group.let {
                                    // Both the Android key and the group number come from the
                                    // cached group data in AppCache.Group and go straight to
                                    // QQUtils.
                                    QQUtils.joinQQGroup(this, it.data.qqAndroidKey, it.data.qq)
                                }
                            }
                        }
                        else -> {

                        }
                    }

                    NativeCallJs.G15710.callSuccess("openNativeViewCallback")
                } catch (e: Exception) {
                    e.printStackTrace()
                    NativeCallJs.G15710.callError("openNativeViewCallback")
                }
            }
        }

        /**
         * 业务方法分发
         */
        @JvmStatic
        fun businessMethod(json: String) {

            // Expects {"function": name, "parameter": {...}} and hands the pair to manageFunction.
            MLog.d("JSFunction", "businessMethod：$json")

            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                try {
                    val jsonObject = JSONObject(json)
                    val function = jsonObject.optString("function")
                    // getJSONObject throws when parameter is missing or not an object, and the
                    // catch then drops the call, so even a function that needs no values must send
                    // an object.
                    val parameter = jsonObject.getJSONObject("parameter")
                    // An empty or missing function name is ignored, but only after parameter has
                    // been parsed.
                    if (TextUtils.isEmpty(function)) {
                        return@runOnUiThread
                    }

                    manageFunction(function, parameter)
                } catch (e: Exception) {
                    // Unlike openWebView and openNativeView, failures here send nothing back to
                    // JS.
                    e.printStackTrace()
                }
            }
        }

        /**
         * Handles the names passed in by businessMethod; unknown names fall into the empty else
         * branch and get no reply.
         */
        private fun manageFunction(function: String?, parameter: JSONObject?) {
            function?.let {

                when (it) {
                    "showToast" -> {
                        // A missing content key passes an empty string to MToast instead of
                        // skipping the toast.
                        val content = parameter?.optString("content") ?: ""
                        MToast.show(content)
                    }
                    "showToastObject" -> {
                        // Hands the whole parameter object to showToast, which builds a styled
                        // custom toast view.
                        showToast(parameter)
                    }

                    "cosFailData" -> {
                        // Forwards the ex and eMsg strings to AdSDK.cosFailData, the same call the
                        // cocosCrash branch in G5 makes with different keys.
                        AdSDK.cosFailData(
                            parameter?.optString("ex"),
                            parameter?.optString("eMsg")
                        )
                    }

                    "vibrate" -> {

                        // optInt yields 0 for a missing or non-numeric duration, which the check
                        // below treats as no vibration.
                        val duration = parameter?.optInt("duration")
                        val amplitude = parameter?.optInt("amplitude")

                        if (duration != null && duration > 0) {
                            // Wraps the single values into the array form deviceVibrate parses;
                            // duration 300 and amplitude 120 give {"duration": [300], "amplitude":
                            // [120]}.
                            deviceVibrate(
                                "{\"duration\": [" + duration + "], \"amplitude\": [" + amplitude + "]}"
                            )
                        }
                    }
                    else -> {

                    }
                }
            }
        }

        /**
         * 震动
         */
        @JvmStatic
        fun deviceVibrate(json: String) {

            // Expects parallel arrays such as {"duration": [150], "amplitude": [200]}; both keys
            // are required, because getJSONArray throws when either one is missing.
            MLog.d("JSFunction", "deviceVibrate[震动]：$json")

            val activity = BaseApp.topActivity ?: return

            // There is no try here, so a malformed string or a non-numeric element throws to
            // whoever called this method.
            val jsonObject = JSONObject(json)

            val durationArray = jsonObject.getJSONArray("duration")
            val amplitudeArray = jsonObject.getJSONArray("amplitude")

            // Copies each JSON element into the primitive arrays that MTool.vibratePhone takes.
            val duration = LongArray(durationArray.length())
            for (i in duration.indices) {
                duration[i] = durationArray.getLong(i)
            }
            val amplitude = IntArray(amplitudeArray.length())
            for (i in amplitude.indices) {
                amplitude[i] = amplitudeArray.getInt(i)
            }

            MTool.vibratePhone(activity, duration,
                amplitude, object : MCallBackResult<Boolean> {
                override fun onResult(result: Boolean) {

                    // The result only picks which line is logged; nothing is reported back to JS.
                    if (result) {
                        MLog.d("JSFunction", "deviceVibrate[震动成功]：$json")
                    } else {
                        MLog.d("JSFunction", "deviceVibrate[震动失败]：$json")
                    }
                }
            })
        }

        /**
         * 录屏-假下载
         */
        @JvmStatic
        fun clipVideo() {

            MLog.d("JSFunction", "录屏-假下载")

            val activity = BaseApp.topActivity ?: return

            // Starts ClipVideoActivity on the calling thread, without posting to the UI thread as
            // most other methods here do.
            ClipVideoActivity.start(activity)
        }

        /**
         * 提现
         */
        @JvmStatic
        fun openCashList(json: String) {

            MLog.d("JSFunction", "录屏-假提现, $json")

            val activity = BaseApp.topActivity ?: return

            // Passes the raw JSON string through unparsed, so CashResultActivity is left to read
            // it.
            CashResultActivity.start(activity, json)
        }

        /**
         * 是否显示icon
         */
        @JvmStatic
        fun isShowIcon(json: String) {

            MLog.d("JSFunction", "录屏-是否显示icon, $json")

            try {
                val jsonObject = JSONObject(json)
                // getString throws if isShow is missing, and the catch then leaves both the field
                // and the stored value unchanged.
                val value = jsonObject.getString("isShow")
                // Only the exact string "true" turns the flag on; "false", "TRUE" or any other
                // value turns it off.
                JsCallNative.isShowIcon = "true" == value
                // Persisted in MStore under the key isShowIcon, keeping the stored value in step
                // with the in-memory field.
                MStore.putBoolean("isShowIcon", JsCallNative.isShowIcon)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 微信登录
         */
        @JvmStatic
        fun loginWeChat() {

            MLog.d("JSFunction", "loginWeChat：微信登录")

            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                try {
                    // Opens the login screen through BaseApp.appFunc; success is sent once the
                    // call returns, before any login has finished.
                    BaseApp.appFunc.openLoginActivity(activity)

                    NativeCallJs.G15710.callSuccess("wechartLoginCallback")
                } catch (e: Exception) {
                    // Unlike the other catch blocks here, the exception is not printed; only the
                    // error callback goes out.
                    NativeCallJs.G15710.callError("wechartLoginCallback")
                }
            }
        }

        /**
         * 关于
         */
        @JvmStatic
        fun openAbout() {

            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                MLog.d("JSFunction", "openAbout[打开关于页]")
                // Runs on the UI thread because it starts an activity from whatever thread JS
                // called on.
                AboutActivity.start(activity)
            }
        }

        /**
         * 用户协议
         */
        @JvmStatic
        fun openAgreement() {

            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                MLog.d("JSFunction", "openAgreement[打开用户协议]")
                BrowserActivity.start(activity, MUrlGet.userAgreementUrl())
            }
        }

        /**
         * 隐私政策
         */
        @JvmStatic
        fun openPrivacy() {
            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                MLog.d("JSFunction", "openPrivacy[打开隐私政策]")
                BrowserActivity.start(activity, MUrlGet.userPrivacyUrl())
            }
        }

        /**
         * 客服
         */
        @JvmStatic
        fun openKefu(json: String?) {

            // The json argument is never read; the URL always comes from MUrlGet.keFuUrl().
            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {

                MStatNew.hitJsFunction("openKefu[客服]")
                MLog.d("JSFunction", "openKefu[客服]")
                BrowserActivity.start(activity, MUrlGet.keFuUrl())
            }
        }

        /**
         * 注销账户
         */
        @JvmStatic
        fun unRegist() {

            // Each stage of the unregister flow records an MStatNew hit: start, success and
            // failure.
            MStatNew.hitJsFunction("unRegist[注销账户")

            // An asynchronous network request, so this method returns before any result arrives.
            MNet.unregister(object : MCallbackNet<UnregisterResult>() {
                override fun onSuccess(result: UnregisterResult) {
                    MStatNew.hitJsFunction("unRegist[注销账户成功")

                    // If no activity is on top when the response arrives, the method returns
                    // before logout, the toast and finish.
                    val activity = BaseApp.topActivity ?: return

                    // Local logout happens first, then the toast, then the top activity is
                    // finished.
                    AppCache.User.logout()
                    MToast.show("注销成功")
                    activity.finish()
                }

                override fun onFailed(errorCode: Int, errorInfo: String) {
                    // The error code and message are shown to the user as they arrive from the
                    // request.
                    MToast.show("注销失败 $errorCode $errorInfo")
                    MStatNew.hitJsFunction("unRegist[注销账户失败] $errorCode $errorInfo")
                }

            })
        }

        /**
         * 退出账户
         */
        @JvmStatic
        fun logoutApp() {

            // Purely local, with no network call: it clears AppCache.User and finishes the top
            // activity on the calling thread; G5 reuses it for its logout function.
            MStatNew.hitJsFunction("logoutApp[退出账户")

            val activity = BaseApp.topActivity ?: return
            AppCache.User.logout()
            activity.finish()
        }

        /**
         * token过期重新登录弹窗
         */
        @JvmStatic
        fun reLoginDialog() {

            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                // The listener only records a stat hit; whatever else happens on re-login is left
                // to ReLoginDialog itself.
                ReLoginDialog(activity)
                    .setListener(object : MCallBackResult<Boolean> {
                        override fun onResult(result: Boolean) {
                            MStatNew.hitJsFunction("reLoginDialog 退出登陆")
                        }
                    })
                    .show()
            }
        }

        /**
         * 向JS回传公共参数
         */
        @JvmStatic
        fun getCommentInfo() {

            // Returns when no activity is on top, even though the activity itself is not used
            // below.
            BaseApp.topActivity ?: return

            // Builds the common parameter set through putDefault, the same JSON that G5.callNative
            // returns for listDeviceInfo.
            val json = MParams.with()
                .putDefault()
                .params
            // Sent to the JS function cocosInitCallback as a JSON string.
            NativeCallJs.G15710.callJsFunction("cocosInitCallback", json.toString())

            MStatNew.hitJsFunction("getCommentInfo", json.toString())

            // The start loading view is hidden only after the parameters have been sent.
            NativeCallJs.hideStartLoadingView()
        }

        /**
         * 复制文本
         */
        @JvmStatic
        fun copyText(json: String) {

            MLog.d("JSFunction", "copyText[复制]：$json")

//    {
//        "content": "复制内容"
//    }

            try {
                // Expects {"content": text}; a malformed string goes to the catch, which sends the
                // error callback.
                val jsonObject = JSONObject(json)
                val content = jsonObject.optString("content")
                // Empty or missing content returns with no callback at all, neither success nor
                // error.
                if (TextUtils.isEmpty(content)) {
                    return
                }
                // Runs on the calling thread, not posted to the UI thread.
                MTool.copy(content)
                NativeCallJs.G15710.callSuccess("copyTextCallBack")
            } catch (e: Exception) {
                e.printStackTrace()
                NativeCallJs.G15710.callError("copyTextCallBack")
            }
        }

        /**
         * 埋点-老页面
         */
        @JvmStatic
        fun sensorHit(json: String) {
            MLog.d("JSFunction", "sensorHit：$json")

            // The event is logged twice, once before and once after the activity check.
            BaseApp.topActivity ?: return

            MLog.d("JSFunction", "sensorHit[埋点]：$json")

//    {
//        "event": "click_challngeButton_pv", // 事件点
//        "paramJson": {
//            "page_name": "assis_hit", // 页面名
//
//            "element_uri": "1.82_v2_2a9c-36ce", // 元素定位
//            "key111": "value111", //> 自定义 key-value
//            "key222": "value222", //> 自定义 key-value
//            ... ...
//        }
//    }

            val paramJson: JSONObject

            try {

                val jsonObject = JSONObject(json)
                val event = jsonObject.optString("event")
                // paramJson is required: getJSONObject throws when it is missing, and the catch
                // then drops the event without any hit.
                paramJson = jsonObject.getJSONObject("paramJson")

                // The empty-event check comes after paramJson is read, so a missing paramJson
                // fails first.
                if (TextUtils.isEmpty(event)) {
                    return
                }

                // 游戏加载埋点
                if ("WebPageView" == event) {
                    val pageName: String =
                        paramJson.optString("page_name")
                    val elementUri: String =
                        paramJson.optString("element_uri")
                    // WebPageView events send only page_name and element_uri to the game-loading
                    // hit; element_page and element_name are read only for other events.
                    MStatOld.hitGameLoading(pageName, elementUri)
                } else {
                    val pageName: String =
                        paramJson.optString("page_name")
                    val elementUri: String =
                        paramJson.optString("element_uri")
                    val elementPage: String =
                        paramJson.optString("element_page")
                    val elementName: String =
                        paramJson.optString("element_name")

                    // Every other event name is recorded as AppClick, and the incoming event name
                    // itself is not sent.
                    MStat.hit("AppClick")
                        .put("page_name", pageName)
                        .put("element_page", elementPage)
                        .put("element_name", elementName)
                        .put("element_uri", elementUri)
                        .send()
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 展示激励广告页
         */
        @JvmStatic
        fun showVideoAD(json: String) {
            MLog.d("JSFunction", "showVideoAD：$json")
            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                MLog.d("JSFunction", "${GroupUtils.group()}-激励视频广告：$json")
                // Delegates to the group handler chosen in init; for G5 jsGroup is null and
                // nothing happens.
                jsGroup?.showVideoAD(json)
            }
        }
        /**
         * 展示插屏广告
         */
        @JvmStatic
        fun showScreenAds(json: String) {
            MLog.d("JSFunction", "showScreenAds 插屏广告：$json")
            // Unlike the other two ad methods, this one neither checks topActivity nor posts to
            // the UI thread, so the handler runs on the calling thread.
            jsGroup?.showScreenAds(json)
        }
        /**
         * 展示全屏广告
         */
        @JvmStatic
        fun showFullScreenAds(json: String) {
            MLog.d("JSFunction", "showFullScreenAds：$json")

            val activity = BaseApp.topActivity ?: return

            activity.runOnUiThread {
                MLog.d("JSFunction", "playFullVideo 全屏激励视频广告：$json")
                // Same as showVideoAD: posted to the UI thread and skipped when jsGroup is null.
                jsGroup?.showFullScreenAds(json)
            }
        }


        /**
         * Expects {"content": text, "color": "#rrggbb", "title": text, "styles": [{"start": 0,
         * "end": 4, "color": "#ff0000"}]}; each style colours the characters of content from start
         * to end.
         */
        fun showToast(parameter: JSONObject?) {
            MLog.d("JSFunction", "showToast：$parameter")
            try {
                val content = parameter?.optString("content")
                // The base colour defaults to white when color is missing, and also when parameter
                // is null.
                val color = parameter?.optString("color", "#ffffff") ?: "#ffffff"
                val title = parameter?.optString("title")
                val array: JSONArray? = parameter?.optJSONArray("styles")
                val spannable = HSpannable.with(content)
                array?.let {
                    for (i in 0 until it.length()) {
                        val item = it.getJSONObject(i)
                        val start = item.optInt("start")
                        val end = item.optInt("end")
                        // A style without its own color uses the base colour.
                        val styleColor = item.optString("color", color)
                        // Color.parseColor throws IllegalArgumentException on a bad colour string,
                        // which the Throwable catch turns into a stat hit instead of a toast.
                        spannable.color(Color.parseColor(styleColor), start, end)
                    }
                }

                val contentView: View =
                    LayoutInflater.from(BaseApp.instance).inflate(R.layout.toast_view, null)
                val tvTitle = contentView.findViewById<TextView>(R.id.tv_title_toast)
                val tvToast = contentView.findViewById<TextView>(R.id.tv_content)

                // The title view is made visible only when a non-blank title is given; otherwise
                // it keeps its layout visibility.
                if (title.isNullOrBlank().not()) {
                    Ui.show(tvTitle)
                    tvTitle.text = title
                }
                // The base colour applies to all the text, and the style spans then override it
                // within their ranges.
                tvToast.setTextColor(Color.parseColor(color))
                tvToast.text = spannable.toSpannable()
                MToast.showView(contentView)
            } catch (e: Throwable) {
                // Any failure, such as a bad colour or an index outside content, becomes an
                // MStatNew hit and is never shown to the user.
                MStatNew.hitJsFunction("showToast异常 Throwable：${e.message}")
            }
        }
    }

    /**
     * JS调用原生-分发器
     */
    object G5 {

        /**
         * Created together with G5 and used for the video and insert ads dispatched in
         * handleJsCall, separate from G1710's jsGroup.
         */
        private var groupDiffFive = GroupDiffFive()

        /**
         * Synchronous entry point that returns a string to JS straight away; only listDeviceInfo
         * and getBlackBox produce content, and any other name, or null, returns an empty string.
         */
        @JvmStatic
        fun callNative(function: String?, params: String?): String? {

            try {

                MLog.d("JSFunction", "callNative= [function：$function] [params：$params] ")
                var result: String? = ""

                if (function == "listDeviceInfo") {
                    // The same default parameter JSON that getCommentInfo sends to
                    // cocosInitCallback.
                    val json = MParams.with().putDefault().params
                    result = json.toString()
                    MLog.d("JSFunction", "listDeviceInfo：${result}")

                } else if (function == "getBlackBox") {
                    // Returns a fixed JSON string with a blackBox key.
                    result = "{\"blackBox\":\"\"}"
                }

                return result

            } catch (e: Exception) {
                MLog.e("JSFunction", "Exception：$e")
                // An error comes back as an empty string, just like an unknown function name.
                return ""
            }
        }

        /**
         * Asynchronous entry point that returns nothing; replies, where any exist, come from the
         * handlers themselves. A null or blank function name is logged and dropped.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun callNativeWithCallbackAsync(function: String?, params: String?) {

            MLog.d(
                "JSFunction",
                "callNativeWithCallbackAsync= [function：$function] [params：$params] "
            )

            if (function == null || function.isBlank()) {
                MLog.e("JSFunction","callNativeWithCallbackAsync function null")
                return
            }
            // Null or blank params become an empty JSONObject, so handlers read default values
            // instead of facing null; non-blank params that are not valid JSON throw JSONException
            // to the caller, as @Throws declares.
            handleJsCall(function, if (params == null || params.isBlank()) JSONObject() else JSONObject(
                params
            ))
        }

        /**
         * Dispatches by function name on the UI thread; unknown names match no branch and do
         * nothing.
         */
        fun handleJsCall(function: String, jsonObject: JSONObject) {
            try {
                // Only names starting with navigate are throttled: when DoubleClick.doubleClick()
                // reports a repeat, the call is logged and skipped.
                if (function.startsWith("navigate")) {
                    if (DoubleClick.doubleClick()) {
                        MLog.e("JSFunction", "不执行：$function")
                        return
                    }
                }

                val activity = BaseApp.topActivity ?: return

                // The whole dispatch is posted to the UI thread; branches that post again are
                // already on it, so their inner blocks run at once.
                activity.runOnUiThread {

                    when (function) {

                        "hideLoading" -> {
                            // Checks topActivity again, because it may have changed between
                            // posting and running.
                            if (BaseApp.topActivity == null) {
                                return@runOnUiThread
                            }

                            NativeCallJs.hideStartLoadingView()
                        }

                        "callNativeVideo", "callNativeVideoWithEcpm" -> {

                            val origin = jsonObject.optString("origin")
                            // position is read as an int, 0 when missing, and passed to
                            // showVideoAD as the ecpm argument.
                            val ecpm = jsonObject.optInt("position")

                            val activity = BaseApp.topActivity ?: return@runOnUiThread

                            activity.runOnUiThread {
                                // Uses the reward video ad id from the cached group data, with a
                                // fixed 0 and a null last argument.
                                groupDiffFive.showVideoAD(
                                    activity,
                                    origin,
                                    0,
                                    AppCache.Group.data.adIds.rewardVideo,
                                    ecpm,
                                    null
                                )
                            }
                        }

                        "cocosCrash" -> {
                            val exception = jsonObject.optString("exception")
                            val msg = jsonObject.optString("msg")

                            // The same SDK report as businessMethod's cosFailData branch, read
                            // here from the exception and msg keys.
                            AdSDK.cosFailData(exception, msg)

                        }

                        "logout" -> {
                            // Reuses G1710's local logout, which clears the cached user and
                            // finishes the top activity.
                            G1710.logoutApp()
                        }

                        "hitLevelPass" -> {

                            // All three values are read as strings and sent as extend1 to extend3;
                            // missing ones become empty strings.
                            val level = jsonObject.optString("level")
                            val adCount = jsonObject.optString("adCount")
                            val mode = jsonObject.optString("mode")

                            MLog.d(
                                "JSFunction",
                                "埋点LevelPass：level=${level} adCount=${adCount} mode=${mode}"
                            )

                            MStat.hit("LevelPass")
                                .put("element_page", "Level")
                                .put("element_name", "Pass")
                                .put("extend1", level)
                                .put("extend2", adCount)
                                .put("extend3", mode)
                                .send()

                        }
                        "hitClick" -> { // 游戏埋点
                            val elementPage = jsonObject.optString("elementPage")
                            val elementName = jsonObject.optString("elementName")
                            // Recorded as AppClick with only element_page and element_name, while
                            // sensorHit also sends page_name and element_uri.
                            MStat.hit("AppClick")
                                .put("element_page", elementPage)
                                .put("element_name", elementName).send()

                        }
                        "hitPage" -> { // 游戏页面加载埋点
                            val pageName = jsonObject.optString("pageName")
                            // Uses the one-argument hitGameLoading, while sensorHit's WebPageView
                            // path also passes element_uri.
                            MStatOld.hitGameLoading(pageName)

                        }
                        "navigateOnlineService" -> { // 客服
                            val activity = BaseApp.topActivity ?: return@runOnUiThread

                            activity.runOnUiThread {

                                // Builds the chat URL from BaseApp.appInfo and AppCache.User,
                                // unlike G1710.openKefu, which takes its URL from MUrlGet.
                                val url =
                                    "https://chat.example/chat.html?" +
                                            "staffid=YOUR_STAFF_ID" +
                                            "&groupid=${BaseApp.appInfo.keFuId()}" +
                                            "&product=${BaseApp.appInfo.product()}" +
                                            "&productName=${BaseApp.appInfo.appName()}" +
                                            "&userId=${AppCache.User.userId}" +
                                            "&appVersion=${BaseApp.appInfo.appVersion()}"

                                BrowserActivity.start(activity, url)
                            }
                        }
                        "navigateAgreement" -> { // 用户协议
                            G1710.openAgreement()
                        }
                        "navigatePrivacy" -> { // 隐私协议
                            G1710.openPrivacy()
                        }
                        "copyStrToClipboard" -> { // 复制

                            val content = jsonObject.optString("content")
                            // Unlike G1710.copyText, empty content is not filtered and no callback
                            // is sent.
                            MTool.copy(content)
                        }
                        "startVibrate" -> { // 震动

                            // A fixed pattern of one pulse, duration 150 at amplitude 200, passed
                            // through the same parser as G1710.deviceVibrate.
                            G1710.deviceVibrate(
                                "{\"duration\": [150], \"amplitude\": [200]}"
                            )
                        }

                        "startVibrateConfig" -> { // 震动DIY

                            // duration is taken as raw text and spliced into the array literal, so
                            // "300" gives {"duration": [300], "amplitude": [200]}.
                            val duration = jsonObject.optString("duration")

                            if (duration.isBlank()) return@runOnUiThread

                            G1710.deviceVibrate(
                                "{\"duration\": [" + duration + "], \"amplitude\": [200]}"
                            )
                        }

                        "checkUpdate" -> { // 检查更新

                            MToast.show("当前已是最新版本")
                        }
                        "tokenExpired" -> { // token过期
                            // Shows the re-login dialog through G1710, whose listener only records
                            // a stat hit.
                            G1710.reLoginDialog()
                        }
                        "alertInsertAdNow" -> { // 插屏广告(立即展示)
                            val activity = BaseApp.topActivity ?: return@runOnUiThread

                            activity.runOnUiThread{

                                // The true flag here against false in alertInsertAd is the only
                                // difference between the two insert ad branches.
                                groupDiffFive.showInsertAd(activity, true)
                            }
                        }

                        "alertInsertAd" -> {
                            val activity = BaseApp.topActivity ?: return@runOnUiThread

                            activity.runOnUiThread {

                                groupDiffFive.showInsertAd(activity, false)
                            }
                        }
                    }
                }

            } catch(e: Exception){
                // Exceptions thrown while dispatching are printed and swallowed, and nothing is
                // returned to JS.
                e.printStackTrace()
            }
        }
    }
}
