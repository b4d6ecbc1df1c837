package com.velvidex.base.debug.page.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * One page of the debug panel. Java, so Kotlin callers can use both baseView and getBaseView().
 */
public abstract class BaseView {

    protected final WeakReference<Activity> weakActivity;

    protected ViewGroup mRootView;

    public BaseView(WeakReference<Activity> weakActivity) {
        this.weakActivity = weakActivity;
    }

    public abstract void initView();

    public abstract void release();

    /**
     * Built on the first call, not in the constructor, so subclass fields are set by then.
     * release() runs when the page leaves the window (the panel is destroyed).
     */
    public ViewGroup getBaseView() {
        if (mRootView == null) {
            initView();
            if (mRootView != null) {
                mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        release();
                    }
                });
            }
        }
        return mRootView;
    }
}
