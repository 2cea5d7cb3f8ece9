/*
 * Shared reading and writing of learning path section keys on top of SectionTypeAdapter. The
 * "format" and "cover" keys are kept from the parent. "refid_url" becomes the API URL, and
 * "content_format" is normalized to one of four canonical names.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.learningpaths.LearningPathSection;

public abstract class LearningPathSectionTypeAdapter<T extends LearningPathSection> extends SectionTypeAdapter<T> {

    /**
     * Folds aliases into four canonical formats, e.g. "video" or "audio-clip" gives "video-clip"
     * and "book" gives "book-chapter". Any unknown value gives null. The input must be non-null,
     * because a switch on a null String throws.
     */
    public static String normalizeFormat(String format) {

        /*
        Valid formats are:

        book-chapter
        video-clip
        part
        assessment

         */

        switch (format) {
            case "book-chapter":
            case "chapter":
            case "book":
                return "book-chapter";

            case "video-clip":
            case "video":
            case "audio-clip":
                return "video-clip";

            case "part":
            case "assessment":
                return format;

            default:
                return null;
        }
    }

    public static boolean shouldSkipSuper(String name) {
        return name.equals("format") || name.equals("cover");
    }

    @Override
    public boolean processToken(T section, String name, JsonReader reader) throws IOException {
        // "format" and "cover" never reach the parent, and neither one matches the switch below,
        // so this method returns false for both.
        if (!shouldSkipSuper(name)) {
            if (super.processToken(section, name, reader)) {
                return true;
            }
        }

        switch (name) {
            case "refid_url":
                section.setApiUrl(reader.nextString());
                return true;

            case "content_format":
                // The stored format is always one of the four canonical names or null, never the
                // raw alias.
                section.setFormat(normalizeFormat(reader.nextString()));
                return true;
        }

        return false;
    }

    @Override
    public void writeTokens(JsonWriter writer, T section) throws IOException {
        super.writeTokens(writer, section);

        // The value written is the already normalized format, so reading it back through
        // normalizeFormat leaves it unchanged.
        writer.name("content_format").value(section.getFormat());
        writer.name("refid_url").value(section.getApiUrl());
    }
}
