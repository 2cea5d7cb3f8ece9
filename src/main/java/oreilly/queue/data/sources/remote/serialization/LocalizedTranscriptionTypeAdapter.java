/*
 * Reads a localized transcription object but keeps only its transcription field, which a
 * TranscriptionDescriptorTypeAdapter held since construction parses. Writing emits an object
 * containing just that field.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.video.VideoClipModel;

public class LocalizedTranscriptionTypeAdapter extends TypeAdapter<VideoClipModel.LocalizedTranscription> {


    private TranscriptionDescriptorTypeAdapter mTranscriptionDescriptorTypeAdapter;

    public LocalizedTranscriptionTypeAdapter() {
        mTranscriptionDescriptorTypeAdapter = new TranscriptionDescriptorTypeAdapter();
    }

    @Override
    public VideoClipModel.LocalizedTranscription read(JsonReader in) throws IOException {
        VideoClipModel.LocalizedTranscription localizedTranscription = new VideoClipModel.LocalizedTranscription();

        in.beginObject();
        while (in.hasNext()) {

            String name = in.nextName();
            JsonToken nextToken = in.peek();

            // Null values are consumed with skipValue and the loop moves on. A null transcription
            // therefore leaves the descriptor unset and never reaches the descriptor adapter.
            if (nextToken == JsonToken.NULL) {
                // --- Skip ahead
                in.skipValue();
                continue;
            }

            switch (name) {
                case "transcription": {
                    VideoClipModel.TranscriptionDescriptor transcriptionDescriptor = mTranscriptionDescriptorTypeAdapter.read(in);
                    localizedTranscription.setTranscriptionDescriptor(transcriptionDescriptor);
                    break;
                }
                // skipValue consumes an unknown field whole, including nested objects or arrays,
                // keeping the reader aligned for the next name.
                default:
                    // --- Just skip any fields that aren't recognized.
                    in.skipValue();
            }
        }
        in.endObject();

        return localizedTranscription;
    }

    @Override
    public void write(JsonWriter out, VideoClipModel.LocalizedTranscription value) throws IOException {

        out.beginObject();

        out.name("transcription");
        // The transcription key is always written, holding whatever the descriptor adapter
        // produces for the held descriptor.
        mTranscriptionDescriptorTypeAdapter.write(out, value.getTranscriptionDescriptor());

        out.endObject();
    }
}
