/*
 * Checks MidLcService's network calls against TestBackend by turning each callback-style request
 * into a plain return value. Each test routes a path to a canned answer, calls the service, and
 * runs the main looper until a callback fires. setUp has to run first. It clears routes and
 * recorded requests and points MidService.safeApih at NetHost.baseUrl(), so the calls reach the
 * mock server.
 */
package com.meltezo.adsdkgroup.mid

import com.meltezo.adsdkgroup.mid.itf.MidCallBack
import com.meltezo.adsdkgroup.mid.req.AndroidLokReq
import com.meltezo.adsdkgroup.mid.rsp.LimitResult
import com.meltezo.adsdkgroup.mid.rsp.MidKeyRst
import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.business.base.net.request.NetHost
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class MidLcServiceTest {
    private val app get() = BaseApp.instance
    /**
     * Returns the success result itself, or the string "failed <msg>" on failure.
     * TestBackend.await keeps running the main looper until one of the two callbacks has set r,
     * and returns null if neither does within its bounded number of tries.
     */
    private fun <T> run(request: (MidCallBack<T>) -> Unit): Any? {
        var r: Any? = null
        request(object : MidCallBack<T> {
            override fun onSuccess(result: T) { r = result }
            override fun onFailed(msg: String?) { r = "failed $msg" }
        })
        TestBackend.await { r != null }
        return r
    }

    @Before
    fun setUp() {
        TestBackend.reset()
        MidService.safeApih = NetHost.baseUrl()
    }

    private fun limit() = run<LimitResult> { MidLcService.queryLimit(app, "1539", "10001", "hldls", "c", "", "", "", "1.1.1", it) }

    @Test
    fun queryLimit() {
        TestBackend.routes["/safe/screenRecord/limit"] = TestBackend.ok("""{"limit":1}""")
        assertEquals("LimitResult{limit=1}", limit().toString())
        // A body with status 403 and no data is expected to fail with the message "error". The
        // dropped connection below only needs to fail, whatever the message.
        TestBackend.routes["/safe/screenRecord/limit"] = MockResponse().setBody("""{"status":403}""")
        assertEquals("failed error", limit())
        TestBackend.routes["/safe/screenRecord/limit"] = TestBackend.down()
        assertTrue(limit().toString().startsWith("failed"))
    }

    @Test
    fun adLcSecdSendsInstalledPackages() {
        TestBackend.routes["/sf/adsecd"] = TestBackend.ok("""{"lock":true}""")
        // The body must hold the app's own package as the whole lcPkgs value. So "x.y", which is
        // not installed, has to be left out.
        val r = run<MidKeyRst> { MidLcService.adLcSecd(app, AndroidLokReq("hldls", "c", "1.1.1", "10001"), setOf(app.packageName, "x.y"), "p", it) }
        assertTrue((r as MidKeyRst).isLock)
        val body = TestBackend.requests.first { it.path == "/sf/adsecd" }.body.readUtf8()
        assertTrue(body, "\"lcPkgs\":\"${app.packageName}\"" in body)
    }
}
