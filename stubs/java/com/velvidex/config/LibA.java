// Stand-in for the A-side library that AppFuncImpl loads by reflection: shows what it was given.
package com.velvidex.config;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import java.util.HashMap;

public class LibA {
    private HashMap<?, ?> params;

    public void init(Application application, HashMap<?, ?> params) {
        this.params = params;
    }

    public void enterA(Activity activity) {
        StringBuilder sb = new StringBuilder("LibA");
        for (HashMap.Entry<?, ?> e : params.entrySet()) sb.append('\n').append(e.getKey()).append(" = ").append(e.getValue());
        TextView tv = new TextView(activity);
        tv.setText(sb);
        tv.setPadding(40, 40, 40, 40);
        activity.setContentView(tv);
    }
}
