/*
 * Converts a HighlightPrivacy between JSON and object form: processToken fills one field per
 * recognised key on an instance from createNewInstance, and writeTokens emits the same two keys.
 * The timestamp goes through the DateTime adapter registered on the shared Gson, so its format
 * matches what that Gson uses elsewhere.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.auth.HighlightPrivacy
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import org.joda.time.DateTime

class HighlightPrivacyTypeAdapter : PolymorphicTypeAdapter<HighlightPrivacy>() {

    override fun createNewInstance(): HighlightPrivacy {
        return HighlightPrivacy()
    }

    /**
     * Looked up on first read or write, not when the adapter is constructed.
     */
    private val dateTimeTypeAdapter by lazy {
        ServiceGenerator.getGson().getAdapter(DateTime::class.java)
    }

    /**
     * Any other key returns false without its value being read.
     */
    override fun processToken(value: HighlightPrivacy, name: String, reader: JsonReader): Boolean {
        when (name) {
            "highlight_privacy" -> value.highlightPrivacy = reader.nextString()
            "highlight_privacy_updated" -> value.highlightPrivacyUpdated = dateTimeTypeAdapter.read(reader)
            else -> return false
        }

        return true
    }

    override fun writeTokens(out: JsonWriter, value: HighlightPrivacy) {
        out.name("highlight_privacy").value(value.highlightPrivacy)
        out.name("highlight_privacy_updated")
        dateTimeTypeAdapter.write(out, value.highlightPrivacyUpdated)
    }

}
