/*
 * Maps PlaylistContentAccessBody to and from JSON through its single api_url field, read and
 * written as a string under the same key, so a round trip keeps the value.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.playlists.PlaylistContentAccessBody

class PlaylistContentAccessBodyTypeAdapter : PolymorphicTypeAdapter<PlaylistContentAccessBody>() {

    override fun createNewInstance(): PlaylistContentAccessBody {
        return PlaylistContentAccessBody()
    }

    /**
     * Any key other than api_url returns false without reading anything from the reader.
     */
    override fun processToken(value: PlaylistContentAccessBody, name: String, reader: JsonReader): Boolean {
        when (name) {
            "api_url" -> value.apiUrl = reader.nextString()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: PlaylistContentAccessBody) {
        out.name("api_url").value(value.apiUrl)
    }
}
