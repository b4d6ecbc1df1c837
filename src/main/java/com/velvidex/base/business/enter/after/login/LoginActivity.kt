/*
 * Shows the login screen and starts either a guest login or a WeChat login, both of which end in
 * StepLogin.onLoginSuccess. Each login button goes through checkPrivacyAndLogin, which either
 * proceeds at once or first asks for agreement in a dialog. The activity registers with
 * WXEntryActivity on create and unregisters on destroy, and WeChat results come back through
 * onSuccess, onCancel and onFailed. A looping pulse animation on the WeChat button is held in anim
 * and cancelled on destroy.
 */
package com.velvidex.base.business.enter.after.login

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.enter.after.StepLogin
import com.velvidex.base.business.notification.NotificationUtils
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.business.utlis.ChannelUtils
import com.velvidex.base.business.utlis.FlavorUtils
import com.velvidex.base.business.utlis.GroupUtils
import com.velvidex.base.business.wechat.WXPlatform
import com.velvidex.base.business.wechat.wxapi.WXAPICallBack
import com.velvidex.base.business.wechat.wxapi.WXEntryActivity
import com.velvidex.base.debug.DebugPlugin
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.MToast
import com.velvidex.base.library.tool.WechatInstallCheck
import com.velvidex.base.library.tool.log.MLog
import com.velvidex.base.library.tool.permissions.MPermissionUtils
import com.velvidex.base.library.tool.stat.MStatNew
import com.velvidex.base.library.tool.stat.MStatOld
import java.lang.ref.WeakReference

class LoginActivity : BaseActivity(), View.OnClickListener, WXAPICallBack {

    private val tag = "LoginActivity"

    /**
     * Counts taps on the hidden debug entry and goes back to zero after the tenth tap.
     */
    private var clickDebugEnterCount = 0

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            // The calling activity is finished, so it does not stay below the login screen.
            activity.startActivity(Intent(activity, LoginActivity::class.java))
            activity.finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun setImmersionToolbar(): Toolbar {
        return findViewById(R.id.immersion_toolbar)
    }

