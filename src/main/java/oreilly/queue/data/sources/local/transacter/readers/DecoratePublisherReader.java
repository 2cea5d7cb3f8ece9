/*
 * Fills in an existing Publisher found by name through GetPublisherReader.query, copying
 * IDENTIFIER and NAME from the first row. With no match it returns the publisher unchanged. The
 * Reader is raw, so read returns Object and callers must cast it.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Publisher;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecoratePublisherReader implements Transacter.Reader {

    private Publisher mPublisher;

    public DecoratePublisherReader(Publisher publisher) {
        mPublisher = publisher;
    }

    /**
     * Expects a cursor already on a row that has IDENTIFIER and NAME columns.
     */
    public static void decorate(Cursor cursor, Publisher publisher) {
        publisher.setIdentifier(Databases.getLongFromColumnName(cursor, "IDENTIFIER"));
        publisher.setName(Databases.getStringFromColumnName(cursor, "NAME"));
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The publisher's name must be set before the query, because it is the lookup key.
        return GetPublisherReader.query(db, mPublisher.getName());
    }

    @Override
    public Object read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            decorate(cursor, mPublisher);
        }

        return mPublisher;
    }
}
