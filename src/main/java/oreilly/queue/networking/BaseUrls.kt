package oreilly.queue.networking

/**
 * The one setting for the servers the app calls: the system property "queue.server.url" (for
 * example "http://127.0.0.1:8080"), when set, takes the place of the scheme and host of every base
 * URL that ServiceGenerator and NetworkModule use; unset, the given URLs stand.
 */
object BaseUrls {
    const val SERVER_URL_PROPERTY = "queue.server.url"

    @JvmStatic
    fun of(defaultUrl: String): String {
        val server = System.getProperty(SERVER_URL_PROPERTY)?.trimEnd('/')
        if (server.isNullOrEmpty()) return defaultUrl
        val hostEnd = defaultUrl.indexOf('/', defaultUrl.indexOf("://") + 3)
        return server + if (hostEnd < 0) "/" else defaultUrl.substring(hostEnd)
    }
}
