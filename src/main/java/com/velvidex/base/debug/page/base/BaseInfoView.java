package com.velvidex.base.debug.page.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the debug panel, made of the pages addChildItem contributes.
 * Java, so Kotlin callers can use both weakActivity and getWeakActivity().
 */
public abstract class BaseInfoView {

    private final WeakReference<Activity> weakActivity;

    private List<PageData> pageData;

    public BaseInfoView(WeakReference<Activity> weakActivity) {
        this.weakActivity = weakActivity;
    }

    public WeakReference<Activity> getWeakActivity() {
        return weakActivity;
    }

    public abstract void addChildItem(List<PageData> pageData);

    /**
     * Built on the first call, after subclass fields (such as SettingImplView's content view) are set.
     */
    public List<PageData> getPageData() {
        if (pageData == null) {
            pageData = new ArrayList<>();
            addChildItem(pageData);
        }
        return pageData;
    }
}
