// Stand-in for the meltezo ad SDK's ad event listener (no ad network); the stand-in fires onAdShow, onAdClose, onAdSkip.
package com.meltezo.adsdkgroup.callback;

import android.view.View;

public interface AdEventListener {
    default void timeOver() {}
    default void onAdSkip() {}
    default void onAdTick(long time) {}
    default void onAdCreativeClick() {}
    default void onAdClick(View view) {}
    default void onAdShow() {}
    default void onAdClose() {}
    default void onADStatusChanged() {}
    default void onApiClose() {}
    default void onRenderFail() {}
}
