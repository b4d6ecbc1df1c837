// Stand-in for the ad SDK's second-layer lock request (sent as JSON to the safe API).
package com.meltezo.adsdkgroup.mid.req;

public class AndroidLokReq {
    private final String product;
    private final String channel;
    private final String appVersion;
    private final String userId;
    private boolean vp;
    private String pkgs;
    private String lcPkgs;

    public AndroidLokReq(String product, String channel, String appVersion, String userId) {
        this.product = product;
        this.channel = channel;
        this.appVersion = appVersion;
        this.userId = userId;
    }

    public String getChannel() { return channel; }

    public boolean getVp() { return vp; }

    public void setVp(boolean vp) { this.vp = vp; }

    public void setPkgs(String pkgs) { this.pkgs = pkgs; }

    public void setLcPkgs(String lcPkgs) { this.lcPkgs = lcPkgs; }
}
