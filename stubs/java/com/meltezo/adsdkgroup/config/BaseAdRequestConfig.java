// Stand-in for the meltezo ad SDK's ad request config (no ad network).
package com.meltezo.adsdkgroup.config;

public class BaseAdRequestConfig {
    int requestPosId;
    boolean goldPostion;
    String adPage;
    int adWidth;
    int adHeight;
    int position;

    public int getRequestPosId() {
        return requestPosId;
    }

    public static class Builder {
        private final BaseAdRequestConfig c = new BaseAdRequestConfig();

        public Builder setRequestPosId(int v) { c.requestPosId = v; return this; }
        public Builder setGoldPostion(boolean v) { c.goldPostion = v; return this; }
        public Builder setAdPage(String v) { c.adPage = v; return this; }
        public Builder setAdWidth(int v) { c.adWidth = v; return this; }
        public Builder setAdHeight(int v) { c.adHeight = v; return this; }
        public Builder setPosition(int v) { c.position = v; return this; }

        public BaseAdRequestConfig build() {
            return c;
        }
    }
}
