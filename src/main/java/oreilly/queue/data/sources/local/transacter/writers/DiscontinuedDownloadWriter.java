/*
 * Records one identifier in the DISCONTINUED_DOWNLOADS table when a Transacter runs this writer
 * against its database.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DiscontinuedDownloadWriter implements Transacter.Writer {

    private String mIdentifier;

    public DiscontinuedDownloadWriter(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void write(SQLiteDatabase database) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("IDENTIFIER", mIdentifier);
        // If the new row breaks a table constraint, CONFLICT_IGNORE skips the insert instead of
        // raising an error.
        database.insertWithOnConflict("DISCONTINUED_DOWNLOADS", null, contentValues,
                SQLiteDatabase.CONFLICT_IGNORE);
    }
}
