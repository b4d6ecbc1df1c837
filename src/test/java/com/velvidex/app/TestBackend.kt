package com.velvidex.app

import android.os.Looper
import com.velvidex.b.base.ad.AdManager
import com.velvidex.base.business.base.BaseApp
import com.velvidex.base.library.tool.DoubleClick
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.robolectric.Shadows.shadowOf
import java.net.URI
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The app's backend for tests: one MockWebServer on the port of -Dvelvidex.host (set by the pom),
 * answering each path from [routes]; /stat/hit answers 200, any other path 404.
 */
object TestBackend {
    val routes = ConcurrentHashMap<String, MockResponse>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    private val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    requests.add(request)
                    val path = request.requestUrl!!.encodedPath
                    return routes[path] ?: if (path.endsWith("/stat/hit")) ok("{}") else MockResponse().setResponseCode(404)
                }
            }
            start(URI(System.getProperty("velvidex.host")).port)
        }
    }

    /**
     * Clears routes and recorded requests (starts the server on first use), and the static state
     * that a new app process starts without: the double-click time, the top activity, the ad SDK
     * init flag.
     */
    fun reset() {
        server.port
        routes.clear()
        requests.clear()
        DoubleClick::class.java.getDeclaredField("lastTime").apply { isAccessible = true }.setLong(null, 0)
        BaseApp::class.java.getDeclaredField("topActivityWeak").apply { isAccessible = true }.set(null, null)
        (AdManager::class.java.getDeclaredField("isInited").apply { isAccessible = true }.get(null) as AtomicBoolean).set(false)
    }

    fun ok(data: String): MockResponse = MockResponse().setBody("""{"status":200,"msg":"ok","data":$data}""")

    fun down(): MockResponse = MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST)

    fun paths(): List<String> = requests.map { it.requestUrl!!.encodedPath }

    /** Runs the main looper while network answers arrive, until [done] or about 5 s. */
    fun await(done: () -> Boolean = { false }) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(50)
        }
    }
}
