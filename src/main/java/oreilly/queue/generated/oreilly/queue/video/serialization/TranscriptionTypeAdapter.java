/*
 * Gson adapter that reads a Transcription by walking the fields of one JSON object and setting
 * start, end and text. Output goes through the Transcription adapter held by GeneratedAdapters'
 * shared Gson.
 */
package oreilly.queue.generated.oreilly.queue.video.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.video.Transcription;
import oreilly.queue.generated.GeneratedAdapters;

public class TranscriptionTypeAdapter extends TypeAdapter<Transcription> {
    @Override
    public Transcription read(JsonReader reader) throws IOException {
        Transcription transcription = new Transcription();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // On a null value no setter runs, and the field stays as the new Transcription left
            // it. Skipping first also means nextLong and nextString never see a null token.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }
            switch (name) {
            case "start":
                transcription.setStart(reader.nextLong());
                break;
            case "end":
                transcription.setEnd(reader.nextLong());
                break;
            case "text":
                transcription.setText(reader.nextString());
                break;
            // Any other name has its value skipped whole, so unknown fields are tolerated.
            default:
                reader.skipValue();
            }
        }
        reader.endObject();
        return transcription;
    }

    @Override
    public void write(JsonWriter writer, Transcription value) throws IOException {
        GeneratedAdapters.getGson().getAdapter(Transcription.class).write(writer, value);
    }
}
