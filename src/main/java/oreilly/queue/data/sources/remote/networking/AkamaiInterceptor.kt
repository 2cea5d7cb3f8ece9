/*
 * OkHttp interceptor that adds a CYFMonitor sensor-data header to each request whose encoded path
 * is not in pathsToExclude. Excluded requests go through unchanged.
 */
package oreilly.queue.data.sources.remote.networking

import com.akamai.botman.CYFMonitor

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import oreilly.queue.logging.AppLogger

class AkamaiInterceptor(private val pathsToExclude: List<String>) : Interceptor {
  companion object {
    const val AKAMAI_HEADER = "X-acf-sensor-data"
  }

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    // The match is exact on the encoded path, so each excluded path must be listed exactly as it
    // is sent.
    if (pathsToExclude.contains(request.url.encodedPath)) {
      return chain.proceed(request)
    }
    var sensorData: String
    // If reading sensor data throws, the error is logged and the header is still sent with an
    // empty value, so the request goes ahead.
    try {
      sensorData = CYFMonitor.getSensorData()
    } catch (e: Exception) {
      AppLogger.e(e)
      sensorData = ""
    }
    val builder = request
        .newBuilder()
    // Adding the sensorData header
    return chain.proceed(builder.header(AKAMAI_HEADER, sensorData).build())
  }
}
