/*
 * Converts a JSON array of transcription objects to a transcription list and back, in order. Each
 * element is handed to one shared transcription adapter.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.video.Transcription;
import oreilly.queue.data.entities.video.VideoClipModel.TranscriptionList;

public class TranscriptionListTypeAdapter extends TypeAdapter<TranscriptionList> {

  private TranscriptionTypeAdapter mTranscriptionTypeAdapter = new TranscriptionTypeAdapter();

  @Override
  public TranscriptionList read(JsonReader jsonReader) throws IOException {
    TranscriptionList transcriptions = new TranscriptionList();

    // The current token must be an array, because beginArray throws on null or an object. The
    // descriptor adapter filters nulls before calling here for that reason.
    jsonReader.beginArray();
    while (jsonReader.hasNext()) {
      transcriptions.add(mTranscriptionTypeAdapter.read(jsonReader));
    }
    jsonReader.endArray();

    return transcriptions;
  }

  @Override
  public void write(JsonWriter jsonWriter, TranscriptionList transcriptions) throws IOException {
    // Writes elements in list order; an empty list produces [].
    jsonWriter.beginArray();
    for (Transcription transcription : transcriptions) {
      mTranscriptionTypeAdapter.write(jsonWriter, transcription);
    }
    jsonWriter.endArray();
  }
}
