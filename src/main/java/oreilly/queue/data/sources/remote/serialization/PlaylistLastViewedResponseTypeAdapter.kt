/*
 * Converts PlaylistLastViewedResponse between JSON and objects through the keys collection and
 * viewed_time. On read, Dates turns the viewed_time text into a date, and on write it turns the
 * date back into text.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.playlists.PlaylistLastViewedResponse
import oreilly.queue.data.entities.utils.Dates

class PlaylistLastViewedResponseTypeAdapter : PolymorphicTypeAdapter<PlaylistLastViewedResponse>() {
    override fun createNewInstance(): PlaylistLastViewedResponse {
        return PlaylistLastViewedResponse()
    }

    override fun processToken(
        value: PlaylistLastViewedResponse,
        name: String,
        reader: JsonReader
    ): Boolean {
        // Each branch returns on its own, and an unknown key returns false with nothing consumed.
        when (name) {
            "collection" -> {
                value.collection = reader.nextString()
                return true
            }

            "viewed_time" -> {
                // Which text formats are accepted is decided inside Dates.stringToDate, so
                // dateToString on the write side must produce text it can parse back.
                value.viewedTime = Dates.stringToDate(reader.nextString())
                return true
            }

            else -> return false
        }
    }

    override fun writeTokens(out: JsonWriter, value: PlaylistLastViewedResponse) {
        out.name("collection").value(value.collection)
        out.name("viewed_time").value(Dates.dateToString(value.viewedTime))
    }
}
