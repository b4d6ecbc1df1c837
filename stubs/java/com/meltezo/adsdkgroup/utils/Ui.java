// Stand-in for the meltezo ad SDK's view helpers.
package com.meltezo.adsdkgroup.utils;

import android.content.res.Resources;
import android.view.View;

public class Ui {
    public static int px2dip(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
