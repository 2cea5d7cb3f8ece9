/*
 * Converts a Stylesheet to and from an object with a full path and a URL. Reading stores the URL
 * in relative form, and writing emits the stored values unchanged.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.entities.utils.Urls;

public class StylesheetTypeAdapter extends TypeAdapter<Stylesheet> {

	/**
	 * These names are shared by read and write so the two sides use the same keys.
	 */
	public static final String PROPERTY_FULL_PATH = "full_path";
	public static final String PROPERTY_URL = "url";
	@Override
	public Stylesheet read(JsonReader reader) throws IOException {
		Stylesheet stylesheet = new Stylesheet();

		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (reader.peek() == JsonToken.NULL) {
				reader.skipValue();
			} else {
				switch (name) {
					case PROPERTY_FULL_PATH:
						stylesheet.setFullPath(reader.nextString());
						break;
					case PROPERTY_URL:
						// Only the relative form is kept, so a round trip writes back the relative
						// URL.
						stylesheet.setUrl(Urls.getRelativeUrl(reader.nextString()));
						break;
					// original_url is skipped just like any unknown key.
					case "original_url":
						reader.skipValue();
						break;
					default:
						reader.skipValue();
						break;
				}
			}
		}
		reader.endObject();

		return stylesheet;
	}

	@Override
	public void write(JsonWriter writer, Stylesheet value) throws IOException {
		writer.beginObject();
		writer.name(PROPERTY_FULL_PATH).value(value.getFullPath());
		writer.name(PROPERTY_URL).value(value.getUrl());
		writer.endObject();
	}
}
