package com.velvidex.b.base.clip

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseActivity
import org.json.JSONObject

/**
 * 录屏-假提现: the result line, then each field of the game's json.
 */
class CashResultActivity : BaseActivity() {

    override fun setLayoutId() = R.layout.activity_clip

    override fun setImmersionToolbar(): Toolbar? = findViewById(R.id.immersion_toolbar)

    override fun setStatusBarFontDark() = false

    override fun onInitView() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clip_title).setText(R.string.cash_result_title)
        val json = JSONObject(intent.getStringExtra(KEY_JSON) ?: "{}")
        val lines = json.keys().asSequence().map { "$it：${json.opt(it)}" }
        findViewById<TextView>(R.id.clip_content).text = (sequenceOf(getString(R.string.cash_result_done)) + lines).joinToString("\n")
    }

    companion object {
        private const val KEY_JSON = "json"

        fun start(activity: Activity, json: String) {
            activity.startActivity(Intent(activity, CashResultActivity::class.java).putExtra(KEY_JSON, json))
        }
    }
}
