/*
 * Gson adapter that maps the JSON field "token" to and from an EdgeCacheToken. It builds an empty
 * token and fills it in, and writes only that field back out.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.auth.EdgeCacheToken

class EdgeCacheTokenTypeAdapter : PolymorphicTypeAdapter<EdgeCacheToken>() {
    override fun createNewInstance() = EdgeCacheToken()

    /**
     * Returns true only when the name is consumed here. Any other name returns false and is left
     * unread.
     */
    override fun processToken(value: EdgeCacheToken, name: String, reader: JsonReader): Boolean =
            when (name) {
                "token" -> {
                    value.token = reader.nextString()
                    true
                }
                else -> false
            }

    override fun writeTokens(out: JsonWriter, value: EdgeCacheToken) {
        out.name("token").value(value.token)
    }
}
