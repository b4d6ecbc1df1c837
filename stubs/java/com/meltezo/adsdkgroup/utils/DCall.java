// Stand-in for the meltezo ad SDK's one-value callback.
package com.meltezo.adsdkgroup.utils;

public interface DCall<T> {
    void back(T t);
}
