/*
 * Converts a UserTrial to and from JSON with the keys "trial" and "trial_expiration_date". Null
 * values and unknown keys are skipped on read, and unknown keys are logged. On write both keys are
 * always emitted, with an explicit null when there is no expiration date.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.auth.UserTrial;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.QueueLogger;

import org.joda.time.DateTime;

public class UserTrialTypeAdapter extends TypeAdapter<UserTrial> {

    @Override
    public UserTrial read(JsonReader reader) throws IOException {
        UserTrial trial = new UserTrial();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value is skipped, so that field keeps the default of a new UserTrial.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            switch (name) {
                case "trial":
                    trial.setTrial(reader.nextBoolean());
                    break;

                case "trial_expiration_date":
                    // The expiration date is kept as the raw string and is not parsed.
                    trial.setExpirationDate(reader.nextString());
                    break;

                default:
                    QueueLogger.d(this, "skipping " + name);
                    reader.skipValue();
            }
        }

        reader.endObject();
        return trial;
    }

    @Override
    public void write(JsonWriter writer, UserTrial trial) throws IOException {
        // Has no null check, so the trial must not be null.
        writer.beginObject();

        writer.name("trial").value(trial.isTrial());
        // The key is always written; a missing date becomes an explicit JSON null, which read
        // skips, leaving the date unset.
        writer.name("trial_expiration_date");

        if (trial.getExpirationDate() != null) {
            writer.value(trial.getExpirationDate());
        } else {
            writer.nullValue();
        }

        writer.endObject();
    }
}
