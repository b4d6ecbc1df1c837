/*
 * A debug page whose controls change the content view it is given: a SeekBar sets that view's
 * alpha, and a CheckBox switches its height between half of its parent's height and MATCH_PARENT.
 * initView builds the controls in code and needs a live activity. The listeners act at once and
 * save nothing, so the settings are gone once the view is rebuilt.
 */
package com.velvidex.base.debug.page.tabs.setting

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.velvidex.base.debug.page.base.BaseView
import java.lang.ref.WeakReference

/**
 * Settings of the panel itself: the transparency and height of the content view it is given.
 */
class SettingView(weakActivity: WeakReference<Activity>, private val contentView: ViewGroup) : BaseView(weakActivity) {

    override fun initView() {
        val activity = weakActivity.get() ?: return
        mRootView = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(16, 16, 16, 16)
            addView(TextView(activity).apply { text = "面板透明度" })
            addView(SeekBar(activity).apply {
                // 0..80 % transparent, so the panel never vanishes
                max = 80
                // Starts from the view's current alpha. For example, alpha 0.6 gives progress 40.
                progress = ((1 - contentView.alpha) * 100).toInt()
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        // Progress 40 gives alpha 0.6. The maximum of 80 keeps alpha at 0.2 or
                        // more.
                        contentView.alpha = 1 - progress / 100f
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {}

                    override fun onStopTrackingTouch(seekBar: SeekBar) {}
                })
            })
            addView(CheckBox(activity).apply {
                text = "半屏显示"
                // When checked, the height is half of the parent's current measured height, for
                // example 900 px for a parent of 1800 px. When unchecked, it goes back to
                // MATCH_PARENT.
                setOnCheckedChangeListener { _, half ->
                    contentView.layoutParams.height =
                        if (half) (contentView.parent as View).height / 2 else ViewGroup.LayoutParams.MATCH_PARENT
                    // The height is changed on the existing layoutParams object, so a layout pass
                    // has to be requested for it to show.
                    contentView.requestLayout()
                }
            })
        }
    }

    /**
     * Nothing to free, because the listeners hold only contentView, which this page does not own.
     */
    override fun release() {

    }
}
