package com.velvidex.base.business.browser

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.velvidex.base.R
import com.velvidex.base.business.base.BaseActivity

class BrowserActivity : BaseActivity() {

    companion object {
        fun start(context: Context?, url: String, hideNavBar: Boolean = false) {
            context?.startActivity(
                Intent(context, BrowserActivity::class.java)
                    .putExtra("url", url)
                    .putExtra("hideNavBar", hideNavBar)
            )
        }
    }

    private val hideNavBar get() = intent.getBooleanExtra("hideNavBar", false)

    private lateinit var webView: WebView

    override fun setLayoutId(): Int = R.layout.activity_browser

    override fun setImmersionToolbar(): Toolbar? =
        if (hideNavBar) null else findViewById(R.id.immersion_toolbar)

    override fun onInitView() {
        val toolbar = findViewById<Toolbar>(R.id.immersion_toolbar)
        toolbar.visibility = if (hideNavBar) View.GONE else View.VISIBLE
        toolbar.setNavigationOnClickListener { finish() }
        webView = findViewById(R.id.web_view)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                toolbar.title = view.title
            }
        }
        webView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }
}
