/*
 * Maps a learning-path Resource to and from JSON through PolymorphicTypeAdapter hooks, using the
 * keys url, type and description, all as strings.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.learningpaths.Resource

class ResourceTypeAdapter : PolymorphicTypeAdapter<Resource>() {

    override fun createNewInstance(): Resource {
        return Resource()
    }

    /**
     * Returns false without consuming the value for any name other than the three known keys.
     */
    override fun processToken(value: Resource, name: String, reader: JsonReader): Boolean {
        when (name) {
            "url" -> value.url = reader.nextString()
            "type" -> value.type = reader.nextString()
            "description" -> value.description = reader.nextString()
            else -> return false
        }
        return true
    }

    /**
     * Emits the three pairs in the order they are matched when reading, with no enclosing object
     * calls here.
     */
    override fun writeTokens(out: JsonWriter, value: Resource) {
        value.apply {
            out.apply {
                name("url").value(url)
                name("type").value(type)
                name("description").value(description)
            }
        }
    }
}
