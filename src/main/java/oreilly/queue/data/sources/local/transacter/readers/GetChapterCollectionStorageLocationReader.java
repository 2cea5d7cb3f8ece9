/*
 * Finds where a user's copy of a chapter collection is stored by reading STORAGE_LOCATION from the
 * USER_CHAPTERCOLLECTION row that matches the user ID and collection ID. The static getQuery lets
 * the same lookup run outside this reader, and read turns the stored path into a File.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetChapterCollectionStorageLocationReader implements Transacter.Reader<File> {
    private String mIdentifier;
    private String mUserId;

    public GetChapterCollectionStorageLocationReader(String userId, String identifier) {
        this.mUserId = userId;
        this.mIdentifier = identifier;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        return getQuery(database, this.mUserId, this.mIdentifier);
    }

    public static Cursor getQuery(SQLiteDatabase database, String userId, String identifier) {
        // The limit of "1" takes a single row even if several match the user and collection.
        return database.query("USER_CHAPTERCOLLECTION", new String[]{"STORAGE_LOCATION"}, "USER_ID = ? AND CHAPTERCOLLECTION_ID = ? ", new String[]{userId, identifier}, null, null, null, "1");
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public File read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            String storageLocation = cursor.getString(0);
            // Null is returned both when no row matches and when the stored path is null or empty.
            // Otherwise the string becomes a File, and the code does not check that the path
            // exists.
            if (!Strings.isNullOrEmpty(storageLocation)) {
                return new File(storageLocation);
            }
        }
        return null;
    }
}
