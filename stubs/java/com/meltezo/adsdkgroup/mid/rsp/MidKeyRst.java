// Stand-in for the ad SDK's second-layer lock result.
package com.meltezo.adsdkgroup.mid.rsp;

public class MidKeyRst {
    private boolean lock;

    public boolean isLock() { return lock; }
}
