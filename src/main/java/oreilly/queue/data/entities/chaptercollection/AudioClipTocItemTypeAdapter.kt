/*
 * Reads and writes AudioClipTocItem JSON through the shared TocItemTypeAdapter base, which calls
 * processToken with each field name. Each recognized field is stored on the item and, except for
 * duration and depth, also copied onto its section, so the section must already exist when tokens
 * arrive. Writing emits the six stored fields under the same names.
 */
package oreilly.queue.data.entities.chaptercollection

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.sources.remote.serialization.TocItemTypeAdapter

class AudioClipTocItemTypeAdapter : TocItemTypeAdapter<AudioClipTocItem>({ AudioClipTocItem() }) {

    // Returns true when the field is consumed here and false so the base can handle names this
    // adapter does not recognize.
    override fun processToken(value: AudioClipTocItem, name: String, reader: JsonReader): Boolean {
        when (name) {
            "title" -> {
                value.title = reader.nextString()
                value.section!!.title = value.title
                return true
            }
            "reference_id" -> {
                value.referenceId = reader.nextString()
                value.section!!.referenceId = value.referenceId
                return true
            }
            "ourn" -> {
                value.ourn = reader.nextString()
                value.section!!.ournString = value.ourn
                // Order matters here: the ourn string must be set before the parent id and the api
                // URL are derived from the parsed ourn.
                value.section!!.setParentIdentifierFromOurn()
                value.section!!.identifier = value.section!!.ourn.apiUrl
                value.section!!.apiUrl = value.section!!.ourn.apiUrl
                return true
            }
            "duration" -> {
                value.duration = reader.nextInt()
                return true
            }
            "streaming_url" -> {
                // The cast assumes that this item's section was created as an AudioClip.
                value.streamingUrl = reader.nextString()
                (value.section as AudioClip).streamingUrl = value.streamingUrl
                return true
            }
            "depth" -> {
                value.depth = reader.nextInt()
                return true
            }
        }

        return false
    }

    override fun createNewInstance(): AudioClipTocItem {
        return AudioClipTocItem()
    }

    @Throws(IOException::class)
    override fun writeTokens(out: JsonWriter, value: AudioClipTocItem) {
        out.name("title").value(value.title)
        out.name("reference_id").value(value.referenceId)
        out.name("ourn").value(value.ourn)
        out.name("duration").value(value.duration)
        out.name("depth").value(value.depth)
        out.name("streaming_url").value(value.streamingUrl)
    }

}
