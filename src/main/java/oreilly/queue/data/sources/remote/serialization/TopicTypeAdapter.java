/*
 * Converts a Topic to and from JSON. Reading accepts either "id" or "uuid" for the identifier and
 * either "title" or "name" for the name, skipping null values and unknown keys. Writing always
 * uses "name", "id" and "slug".
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.topics.Topic;

public class TopicTypeAdapter extends TypeAdapter<Topic> {
    @Override
    public Topic read(JsonReader reader) throws IOException {

        Topic topic = new Topic();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value is skipped, so the matching Topic field keeps its default.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            switch (name) {
                // Both aliases write the same field; if an object has both, the later key in the
                // object wins.
                case "id":
                case "uuid":
                    topic.setUuid(reader.nextString());
                    break;

                case "title":
                case "name":
                    topic.setName(reader.nextString());
                    break;

                case "slug":
                    topic.setSlug(reader.nextString());
                    break;

                default:
                    reader.skipValue();
            }
        }

        reader.endObject();

        return topic;
    }

    @Override
    public void write(JsonWriter writer, Topic topic) throws IOException {

        // A null topic produces no output at all, not even a JSON null.
        if (topic == null) {
            return;
        }

        writer.beginObject();

        writer.name("name").value(topic.getName());
        writer.name("id").value(topic.getUuid());
        writer.name("slug").value(topic.getSlug());

        writer.endObject();
    }
}
