/*
 * Builds a LearningPathTocItem from one JSON object, key by key. Keys with a null value and keys
 * it does not know are skipped. The duration arrives as text and is parsed to an int. write emits
 * the same six keys that read accepts.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.learningpaths.LearningPathTocItem;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.QueueLogger;

public class LearningPathTocItemTypeAdapter extends TypeAdapter<LearningPathTocItem> {
    @Override
    public LearningPathTocItem read(JsonReader reader) throws IOException {

        LearningPathTocItem item = new LearningPathTocItem();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();

            // Nulls are skipped before the switch, so the next calls never get a JSON null, and
            // the field keeps its default value (0 or null).
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            switch (name) {
                case "url":
                    item.setUrl(reader.nextString());
                    QueueLogger.d("967", "setting url to " + item.getUrl());
                    break;

                case "depth":
                    item.setDepth(reader.nextInt());
                    break;

                case "duration":
                    // Gson's nextString also accepts a numeric token, so both "42" and 42 give 42.
                    // A value that Strings.validate rejects leaves the duration at 0. Non-integer
                    // text such as "4.5" makes parseInt throw NumberFormatException.
                    final String value = reader.nextString();
                    int duration = 0;
                    if (Strings.validate(value)) {
                        duration = Integer.parseInt(value);
                    }

                    item.setDuration(duration);
                    break;

                case "title":
                    item.setTitle(reader.nextString());
                    break;

                case "linkid":
                    item.setLinkId(reader.nextString());
                    break;

                case "content_format":
                    // The format is stored as received, not normalized, so getContentType and
                    // getFormattedDuration match only the exact canonical names.
                    item.setFormat(reader.nextString());
                    break;

                default:
                    reader.skipValue();
                    break;
            }
        }

        reader.endObject();

        return item;
    }

    @Override
    public void write(JsonWriter writer, LearningPathTocItem item) throws IOException {
        if (item == null) {
            return;
        }

        writer.beginObject();
        writer.name("url").value(item.getUrl());
        writer.name("depth").value(item.getDepth());
        writer.name("linkid").value(item.getLinkId());
        writer.name("title").value(item.getTitle());
        // The duration is written as a number, which read accepts because nextString takes numeric
        // tokens.
        writer.name("duration").value(item.getDuration());
        writer.name("content_format").value(item.getFormat());
        writer.endObject();
    }
}
