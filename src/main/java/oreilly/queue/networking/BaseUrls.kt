/*
 * Points base URLs, and any request URL given whole, at an override server taken from a system
 * property.
 */
package oreilly.queue.networking

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor

/**
 * The one setting for the servers the app calls: the system property "queue.server.url" (for
 * example "http://127.0.0.1:8080"), when set, takes the place of the scheme and host of every base
 * URL that ServiceGenerator and NetworkModule use; unset, the given URLs stand.
 */
object BaseUrls {
    const val SERVER_URL_PROPERTY = "queue.server.url"

    @JvmStatic
    fun of(defaultUrl: String): String {
        // Trailing slashes are trimmed, so joining the server with the path never doubles the
        // slash.
        val server = System.getProperty(SERVER_URL_PROPERTY)?.trimEnd('/')
        if (server.isNullOrEmpty()) return defaultUrl
        val hostEnd = defaultUrl.indexOf('/', defaultUrl.indexOf("://") + 3)
        return server + if (hostEnd < 0) "/" else defaultUrl.substring(hostEnd)
    }

    /** The same for a URL that a call names whole (an absolute @GET), on every client Clients builds. */
    @JvmField
    val wholeUrls = Interceptor { chain ->
        val request = chain.request()
        val url = of(request.url.toString()).toHttpUrl()
        // The request is rebuilt only when the rewritten URL differs from the original.
        chain.proceed(if (url == request.url) request else request.newBuilder().url(url).build())
    }
}
