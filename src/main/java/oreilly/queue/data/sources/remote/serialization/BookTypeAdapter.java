/*
 * Book layer of the content adapters: it creates new Book instances, reads book-only keys after
 * the chapter-collection layer has had its turn, and appends chapter_list and
 * opf_unique_identifier_type when writing.
 */
package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.utils.Urls;

public class BookTypeAdapter extends ChapterCollectionTypeAdapter<Book> {

    @Override
    public Book createNewInstance() {
        return new Book();
    }

    @Override
    public boolean processToken(Book book, String key, JsonReader reader)
            throws IOException {

        // Parent layers get first claim on each key, so a key they handle never reaches the switch
        // below.
        if (super.processToken(book, key, reader)) {
            return true;
        }

        switch (key) {
            case "chapter_list":
                book.setChapterListUrl(Urls.getRelativeUrl(reader.nextString()));
                return true;
            case "opf_unique_identifier_type":
                book.setOpfUniqueIdentifierType(reader.nextString());
                return true;
            // source is always consumed, but only application/pdf changes anything, forcing the
            // identifier type to a fixed value. Keys are applied in stream order, so a later
            // opf_unique_identifier_type overrides this, and a later pdf source overrides an
            // explicit type.
            case "source":
                String source = reader.nextString();
                if ("application/pdf".equals(source)) {
                    book.setOpfUniqueIdentifierType("mockingbird-v2-id");
                }
                return true;
        }

        return false;
    }

    @Override
    public void writeTokens(JsonWriter out, Book value)
            throws IOException {
        // Parent fields are written first. source is never written, so a book that is read back
        // keeps its identifier type only through opf_unique_identifier_type.
        super.writeTokens(out, value);
        out.name("chapter_list").value(value.getChapterListUrl());
        out.name("opf_unique_identifier_type").value(value.getOpfUniqueIdentifierType());
    }
}
