// Stand-in for the meltezo ad SDK's splash listener (no ad network); the stand-in fires onAdShow and onAdSkip.
package com.meltezo.adsdkgroup.callback;

public interface SplashAdListener {
    default void onAdShow() {}
    default void onAdSkip() {}
    default void onError(String message) {}
    default void onAdTimeOver() {}
    default void onAdClicked() {}
}
