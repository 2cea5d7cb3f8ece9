/*
 * Stores one table-of-contents entry as a TOC_ITEMS row holding its normalized chapter URL, depth,
 * fragment, label and order. The insert uses CONFLICT_IGNORE, so on a constraint conflict the
 * existing row is kept and this one is dropped.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class SaveTocItemWriter implements Transacter.Writer {

    private DirectoryItem mTocItem;

    public SaveTocItemWriter(DirectoryItem tocItem) {
        mTocItem = tocItem;
    }

    @Override
    public void write(SQLiteDatabase db) {

        // A fragment that fails Strings.validate is stored as an empty string rather than null.
        final String fragment = Strings.validate(mTocItem.getFragment())
                ? mTocItem.getFragment() : "";

        ContentValues values = new ContentValues();

        // The item's URL goes through Urls.normalizeChapterApiUrl before it is stored as
        // CHAPTER_URL.
        values.put("CHAPTER_URL", Urls.normalizeChapterApiUrl(mTocItem.getUrl()));
        values.put("DEPTH", mTocItem.getDepth());
        values.put("FRAGMENT", fragment);
        values.put("LABEL", mTocItem.getLabel());
        values.put("ITEM_ORDER", mTocItem.getOrder());

        db.insertWithOnConflict(
                "TOC_ITEMS",
                null,
                values,
                SQLiteDatabase.CONFLICT_IGNORE);
    }
}
