package com.meltezo.adsdkgroup.helper;

import com.meltezo.adsdkgroup.AdSDK;
import com.meltezo.adsdkgroup.service.DebugHitReportService;

public class Api {
    public static final String API_AD_PRODUCTION = "https://ad-gateway.example";
    public static final String API_PRODUCTION = "https://api.example/";
    public static final String API_TEST = "http://test.example/";

    /**
     * The ad base has no trailing slash while the other two do, so testLink must supply its own
     * leading "/" here.
     */
    public static String getAdUrl(String testLink) {
        String url = (AdSDK.instance().isNetOffline() ? API_TEST : API_AD_PRODUCTION) + testLink;
        if (AdSDK.instance().isHp() || DebugHitReportService.isHpD()) {
            // replace() rewrites every "https" in the string, including any inside the path or
            // query, not just the scheme.
            return url.replace("https", "http");
        }
        return url;
    }

    public static String getUrl(String testLink) {
        String url = (AdSDK.instance().isNetOffline() ? API_TEST : API_PRODUCTION) + testLink;
        if (AdSDK.instance().isHp() || DebugHitReportService.isHpD()) {
            return url.replace("https", "http");
        }
        return url;
    }
}
