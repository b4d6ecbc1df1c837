// Stand-in for the meltezo ad SDK's dislike listener (no ad network).
package com.meltezo.adsdkgroup.callback;

public interface DislikeListener {
    void onDislike();
}
