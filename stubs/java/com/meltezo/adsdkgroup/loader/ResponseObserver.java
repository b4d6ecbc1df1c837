// Stand-in for the ad SDK's RxJava observer: onNext -> onSuccess, onError -> onFailure.
package com.meltezo.adsdkgroup.loader;

import android.content.Context;

import com.meltezo.adsdkgroup.helper.ALog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ResponseObserver<T> implements Observer<T> {
    public ResponseObserver(Context context) {
    }

    public abstract void onSuccess(T t);

    public void onFailure(Throwable e) {
        ALog.d("adSdk request failed: " + e);
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) { onSuccess(t); }

    @Override
    public void onError(Throwable e) { onFailure(e); }

    @Override
    public void onComplete() {
    }
}
