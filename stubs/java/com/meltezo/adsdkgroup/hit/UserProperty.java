// Stand-in for the meltezo ad SDK's user property: holds the values AdManager sets (no ad network).
package com.meltezo.adsdkgroup.hit;

public class UserProperty {
    int appid;
    String oaid;
    boolean isColdBoot;
    long userid;
    String activeChannel;
    boolean anonymous;
    boolean filterRegion;
    String vestPackge;
    String product;
    boolean lockedByApi;
    boolean isLc;

    public static class Builder {
        private final UserProperty p = new UserProperty();

        public Builder setAppid(int v) { p.appid = v; return this; }
        public Builder setOaid(String v) { p.oaid = v; return this; }
        public Builder setIsColdBoot(boolean v) { p.isColdBoot = v; return this; }
        public Builder setUserid(long v) { p.userid = v; return this; }
        public Builder setActiveChannel(String v) { p.activeChannel = v; return this; }
        public Builder setAnonymous(boolean v) { p.anonymous = v; return this; }
        public Builder setFilterRegion(boolean v) { p.filterRegion = v; return this; }
        public Builder setVestPackge(String v) { p.vestPackge = v; return this; }
        public Builder setProduct(String v) { p.product = v; return this; }
        public Builder setLockedByApi(boolean v) { p.lockedByApi = v; return this; }
        public Builder setIsLc(boolean v) { p.isLc = v; return this; }

        public UserProperty build() {
            return p;
        }
    }
}
