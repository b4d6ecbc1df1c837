// Stand-in for the meltezo ad SDK's loaded splash ad: a plain view with "跳过" in the given
// ViewGroup; skip ends it through SplashAdListener.onAdSkip (no ad network).
package com.meltezo.adsdkgroup.model.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.meltezo.adsdkgroup.callback.SplashAdListener;
import com.meltezo.adsdkgroup.model.CAdData;

public class CAdSplashData<T> extends CAdData<T> {
    public SplashAdListener splashAdListener;

    public CAdSplashData(T adEntity, String ecpm) {
        super(adEntity, ecpm, false);
    }

    public void renderSplash(Activity activity, ViewGroup viewGroup) {
        show(viewGroup != null ? viewGroup : activity.findViewById(android.R.id.content), false, true);
        if (splashAdListener != null) splashAdListener.onAdShow();
    }

    @Override
    protected void skipped() {
        destroy();
        if (splashAdListener != null) splashAdListener.onAdSkip();
    }
}
