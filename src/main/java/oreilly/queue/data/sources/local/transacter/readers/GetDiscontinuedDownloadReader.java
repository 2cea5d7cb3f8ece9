/*
 * Reads every IDENTIFIER in the DISCONTINUED_DOWNLOADS table into a set through the Transacter:
 * query selects the single column with no filter or order, and read walks the cursor.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

/**
 * Lists the identifiers of the downloads that were discontinued.
 */
public class GetDiscontinuedDownloadReader implements Transacter.Reader<Set<String>> {

    @Override
    public Cursor query(SQLiteDatabase database) {
        return database.query("DISCONTINUED_DOWNLOADS", new String[]{"IDENTIFIER"}, null, null, null, null, null);
    }

    @Override
    public Set<String> read(Cursor cursor) {
        Set<String> identifiers = new HashSet<>();
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so an empty set is
        // returned; duplicate rows collapse into one entry.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            identifiers.add(Databases.getStringFromColumnName(cursor, "IDENTIFIER"));
            cursor.moveToNext();
        }
        return identifiers;
    }
}
