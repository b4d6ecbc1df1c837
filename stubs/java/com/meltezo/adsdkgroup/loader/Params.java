// Stand-in for the ad SDK's request parameter builder.
package com.meltezo.adsdkgroup.loader;

import java.util.HashMap;
import java.util.Map;

public class Params {
    private final Map<String, Object> params = new HashMap<>();

    public static Params instance() { return new Params(); }

    public Params put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> params() { return params; }
}
