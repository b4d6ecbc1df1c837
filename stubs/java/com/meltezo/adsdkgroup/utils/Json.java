// Stand-in for the ad SDK's shared Gson.
package com.meltezo.adsdkgroup.utils;

import com.google.gson.Gson;

public class Json {
    private static final Gson GSON = new Gson();

    public static Gson gson() { return GSON; }
}
