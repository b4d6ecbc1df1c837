// Stand-in for the meltezo ad SDK's loader: every request "loads" at once on the main thread;
// a position id below 1 fails (no ad network).
package com.meltezo.adsdkgroup.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meltezo.adsdkgroup.callback.AdCallBack;
import com.meltezo.adsdkgroup.config.BaseAdRequestConfig;
import com.meltezo.adsdkgroup.model.CAdData;
import com.meltezo.adsdkgroup.model.splash.CAdSplashData;

public class SdkAdLoader {
    // The ecpm every stand-in ad reports.
    static final String ECPM = "100";

    public static void loadInsertAd(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData<?>> callback) {
        load(config.getRequestPosId(), callback, new CAdData<>(config, ECPM, false));
    }

    public static void loadRewardVideo(Activity activity, BaseAdRequestConfig config, AdCallBack<CAdData<?>> callback) {
        load(config.getRequestPosId(), callback, new CAdData<>(config, ECPM, true));
    }

    public static void loadSplash(Activity activity, int posId, Boolean flag, String page, int position, AdCallBack<CAdSplashData<?>> callback) {
        load(posId, callback, new CAdSplashData<>(posId, ECPM));
    }

    private static <D> void load(int posId, AdCallBack<D> callback, D data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId < 1) callback.onAdFail("no ad for position id " + posId);
            else callback.onAdLoad(data);
        });
    }
}