    override fun setStatusBarFontDark(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers this activity so WXEntryActivity can deliver WeChat results to the callbacks
        // below. onDestroy removes it again.
        WXEntryActivity.add(this)
        initView()
        val activity = this
        // Runs once, the first time the main queue goes idle after creation. Returning false at
        // the end removes the handler, so the stats and the permission request are not repeated.
        Looper.myQueue().addIdleHandler {
            DebugPlugin.getInstance().showDebugPlugin(activity)
            MStatOld.enterLogin()
            MStatNew.openLoginPage()
            // The notification permission request is skipped in the clip flavor.
            if(!FlavorUtils.isClipApp()){
                MPermissionUtils.get(activity, Manifest.permission.POST_NOTIFICATIONS,
                    object : MPermissionUtils.Callback {
                        override fun onDenied() {
                            MStatNew.hitNotificationStatus(false)
                        }

                        override fun onGranted() {
                            MStatNew.hitNotificationStatus(true)
                            NotificationUtils.showNotification(activity)
                        }
                    })
            }
            false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WXEntryActivity.remove(this)
        cleanAnim()
        DebugPlugin.getInstance().destroyDebugPlugin()
    }

    override fun onSuccess(code: String?) {
        super.onSuccess(code)
        // A null or blank code stops the flow after logging, a toast and a stat event, and
        // StepLogin is never called.
        if (code.isNullOrBlank()) {
            MLog.e("微信登陆-失败：token code empty")
            MToast.show("登陆失败，请重新登陆")
            MStatNew.hitLoginEvent("WechatLoginFailedTokenEmpty", "微信登陆-失败", "token code empty")
            return
        }
        MStatNew.hitLoginEvent("WechatLoginSuccess", "微信登陆-成功", code)
        MStatOld.wxLoginSuccess()

        // false marks a non-guest login, and the WeChat code is passed on.
        StepLogin.onLoginSuccess(WeakReference(this), false, code)
    }

    override fun onCancel() {
        super.onCancel()
        MLog.e("微信登陆-取消")
        Toast.makeText(this, "微信登陆取消", Toast.LENGTH_SHORT).show()
        MStatNew.hitLoginEvent("WechatLoginCancel", "微信登陆-取消")
    }

    override fun onFailed() {
        super.onFailed()
        MLog.e("微信登陆-失败")
        Toast.makeText(this, "微信登陆失败", Toast.LENGTH_SHORT).show()
        MStatNew.hitLoginEvent("WechatLoginFailed", "微信登陆-失败")
    }

    private fun initView() {
        // Only the G1 group in the clip flavor reads the stored flag, which defaults to shown.
        // Otherwise the title keeps its layout visibility.
        if(GroupUtils.isG1() && FlavorUtils.isClipApp()){
            val isShow = MStore.getBoolean("isShowIcon", true)
            if(isShow){
                findViewById<ImageView>(R.id.login_title).visibility = View.VISIBLE
            }else{
                findViewById<ImageView>(R.id.login_title).visibility = View.GONE
            }
        }

        findViewById<Button>(R.id.guest_login).apply {
            // The guest button appears and gets a listener only in debug builds or the ShenHe
            // flavor.
            if (BaseApp.isDebug || FlavorUtils.isShenHeApp()) {
                visibility = View.VISIBLE
                setOnClickListener(this@LoginActivity)
            }else{
                visibility = View.GONE
            }
        }
        findViewById<ImageView>(R.id.wechat_login).apply {
            setOnClickListener(this@LoginActivity)
            initAnim(this)
        }

        findViewById<TextView>(R.id.agreement).setOnClickListener(this)
        findViewById<TextView>(R.id.privacy).setOnClickListener(this)

        checkBox = findViewById(R.id.checkbox_login)
        // The box starts unchecked for OPPO market builds with lock two, for the ShenHe flavor,
        // and for TouFang builds with lock two. In those cases the first login tap shows the
        // agreement dialog.
        if (FlavorUtils.isMarketApp() && ChannelUtils.isOppo() && BaseApp.appInfo.isLockTwo()) {
            checkBox?.isChecked = false
        } else if(FlavorUtils.isShenHeApp()){
            checkBox?.isChecked = false
        } else if (FlavorUtils.isTouFangApp() && BaseApp.appInfo.isLockTwo()) {
            checkBox?.isChecked = false
        } else {
            checkBox?.isChecked = true
        }

        findViewById<TextView>(R.id.textView2).setOnClickListener(this)
        // ten taps on the hidden entry unlock the debug panel
        findViewById<TextView>(R.id.debug_enter).setOnClickListener {
            // The pre-increment makes the tenth tap match. The count then resets, so another ten
            // taps open the panel again.
            if (++clickDebugEnterCount == 10) {
                clickDebugEnterCount = 0
                MStore.putBoolean(MStoreKey.KEY_SHOW_DEBUG, true)
                DebugPlugin.forceShowInReleaseMode = true
                DebugPlugin.getInstance().showDebugPlugin(this)
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.wechat_login -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                // Stores the tap time on MStatNew so later login events can be measured against
                // it.
                MStatNew.clickWechatLoginTimestamp = MTime.getElapsedRealtime()
                MStatNew.hitLoginEvent("ClickWechatLogin", "点击微信登陆")
                // In the clip and ShenHe flavors the WeChat button runs a guest login instead.
                checkPrivacyAndLogin(FlavorUtils.isClipApp() || FlavorUtils.isShenHeApp())
            }

            R.id.guest_login -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MStatNew.hitLoginEvent("ClickGuestLogin", "点击游客登陆")
                checkPrivacyAndLogin(true)
            }

            R.id.privacy -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击隐私政策: " + MUrlGet.userPrivacyUrl())
                BrowserActivity.start(this, MUrlGet.userPrivacyUrl())
            }

            R.id.agreement -> {
                if (DoubleClick.doubleClick()) {
                    return
                }
                MLog.d(tag, "点击用户协议: " + MUrlGet.userAgreementUrl())
                BrowserActivity.start(this, MUrlGet.userAgreementUrl())
            }
            R.id.textView2 -> {
                // Tapping the label toggles the agreement checkbox.
                checkBox?.let {
                    it.isChecked = !it.isChecked
                }
            }
            else ->{

            }
        }
    }

    private fun agreedPrivacy(): Boolean {
        // A null checkbox counts as not agreed.
        return checkBox?.isChecked == true
    }

    private var checkBox: CheckBox? = null

    private fun checkPrivacyAndLogin(guestLogin: Boolean) {
        if (agreedPrivacy()) {
            login(guestLogin)
        } else {
            val dialog = LoginHintDialog(
                this
            )
            // Only a true result checks the box and logs in. Any other answer leaves the box as it
            // was and does nothing.
            dialog.setListener(object : MCallBackResult<Boolean> {
                override fun onResult(result: Boolean) {
                    if (result) {
                        checkBox?.let {
                            it.isChecked = true
                        }
                        login(guestLogin)
                    }
                }

            }).show()
        }
    }

    private fun login(guestLogin: Boolean) {
        if (guestLogin) {
            StepLogin.onLoginSuccess(WeakReference(this), true)
        } else {
            // A null platform instance or a false result falls through to the install check, which
            // picks the error shown.
            if (WXPlatform.instance()?.wxLogin() == true) {
                MStatNew.hitLoginEvent("StartWechatLogin", "发起微信登陆")
            } else {
                if (!WechatInstallCheck.check(this)) {
                    MStatNew.hitLoginEvent("WechatNotInstalled", "尚未安装微信")
                    Toast.makeText(this, "您尚未安装微信，请先安装微信", Toast.LENGTH_SHORT).show()
                } else {
                    MStatNew.hitLoginEvent("StartWechatLoginFailed", "发起微信登陆失败")
                    Toast.makeText(this, "发起微信登陆失败", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private var anim: Animator? = null

    /**
     * Listeners are removed before cancel so no end callbacks fire during teardown.
     */
    private fun cleanAnim() {
        anim?.let {
            it.removeAllListeners()
            it.cancel()
        }
        anim = null
    }

    private fun initAnim(target: View) {
        // Cancels any earlier set first, so repeated calls leave only one animation running.
        cleanAnim()
        // Scales from 1 to 1.1 and back to 1 on both axes. The set's 1500 ms duration applies to
        // each child, and each child repeats without end.
        val animX = ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f, 1f)
        val animY = ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f, 1f)

        animX.repeatCount = ObjectAnimator.INFINITE
        animY.repeatCount = ObjectAnimator.INFINITE

        val set = AnimatorSet()
        set.playTogether(animX, animY)
        set.duration = 1500
        set.interpolator = PathInterpolator(0.32f, 0.06f, 0.66f, 0.9f)
        set.start()

        anim = set
    }
}
