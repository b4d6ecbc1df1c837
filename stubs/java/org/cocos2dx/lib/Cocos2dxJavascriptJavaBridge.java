// Stand-in for the Cocos2d-x JS bridge: no script engine; logs each script and keeps the last ones in RECENT.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.LinkedList;

public class Cocos2dxJavascriptJavaBridge {
    public static final LinkedList<String> RECENT = new LinkedList<>();

    public static synchronized void evalString(String js) {
        Log.d("Cocos2dxJsBridge", js);
        RECENT.add(js);
        if (RECENT.size() > 20) RECENT.removeFirst();
    }
}
