/*
 * Looks up the TITLE of a CONTENT row by its URL and returns it as a string, or null when no row
 * has that URL.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetTitleFromUrlReader implements Transacter.Reader<String>
{
    private String mUrl;

    public GetTitleFromUrlReader(String url)
    {
        mUrl = url;
    }

    @Override
    public Cursor query(SQLiteDatabase db)
    {
        // Selects only the TITLE column with a one-row limit, since read needs nothing else.
        return db.query("CONTENT",
                new String[] { "TITLE" },
                "URL = ?",
                new String[] { mUrl },
                null,
                null,
                null,
                "1");
    }

    @Override
    public String read(Cursor cursor)
    {
        // An empty cursor makes moveToFirst return false, which yields null.
        return cursor.moveToFirst() ? Databases.getStringFromColumnName(cursor, "TITLE") : null;
    }
}
