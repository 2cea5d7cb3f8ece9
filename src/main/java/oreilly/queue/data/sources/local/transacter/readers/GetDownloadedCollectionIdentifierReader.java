/*
 * Collects the ids of the user's chapter collections whose download state is complete or partially
 * downloaded. query selects only CHAPTERCOLLECTION_ID from USER_CHAPTERCOLLECTION, filtered by the
 * two fixed statuses and the user id; read copies that column into a set.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

/**
 * Reads the identifiers of the user's chapter collections that are completely or partially downloaded.
 */
public class GetDownloadedCollectionIdentifierReader implements Transacter.Reader<Set<String>> {

    private String mUserId;

    public GetDownloadedCollectionIdentifierReader(String userId) {
        mUserId = userId;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        // The statuses are fixed here rather than passed in, so callers cannot widen or narrow
        // them.
        List<String> statuses = Downloadables.getStringValuesFromDownloadStatuses(Downloadable.Status.COMPLETE, Downloadable.Status.PARTIALLY_DOWNLOADED);
        String[] statusesArray = new String[statuses.size()];
        statusesArray = statuses.toArray(statusesArray);
        String placeHolders = Databases.generatePlaceholdersForValues(statusesArray);
        statuses.add(mUserId);
        String[] whereArgs = new String[statuses.size()];
        // whereArgs holds the two status values and then the user id, matching the IN list and
        // then USER_ID.
        whereArgs = statuses.toArray(whereArgs);

        return database.query("USER_CHAPTERCOLLECTION",
                new String[]{"CHAPTERCOLLECTION_ID"},
                "DOWNLOAD_STATE IN " + placeHolders
                        + " AND USER_ID = ?",
                whereArgs,
                null, null, null);
    }

    @Override
    public Set<String> read(Cursor cursor) {
        // A HashSet drops duplicate ids and keeps no order; an empty result yields an empty set.
        Set<String> downloadedCollectionIdentifiers = new HashSet<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // The projection has a single column, so index 0 is CHAPTERCOLLECTION_ID.
            String collectionIdentifier = cursor.getString(0);
            downloadedCollectionIdentifiers.add(collectionIdentifier);
            cursor.moveToNext();
        }

        return downloadedCollectionIdentifiers;
    }
}
