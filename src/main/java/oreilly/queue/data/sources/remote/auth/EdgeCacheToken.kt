/*
 * Holds a signed-style token string of three dot-separated segments and decides whether it needs
 * renewing from the expiry in its middle segment. The middle segment is Base64-decoded and parsed
 * by Gson into claims, once, on the first renewal check. The decoded claims are cached in the
 * instance, so later checks reuse them.
 */
package oreilly.queue.data.sources.remote.auth

import android.util.Base64
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.newrelic.agent.android.instrumentation.Instrumented
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

@Instrumented
open class EdgeCacheToken(open var token: String = "") {
    private var claims: Claims? = null
    private var claimsDecoded: Boolean = false

    /**
     * A token without exactly three segments returns before the flag is set, so it is re-split on
     * every check. Unparseable JSON caches null claims instead.
     */
    private fun decodeClaims() {
        val segments = token.split('.')
        if (segments.size != 3) {
            return
        }

        val content = base64Decode(segments[1])
        claims = try {
            gson.fromJson(content, Claims::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        claimsDecoded = true
    }

    /**
     * Current UTC time in whole seconds, to match the seconds-based exp claim.
     */
    private val now: Long
        get() = (DateTime.now(DateTimeZone.UTC).millis / 1000)

    // Renew once the token expires within the next hour.
    open fun shouldRenew(): Boolean {
        if (!claimsDecoded) decodeClaims()
        // With exp 10000 and now 6500, 6400 < 6500 gives true. Missing claims give false.
        return claims?.exp?.let { it - 3600 < now } ?: false
    }

    companion object {
        private val gson: Gson by lazy { Gson() }

        /**
         * Decodes URL-safe Base64 and reads the bytes as UTF-8 text.
         */
        var base64Decode: (String) -> String = { content ->
            content.let {
                val bytes = Base64.decode(it, Base64.URL_SAFE)
                String(bytes, Charsets.UTF_8)
            }
        }
    }

    data class Claims(val prm: List<String>, val exp: Long)
}
