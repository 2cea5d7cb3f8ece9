/*
 * Converts a Range to and from an object holding start and end paths plus integer offsets. Reading
 * accepts keys in any order and leaves fields unset for null or unknown keys. Writing always emits
 * all four keys.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.markup.Range;

public class RangeTypeAdapter extends TypeAdapter<Range> {

	@Override
	public Range read(JsonReader reader) throws IOException {
		Range range = new Range();

		reader.beginObject();

		while (reader.hasNext()) {
			String name = reader.nextName();
			// A null value is skipped, so the matching Range field keeps its default.
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
			} else {
				switch (name) {
					case "start":
						range.setStartPath(reader.nextString());
						break;
					case "end":
						range.setEndPath(reader.nextString());
						break;
					case "startOffset":
						range.setStartOffset(reader.nextInt());
						break;
					case "endOffset":
						range.setEndOffset(reader.nextInt());
						break;
					default:
						reader.skipValue();
				}
			}
		}

		reader.endObject();

		return range;
	}

	@Override
	public void write(JsonWriter writer, Range range) throws IOException {
		// All four keys are written every time, even when a path is null.
		writer.beginObject();
		writer.name("start").value(range.getStartPath());
		writer.name("end").value(range.getEndPath());
		writer.name("startOffset").value(range.getStartOffset());
		writer.name("endOffset").value(range.getEndOffset());
		writer.endObject();
	}
}
