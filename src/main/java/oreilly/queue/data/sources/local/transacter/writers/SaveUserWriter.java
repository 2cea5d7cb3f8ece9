/*
 * A Transacter writer that saves the current user's identifier and heron id into the USERS table,
 * inserting a new row or updating the row whose GROOT_ID matches the identifier.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class SaveUserWriter implements Transacter.Writer {

    private User mUser;

    public SaveUserWriter(final User user) {
        mUser = user;
    }

    @Override
    public void write(final SQLiteDatabase db) {
        AppLogger.d("2125", "SaveUserWriter.write(), ident = " + mUser.getIdentifier() + " , heronId = " + mUser.getJwt().getHeronId());

        final ContentValues values = new ContentValues();
        // The same identifier is the key in the where clause below, so saving the same user again
        // updates one row instead of adding another.
        values.put("GROOT_ID", mUser.getIdentifier());
        values.put("HERON_ID", mUser.getJwt().getHeronId());

        Databases.insertOrUpdate(db, "USERS", values,
                "GROOT_ID = ?", new String[] { mUser.getIdentifier() });
    }

}
