/*
 * Checks that MParams.putDefault fills the default request parameters from the app info, the saved
 * access key and the lock state. It also checks that env follows the network switch.
 */
package com.velvidex.b.base

import com.velvidex.app.AppTestRunner
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.tool.MStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MParamsTest {
    @Test
    fun putDefaultTakesAppDeviceAndUser() {
        AppCache.User.saveAccesskey("a_42_b")
        AppCache.Lock.lockTwo = true
        val p = MParams.with().putDefault().params
        assertTrue(AppCache.Lock.isLock)
        AppCache.Lock.lockTwo = false
        // userId 42 is the middle part of the access key a_42_b. isLock is "1" while lockTwo is
        // on.
        assertEquals(listOf("a_42_b", "42", "false", "1", "1539", "com.hldls.sm", "1157", "ALIYUN_MAN_CHANNEL", "1.1.1", "production"),
            listOf("accessKey", "userId", "isAnonymous", "isLock", "appId", "pkg", "pkgId", "channel", "appVersion", "env").map { p.getString(it) })
        // Turning KEY_NET_SWITCH on is expected to change env from production to debug.
        MStore.putBoolean(MStoreKey.KEY_NET_SWITCH, true)
        assertEquals("debug", MParams.with().putDefault().params.getString("env"))
    }
}
