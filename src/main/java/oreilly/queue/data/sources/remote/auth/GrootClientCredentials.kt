package oreilly.queue.data.sources.remote.auth

/**
 * Wrapper for client credentials for the "Groot" app data service, these are known to the client app
 * and to the server.
 */
class GrootClientCredentials(var clientId: String, var clientSecret: String) {
    /**
     * Return the Base64 encoded HTTP Basic authorization header value equivalent for the client/secret credentials.
     */
    fun headerValue(): String {
        // Gives "id:secret", the user-pass form of HTTP Basic auth. A colon inside clientId would
        // make the split ambiguous.
        val strToEncode = listOf(clientId, clientSecret).joinToString(":")
        val encodedBytes = strToEncode.toByteArray()
        // NO_WRAP is needed because a default line break would put a newline inside the header
        // value.
        return "Basic " + android.util.Base64.encodeToString(
            encodedBytes,
            android.util.Base64.NO_WRAP
        )
    }
}
