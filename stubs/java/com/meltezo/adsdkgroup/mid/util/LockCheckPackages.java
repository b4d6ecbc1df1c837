// Stand-in for the ad SDK's package check: which of the given packages are installed.
package com.meltezo.adsdkgroup.mid.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

public class LockCheckPackages {
    public static Set<String> checkPackages(Context context, Set<String> pkgs) {
        Set<String> installed = new HashSet<>();
        for (String pkg : pkgs) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                installed.add(pkg);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return installed;
    }
}
