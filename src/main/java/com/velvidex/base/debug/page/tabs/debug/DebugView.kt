/*
 * Builds the debug tab's panel of switches and inputs. Each control writes an override to MStore,
 * and several then call System.exit(0). initView inflates the layout through the weakly held
 * activity and wires every control under mRootView. Each radio group is pre-checked from the
 * current state before its listener is attached, so the initial selection stores nothing. The
 * ad-skip group and the ecpm field share state: the field's value is stored only when the skip
 * option is chosen.
 */
package com.velvidex.base.debug.page.tabs.debug

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import com.velvidex.base.business.cache.AppCache.User
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.debug.page.base.BaseView
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.log.MLog
import java.lang.ref.WeakReference

class DebugView(weakActivity: WeakReference<Activity>) : BaseView(weakActivity) {
    override fun initView() {
        weakActivity.get()?.let {
            // The layout is inflated without a parent. If the activity has already been collected,
            // mRootView keeps its previous value, and the run block below may be skipped.
            mRootView = LayoutInflater.from(it).inflate(R.layout.debug_plugin_tab_debug, null) as ViewGroup
        }
        mRootView?.run {
            // Visibility is decided once, here. A later login or logout does not update it, which
            // is why the click handler checks User.isLogin() again.
            findViewById<Button>(R.id.exit_login).visibility = if (User.isLogin()) View.VISIBLE else View.GONE
            findViewById<Button>(R.id.exit_login).setOnClickListener {
                if (User.isLogin()) {
                    User.logout()
                    System.exit(0)
                }
            }
            findViewById<Button>(R.id.clear_cache).setOnClickListener {
                // Clears every MStore entry, including the debug overrides written elsewhere in
                // this view, before the process is terminated.
                MStore.clearAll()
                System.exit(0)
            }
            findViewById<Button>(R.id.hide_debug_view).setOnClickListener {
                DebugPlugin.instance.destroyDebugPlugin()
                MStore.putBoolean(MStoreKey.KEY_SHOW_DEBUG, false)
            }

            val logGroup = findViewById<RadioGroup>(R.id.debug_plugin_log_group)
            // Enabled logging maps to the offline button and disabled logging to the online one.
            // This happens before the listener is attached, so it stores nothing.
            if (MLog.isLogEnable) {
                findViewById<RadioButton>(R.id.debug_plugin_log_group_offline).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.debug_plugin_log_group_online).isChecked = true
            }
            logGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.debug_plugin_log_group_offline -> {
                        // Both the stored switch and the in-memory MLog flag change, so the choice
                        // applies at once without ending the process.
                        MStore.putBoolean(MStoreKey.KEY_LOG_SWITCH, true)
                        MLog.isLogEnable = true
                        MLog.d("日志：开启")
                    }
                    R.id.debug_plugin_log_group_online -> {
                        MStore.putBoolean(MStoreKey.KEY_LOG_SWITCH, false)
                        MLog.isLogEnable = false
                        MLog.d("日志：关闭")
                    }
                }
            }

            val netGroup = findViewById<RadioGroup>(R.id.debug_plugin_net_group)
            if (NetHost.isOffline) {
                findViewById<RadioButton>(R.id.debug_plugin_net_group_offline).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.debug_plugin_net_group_online).isChecked = true
            }
            netGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    // Each network choice stores KEY_NET_SWITCH, logs the user out and terminates
                    // the process, so the switch is never applied in place.
                    R.id.debug_plugin_net_group_offline -> {
                        MLog.d("网络：线下")
                        MStore.putBoolean(MStoreKey.KEY_NET_SWITCH, true)
                        User.logout()
                        System.exit(0)
                    }
                    R.id.debug_plugin_net_group_online -> {
                        MLog.d("网络：线上")
                        MStore.putBoolean(MStoreKey.KEY_NET_SWITCH, false)
                        User.logout()
                        System.exit(0)
                    }
                }
            }

            val channelEdt = findViewById<EditText>(R.id.channel_input_edit)
            // The hint shows the current channel and doubles as the fallback value when
            // confirming.
            channelEdt.hint = BaseApp.appInfo.channel()
            findViewById<Button>(R.id.channel_default).setOnClickListener {
                channelEdt.setText("ALIYUN_MAN_CHANNEL")
            }
            findViewById<Button>(R.id.channel_clear).setOnClickListener {
                channelEdt.hint = BaseApp.appInfo.channel()
                channelEdt.setText("")
            }
            findViewById<Button>(R.id.channel_confirm).setOnClickListener {
                // Example: with empty text and hint "abc", the text becomes "abc" and is stored.
                // If both are blank, only the toast appears and the process keeps running.
                if (channelEdt.text.toString().isBlank() && channelEdt.hint.isNotBlank()) {
                    channelEdt.setText(channelEdt.hint.toString())
                }
                if (channelEdt.text.toString().isNotBlank()) {
                    MStore.putString(MStoreKey.KEY_CHANNEL_SET, channelEdt.text.toString())
                    System.exit(0)
                } else {
                    MToast.show("请输入具体渠道")
                }
            }

            val versionNameEdt = findViewById<EditText>(R.id.versionName_input_edit)
            versionNameEdt.hint = BaseApp.appInfo.appVersion()
            val versionCodeEdt = findViewById<EditText>(R.id.versionCode_input_edit)
            versionCodeEdt.hint = BaseApp.appInfo.appVersionCode().toString()
            findViewById<Button>(R.id.version_confirm).setOnClickListener {
                // Blank fields fall back to their hints, which hold the current version name and
                // version code.
                if (versionNameEdt.text.toString().isBlank() && versionNameEdt.hint.isNotBlank()) {
                    versionNameEdt.setText(versionNameEdt.hint.toString())
                }
                if (versionCodeEdt.text.toString().isBlank() && versionCodeEdt.hint.isNotBlank()) {
                    versionCodeEdt.setText(versionCodeEdt.hint.toString())
                }
                if (!versionNameEdt.text.isNullOrBlank() && !versionCodeEdt.text.isNullOrBlank()) {
                    try {
                        // The name is written before the code is parsed. A code such as "1a"
                        // therefore throws at toInt, leaving the new name stored while the toast
                        // shows the exception and the process keeps running.
                        MStore.putString(MStoreKey.KEY_APP_VERSION_NAME, versionNameEdt.text.toString())
                        MStore.putInt(MStoreKey.KEY_APP_VERSION_CODE, versionCodeEdt.text.toString().toInt())
                        System.exit(0)
                    } catch (e: Exception) {
                        MToast.show("Exception：" + e.message)
                    }
                } else {
                    MToast.show("输入不能为空")
                }
            }

            val skipEdit = findViewById<EditText>(R.id.ecpm_input_edit)
            val skipGroup = findViewById<RadioGroup>(R.id.debug_ad_skip_group)
            // The skip state defaults to false when it has never been stored.
            val skip = MStore.getBoolean(MStoreKey.KEY_AD_SKIP, false)
            if (skip) {
                findViewById<RadioButton>(R.id.debug_ad_skip_group_skip).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.debug_ad_skip_group_not_skip).isChecked = true
            }
            skipGroup.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.debug_ad_skip_group_not_skip -> {
                        MStore.putBoolean(MStoreKey.KEY_AD_SKIP, false)
                        MToast.show("不跳过广告 已生效")
                    }
                    R.id.debug_ad_skip_group_skip -> {
                        MStore.putBoolean(MStoreKey.KEY_AD_SKIP, true)
                        MToast.show("跳过广告 已生效")
                        // fall back to a default ecpm when none was entered
                        if (skipEdit.text.toString().isBlank()) {
                            skipEdit.setText("100")
                            skipEdit.setSelection(skipEdit.text.length)
                        }
                        // The ecpm is parsed as a double and then truncated: "12.7" stores 12, and
                        // text that fails to parse stores 100. It is stored only when skip is
                        // selected, so later edits to the field are not saved until skip is chosen
                        // again.
                        MStore.putInt(MStoreKey.KEY_AD_SKIP_ECPM, skipEdit.text.toString().toDoubleOrNull()?.toInt() ?: 100)
                    }
                }
            }
        }
    }


    /**
     * Does nothing, so the inflated views and their listeners are left as they are.
     */
    override fun release() {

    }
}
