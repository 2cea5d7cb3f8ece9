/*
 * Converts Descriptions to and from JSON. Its keys are the MIME type names text/html and
 * text/plain, which hold the HTML and plain-text descriptions. Writing always emits both keys, in
 * that order.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.entities.learningpaths.Descriptions

class DescriptionsTypeAdapter : PolymorphicTypeAdapter<Descriptions>() {

    override fun createNewInstance(): Descriptions {
        return Descriptions()
    }

    /**
     * Returns false for any key other than the two MIME names, and that key's value is left
     * unread.
     */
    override fun processToken(value: Descriptions, name: String, reader: JsonReader): Boolean {
        when (name) {
            "text/html" -> value.htmlDescription = reader.nextString()
            "text/plain" -> value.plaintextDescription = reader.nextString()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: Descriptions) {
        out.name("text/html").value(value.htmlDescription)
        out.name("text/plain").value(value.plaintextDescription)
    }
}
