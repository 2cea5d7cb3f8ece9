/*
 * Adds chapter-collection fields on top of WorkTypeAdapter: the chapter URL list, the page count
 * and an api URL read from url. It reads the list through ServiceGenerator's shared Gson rather
 * than a private instance, and writes chapters and pagecount after the parent's output.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;

public abstract class ChapterCollectionTypeAdapter<TChapterCollection extends ChapterCollection>
        extends WorkTypeAdapter<TChapterCollection> {

    @Override
    public boolean processToken(TChapterCollection chapterCollection, String key, JsonReader reader)
            throws IOException {

        // Parent layers go first; only keys they decline reach this switch.
        if (super.processToken(chapterCollection, key, reader)) {
            return true;
        }

        switch (key) {
            case "chapters":
                // The chapter list is parsed as plain strings. CollectionUtils.map then passes
                // each one through Urls.getRelativeUrl into the collection's own chapter URL list,
                // which it uses as the destination.
                TypeToken<List<String>> typeToken = new TypeToken<List<String>>(){};
                List<String> chapterUrls = ServiceGenerator.getGson().getAdapter(typeToken).read(reader);
                CollectionUtils.map(chapterUrls, Urls::getRelativeUrl, chapterCollection.getChapterUrls());
                return true;
            case "pagecount":
                chapterCollection.setPageCount(reader.nextInt());
                return true;
            // url is stored as the api URL rather than in a separate field, and writeTokens here
            // does not write it back under url.
            case "url":
                chapterCollection.setApiUrl(Urls.getRelativeUrl(reader.nextString()));
                return true;
        }

        return false;
    }

    @Override
    public void writeTokens(JsonWriter out, TChapterCollection value)
            throws IOException {

        super.writeTokens(out, value);

        // Written with the same shared Gson that reads it; pagecount is written as a number,
        // matching nextInt on the read side.
        out.name("chapters");
        TypeToken<List<String>> typeToken = new TypeToken<List<String>>(){};
        ServiceGenerator.getGson().getAdapter(typeToken).write(out, value.getChapterUrls());
        out.name("pagecount").value(value.getPageCount());
    }
}
