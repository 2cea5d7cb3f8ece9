/*
 * Serializes an Author as a JSON object that holds only its name. When the Author or its name is
 * null, the object is still created and the name is stored as JSON null.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type

import oreilly.queue.data.entities.chaptercollection.Author

/**
 * A custom [JsonSerializer] for [Author] items.
 */
class AuthorSerializer : JsonSerializer<Author?> {

    override fun serialize(src: Author?,
                           typeOfSrc: Type?,
                           context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("name", src?.name)
        }
    }
}
