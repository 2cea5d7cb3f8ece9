/*
 * Reads and writes a video clip as a JSON object where only "transcriptions" is handled. That
 * value is delegated to a localized transcription list adapter. On read, null values and every
 * other key are skipped.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.video.VideoClipModel;
import oreilly.queue.data.entities.video.VideoClipModel.LocalizedTranscriptionList;

public class VideoClipModelTypeAdapter extends TypeAdapter<VideoClipModel> {

  private LocalizedTranscriptionListTypeAdapter mLocalizedTranscriptionListTypeAdapter = new LocalizedTranscriptionListTypeAdapter();

  @Override
  public VideoClipModel read(JsonReader jsonReader) throws IOException {
    VideoClipModel videoClipModel = new VideoClipModel();
    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      // A null "transcriptions" value is consumed and leaves the clip's existing list as it was.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "transcriptions":
          LocalizedTranscriptionList localizedTranscriptionList = mLocalizedTranscriptionListTypeAdapter.read(jsonReader);
          // Clears before adding, so if the key appears twice the last value wins. The descriptor
          // adapter appends instead.
          videoClipModel.getLocalizedTranscriptionList().clear();
          videoClipModel.getLocalizedTranscriptionList().addAll(localizedTranscriptionList);
          break;
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return videoClipModel;
  }

  @Override
  public void write(JsonWriter jsonWriter, VideoClipModel videoClipModel) throws IOException {
    jsonWriter.beginObject();

    // Only the transcriptions are written, so no other clip field goes out through this adapter.
    jsonWriter.name("transcriptions");
    mLocalizedTranscriptionListTypeAdapter.write(jsonWriter, videoClipModel.getLocalizedTranscriptionList());

    jsonWriter.endObject();
  }
}
