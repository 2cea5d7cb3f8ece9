/*
 * Converts a User to and from its JSON object form by hand. read walks the object's fields one at
 * a time, fills a fresh User through its setters, and hands each nested value to another adapter:
 * the authentication response, subscription, trial and topic list. Those other adapters come from
 * the shared Gson of ServiceGenerator. write emits the same field names that read accepts, so a
 * written User can be read back by this adapter.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.auth.UserSubscription;
import oreilly.queue.data.entities.auth.UserTrial;
import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.QueueLogger;

public class UserTypeAdapter extends TypeAdapter<User> {
    /**
     * A single instance handles the authentication_response field for both read and write. It is
     * created once per UserTypeAdapter rather than looked up from Gson.
     */
    private AuthenticationResponseTypeAdapter mAuthenticationResponseTypeAdapter = new AuthenticationResponseTypeAdapter();

    /**
     * Each field is matched by name, so the JSON's field order does not matter. Example:
     * {"username":"ann","first_name":null,"x":1} sets only the username, because the null is
     * skipped and the unknown x is skipped too.
     */
    @Override
    public User read(JsonReader reader) throws IOException {
        Gson gson = ServiceGenerator.getGson();
        User user = new User();
        reader.beginObject();
        String fieldName;
        while (reader.hasNext()) {
            fieldName = reader.nextName();
            // A JSON null is consumed and ignored, so no setter receives null here and the field
            // keeps what new User() gave it. Without this skip, nextString or nextBoolean would
            // throw on the null token.
            if (reader.peek() == JsonToken.NULL) {
                reader.skipValue();
                continue;
            }

            switch (fieldName) {
            case "authentication_response":
                // The nested adapter consumes exactly the nested object, which leaves the reader
                // positioned at the next field name.
                user.setAuthenticationResponse(mAuthenticationResponseTypeAdapter.read(reader));
                break;
            case "subscription":
                UserSubscription subscription = gson.getAdapter(UserSubscription.class).read(reader);
                QueueLogger.d(2289, "setting subscription to " + subscription);
                user.setSubscription(subscription);
                // Subscription details are logged only when the subscription adapter produced an
                // object.
                if (subscription != null) {
                    QueueLogger.d(2289, "subscription=" + subscription.isActive() + ", "
                            + subscription.getCancellationDate());
                }
                break;
            case "trial":
                user.setTrial(gson.getAdapter(UserTrial.class).read(reader));
                break;
            case "user_topics":
                List<Topic> topics = gson.getAdapter(new TypeToken<List<Topic>>(){}).read(reader);
                // The existing topics are cleared first, so the list is replaced rather than
                // appended to when the User already holds topics.
                user.getTopics().clear();
                user.getTopics().addAll(topics);
                break;
            case "disable_public_sharing":
                user.setDisablePublicSharing(reader.nextBoolean());
                break;
            case "academic_institution":
                user.setAcademicInstitution(reader.nextBoolean());
                break;
            case "first_name":
                user.setFirstName(reader.nextString());
                break;
            case "last_name":
                user.setLastName(reader.nextString());
                break;
            case "username":
                user.setUsername(reader.nextString());
                break;
            case "highlight_privacy":
                user.setHighlightPrivacy(reader.nextString());
                break;
            case "user_type":
                user.setUserType(reader.nextString());
                break;
            case "individual":
                user.setIndividual(reader.nextBoolean());
                break;
            case "organization_name":
                user.setOrganizationName(reader.nextString());
                break;
            // An unknown field is logged and its whole value is skipped, whether nested or not, so
            // the loop stays aligned on the next name.
            default:
                QueueLogger.d(this, "skipping " + fieldName);
                reader.skipValue();
                break;
            }
        }
        // Consuming the closing brace leaves the reader where an enclosing array or object expects
        // it.
        reader.endObject();
        return user;
    }

    /**
     * The scalar fields are written every time. The four nested values are written only when
     * non-null, so read finds no such field and the User keeps its default.
     */
    @Override
    public void write(JsonWriter writer, User User) throws IOException {
        Gson gson = ServiceGenerator.getGson();
        writer.beginObject();
        writer.name("first_name").value(User.getFirstName());
        writer.name("last_name").value(User.getLastName());
        writer.name("username").value(User.getUsername());
        writer.name("user_type").value(User.getUserType());
        writer.name("disable_public_sharing").value(User.isPublicSharingDisabled());
        writer.name("academic_institution").value(User.isAcademicInstitution());
        writer.name("highlight_privacy").value(User.getHighlightPrivacy());
        writer.name("individual").value(User.isIndividual());
        writer.name("organization_name").value(User.getOrganizationName());
        if (User.getAuthenticationResponse() != null) {
            writer.name("authentication_response");
            mAuthenticationResponseTypeAdapter.write(writer, User.getAuthenticationResponse());
        }

        if (User.getTopics() != null) {
            writer.name("user_topics");
            // The topics are copied into a new ArrayList before writing, so the list adapter
            // always receives a plain list whatever collection getTopics returns.
            gson.getAdapter(new TypeToken<List<Topic>>() { })
                    .write(writer, new ArrayList<>(User.getTopics()));
        }

        if (User.getSubscription() != null) {
            writer.name("subscription");
            gson.getAdapter(UserSubscription.class).write(writer, User.getSubscription());
        }

        if (User.getTrial() != null) {
            writer.name("trial");
            gson.getAdapter(UserTrial.class).write(writer, User.getTrial());
        }

        writer.endObject();
    }

}
