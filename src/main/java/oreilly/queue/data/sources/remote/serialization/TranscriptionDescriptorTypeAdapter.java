/*
 * Reads and writes a transcription descriptor as a JSON object where only the "lines" key is
 * handled. The lines array is passed to a shared transcription list adapter. On read, null values
 * and unknown keys are consumed and ignored, and parsed lines are appended to the descriptor's own
 * list.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.video.VideoClipModel.TranscriptionDescriptor;
import oreilly.queue.data.entities.video.VideoClipModel.TranscriptionList;

public class TranscriptionDescriptorTypeAdapter extends TypeAdapter<TranscriptionDescriptor> {

  private TranscriptionListTypeAdapter mTranscriptionListTypeAdapter = new TranscriptionListTypeAdapter();

  @Override
  public TranscriptionDescriptor read(JsonReader jsonReader) throws IOException {
    TranscriptionDescriptor transcriptionDescriptor = new TranscriptionDescriptor();

    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      // A null value still has to be consumed to keep the reader in step; the key then leaves the
      // descriptor unchanged.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "lines":
          TranscriptionList lines = mTranscriptionListTypeAdapter.read(jsonReader);
          // Appends instead of replacing, so a payload with "lines" twice ends up with both arrays
          // joined in order.
          transcriptionDescriptor.getLines().addAll(lines);
          break;
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();

    return transcriptionDescriptor;
  }

  @Override
  public void write(JsonWriter jsonWriter, TranscriptionDescriptor transcriptionDescriptor) throws IOException {
    jsonWriter.beginObject();

    // The key is always written, even for an empty list, so output looks like {"lines":[]} in that
    // case.
    jsonWriter.name("lines");
    mTranscriptionListTypeAdapter.write(jsonWriter, transcriptionDescriptor.getLines());

    jsonWriter.endObject();
  }
}
