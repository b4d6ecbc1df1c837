/*
 * Tests that stat events fired through MStatOld and MStatNew are posted to the backend and written
 * to the MLog cache. A dropped connection must be logged as "send failed". A failed POST must not
 * set off another event. sent looks for each name as a JSON "event" field in a request body, and
 * logged searches the cached MLog entries tagged "MStat".
 */
package com.velvidex.base.library.tool.stat

import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.base.library.tool.log.MLog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MStatTest {
    /**
     * True only when every name appears in some body, for example sent("A", "B") needs both
     * "event":"A" and "event":"B". Called with no names it is true.
     */
    private fun sent(vararg e: String) = e.all { s -> TestBackend.requests.any { "\"event\":\"$s\"" in it.body.snapshot().utf8() } }

    /**
     * The !! throws if the log cache is null.
     */
    private fun logged(s: String) = MLog.getLogCacheData()!!.any { it.tag == "MStat" && s in it.message }

    @Test
    fun eventsReachStatRouteAndLog() {
        TestBackend.reset()
        // Logging is switched on so that MStat entries reach the cache that logged reads.
        MLog.isLogEnable = true
        MStatOld.enterLogin()
        MStatNew.hitLoginEvent("WxLoginOk", "code")
        // OpenApp is expected alongside the two events this test fires.
        TestBackend.await { sent("OpenApp", "EnterLogin", "WxLoginOk") }
        assertTrue(sent("OpenApp", "EnterLogin", "WxLoginOk") && logged("\"desc\":\"code\""))
        // /stat/hit now drops the connection after reading the request, so the wxLoginSuccess send
        // fails.
        TestBackend.routes["/stat/hit"] = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)
        MStatOld.wxLoginSuccess()
        TestBackend.await { logged("send failed") }
        assertTrue(logged("send failed"))
    }

    @Test
    fun aFailedStatPostIsNotReportedAsAnother() {
        TestBackend.reset()
        // The stat route answers with 501.
        TestBackend.routes[MStat.PATH] = MockResponse().setResponseCode(501)
        MStatNew.hitOpenA()
        // Gives background sends at least 750 ms (15 × 50 ms) to show up before the bodies are
        // counted.
        repeat(15) { TestBackend.await { true }; Thread.sleep(50) }
        val bodies = TestBackend.requests.map { it.body.snapshot().utf8() }
        // Exactly one OpenA post and no body mentioning HttpParseError.
        assertEquals(1 to 0, bodies.count { "\"event\":\"OpenA\"" in it } to bodies.count { "HttpParseError" in it })
    }
}
