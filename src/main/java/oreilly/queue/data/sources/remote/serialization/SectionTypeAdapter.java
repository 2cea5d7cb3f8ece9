/*
 * Abstract base for section adapters. processToken first lets the parent adapter claim a key and
 * then maps section keys, and writeTokens writes section keys after the parent's.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Urls;

public abstract class SectionTypeAdapter<T extends Section> extends AbstractContentElementTypeAdapter<T>{

	/**
	 * natural_key must be an array of exactly two strings, parent id then full path. For example
	 * ["p1","ch01.html"] sets parent "p1" and full path "ch01.html". Any extra element makes
	 * endArray throw.
	 */
	public static void processNaturalKey(Section section, JsonReader reader) throws IOException {
		reader.beginArray();
		section.setParentIdentifier(reader.nextString());
		section.setFullPath(reader.nextString());
		reader.endArray();
	}

	/**
	 * Returns true for the two keys, format and api_url, for which a caller may bypass the
	 * parent's handling.
	 */
	public static boolean shouldSkipSuper(String name) {
		return "format".equals(name) || "api_url".equals(name);
	}

	@Override
	public boolean processToken(T section, String name, JsonReader reader) throws IOException {
		// The parent gets each key first, so the cases below see only keys it declines.
		if (super.processToken(section, name, reader)) {
			return true;
		}

		switch(name) {
			case "path":
				section.setPath(reader.nextString());
				return true;

			case "full_path":
				// Full path is set both here and by natural_key, so whichever key comes later in
				// the object wins.
				section.setFullPath(reader.nextString());
				return true;

			case "minutes_required":
				section.setMinutesRequired(reader.nextDouble());
				return true;

			case "book_title":
			// Three wire names feed the work title.
			case "parent_title":
			case "work_title":
				section.setWorkTitle(reader.nextString());
				return true;

			case "archive":
				// The archive URL is stored in relative form.
				section.setWorkEndpoint(Urls.getRelativeUrl(reader.nextString()));
				return true;

			case "refid_url":
				section.setApiUrl(reader.nextString());
				return true;

			case "refid":
				section.setReferenceId(reader.nextString());
				return true;

			case "natural_key":
				processNaturalKey(section, reader);
				return true;

		}

		return false;
	}

	@Override
	public void writeTokens(JsonWriter writer, T section) throws IOException {
		// The API URL is written under both "url" and "refid_url", and the format under
		// "content_format".
		super.writeTokens(writer, section);

		writer.name("minutes_required").value(section.getMinutesRequired());
		writer.name("work_title").value(section.getWorkTitle());
		writer.name("full_path").value(section.getFullPath());
		writer.name("path").value(section.getPath());
		writer.name("refid").value(section.getReferenceId());
		writer.name("archive").value(section.getWorkEndpoint());
		writer.name("url").value(section.getApiUrl());
		writer.name("content_format").value(section.getFormat());
		writer.name("refid_url").value(section.getApiUrl());
	}
}
