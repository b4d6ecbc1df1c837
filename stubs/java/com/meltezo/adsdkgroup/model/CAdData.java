// Stand-in for the meltezo ad SDK's loaded ad: rendering shows a plain full-screen view with
// "关闭" (and "跳过" for a reward video) and fires the listener events (no ad network).
package com.meltezo.adsdkgroup.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meltezo.adsdkgroup.callback.AdEventListener;
import com.meltezo.adsdkgroup.callback.DislikeListener;

public class CAdData<T> {
    public AdEventListener adEventListener;
    private final T adEntity;
    private final String ecpm;
    private final boolean reward;
    private DislikeListener dislikeListener;
    private View view;

    // adEntity stands for the network's ad object: here what was requested.
    public CAdData(T adEntity, String ecpm, boolean reward) {
        this.adEntity = adEntity;
        this.ecpm = ecpm;
        this.reward = reward;
    }

    public T getAdEntity() {
        return adEntity;
    }

    public String getEcpm() {
        return ecpm;
    }

    public void setDislikeListener(DislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderScreen(Activity activity) {
        show(activity.findViewById(android.R.id.content), true, reward);
        if (adEventListener != null) adEventListener.onAdShow();
    }

    // For a reward video, closing means it was watched to the end.
    protected void closed() {
        destroy();
        if (adEventListener != null) adEventListener.onAdClose();
    }

    protected void skipped() {
        destroy();
        if (adEventListener != null) adEventListener.onAdSkip();
    }

    protected void show(ViewGroup parent, boolean close, boolean skip) {
        Context ctx = parent.getContext();
        FrameLayout root = new FrameLayout(ctx);
        root.setBackgroundColor(0xFF202020);
        root.setClickable(true);
        root.addView(label(ctx, "AD"), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        if (close) {
            View v = label(ctx, "关闭");
            v.setOnClickListener(x -> closed());
            root.addView(v, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        if (skip) {
            View v = label(ctx, "跳过");
            v.setOnClickListener(x -> skipped());
            root.addView(v, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.START));
        }
        parent.addView(root, new ViewGroup.LayoutParams(-1, -1));
        view = root;
    }

    private static TextView label(Context ctx, String text) {
        TextView tv = new TextView(ctx);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20);
        tv.setPadding(40, 40, 40, 40);
        return tv;
    }

    public void destroy() {
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        view = null;
    }

    // Nothing is paused in the stand-in.
    public void resume() {
    }
}
