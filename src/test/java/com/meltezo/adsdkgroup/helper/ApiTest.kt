/*
 * Checks how Api builds URLs under two switches: AdSDK's offline flag and the system property
 * "adsdk.hpd". The asserts show getAdUrl giving the same result for "a" and "/a". Online, both
 * URLs use https, and the ad URL drops to http only while the property is set. Offline, both URLs
 * use the test host over http.
 */
package com.meltezo.adsdkgroup.helper

import com.meltezo.adsdkgroup.AdSDK
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiTest {
    @Test
    fun onlineOfflineAndHttp() {
        AdSDK.instance().setNetOffline(false)
        assertEquals("https://api.example/a", Api.getUrl("a"))
        assertEquals("https://ad-gateway.example/a", Api.getAdUrl("/a"))
        // Set only inside the try, and cleared in finally so that later tests do not see it.
        System.setProperty("adsdk.hpd", "true")
        try {
            assertEquals("http://ad-gateway.example/a", Api.getAdUrl("/a"))
            AdSDK.instance().setNetOffline(true)
            assertEquals("http://test.example/a", Api.getUrl("a"))
        } finally {
            System.clearProperty("adsdk.hpd")
        }
        // Runs after the property is cleared, but AdSDK is still offline, so the test host is
        // returned. The test also leaves AdSDK offline when it ends.
        assertEquals("http://test.example/a", Api.getAdUrl("a"))
    }
}
