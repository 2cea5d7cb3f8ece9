/*
 * Serializes Publisher into a JsonObject that holds name and, when the identifier is not zero, id.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import oreilly.queue.data.entities.chaptercollection.Publisher

class PublisherSerializer : JsonSerializer<Publisher> {
    override fun serialize(
        src: Publisher?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jsonObject = JsonObject()
        // With a null src the name property is added as JSON null.
        jsonObject.addProperty("name", src?.name)

        // A zero identifier is left out; only non-zero ids are serialized
        if (src == null || src.identifier != 0L) {
            jsonObject.addProperty("id", src?.identifier)
        }

        return jsonObject
    }
}
