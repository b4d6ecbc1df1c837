// Stand-in for the ad SDK's debug report service: its plain-http debug switch is the JVM system
// property adsdk.hpd (off unless -Dadsdk.hpd=true).
package com.meltezo.adsdkgroup.service;

public class DebugHitReportService {
    public static boolean isHpD() { return Boolean.getBoolean("adsdk.hpd"); }
}
