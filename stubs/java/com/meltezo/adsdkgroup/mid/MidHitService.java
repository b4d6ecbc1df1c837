// Stand-in for the ad SDK's event hits: logged only (no network).
package com.meltezo.adsdkgroup.mid;

import com.meltezo.adsdkgroup.helper.ALog;

public class MidHitService {
    public static void hitLoading(String product, String from) { ALog.d("hit loading " + product + " " + from); }

    public static void hitAreaUs(String product, String msg) { ALog.d("hit areaUs " + product + " " + msg); }
}
