/*
 * Maps PlaylistAccessBody to and from JSON through three keys: collection, is_offline and
 * viewed_time. processToken fills the matching field for each key it reads, and writeTokens writes
 * all three keys in a fixed order.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.playlists.PlaylistAccessBody

class PlaylistAccessBodyTypeAdapter : PolymorphicTypeAdapter<PlaylistAccessBody>() {

    override fun createNewInstance(): PlaylistAccessBody {
        return PlaylistAccessBody()
    }

    /**
     * A recognised key reads exactly one value, and collection and viewed_time are read as
     * strings. An unknown key returns false and leaves the reader untouched.
     */
    override fun processToken(value: PlaylistAccessBody, name: String, reader: JsonReader): Boolean {
        when (name) {
            "collection" -> value.collection = reader.nextString()
            "is_offline" -> value.isOffline = reader.nextBoolean()
            "viewed_time" -> value.viewedTime = reader.nextString()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: PlaylistAccessBody) {
        out.name("collection").value(value.collection)
        out.name("is_offline").value(value.isOffline)
        // viewed_time stays raw text here, unlike PlaylistLastViewedResponse, which parses it into
        // a date.
        out.name("viewed_time").value(value.viewedTime)
    }
}
