/*
 * Turns an author JSON value into an Author, accepting either an object with a name field or a
 * bare primitive used as the name.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import oreilly.queue.data.entities.chaptercollection.Author;

public class AuthorDeserializer
        implements JsonDeserializer<Author> {

    @Override
    public Author deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Author author = new Author();
        if (json.isJsonObject()) {
            // An object without "name", or with a null name, yields an Author with no name set.
            JsonElement name = ((JsonObject) json).get("name");
            if (name != null && !name.isJsonNull()) {
                author.setName(name.getAsString());
            }
        }
        else if (json.isJsonPrimitive()) {
            // A primitive is read as text, so a number such as 42 becomes the name "42".
            String name = json.getAsString();
            author.setName(name);
        }
        // Any other shape, such as an array, falls through both branches and yields an Author with
        // no name rather than an error.
        return author;
    }
}
