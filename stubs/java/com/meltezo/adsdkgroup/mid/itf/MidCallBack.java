// Stand-in for the ad SDK's safe-API callback.
package com.meltezo.adsdkgroup.mid.itf;

public interface MidCallBack<T> {
    void onSuccess(T result);

    void onFailed(String msg);
}
