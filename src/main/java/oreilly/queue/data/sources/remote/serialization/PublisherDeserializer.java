/*
 * Builds a Publisher from either an object with a name and an optional numeric id, or a bare
 * string taken as the name. Any other shape, such as an array, returns a Publisher with nothing
 * set.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import oreilly.queue.data.entities.chaptercollection.Publisher;

public class PublisherDeserializer implements JsonDeserializer<Publisher> {

	@Override
	public Publisher deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		Publisher publisher = new Publisher();
		if (json.isJsonObject()) {
			JsonObject jsonObject = json.getAsJsonObject();
			// In object form, "name" is required. "id" is read only when present and must convert
			// to a long.
			publisher.setName(jsonObject.get("name").getAsString());
			if (jsonObject.has("id")) {
				publisher.setIdentifier(jsonObject.get("id").getAsLong());
			}
		} else if (json.isJsonPrimitive()) {
			publisher.setName(json.getAsString());
		}

		return publisher;
	}
}
