/*
 * Reads and writes LearningPathPart JSON on top of the section adapter. The parent handles the
 * shared section keys first, and this class adds only the part's "content" HTML.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.learningpaths.LearningPathPart;

public class LearningPathPartTypeAdapter extends LearningPathSectionTypeAdapter<LearningPathPart> {
    @Override
    public LearningPathPart createNewInstance() {
        return new LearningPathPart();
    }

    @Override
    public boolean processToken(LearningPathPart section, String name, JsonReader reader) throws IOException {
        // A key the parent has already consumed must not be read again here, because the reader
        // has already moved past its value.
        if (super.processToken(section, name, reader)) {
            return true;
        }

        switch (name) {
            case "content":
                section.setContentHtml(reader.nextString());
                return true;
        }

        return false;
    }

    @Override
    public void writeTokens(JsonWriter writer, LearningPathPart section) throws IOException {
        super.writeTokens(writer, section);

        // Written after the parent's tokens, under the same "content" key that processToken reads
        // back.
        writer.name("content").value(section.getContentHtml());
    }
}
