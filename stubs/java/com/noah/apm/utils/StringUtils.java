// Stand-in for the noah apm StringUtils: only the member the app calls.
package com.noah.apm.utils;

public class StringUtils {
    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
