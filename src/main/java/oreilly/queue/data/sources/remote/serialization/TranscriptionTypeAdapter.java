/*
 * Maps one transcription cue between a JSON object with "begin", "end" and "text" and a
 * Transcription whose start and end are held in milliseconds. On read, the time strings are parsed
 * through the Dates helper. On write, they are formatted back as hours, minutes and seconds by a
 * different Dates method.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.video.Transcription;

public class TranscriptionTypeAdapter extends TypeAdapter<Transcription> {

  @Override
  public Transcription read(JsonReader jsonReader) throws IOException {
    Transcription transcription = new Transcription();

    jsonReader.beginObject();
    while (jsonReader.hasNext()) {
      String name = jsonReader.nextName();
      // A null value is skipped, so that field keeps whatever the new Transcription started with.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.skipValue();
        continue;
      }
      switch (name) {
        case "begin":
          // The value is read as a string and converted to milliseconds before storing, so later
          // code compares numbers, not text.
          transcription.setStart(Dates.getMillisecondsFromString(jsonReader.nextString()));
          break;
        case "end":
          transcription.setEnd(Dates.getMillisecondsFromString(jsonReader.nextString()));
          break;
        case "text":
          transcription.setText(jsonReader.nextString());
          break;
        // Unknown keys are skipped whole, including nested objects or arrays.
        default:
          jsonReader.skipValue();
      }
    }
    jsonReader.endObject();
    return transcription;
  }

  @Override
  public void write(JsonWriter jsonWriter, Transcription transcription) throws IOException {
    jsonWriter.beginObject();

    // All three keys are written on every call; a null text goes through JsonWriter's null
    // handling.
    jsonWriter.name("begin").value(Dates.millisecondsToFormattedHoursMinutesAndSeconds(transcription.getStart()));
    jsonWriter.name("end").value(Dates.millisecondsToFormattedHoursMinutesAndSeconds(transcription.getEnd()));
    jsonWriter.name("text").value(transcription.getText());

    jsonWriter.endObject();
  }
}
