/*
 * Maps the JSON fields shared by content elements onto a ContentElement and back, as one layer of
 * the PolymorphicTypeAdapter scheme. Reading goes key by key: processToken consumes the value for
 * a recognized key and returns true, or returns false without touching the reader. The book and
 * chapter-collection adapters follow the same contract and call their superclass first. Writing
 * emits name/value pairs into an object the caller has already opened. A private Gson built in the
 * constructor handles the nested authors list and the issued date.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.oreilly.ourns.Ourn;

import java.io.IOException;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.utils.Urls;

import org.joda.time.DateTime;

public abstract class AbstractContentElementTypeAdapter<T extends ContentElement>
        extends PolymorphicTypeAdapter<T> {

    /**
     * Used only in the constructor to build mGson, so the adapters registered on it apply to this
     * private Gson and not to the shared one from ServiceGenerator.
     */
    private GsonBuilder mGsonBuilder = new GsonBuilder();
    private Gson mGson;

    public AbstractContentElementTypeAdapter() {
        super();
        mGsonBuilder.registerTypeAdapter(Author.class, new AuthorDeserializer());
        // Two separate adapters are registered for DateTime; both the issued case and writeTokens
        // get their DateTime handling from this Gson, so changes to the date format belong in
        // those classes.
        mGsonBuilder.registerTypeAdapter(DateTime.class, new oreilly.queue.data.sources.remote.serialization.DateTimeDeserializer());
        mGsonBuilder.registerTypeAdapter(DateTime.class, new oreilly.queue.data.sources.remote.serialization.DateTimeSerializer());
        mGson = mGsonBuilder.create();
    }

    @Override
    public void postProcessing(T element) {
        super.postProcessing(element);
        Ourn ourn = element.getOurn();
    }

    /**
     * Returns true only after consuming exactly one value for the key, so the caller can move on
     * to the next name; returning true without reading, or reading and then returning false, would
     * put the stream out of step.
     */
    @Override
    public boolean processToken(T element, String key, JsonReader reader)
            throws IOException {
        switch (key) {
            case "academic_excluded":
                element.setAcademicExcluded(reader.nextBoolean());
                return true;
            case "api_url":
                // URL-like fields (api_url, cover, identifier, web_url) are stored after passing
                // through Urls.getRelativeUrl, so the element holds whatever that helper returns
                // rather than the raw server string.
                element.setApiUrl(Urls.getRelativeUrl(reader.nextString()));
                return true;
            case "authors":
                // Authors are parsed as a list through the private Gson, where AuthorDeserializer
                // accepts either objects or bare strings. The element's list is cleared and
                // refilled, so a repeated authors key replaces the list rather than appending to
                // it, and getAuthors must return a mutable list.
                TypeToken<List<Author>> authorsListType = new TypeToken<List<Author>>(){};
                List<Author> authors = mGson.getAdapter(authorsListType).read(reader);
                element.getAuthors().clear();
                element.getAuthors().addAll(authors);
                return true;
            // Both keys fill the same field; writeTokens emits it as cover, so a written element
            // reads back through this case.
            case "cover":
            case "cover_image_url":
                element.setCoverImageUrl(Urls.getRelativeUrl(reader.nextString()));
                return true;
            case "content_format":
                element.setContentFormat(reader.nextString());
                return true;
            case "description":
                element.setDescription(reader.nextString());
                return true;
            case "format":
                element.setFormat(reader.nextString());
                return true;
            case "identifier":
                element.setIdentifier(Urls.getRelativeUrl(reader.nextString()));
                return true;
            // issued is read through mGson's DateTime handling rather than as a plain string.
            case "issued":
                element.setIssuedDate(mGson.getAdapter(DateTime.class).read(reader));
                return true;
            // Only the raw string is stored here; writeTokens reads it back through
            // getOurn().value, and only when getOurn() is non-null.
            case "ourn":
                element.setOurnString(reader.nextString());
                return true;
            case "parent_type":
                element.setParentFormat(reader.nextString());
                return true;
            case "title":
                element.setTitle(reader.nextString());
                return true;
            case "upstream_marketing_type":
                element.setUpstreamMarketingType(reader.nextString());
                return true;
            case "upstream_type":
                element.setUpstreamType(reader.nextString());
                return true;
            case "video_classification":
                element.setVideoClassification(reader.nextString());
                return true;
            case "web_url":
                element.setWebUrl(Urls.getRelativeUrl(reader.nextString()));
                return true;
            // work_id is the key for the parent identifier on both the read and the write side.
            case "work_id":
                element.setParentIdentifier(reader.nextString());
                return true;
        }

        // Unrecognized keys fall through with the reader untouched, leaving the value for the
        // calling layer to handle.
        return false;
    }

    /**
     * No beginObject here: JsonWriter.name only works inside an open object, so the caller must
     * have opened one and must close it after this output and any subclass output.
     */
    @Override
    public void writeTokens(JsonWriter out, T value)
            throws IOException {
        out.name("identifier").value(value.getIdentifier());
        out.name("format").value(value.getFormat());

        // content_format, ourn and video_classification are written only when present. The other
        // fields are written unconditionally, so a null reaches the writer as a JSON null or is
        // dropped, depending on the writer's null setting.
        if (value.getContentFormat() != null) {
            out.name("content_format").value(value.getContentFormat());
        }

        out.name("parent_type").value(value.getParentFormat());
        out.name("title").value(value.getTitle());
        out.name("api_url").value(value.getApiUrl());
        out.name("cover").value(value.getCoverImageUrl());
        out.name("work_id").value(value.getParentIdentifier());
        out.name("description").value(value.getDescription());

        Ourn ourn = value.getOurn();

        if (ourn != null) {
            out.name("ourn").value(ourn.value);
        }

        // The authors list and the issued date are written through the same private Gson that
        // reads them.
        out.name("authors");
        TypeToken<List<Author>> authorsListType = new TypeToken<List<Author>>(){};
        mGson.getAdapter(authorsListType).write(out, value.getAuthors());
        out.name("issued");
        mGson.getAdapter(DateTime.class).write(out, value.getIssuedDate());
        out.name("web_url").value(value.getWebUrl());
        if (value.getVideoClassification() != null) {
            out.name("video_classification").value(value.getVideoClassification());
        }
        out.name("academic_excluded").value(value.isAcademicExcluded());
    }
}
