/*
 * Checks when the ad SDK counts as valid and which delegate AdManager returns for each type.
 */
package com.velvidex.b.base.ad

import com.meltezo.adsdkgroup.AdSDK
import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.b.base.ad.base.g5.type.GeneralImgDrawAd
import com.velvidex.b.base.ad.base.g5.type.GeneralImgNativeAd
import com.velvidex.b.base.ad.base.g5.type.GeneralImgTempAd
import com.velvidex.base.business.cache.AppCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowToast

@RunWith(AppTestRunner::class)
class AdManagerTest {

    @Test
    fun initMakesSdkValid() {
        // Clears the user property and TestBackend's static state, including AdManager's init
        // flag. Without this, an init from an earlier test could make the SDK look valid before
        // initAdSdk runs.
        TestBackend.reset()
        AdSDK.instance().upDateUserProperty(null)
        AppCache.User.saveAccesskey("ak_10001_f0")
        assertFalse(AdManager.adSdkIsValid())
        AdManager.initAdSdk()
        assertTrue(AdManager.adSdkIsValid())
    }

    @Test
    fun initBeforeLoginIsRetriedOnceLoggedIn() {
        TestBackend.reset()
        AdSDK.instance().upDateUserProperty(null)
        // With an empty access key, init is expected not to take effect. Once a key is saved,
        // ensureAdSdkIsValid must complete it.
        AppCache.User.saveAccesskey("")
        AdManager.initAdSdk()
        assertFalse(AdManager.adSdkIsValid())
        AppCache.User.saveAccesskey("ak_10001_f0")
        AdManager.ensureAdSdkIsValid()
        assertTrue(AdManager.adSdkIsValid())
    }

    @Test
    fun getDelegate() {
        assertTrue(AdManager.getDelegate(1) is GeneralImgNativeAd)
        assertTrue(AdManager.getDelegate(2) is GeneralImgDrawAd)
        assertTrue(AdManager.getDelegate(3) is GeneralImgTempAd)
        // Types 1 to 3 map to the native, draw and template image ads. Any other type gives null
        // and shows the toast "配置错误!".
        assertNull(AdManager.getDelegate(4))
        assertEquals("配置错误!", ShadowToast.getTextOfLatestToast())
    }
}
