/*
 * Shows a full-width privacy consent dialog that cannot be cancelled and reports the user's choice
 * through an MCallBackResult<Boolean>. Callers chain setListener before show(). onCreate then
 * wires the buttons and turns the 《用户协议》 and 《隐私政策》 titles in the hint text into links that open
 * BrowserActivity with URLs from MUrlGet. Agree and the close icon both report true. Disagree
 * either reports false or finishes the host activity, depending on showPrivacyConfirm.
 */
package com.velvidex.base.business.privacy

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.velvidex.base.R
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet
import com.velvidex.base.library.callback.MCallBackResult
import com.velvidex.base.library.tool.DoubleClick
import com.velvidex.base.library.tool.log.MLog

class PrivacyDialog(private var activity: Activity) : Dialog(activity) {

    private val tag = "PrivacyDialog"

    /**
     * Stays null until setListener is called; the buttons still dismiss the dialog then, and only
     * the result goes unreported.
     */
    private var listener: MCallBackResult<Boolean>? = null

    private fun initContentClick(content: String): SpannableString {
        // Each span covers six characters: the two brackets plus four title characters. In
        // "请阅读《用户协议》" the index is 3, so the span covers 3 until 9.
        var titleIndex = content.indexOf("《用户协议》", 0, false)
        val spannableString = SpannableString(content)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The browser opens only when DoubleClick.doubleClick() returns false.
                if (!DoubleClick.doubleClick()) {
                    MLog.d(tag, "点击用户协议: ${MUrlGet.userAgreementUrl()}")
                    BrowserActivity.start(activity, MUrlGet.userAgreementUrl())
                }
            }

            // Overriding updateDrawState replaces the default link styling, giving bold colored
            // text without an underline.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor("#0EA1FF")
                ds.isFakeBoldText = true//加粗
                ds.isUnderlineText = false
            }
        }, titleIndex, titleIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        titleIndex = content.indexOf("《隐私政策》", 0, false)
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (!DoubleClick.doubleClick()) {
                    MLog.d(tag, "点击隐私政策: ${MUrlGet.userPrivacyUrl()}")
                    BrowserActivity.start(activity, MUrlGet.userPrivacyUrl())
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = context.getColor(R.color.color_EE1212)
                ds.isFakeBoldText = true//加粗
                ds.isUnderlineText = false
            }
        }, titleIndex, titleIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_privacy_dialog)
        // Back presses and outside taps do not close the dialog, so it closes only through one of
        // the three click handlers.
        setCancelable(false)
        window?.let {
            val lp = it.attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.attributes = lp
            it.setGravity(Gravity.CENTER)
            it.setBackgroundDrawableResource(android.R.color.transparent)
        }

        val agree = findViewById<TextView>(R.id.tv_agree)
        val disagree = findViewById<Button>(R.id.tv_disagree)
        agree.setOnClickListener {
            dismiss()
            listener?.onResult(true)
        }
        findViewById<View>(R.id.privacy_close).setOnClickListener {
            dismiss()
            listener?.onResult(true)
        }
        disagree.setOnClickListener {
            // When showPrivacyConfirm() is true, the caller decides how to handle a refusal;
            // otherwise the host activity finishes at once and no result is delivered.
            dismiss()
            // 需要二次确认时交给回调处理，否则直接关闭页面
            if (BaseApp.appInfo.showPrivacyConfirm()) {
                listener?.onResult(false)
            } else {
                activity.finish()
            }
        }

        findViewById<TextView>(R.id.tv_privacy_content).text = context.getString(R.string.privacy_content, BaseApp.appInfo.appName())

        val tvPrivacyHint = findViewById<TextView>(R.id.tv_privacy_hint)
        // Without LinkMovementMethod, taps on this TextView never reach ClickableSpan.onClick.
        tvPrivacyHint.movementMethod = LinkMovementMethod.getInstance()
        tvPrivacyHint.text = initContentClick(context.getString(R.string.privacy_hint))
    }

    /**
     * Returns this so the call can be chained, as in
     * PrivacyDialog(activity).setListener(cb).show().
     */
    fun setListener(listener: MCallBackResult<Boolean>): PrivacyDialog {
        this.listener = listener
        return this
    }
}
