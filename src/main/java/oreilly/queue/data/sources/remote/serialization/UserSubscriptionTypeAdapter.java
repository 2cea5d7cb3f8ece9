/*
 * Converts a UserSubscription to and from JSON using the keys "active", "complimentary" and
 * "cancellation_date". Null values and unknown keys are skipped on read, and unknown keys are
 * logged. On write all three keys are always emitted, with an explicit null when there is no
 * cancellation date.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.auth.UserSubscription;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.QueueLogger;

import org.joda.time.DateTime;

public class UserSubscriptionTypeAdapter extends TypeAdapter<UserSubscription> {

    @Override
    public UserSubscription read(JsonReader reader) throws IOException {
        UserSubscription subscription = new UserSubscription();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null value, such as a null cancellation_date, is skipped, so that field keeps the
            // default of a new UserSubscription.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            switch (name) {
                case "active":
                    subscription.setActive(reader.nextBoolean());
                    break;

                case "complimentary":
                    subscription.setComplimentary(reader.nextBoolean());
                    break;

                case "cancellation_date":
                    // The date is kept as the raw string from the payload and is not parsed here.
                    subscription.setCancellationDate(reader.nextString());
                    break;

                default:
                    QueueLogger.d(this, "skipping " + name);
                    reader.skipValue();
            }
        }

        reader.endObject();
        return subscription;
    }

    @Override
    public void write(JsonWriter writer, UserSubscription subscription) throws IOException {
        // Has no null check, so the subscription must not be null.
        writer.beginObject();

        writer.name("complimentary").value(subscription.isComplimentary());
        writer.name("active").value(subscription.isActive());

        // The key is always written; when the date is missing an explicit JSON null follows, and
        // on read that null is skipped again, so the date stays unset.
        writer.name("cancellation_date");

        if (subscription.getCancellationDate() != null) {
            writer.value(subscription.getCancellationDate());
        } else {
            writer.nullValue();
        }

        writer.endObject();
    }
}
