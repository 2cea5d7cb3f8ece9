/*
 * Checks the sensor-data header on a request sent through the client that Clients.buildClient
 * returns, both with and without sensor data set. Before each case, a local HTTP server records
 * the first value of that header for every request and answers 204, and the monitor library is
 * initialised. After each case, the property is cleared and the server is stopped. call sends one
 * request to a sign-in path and returns the single recorded value.
 */
package oreilly.queue.data.sources.remote.networking

import android.app.Application
import com.akamai.botman.CYFMonitor
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The sensor-data header on a request made through the plain client the sign-in calls use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AkamaiInterceptorTest {

    private lateinit var server: HttpServer
    private val received = mutableListOf<String?>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free loopback port, which call reads back through
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            received += exchange.requestHeaders.getFirst(AkamaiInterceptor.AKAMAI_HEADER)
            // A length of -1 means the response has no body, so execute returns without waiting to
            // read one.
            exchange.sendResponseHeaders(204, -1)
            exchange.close()
        }
        server.start()
        CYFMonitor.initializeSDK(RuntimeEnvironment.getApplication(), "https://api.platform.example/")
    }

    @After
    fun stop() {
        // Clearing the property here keeps one case's sensor data from reaching the next case.
        System.clearProperty("cyfmonitor.sensorData")
        server.stop(0)
    }

    private fun call(): String? {
        val url = "http://127.0.0.1:${server.address.port}/api/v1/auth/login/"
        Clients.buildClient(false, false, null, null).newCall(Request.Builder().url(url).build()).execute().close()
        // single fails the case if the server saw no request, or more than one.
        return received.single()
    }

    @Test
    fun sendsTheSensorData() {
        System.setProperty("cyfmonitor.sensorData", "2;4;sensor-data")
        assertEquals("2;4;sensor-data", call())
    }

    @Test
    fun sendsAnEmptyHeaderWithoutSensorData() {
        System.clearProperty("cyfmonitor.sensorData")
        // The header is still sent, with an empty value: a request without the header would have
        // recorded null from getFirst.
        assertEquals("", call())
    }
}
