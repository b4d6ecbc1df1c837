package com.velvidex.b.base.clip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.velvidex.b.base.R
import com.velvidex.base.business.base.BaseActivity

/**
 * 录屏-假下载: a download progress for the video, then the clip ad.
 */
class ClipVideoActivity : BaseActivity() {

    override fun setLayoutId() = R.layout.activity_clip

    override fun setImmersionToolbar(): Toolbar? = findViewById(R.id.immersion_toolbar)

    override fun setStatusBarFontDark() = false

    override fun onInitView() {
        findViewById<View>(R.id.img_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.clip_title).setText(R.string.clip_video_title)
        val content = findViewById<TextView>(R.id.clip_content)
        content.setText(R.string.clip_downloading)
        val progress = findViewById<ProgressBar>(R.id.clip_progress)
        progress.visibility = View.VISIBLE
        ObjectAnimator.ofInt(progress, "progress", 0, 100).setDuration(2000).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (isFinishing) return
                    content.setText(R.string.clip_downloaded)
                    LoadClipAd.instance().show(this@ClipVideoActivity)
                }
            })
        }.start()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ClipVideoActivity::class.java))
        }
    }
}
