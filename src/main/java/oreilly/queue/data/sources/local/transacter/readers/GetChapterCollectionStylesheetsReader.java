/*
 * Collects the stylesheet assets of a chapter collection. query selects every ASSETS row whose
 * content identifier matches and whose ASSET_TYPE is the literal "stylesheet", and read turns each
 * row into a new Stylesheet. The filter has no user ID, so matching rows for any user are
 * returned.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetChapterCollectionStylesheetsReader implements Transacter.Reader<List<Stylesheet>> {
    private String mChapterCollectionId;

    public GetChapterCollectionStylesheetsReader(String chapterCollectionId) {
        this.mChapterCollectionId = chapterCollectionId;
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public Cursor query(SQLiteDatabase database) {
        return database.query("ASSETS", null, "CONTENT_IDENTIFIER = ? AND ASSET_TYPE = ? ", new String[]{this.mChapterCollectionId, "stylesheet"}, null, null, null);
    }

    @Override // oreilly.queue.data.sources.local.transacter.Transacter.Reader
    public List<Stylesheet> read(Cursor cursor) {
        List<Stylesheet> stylesheets = new ArrayList<>();
        // An empty cursor skips the loop and gives an empty list. Rows keep the order the query
        // returns them in, and the query has no ordering clause.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Stylesheet stylesheet = new Stylesheet();
            decorate(cursor, stylesheet);
            stylesheets.add(stylesheet);
            cursor.moveToNext();
        }
        return stylesheets;
    }

    /**
     * Only the full path is copied onto the stylesheet; every column is selected, but no other
     * column is mapped here.
     */
    public static void decorate(Cursor cursor, Stylesheet asset) {
        asset.setFullPath(Databases.getStringFromColumnName(cursor, "FULL_PATH"));
    }
}
