/*
 * Looks up one publisher by exact name in the PUBLISHERS table and fills a Publisher through
 * DecoratePublisherReader. The static query lets other code run the same lookup without creating a
 * reader instance.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Publisher;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetPublisherReader implements Transacter.Reader<Publisher>
{
    private String mPublisherName;

    public GetPublisherReader(String publisherName)
    {
        mPublisherName = publisherName;
    }

    /**
     * Matches NAME exactly and limits the result to one row.
     */
    public static Cursor query(SQLiteDatabase db, String publisherName)
    {
        return db.query("PUBLISHERS",
                null,
                "NAME = ? ",
                new String[] { publisherName },
                null,
                null,
                null,
                "1");
    }

    @Override
    public Cursor query(SQLiteDatabase db)
    {
        return query(db, mPublisherName);
    }

    @Override
    public Publisher read(final Cursor cursor)
    {
        // A Publisher is always returned; when no row matches it is left undecorated rather than
        // null.
        Publisher publisher = new Publisher();

        if (cursor.moveToFirst())
        {
            DecoratePublisherReader.decorate(cursor, publisher);
        }

        return publisher;
    }
}
