// Stand-in for the meltezo ad SDK entry point: keeps what init and the setters give it (no ad network).
package com.meltezo.adsdkgroup;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meltezo.adsdkgroup.hit.UserProperty;

public class AdSDK {
    private static final AdSDK INSTANCE = new AdSDK();

    private Application application;
    private Context context;
    private String accessKey;
    private int appId;
    private String appName;
    private boolean lockTwo;
    private Boolean flag;
    private String gdtAppId;
    private String ksAppId;
    private String ttAppId;
    private boolean netOffline;
    private boolean enableLog;
    private UserProperty userProperty;

    public static AdSDK instance() {
        return INSTANCE;
    }

    public void init(Application application, Context context, String accessKey, int appId, String appName, boolean lockTwo, Boolean flag) {
        this.application = application;
        this.context = context;
        this.accessKey = accessKey;
        this.appId = appId;
        this.appName = appName;
        this.lockTwo = lockTwo;
        this.flag = flag;
    }

    public void setGdtAppId(String id) {
        gdtAppId = id;
    }

    public void setKsAppId(String id) {
        ksAppId = id;
    }

    // The second argument is the network's custom controller; the stand-in has none.
    public void setTtAppId(String id, Object controller) {
        ttAppId = id;
    }

    public void setNetOffline(boolean offline) {
        netOffline = offline;
    }

    public boolean isNetOffline() {
        return netOffline;
    }

    public void setEnableLog(boolean enable) {
        enableLog = enable;
    }

    public void upDateUserProperty(UserProperty property) {
        userProperty = property;
    }

    public UserProperty getUserProperty() {
        return userProperty;
    }

    public Application getApplication() {
        return application;
    }

    // Plain-http switch of the SDK's own hosts; the stand-in never sets it.
    public boolean isHp() {
        return false;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSdkVersion() {
        return "1.0.0";
    }

    // Reports a game-engine crash; the stand-in only logs it.
    public static void cosFailData(String ex, String msg) {
        Log.e("AdSDK", "cosFailData ex=" + ex + " msg=" + msg);
    }
}
