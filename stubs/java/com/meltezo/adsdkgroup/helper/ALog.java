// Stand-in for the ad SDK's logger: android.util.Log under the tag "adSdk".
package com.meltezo.adsdkgroup.helper;

import android.util.Log;

public class ALog {
    public static void d(String msg) { Log.d("adSdk", msg); }
}
