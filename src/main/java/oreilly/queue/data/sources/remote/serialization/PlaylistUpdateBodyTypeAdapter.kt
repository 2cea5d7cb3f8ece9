/*
 * Maps PlaylistUpdateBody to and from JSON through the string keys id, name, description and
 * sharing.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.playlists.PlaylistUpdateBody

class PlaylistUpdateBodyTypeAdapter : PolymorphicTypeAdapter<PlaylistUpdateBody>() {

    override fun createNewInstance(): PlaylistUpdateBody {
        return PlaylistUpdateBody()
    }

    /**
     * Each recognised key takes its value through nextString. An unrecognised key returns false
     * with nothing read.
     */
    override fun processToken(value: PlaylistUpdateBody, name: String, reader: JsonReader): Boolean {
        when (name) {
            "id" -> value.id = reader.nextString()
            "name" -> value.name = reader.nextString()
            "description" -> value.description = reader.nextString()
            "sharing" -> value.sharing = reader.nextString()
            else -> return false
        }
        return true
    }

    /**
     * All four keys are always written, in this order, whatever their values.
     */
    override fun writeTokens(out: JsonWriter, value: PlaylistUpdateBody) {
        out.name("id").value(value.id)
        out.name("name").value(value.name)
        out.name("description").value(value.description)
        out.name("sharing").value(value.sharing)
    }
}
