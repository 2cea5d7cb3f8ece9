/*
 * Sets the IS_SUPPORTED_FORMAT column of the CONTENT row whose IDENTIFIER matches the given
 * content element, using the value the element reports at the moment write runs.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class UpdateContentIsSupportedFormatWriter implements Transacter.Writer {

    private ContentElement mContentElement;

    public UpdateContentIsSupportedFormatWriter(ContentElement content) {
        mContentElement = content;
    }

    @Override
    public void write(SQLiteDatabase db) {
        // Only this one column is updated, so the row's other columns keep their values; if no row
        // has that identifier, nothing changes and no row is added.
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                "IS_SUPPORTED_FORMAT",
                mContentElement.isSupportedFormat());

        db.update(
                "CONTENT",
                contentValues,
                "IDENTIFIER = ?",
                new String[] {
                        mContentElement.getIdentifier()
                });
    }

}
