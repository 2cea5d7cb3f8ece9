/*
 * Parses a MediaSection on top of the section parsing, adding an API URL and the reference id of
 * the first video clip. processToken offers each key to the parent first unless shouldSkipSuper
 * says otherwise, then handles its own keys. postProcessing runs transformForParentType on the
 * finished section.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.logging.AppLogger

open class MediaSectionTypeAdapter<in T> : SectionTypeAdapter<MediaSection>() {
    override fun createNewInstance(): MediaSection {
        return MediaSection()
    }

    override fun processToken(value: MediaSection, name: String?, reader: JsonReader?): Boolean {
        AppLogger.d("1527", "VideoClipTypeAdapter.processToken: $name")
        // When shouldSkipSuper(name) is true, the parent is bypassed and the key falls through to
        // the cases below.
        if (!SectionTypeAdapter.shouldSkipSuper(name) && super.processToken(value, name, reader)) {
            return true
        }
        when (name) {
            "api_url", "url" -> {
                // Both api_url and url pass through normalizeChapterApiUrl, so either key sets the
                // same field.
                value.apiUrl = Urls.normalizeChapterApiUrl(reader!!.nextString())
                AppLogger.d("1527", "Setting URL to ${value.apiUrl}")
            }
            "videoclips" -> processMediaClips(value, reader!!)
            else -> return false
        }

        return true
    }

    /**
     * Only the first clip is read: for [{"reference_id":"a"},{"reference_id":"b"}] referenceId
     * becomes "a", while an empty array leaves it unchanged.
     */
    private fun processMediaClips(value: MediaSection, reader: JsonReader) {
        reader.beginArray() // videoclips[
        if (reader.hasNext()) {
            reader.beginObject() // videoclip[0] {
            while (reader.hasNext()) {
                val fieldName = reader.nextName()
                // Null values are skipped so nextString never meets a null, and referenceId keeps
                // its prior value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue()
                    continue
                }
                when (fieldName) {
                    "reference_id" -> value.referenceId = reader.nextString()
                    else -> reader.skipValue()
                }
            }
            reader.endObject() // }
        }
        // Any clips after the first are skipped so endArray meets the end of the array.
        while (reader.hasNext()) {
            reader.skipValue()
        }
        reader.endArray() // ]
    }

    /**
     * Ensure section is fixed up for parent
     */
    override fun postProcessing(section: MediaSection) {
        section.transformForParentType()
    }
}
