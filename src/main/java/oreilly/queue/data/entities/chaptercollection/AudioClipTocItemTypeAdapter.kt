package oreilly.queue.data.entities.chaptercollection

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.io.IOException
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.sources.remote.serialization.TocItemTypeAdapter

class AudioClipTocItemTypeAdapter : TocItemTypeAdapter<AudioClipTocItem>({ AudioClipTocItem() }) {

    // Each field is mirrored onto the section, so section must already be set before parsing.
    // Returns false for unknown names so the base adapter can handle them.
    override fun processToken(value: AudioClipTocItem, name: String, reader: JsonReader): Boolean {
        val tocItem = value
        when (name) {
            "title" -> {
                tocItem.title = reader.nextString()
                tocItem.section!!.title = tocItem.title
                return true
            }
            "reference_id" -> {
                tocItem.referenceId = reader.nextString()
                tocItem.section!!.referenceId = tocItem.referenceId
                return true
            }
            "ourn" -> {
                // The ourn string must be set on the section before the parent identifier and
                // apiUrl are derived from it.
                tocItem.ourn = reader.nextString()
                tocItem.section!!.ournString = tocItem.ourn
                tocItem.section!!.setParentIdentifierFromOurn()
                // The section's identifier and apiUrl both come from the parsed ourn's apiUrl.
                tocItem.section!!.identifier = tocItem.section!!.ourn.apiUrl
                tocItem.section!!.apiUrl = tocItem.section!!.ourn.apiUrl
                return true
            }
            "duration" -> {
                // Duration stays on the toc item only and is not copied to the section.
                tocItem.duration = reader.nextInt()
                return true
            }
            "streaming_url" -> {
                tocItem.streamingUrl = reader.nextString()
                (tocItem.section as AudioClip).streamingUrl = tocItem.streamingUrl
                return true
            }
            "depth" -> {
                tocItem.depth = reader.nextInt()
                return true
            }
        }

        return false
    }

    override fun createNewInstance(): AudioClipTocItem {
        return AudioClipTocItem()
    }

    // Writes the toc item's own fields, not the section's, so only these six keys round-trip.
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
