/*
 * Checks the client built by OkHttpUtil: the headers it adds, its request log in MLog's cache and
 * server-time sync from X-Server-Timestamp. It also checks the report sent back to the backend on
 * an HTTP error, the cache directory and a retry after a dropped connection.
 */
package com.velvidex.base.library.net.base

import com.velvidex.app.AppTestRunner
import com.velvidex.app.TestBackend
import com.velvidex.base.library.tool.MTime
import com.velvidex.base.library.tool.log.MLog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppTestRunner::class)
class OkHttpUtilTest {
    private val client = OkHttpUtil.mInstance.initHttpClient()

    @Before
    fun setUp() {
        TestBackend.reset()
        MLog.isLogEnable = true
        // Sets the server clock to local time, so each offset check starts from zero.
        MTime.synchronizedServerTime(System.currentTimeMillis())
    }

    private fun get(path: String, c: OkHttpClient = client) =
        c.newCall(Request.Builder().url(System.getProperty("velvidex.host") + path).build()).execute().close()

    private fun adfgOffBy(ms: Long): Long {
        TestBackend.routes["/sf/adfg"] = TestBackend.ok("{}").addHeader("X-Server-Timestamp", System.currentTimeMillis() + ms)
        get("/sf/adfg")
        // Returns the server-time offset MTime holds after the response has passed through the
        // client.
        return MTime.getCurrentServerTimeMillis() - System.currentTimeMillis()
    }

    @Test
    fun clientLogsAddsHeadersAndSyncsServerTime() {
        assertTrue(adfgOffBy(60_000) in 59_000..60_000)
        val r = TestBackend.requests.last()
        assertEquals(listOf("1539", "hldls", "ALIYUN_MAN_CHANNEL", "1.1.1", "android", ""),
            listOf("appId", "product", "channel", "appVersion", "os", "accessKey").map { r.getHeader(it) })
        assertTrue(MLog.getLogCacheData()!!.any { it.tag == "OkHttp" && it.message.startsWith("--> GET") })
        // A three-second skew is not adopted: the offset ends between -9 and 0 ms, while the
        // sixty-second skew was.
        assertTrue(adfgOffBy(3_000) in -9..0)
        get("/nothing")
        val bodies = { TestBackend.requests.joinToString { it.body.snapshot().utf8() } }
        // The 404 from /nothing is reported asynchronously in a later request whose body holds
        // HttpParseError, the path and code=404.
        TestBackend.await { "HttpParseError" in bodies() }
        assertTrue("/nothing\",\"msg\":\"code=404" in bodies())
        assertEquals("cache", client.cache!!.directory.parentFile?.name)
    }

    @Test
    fun clientRetriesADroppedConnection() {
        val flaky = MockWebServer().apply {
            enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST))
            enqueue(MockResponse().setBody("second"))
        }
        val response = client.newCall(Request.Builder().url(flaky.url("/x")).build()).execute()
        // The first response drops the connection after the request; the client sends the request
        // again and gets the second response, two requests in all.
        assertEquals("second" to 2, response.body!!.string() to flaky.requestCount)
        flaky.shutdown()
    }
}
