/*
 * Saves one asset row with its download status flag, URLs, asset type, content id and user id.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Asset;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class SaveAssetWriter implements Transacter.Writer {
  private Asset mAsset;

  public SaveAssetWriter(Asset asset) {
    mAsset = asset;
  }

  @Override
  public void write(SQLiteDatabase db) {
    ContentValues cv = new ContentValues();
    // The status enum is stored as the int flag from Downloadables, the same mapping used to match
    // pending rows elsewhere.
    cv.put("DOWNLOAD_STATUS", Downloadables.getFlagFromStatus(mAsset.getDownloadStatus()));
    cv.put("RELATIVE_URL", mAsset.getRelativeUrl());
    cv.put("FULL_PATH", mAsset.getFullPath());
    cv.put("ASSET_TYPE", mAsset.getAssetType());
    cv.put("CONTENT_IDENTIFIER", mAsset.getContentIdentifier());
    cv.put("USER_ID", mAsset.getUserIdentifier());
    // CONFLICT_REPLACE deletes any row that conflicts on a unique constraint and inserts this one,
    // so columns not set here take their defaults.
    db.insertWithOnConflict("ASSETS", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
  }
}
