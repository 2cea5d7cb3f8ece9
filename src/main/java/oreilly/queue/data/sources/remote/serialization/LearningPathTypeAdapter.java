/*
 * Reads and writes a LearningPath by extending WorkTypeAdapter. The parent's processToken handles
 * the shared work keys first. The learning-path keys are then read through a private Gson instance
 * that knows the adapters for the nested types. Some keys have two accepted names,
 * "total_running_time_secs"/"duration_seconds" and "issued"/"publication_date". writeTokens writes
 * the parent's tokens, then writes the nested values through the same Gson instance, so that read
 * can parse them back.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.learningpaths.Contributors;
import oreilly.queue.data.entities.learningpaths.Descriptions;
import oreilly.queue.data.entities.learningpaths.LearningPath;
import oreilly.queue.data.entities.learningpaths.LearningPathTocItem;
import oreilly.queue.data.entities.learningpaths.Resource;
import oreilly.queue.logging.QueueLogger;

import org.joda.time.DateTime;

public class LearningPathTypeAdapter extends WorkTypeAdapter<LearningPath> {

    /**
     * Used only inside the constructor to build mGson.
     */
    private GsonBuilder mGsonBuilder;
    /**
     * Built once per adapter instance and reused for every nested read and write.
     */
    private Gson mGson;

    public LearningPathTypeAdapter() {
        mGsonBuilder = new GsonBuilder();
        mGsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeDeserializer());
        mGsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeSerializer());
        // This adapter is what Gson uses for each element of the "refids" array.
        mGsonBuilder.registerTypeAdapter(LearningPathTocItem.class, new LearningPathTocItemTypeAdapter());
        mGsonBuilder.registerTypeAdapter(Author.class, new AuthorDeserializer());
        mGsonBuilder.registerTypeAdapter(Resource.class, new ResourceTypeAdapter());
        mGsonBuilder.registerTypeAdapter(Descriptions.class, new DescriptionsTypeAdapter());
        mGsonBuilder.registerTypeAdapter(Contributors.class, new ContributorsTypeAdapter());
        mGson = mGsonBuilder.create();
    }

    @Override
    public LearningPath createNewInstance() {
        return new LearningPath();
    }

    @Override
    public boolean processToken(LearningPath element, String name, JsonReader reader) throws IOException {
        QueueLogger.d("1371", "LearningPathTypeAdapter processing " + name);
        // The parent gets the first chance at each key. Only keys it does not claim reach the
        // switch below, so a key the parent handles is never handled here.
        if (super.processToken(element, name, reader)) {
            return true;
        }

        switch (name) {
            case "features":
                // The anonymous TypeToken subclass keeps the generic List<String> type at runtime,
                // so Gson picks an element adapter for String.
                TypeToken<List<String>> featuresToken = new TypeToken<List<String>>() {
                };
                element.setFeatures(mGson.<List<String>>getAdapter(featuresToken).read(reader));
                return true;

            case "refids":
                TypeToken<List<LearningPathTocItem>> tocItemsToken = new TypeToken<List<LearningPathTocItem>>() {
                };
                // Each array element goes through LearningPathTocItemTypeAdapter.read, so null
                // fields and unknown keys inside an entry are skipped.
                element.setTocItems(mGson.<List<LearningPathTocItem>>getAdapter(tocItemsToken).read(reader));
                return true;

            // Both key names set the same duration. If a payload has both, the one appearing later
            // in the object wins. nextInt throws NumberFormatException for a non-integer value
            // such as 12.5.
            case "total_running_time_secs":
            case "duration_seconds":
                element.setDurationSeconds(reader.nextInt());
                return true;

            case "descriptions":
                element.setDescriptions(mGson.getAdapter(Descriptions.class).read(reader));
                return true;

            case "resources":
                TypeToken<List<Resource>> resourcesToken = new TypeToken<List<Resource>>() {
                };
                element.setResources(mGson.getAdapter(resourcesToken).read(reader));
                return true;

            // Two names for the same date. As with the duration, the later key in the object
            // overwrites the earlier one.
            case "issued":
            case "publication_date":
                element.setIssuedDate(mGson.getAdapter(DateTime.class).read(reader));
                return true;

            case "contributors":
                element.setContributors(mGson.getAdapter(Contributors.class).read(reader));
                return true;
        }

        // Returning false tells the caller that this key's value has not been read.
        return false;
    }

    @Override
    public void writeTokens(JsonWriter writer, LearningPath element) throws IOException {
        super.writeTokens(writer, element);

        writer.name("contributors");
        mGson.getAdapter(Contributors.class).write(writer, element.getContributors());

        // Written under "issued", which is one of the two names the reader accepts for this date.
        writer.name("issued");
        mGson.getAdapter(DateTime.class).write(writer, element.getIssuedDate());

        // This switch has no "cover" case, so reading the key back depends on the parent's
        // processToken.
        writer.name("cover").value(element.getCoverImageUrl());

        writer.name("descriptions");
        mGson.getAdapter(Descriptions.class).write(writer, element.getDescriptions());

        writer.name("resources");
        mGson.getAdapter(new TypeToken<List<Resource>>() {
        }).write(writer, element.getResources());

        writer.name("features");
        mGson.getAdapter(new TypeToken<List<String>>() {
        }).write(writer, element.getFeatures());

        // Written through the same TOC item adapter, so the six keys it writes are the ones read
        // accepts.
        writer.name("refids");
        mGson.getAdapter(new TypeToken<List<LearningPathTocItem>>() {
        }).write(writer, element.getTocItems());
    }
}
