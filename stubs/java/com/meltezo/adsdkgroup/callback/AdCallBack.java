// Stand-in for the meltezo ad SDK's load callback (no ad network).
package com.meltezo.adsdkgroup.callback;

public interface AdCallBack<T> {
    void onAdLoad(T data);

    void onAdFail(String message);
}
