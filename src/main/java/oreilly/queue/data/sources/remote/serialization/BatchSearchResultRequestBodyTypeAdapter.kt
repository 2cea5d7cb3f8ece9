/*
 * Converts a BatchSearchResultRequestBody to and from a JSON object with url and method fields.
 * Reading starts from a default instance, so input without a method keeps "get". Writing always
 * emits both names, even when url is null.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.sources.remote.search.BatchSearchResultRequestBody

/**
 * A type adapter for creating request bodies for the batch search request.
 */
class BatchSearchResultRequestBodyTypeAdapter : PolymorphicTypeAdapter<BatchSearchResultRequestBody>() {

    override fun createNewInstance(): BatchSearchResultRequestBody {
        return BatchSearchResultRequestBody()
    }

    override fun processToken(value: BatchSearchResultRequestBody, name: String, reader: JsonReader): Boolean {
        return when(name) {
            "url" -> {
                value.url = reader.nextString()
                true
            }
            "method" -> {
                // Any string is accepted here; nothing limits it to known HTTP methods.
                value.method = reader.nextString()
                true
            }
            else -> false
        }
    }

    override fun writeTokens(out: JsonWriter, value: BatchSearchResultRequestBody) {
        out.name("url").value(value.url)
        out.name("method").value(value.method)
    }
}
