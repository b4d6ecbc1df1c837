// Stand-in for the ad SDK's first-layer lock result.
package com.meltezo.adsdkgroup.mid.rsp;

import java.util.Set;

public class MidM1Rst {
    private Integer lcfg;
    private boolean pkgSw;
    private Set<String> lcpkgs;

    public Integer getLcfg() { return lcfg; }

    public void setLcfg(Integer lcfg) { this.lcfg = lcfg; }

    public boolean isPkgSw() { return pkgSw; }

    public void setPkgSw(boolean pkgSw) { this.pkgSw = pkgSw; }

    public Set<String> getLcpkgs() { return lcpkgs; }

    public void setLcpkgs(Set<String> lcpkgs) { this.lcpkgs = lcpkgs; }
}
