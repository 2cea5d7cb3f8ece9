/*
 * Looks up an author by exact name in the AUTHORS table, taking every column of at most one row,
 * and passes that row to DecorateAuthorReader.decorate. The static query can run the same lookup
 * for any name.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetAuthorReader implements Transacter.Reader<Author> {
    String mAuthorName;

    public GetAuthorReader(String authorName) {
        this.mAuthorName = authorName;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        return query(database, this.mAuthorName);
    }

    public static Cursor query(SQLiteDatabase database, String authorName) {
        return database.query("AUTHORS", null, "NAME = ? ", new String[]{authorName}, null, null, null, "1");
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Author read(Cursor cursor) {
        Author author = new Author();
        // A new Author is returned even when nothing matches, so callers get an undecorated object
        // rather than null.
        if (cursor.moveToFirst()) {
            DecorateAuthorReader.decorate(cursor, author);
        }
        return author;
    }
}
