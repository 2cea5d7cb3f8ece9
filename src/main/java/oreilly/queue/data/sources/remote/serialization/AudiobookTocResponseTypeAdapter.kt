/*
 * Reads and writes an AudiobookTocResponse through the PolymorphicTypeAdapter hooks.
 * createNewInstance supplies the empty object, processToken fills one field for each JSON name it
 * recognizes, and writeTokens emits those same five names. The table of contents goes through the
 * Gson array adapter from ServiceGenerator, converting between the JSON array and the response's
 * list.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.entities.chaptercollection.AudioClipTocItem
import oreilly.queue.data.entities.chaptercollection.AudiobookTocResponse
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

/**
 * Implementation of [TypeAdapter] for [AudiobookTocResponse] items.
 */
class AudiobookTocResponseTypeAdapter : PolymorphicTypeAdapter<AudiobookTocResponse>() {

    override fun createNewInstance(): AudiobookTocResponse {
        return AudiobookTocResponse()
    }

    override fun processToken(value: AudiobookTocResponse,
                              name: String,
                              reader: JsonReader): Boolean {
        when (name) {
            "expires_at" -> {
                value.expiresAt = reader.nextString()
                return true
            }
            "last_content" -> {
                value.lastContent = reader.nextString()
                return true
            }
            "last_percent" -> {
                value.lastPercent = reader.nextDouble()
                return true
            }
            "last_update" -> {
                value.lastUpdate = reader.nextString()
                return true
            }
            "table_of_contents" -> {
                // asList wraps the parsed array as a fixed-size list backed by it, without copying
                // its elements.
                value.tableOfContents = tocItemTypeAdapter.read(reader).asList()
                return true
            }
        }

        // False means the name was not handled here; nothing has been read, so the reader still
        // sits at that name's value.
        return false
    }

    override fun writeTokens(out: JsonWriter, value: AudiobookTocResponse) {
        out.name("expires_at").value(value.expiresAt)
        out.name("last_content").value(value.lastContent)
        out.name("last_percent").value(value.lastPercent)
        out.name("last_update").value(value.lastUpdate)
        out.name("table_of_contents")
        // The list is turned into an array so that the adapter used for reading can also write it,
        // keeping both directions in the same JSON shape.
        tocItemTypeAdapter.write(out, value.tableOfContents.toTypedArray())
    }

    /**
     * Resolved on first use rather than at construction, so ServiceGenerator's Gson is only
     * requested once a table of contents is read or written.
     */
    private val tocItemTypeAdapter: TypeAdapter<Array<AudioClipTocItem>> by lazy {
        ServiceGenerator
                .getGson()
                .getAdapter(Array<AudioClipTocItem>::class.java) }
}
