/*
 * Sets CHAPTER_ORDER on the CHAPTERS row whose URL matches. It only updates existing rows, so if
 * no row has that URL nothing is written. A null order puts null into the column.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.sources.local.transacter.Transacter;

public class UpdateChapterOrderWriter implements Transacter.Writer {

    private String mChapterUrl;
    private Integer mOrder;

    public UpdateChapterOrderWriter(String chapterUrl, Integer order) {
        mChapterUrl = chapterUrl;
        mOrder = order;
    }

    @Override
    public void write(SQLiteDatabase db) {

        final ContentValues values = new ContentValues();
        values.put("CHAPTER_ORDER", mOrder);

        db.update(
                "CHAPTERS",
                values,
                "URL = ?",
                new String[]{mChapterUrl});
    }
}
