/*
 * Fills in an existing Author from the database. It looks the author up by name through
 * GetAuthorReader.query and copies NAME and IDENTIFIER from the first row. If no row matches, the
 * author comes back unchanged.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateAuthorReader implements Transacter.Reader<Author> {

    private Author mAuthor;

    public DecorateAuthorReader(Author author) {
        mAuthor = author;
    }

    /**
     * Expects a cursor already on a row with NAME and IDENTIFIER columns. It is static so other
     * code can decorate an Author from any such row.
     */
    public static void decorate(Cursor cursor, Author author) {
        author.setName(Databases.getStringFromColumnName(cursor, "NAME"));
        author.setIdentifier(Databases.getLongFromColumnName(cursor, "IDENTIFIER"));
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The lookup uses the author's current name, so the name must be set before this reader
        // runs.
        return GetAuthorReader.query(db, mAuthor.getName());
    }

    @Override
    public Author read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            decorate(cursor, mAuthor);
        }

        return mAuthor;
    }
}
