/*
 * Deletes one identifier's row from the DISCONTINUED_DOWNLOADS table when a Transacter runs this
 * writer against its database.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class DeleteDiscontinuedDownloadWriter implements Transacter.Writer {

    private String mIdentifier;

    public DeleteDiscontinuedDownloadWriter(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public void write(SQLiteDatabase database) {
        // The identifier is bound to the ? placeholder, not put into the clause text.
        database.delete("DISCONTINUED_DOWNLOADS", "IDENTIFIER = ?",
                new String[]{mIdentifier});
    }
}
