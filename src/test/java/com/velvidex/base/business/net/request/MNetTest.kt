/*
 * Calls MNet's request methods against TestBackend and checks how each response maps to a
 * callback. It covers lock-check parsing and server-time sync, common-config merging, login and
 * unregister bodies and headers, and the base-path switch. run turns a callback into one
 * comparable value.
 */
package com.velvidex.base.business.net.request

import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.cache.AppCache
import com.velvidex.base.business.net.bean.LockOne
import com.velvidex.base.business.net.bean.UnregisterResult
import com.velvidex.base.business.net.bean.group.CommonConfig
import com.velvidex.base.business.store.MStoreKey
import com.velvidex.base.library.callback.MCallbackNet
import com.velvidex.base.library.tool.MStore
import com.velvidex.base.library.tool.MTime
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MNetTest {
    /**
     * Returns the success result or, on failure, the integer error code, waiting until r has been
     * set to something non-null.
     */
    private fun <T> run(request: (MCallbackNet<T>) -> Unit): Any? {
        var r: Any? = null
        request(object : MCallbackNet<T>() {
            override fun onSuccess(result: T) { r = result }
            override fun onFailed(errorCode: Int, errorInfo: String) { r = errorCode }
        })
        TestBackend.await { r != null }
        return r
    }

    @Before
    fun setUp() = TestBackend.reset()

    @Test
    fun checkLockOne() {
        val p = BaseApp.appInfo.product()
        val hour = 3_600_000L
        // The key named after the product sets the first flag, pkgSw the second and lcPkgs the
        // package set. The timestamp header puts the server one hour ahead.
        TestBackend.routes["/sf/adfg"] = TestBackend.ok("""{"$p":1,"pkgSw":1,"lcPkgs":["a.b"]}""")
            .addHeader("X-Server-Timestamp", System.currentTimeMillis() + hour)
        assertEquals(LockOne(true, true, setOf("a.b")), run(MNet::checkLockOne))
        // The stored offset lands within a minute below one hour, since time passes between
        // building the header and reading the clock.
        assertTrue(MTime.getCurrentServerTimeMillis() - System.currentTimeMillis() in hour - 60_000..hour)
        TestBackend.routes["/sf/adfg"] = TestBackend.ok("""{"$p":0,"pkgSw":0,"lcPkgs":[]}""")
        assertEquals(LockOne(false, false, emptySet()), run(MNet::checkLockOne))
        // An error status inside an HTTP 200 body still succeeds, with all fields off.
        TestBackend.routes["/sf/adfg"] = MockResponse().setBody("""{"status":500,"msg":"x"}""")
        assertEquals(LockOne(false, false, emptySet()), run(MNet::checkLockOne))
        // An HTTP error status or an unreachable server fails with code -1.
        TestBackend.routes["/sf/adfg"] = MockResponse().setResponseCode(500)
        assertEquals(-1, run(MNet::checkLockOne))
        TestBackend.routes["/sf/adfg"] = TestBackend.down()
        assertEquals(-1, run(MNet::checkLockOne))
    }

    @Test
    fun commonConfigAlwaysCallsBack() {
        AppCache.Group.data = CommonConfig()
        var done = 0
        TestBackend.routes["/config/common"] = TestBackend.down()
        // The callback runs even when the request fails, leaving the config at its default hotTime
        // of 60.
        MNet.getCommonConfig { done++ }
        TestBackend.await { done == 1 }
        assertEquals(1 to 60, done to AppCache.Group.data.hotTime)
        TestBackend.routes["/config/common"] = TestBackend.ok(
            """{"adIds":{"gdtAppId":"g","rewardVideo":7},"hotTime":30,"isShowAd":2}""")
        MNet.getCommonConfig { done++ }
        TestBackend.await { done == 2 }
        with(AppCache.Group.data) {
            // Fields in the reply replace the config's, while ksAppId, absent from the reply,
            // comes from BaseApp.adInfo.
            assertEquals(listOf(2, 30, 2, "g", 7, BaseApp.adInfo.ksAppId()),
                listOf(done, hotTime, isShowAd, adIds.gdtAppId, adIds.rewardVideo, adIds.ksAppId))
        }
    }

    @Test
    fun loginAndUnregister() {
        TestBackend.routes["/user/login"] = TestBackend.ok("""{"accesskey":"ak_10001_f0"}""")
        assertEquals("ak_10001_f0", run<String> { MNet.login(true, null, it) })
        assertEquals("ak_10001_f0", run<String> { MNet.login(false, "wx1", it) })
        val bodies = TestBackend.requests.filter { it.path == "/user/login" }.map { it.body.readUtf8() }
        // Guest login sends only the guest flag; WeChat login adds the code.
        assertEquals(listOf("""{"guest":true}""", """{"guest":false,"code":"wx1"}"""), bodies)

        AppCache.User.saveAccesskey("ak_10001_f0")
        TestBackend.routes["/user/unregister"] = TestBackend.ok("""{"userId":"10001"}""")
        assertEquals("10001", (run(MNet::unregister) as UnregisterResult).userId)
        // The saved access key travels in the accessKey header.
        assertEquals("ak_10001_f0", TestBackend.requests.last { it.path == "/user/unregister" }.getHeader("accessKey"))
        TestBackend.routes["/user/unregister"] = MockResponse().setResponseCode(404).setBody("unknown user")
        // An HTTP 404 fails with the HTTP status as the error code.
        assertEquals(404, run(MNet::unregister))
    }

    @Test
    fun netSwitchChangesBaseUrl() {
        MStore.putBoolean(MStoreKey.KEY_NET_SWITCH, true)
        var done = false
        MNet.getCommonConfig { done = true }
        TestBackend.await { done }
        // With KEY_NET_SWITCH on, request paths gain a /test prefix.
        assertTrue("/test/config/common" in TestBackend.paths())
    }
}
