/*
 * Looks up the download status of one asset in the ASSETS table. The row is matched on the asset's
 * user identifier, full path and content identifier, and at most one row is returned. Column 0 of
 * that row holds the stored status flag, which Downloadables.getStatusFromFlag turns into a
 * Downloadable.Status.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Asset;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetAssetDownloadStatusReader implements Transacter.Reader<Downloadable.Status> {
    private Asset mAsset;

    public GetAssetDownloadStatusReader(Asset asset) {
        this.mAsset = asset;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        // The limit of "1" means that if several rows share this key, only the first one the
        // database returns is used.
        return database.query("ASSETS", new String[]{"DOWNLOAD_STATUS"}, "USER_ID = ? AND FULL_PATH = ? AND CONTENT_IDENTIFIER = ?", new String[]{this.mAsset.getUserIdentifier(), this.mAsset.getFullPath(), this.mAsset.getContentIdentifier()}, null, null, null, "1");
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Downloadable.Status read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            return Downloadables.getStatusFromFlag(cursor.getInt(0));
        }
        // An asset with no stored row reports NOT_STARTED rather than null.
        return Downloadable.Status.NOT_STARTED;
    }
}
