/*
 * Template adapter for objects read key by key. read asks the subclass for a fresh instance, calls
 * preProcessing, and walks the object's keys, skipping JSON nulls and any key processToken
 * declines, then calls postProcessing. write wraps the subclass's writeTokens in object braces.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class PolymorphicTypeAdapter<T> extends TypeAdapter<T> {

	public abstract T createNewInstance();

	public void preProcessing(JsonReader reader, T value) {
		// subclasses may optionally override this to perform pre-processing of the reader
	}

	public void postProcessing(T value) {
		// subclasses may optionally override this to perform post-processing of the value
	}

	/**
	 * Subclasses must override this and return true only when they consume the value. The default
	 * throws.
	 */
	public boolean processToken(T value, String name, JsonReader reader) throws IOException {
		throw new IllegalStateException("PolymorphicTypeAdapters must implement processToken");
	}

	@Override
	public T read(JsonReader reader) throws IOException {
		T value = createNewInstance();
		preProcessing(reader, value);
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			// Null values never reach processToken, so the matching fields keep whatever
			// createNewInstance gave them.
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
			} else {
				if (!processToken(value, name, reader)) {
					reader.skipValue();
				}
			}
		}
		reader.endObject();
		postProcessing(value);
		return value;
	}

	@Override
	public void write(JsonWriter writer, T value) throws IOException {
		// A null value writes nothing at all, not even a JSON null.
		if (value == null) {
			return;
		}

		writer.beginObject();
		writeTokens(writer, value);
		writer.endObject();
	}

	public void writeTokens(JsonWriter writer, T value) throws IOException {
		throw new IllegalStateException("PolymorphicTypeAdapters must implement writeTokens");
	}
}
