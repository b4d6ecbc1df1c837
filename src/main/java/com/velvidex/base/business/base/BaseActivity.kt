/*
 * A base activity that runs a fixed setup in onCreate: it sets the layout from setLayoutId,
 * initialises views, applies the immersive system bars and then loads data. Subclasses must supply
 * the layout and the toolbar, and may override the view, data and font-colour hooks.
 */
package com.velvidex.base.business.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        // onInitView runs before initImmersionBar, so a subclass that looks up its toolbar there
        // has it ready when setImmersionToolbar is called.
        onInitView()
        initImmersionBar()
        onInitData()
    }

    /**
     * 初始化沉浸式
     */
    open fun initImmersionBar() {
        //在BaseActivity里初始化
        if (setImmersionToolbar() == null) {
            // Without a toolbar only transparent bars are applied, and the dark-font settings are
            // skipped.
            ImmersionBar.with(this)
                .transparentBar()
                .init()
        } else {
            ImmersionBar.with(this)
                .titleBar(setImmersionToolbar(), false) //解决状态栏和布局重叠问题
                .statusBarDarkFont(setStatusBarFontDark()) //状态栏字体是否为深色
                .navigationBarDarkIcon(setStatusBarFontDark()) //导航栏图标是否为深色
                .transparentBar()
                .init()
        }
    }

    /**
     * 设置沉浸式标题栏
     */
    abstract fun setImmersionToolbar(): Toolbar?

    /**
     * 设置字体颜色暗黑模式
     */
    open fun setStatusBarFontDark(): Boolean {
        return true
    }

    abstract fun setLayoutId(): Int

    /**
     * 初始化控件
     */
    open fun onInitView() {}

    /**
     * 初始化数据
     */
    open fun onInitData() {}
}
