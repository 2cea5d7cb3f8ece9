/*
 * Looks up MINUTES_REQUIRED in the CHAPTERS table for the section's API URL and stores it on the
 * section. If there is no row, the section keeps its value.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateChapterMinutesRequiredReader implements Transacter.Reader<Void> {

    private Section mChapter;

    public DecorateChapterMinutesRequiredReader(Section chapter) {
        mChapter = chapter;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        // The row is matched on URL equal to the chapter's API URL, and with limit "1" only the
        // first match is used.
        return db.query("CHAPTERS",
                new String[] {
                        "MINUTES_REQUIRED"
                },
                "URL = ? ",
                new String[]{mChapter.getApiUrl()}, null, null, null, "1");
    }

    @Override
    public Void read(Cursor cursor) {
        if (cursor.moveToFirst()) {
            mChapter.setMinutesRequired(Databases.getDoubleFromColumnName(cursor, "MINUTES_REQUIRED"));
        }

        return null;
    }
}
