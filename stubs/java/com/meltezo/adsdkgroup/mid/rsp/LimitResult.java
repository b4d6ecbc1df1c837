// Stand-in for the ad SDK's screen-record limit result.
package com.meltezo.adsdkgroup.mid.rsp;

public class LimitResult {
    private int limit;

    @Override
    public String toString() { return "LimitResult{limit=" + limit + "}"; }
}
