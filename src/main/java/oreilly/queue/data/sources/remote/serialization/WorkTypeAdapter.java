/*
 * Parses and writes the work-level fields on top of the content-element base adapter. Each key is
 * offered first to the base, then to a user-progress adapter that fills the work's last-progress
 * object, and only then to this class's own switch. A private Gson, configured with publisher and
 * DateTime adapters, handles publisher and topic lists and timestamps. preProcessing must create
 * the progress object before any key is handled, because progress keys are written into it
 * directly.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Publisher;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;

import org.joda.time.DateTime;

/**
 * Work types adapter
 */
public abstract class WorkTypeAdapter<T extends Work> extends AbstractContentElementTypeAdapter<T> {

    /**
     * Builder and Gson belong to this adapter instance; the app-wide Gson from ServiceGenerator is
     * used here only to render log text.
     */
    private GsonBuilder mGsonBuilder = new GsonBuilder();
    private Gson mGson;
    private UserProgressTypeAdapter mUserProgressTypeAdapter = new UserProgressTypeAdapter();

    public WorkTypeAdapter() {
        super();
        mGsonBuilder.registerTypeAdapter(Publisher.class, new PublisherDeserializer());
        mGsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeDeserializer());
        mGsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeSerializer());
        mGson = mGsonBuilder.create();
    }

    @Override
    public void preProcessing(JsonReader in, T content) {
        // A new progress object is created for each parse. Without it, the progress adapter would
        // be handed null and fail on the first progress key.
        content.setLastProgress(new UserProgress());
    }

    @Override
    public void postProcessing(T content) {
        super.postProcessing(content);
        // The base post-processing runs first, then the nested progress is decorated once every
        // key has been handled.
        mUserProgressTypeAdapter.postProcessing(content.getLastProgress());
    }

    @Override
    public boolean processToken(Work content, String name, JsonReader in) throws IOException {
        // Base-class keys take priority, then progress keys. Only keys neither of them claims
        // reach the switch below.
        if (super.processToken((T) content, name, in)) {
            return true;
        }
        if (mUserProgressTypeAdapter.processToken(content.getLastProgress(), name, in)) {
            return true;
        }
        switch (name) {
            case "is_hidden":
                content.setHidden(in.nextBoolean());
                return true;
            case "virtual_pages":
                int virtualPages = in.nextInt();
                // A positive duration that is already set wins, and the page count is read but
                // discarded. Key order decides: if "duration_seconds" comes later, it overwrites
                // the estimate unconditionally.
                if (content.getDurationSeconds() > 0) {
                    AppLogger.d(2587, "durationSeconds already set, skipping virtual_pages");
                } else {
                    AppLogger.d(2587, "Work(" + content.getIdentifier() + ").setDurationsSecondsFromVirtualPages(" + virtualPages + ")");
                    content.setDurationSecondsFromVirtualPages(virtualPages);
                }
                return true;
            case "minutes_required":
                double minutesRequired = in.nextDouble();
                // Same rule as virtual_pages: whichever of virtual_pages or minutes_required comes
                // first sets the estimate, and the other is ignored.
                if (content.getDurationSeconds() > 0) {
                    AppLogger.d(2587, "durationSeconds already set, skipping minutes_required");
                } else {
                    AppLogger.d(2587, "Work(" + content.getIdentifier() + ").setDurationsSecondsFromMinutesRequired(" + minutesRequired + ")");
                    content.setDurationSecondsFromMinutesRequired(minutesRequired);
                }
                return true;
            case "duration_seconds":
                // Sets the value directly, replacing any estimate derived from pages or minutes.
                content.setDurationSeconds(in.nextInt());
                return true;
            case "publishers":
                // The anonymous TypeToken subclass keeps the generic type List<Publisher>, so the
                // private Gson's Publisher deserializer is used for each element.
                content.setPublishers(mGson.getAdapter(new TypeToken<List<Publisher>>() {}).read(in));
                return true;
            case "isbn":
                content.setIsbn(in.nextString());
                return true;
            case "topics":
                List<Topic> topics = mGson.getAdapter(new TypeToken<List<Topic>>() {}).read(in);
                // The topics are serialized again only to build the debug log message.
                AppLogger.d(2382, "topics being read: " + ServiceGenerator.getGson().toJson(topics));

                content.setTopics(topics);
                return true;
            case "last_modified_time":
                // The DateTime adapter registered on the private Gson reads the timestamp.
                content.setLastModifiedTime(mGson.getAdapter(DateTime.class).read(in));
                return true;
            case "web_url":
                content.setWebUrl(in.nextString());
                // The URL is stored and true is returned, so the caller treats this key as
                // handled.
                return true;
            default:
                return false;
        }
    }

    @Override
    public void writeTokens(JsonWriter out, T content) throws IOException {
        // Base fields are written first. Like the base, this writes only names and values into an
        // object opened by the caller.
        super.writeTokens(out, content);
        out.name("topics");
        AppLogger.d(2382, "writing topics JSON: " + ServiceGenerator.getGson().toJson(content.getTopics()));
        mGson.getAdapter(new TypeToken<List<Topic>>() {}).write(out, content.getTopics());
        out.name("publishers");
        mGson.getAdapter(new TypeToken<List<Publisher>>() {}).write(out, content.getPublishers());

        out.name("isbn").value(content.getIsbn());
        out.name("last_modified_time");
        mGson.getAdapter(DateTime.class).write(out, content.getLastModifiedTime());
        out.name("is_hidden").value(content.isHidden());
        out.name("duration_seconds").value(content.getDurationSeconds());
        out.name("web_url").value(content.getWebUrl());
        // Progress keys are written flat into the same object, matching how processToken reads
        // them back. A null progress adds nothing.
        mUserProgressTypeAdapter.writeTokens(out, content.getLastProgress());
    }
}
