// Stand-in for the ad SDK's debug report service: no debug switch here, so it never asks for plain http.
package com.meltezo.adsdkgroup.service;

public class DebugHitReportService {
    public static boolean isHpD() { return false; }
}
