/*
 * The game screen. After CocosActivity has created its views, onCreate registers this screen's
 * bridge with NativeCallJs and covers the game's frameLayout with a full-size black loading text.
 * showStartLoadingView adds that cover at most once, and hideStartLoadingView removes it.
 */
package org.cocos2dx.javascript

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velvidex.b.base.R
import com.velvidex.b.base.js.call.NativeCallJs
import org.cocos2dx.javascript.base.CocosActivity
import org.cocos2dx.javascript.bridge.NativeCallJsFunctionImpl

/**
 * 游戏页
 */
class AppActivity : CocosActivity() {

    private var loadingView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // native -> js calls go through this screen from now on
        NativeCallJs.injectNativeCallJs(NativeCallJsFunctionImpl.instance)
        showStartLoadingView()
    }

    override fun showStartLoadingView() {
        // Avoids stacking a second cover when the view is shown again.
        if (loadingView != null) return
        loadingView = TextView(this).apply {
            setText(R.string.game_loading)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.BLACK)
        }
        // frameLayout comes from CocosActivity, so this has to run after super.onCreate.
        frameLayout.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun hideStartLoadingView() {
        frameLayout.removeView(loadingView)
        // Clearing the field lets a later showStartLoadingView add a new cover.
        loadingView = null
    }
}
