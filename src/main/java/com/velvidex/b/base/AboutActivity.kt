/*
 * About screen that shows the version, company and app name from BaseApp.appInfo, plus an
 * agreement text whose two bracketed titles become links. initView binds the views and builds the
 * text through initContentClick. The spans it creates open BrowserActivity with the user agreement
 * URL or the privacy URL. The TextView's LinkMovementMethod is what delivers taps to those spans.
 */
package com.velvidex.b.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.velvidex.base.business.base.BaseActivity
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.browser.BrowserActivity
import com.velvidex.base.business.url.MUrlGet

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun setImmersionToolbar(): Toolbar? {
        return findViewById(R.id.immersion_toolbar)
    }

    /**
     * Links only the first occurrence of each title. The span runs from the title's start index
     * over its full length: a title found at index 4 is covered from 4 to 10, since each title is
     * 6 characters.
     */
    private fun initContentClick(content: String): SpannableString? {
        val contentSpan = SpannableString(content)
        val agreementIndex = content.indexOf("《用户协议》")
        val userSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(this@AboutActivity, MUrlGet.userAgreementUrl())
            }

            // Drawn in color_FFE400, bold and without underline. The privacy span below uses the
            // same style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.color_FFE400)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the link, while text
        // inserted at its end does not.
        contentSpan.setSpan(
            userSpan,
            agreementIndex,
            agreementIndex + "《用户协议》".length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Found separately from the agreement title, so the two titles may appear in either order
        // in the string.
        val privacyIndex = content.indexOf("《隐私政策》")
        val privacySpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                BrowserActivity.start(this@AboutActivity, MUrlGet.userPrivacyUrl())
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.color_FFE400)
                ds.isFakeBoldText = true
                ds.isUnderlineText = false
            }
        }
        contentSpan.setSpan(
            privacySpan,
            privacyIndex,
            privacyIndex + "《隐私政策》".length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return contentSpan
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        // The back image just finishes this screen.
        findViewById<ImageView>(R.id.img_back).setOnClickListener { finish() }
        //版本号
        val version = findViewById<TextView>(R.id.about_app_version)
        version.text = BaseApp.appInfo.appVersion()
        //公司
        findViewById<TextView>(R.id.about_company).text = BaseApp.appInfo.companyName()
        //app名称
        findViewById<TextView>(R.id.about_app_name).text = BaseApp.appInfo.appName()
        //文本内容可点击
        val content = resources.getString(R.string.about_user_agreement)
        val agreement = findViewById<TextView>(R.id.about_agreement)
        agreement.text = initContentClick(content)
        // Without this, the spans draw their style but ignore taps.
        agreement.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_about
    }

    companion object {
        /**
         * Opens the screen from any context with no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutActivity::class.java))
        }
    }

}
