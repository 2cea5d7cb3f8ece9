/*
 * Builds a map from each asset's full path to its download status for one user and one content
 * identifier. query selects FULL_PATH and DOWNLOAD_STATUS from ASSETS. read walks every row and
 * converts each status flag with Downloadables.getStatusFromFlag.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetAssetsDownloadStatusMapReader implements Transacter.Reader<Map<String, Downloadable.Status>> {
    private String mContentIdentifier;
    private String mUserId;

    public GetAssetsDownloadStatusMapReader(String userId, String contentIdentifier) {
        this.mUserId = userId;
        this.mContentIdentifier = contentIdentifier;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        return database.query("ASSETS", new String[]{"FULL_PATH", "DOWNLOAD_STATUS"}, "USER_ID = ? AND CONTENT_IDENTIFIER = ?", new String[]{this.mUserId, this.mContentIdentifier}, null, null, null);
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Map<String, Downloadable.Status> read(Cursor cursor) {
        Map<String, Downloadable.Status> fullPathToDownloadStatusMap = new HashMap<>();
        // On an empty cursor isAfterLast is already true after moveToFirst, so the loop does not
        // run and an empty map is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Column indexes follow the projection order: 0 is FULL_PATH and 1 is DOWNLOAD_STATUS.
            // A repeated full path overwrites the earlier entry, so the last row read for that
            // path wins.
            fullPathToDownloadStatusMap.put(cursor.getString(0), Downloadables.getStatusFromFlag(cursor.getInt(1)));
            cursor.moveToNext();
        }
        return fullPathToDownloadStatusMap;
    }
}
