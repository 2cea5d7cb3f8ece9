/*
 * Converts Annotation objects to and from the JSON used by the annotations endpoints. read walks
 * one JSON object key by key and calls the matching setter, handing the timestamp and range to
 * adapters from the shared Gson that ServiceGenerator.getGson() returns. write emits every field
 * in a fixed order, with the range as a nested object. Cover URLs pass through Urls.getRelativeUrl
 * in both directions.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.data.entities.markup.Range;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

import org.joda.time.DateTime;

/**
 * Custom serialization of Annotations for Retrofit.
 */
public class AnnotationTypeAdapter extends TypeAdapter<Annotation>
{
    @Override
    public Annotation read(JsonReader reader) throws IOException
    {
        // Only keys that are present with non-null values reach a setter, so every other field
        // keeps whatever the Annotation constructor gives it.
        Annotation annotation = new Annotation();
        reader.beginObject();
        while (reader.hasNext())
        {
            String name = reader.nextName();
            // A JSON null is consumed by skipValue in the else branch, so {"text": null} leaves
            // text unset instead of failing in nextString.
            if (reader.peek() != JsonToken.NULL)
            {
                switch (name)
                {
                    case "identifier":
                        annotation.setIdentifier(reader.nextString());
                        break;
                    case "work_ourn":
                        annotation.setWorkOurn(reader.nextString());
                        break;
                    case "work_title":
                        annotation.setEpubTitle(reader.nextString());
                        break;
                    case "work_cover_url":
                        // Stored in relative form, the same conversion that write applies before
                        // sending.
                        annotation.setCoverUrl(Urls.getRelativeUrl(reader.nextString()));
                        break;
                    case "chapter_title":
                        annotation.setChapterTitle(reader.nextString());
                        break;
                    case "chapter_ourn":
                        annotation.setChapterOurn(reader.nextString());
                        break;
                    case "fragment":
                        annotation.setFragment(reader.nextString());
                        break;
                    case "quote":
                        annotation.setQuote(reader.nextString());
                        break;
                    case "text":
                        annotation.setText(reader.nextString());
                        break;
                    case "is_public":
                        annotation.setIsPublic(reader.nextBoolean());
                        break;
                    case "last_modified_time":
                        // If the DateTime adapter throws, the value is skipped and the annotation
                        // is left without a modification time, so one bad timestamp does not fail
                        // the whole read.
                        try
                        {
                            annotation.setLastModifiedTime(ServiceGenerator.getGson()
                                    .getAdapter(DateTime.class).read(reader));
                        }
                        catch (Exception e)
                        {
                            reader.skipValue();
                        }
                        break;
                    case "range":
                        // The range is parsed by Gson's adapter for Range, so the key names it
                        // accepts come from that class's mapping rather than from this adapter.
                        annotation.setRange(ServiceGenerator.getGson()
                                .getAdapter(new TypeToken<Range>() {}).read(reader));
                        break;
                    default:
                        // Keys not listed here are skipped so the reader moves on to the next
                        // name; each branch consumes exactly one value, which endObject requires.
                        reader.skipValue();
                }
            }
            else
            {
                reader.skipValue();
            }
        }
        reader.endObject();
        return annotation;
    }

    @Override
    public void write(JsonWriter writer, Annotation annotation) throws IOException
    {
        // Every key is written even when its getter returns null; JsonWriter then writes null or
        // drops the pair, depending on its serializeNulls setting.
        writer.beginObject();
        writer.name("identifier").value(annotation.getIdentifier());
        writer.name("work_ourn").value(annotation.getWorkOurn());
        writer.name("work_title").value(annotation.getEpubTitle());
        writer.name("work_cover_url").value(Urls.getRelativeUrl(annotation.getCoverUrl()));
        writer.name("chapter_title").value(annotation.getChapterTitle());
        writer.name("chapter_ourn").value(annotation.getChapterOurn());
        writer.name("text").value(annotation.getText());
        writer.name("quote").value(annotation.getQuote());
        writer.name("fragment").value(annotation.getFragment());
        writer.name("is_public").value(annotation.isPublic());
        // The time is written as the string from Dates.dateToString, but read parses it with the
        // Gson DateTime adapter, so the two formats must agree for a round trip.
        writer.name("last_modified_time").value(Dates.dateToString(annotation.getLastModifiedTime()));
        // The range is written inline with the keys start, end, startOffset and endOffset, and the
        // Range adapter used in read must accept these keys.
        writer.name("range");
        writer.beginObject();
        Range range = annotation.getRange();
        writer.name("start").value(range.getStartPath());
        writer.name("end").value(range.getEndPath());
        writer.name("startOffset").value(range.getStartOffset());
        writer.name("endOffset").value(range.getEndOffset());
        writer.endObject();
        writer.endObject();
    }
}
