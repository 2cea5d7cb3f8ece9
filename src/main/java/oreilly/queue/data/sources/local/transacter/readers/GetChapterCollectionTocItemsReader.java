/*
 * Loads the table-of-contents entries of one chapter collection from local storage, in display
 * order. query joins TOC items with their chapter, the user's chapter row and the content row, and
 * keeps only rows belonging to the collection. read then turns every row into an item created by
 * the collection itself, filling the item's own fields and its section from that same row. read
 * expects the cursor produced by query.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.tables.ContentTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class GetChapterCollectionTocItemsReader implements Transacter.Reader<List<DirectoryItem>> {

    /**
     * Supplies the PARENT filter value and also acts as the factory for each new item, so the
     * items come out typed by this collection.
     */
    private Work mChapterCollection;

    public GetChapterCollectionTocItemsReader(Work chapterCollection) {
        mChapterCollection = chapterCollection;
    }

    /**
     * Copies only the TOC-specific columns onto an item; the section fields come from
     * DecorateSectionReader, so a caller needs both calls to get a full item.
     */
    public static void decorate(Cursor cursor, DirectoryItem item) {
        item.setFragment(Databases.getStringFromColumnName(cursor, "FRAGMENT"));
        item.setOrder(Databases.getIntFromColumnName(cursor, "ITEM_ORDER"));
        item.setLabel(Databases.getStringFromColumnName(cursor, "LABEL"));
        item.setDepth(Databases.getIntFromColumnName(cursor, "DEPTH"));
    }

    @Override
    public Cursor query(SQLiteDatabase database) {
        JoinedTable joinedTable = new JoinedTable("TOC_ITEMS", "CHAPTER_URL");
        joinedTable.join("CHAPTERS", "URL");
        joinedTable.join("USER_CHAPTER", "CHAPTER_API_URL");
        joinedTable.join("CONTENT", "IDENTIFIER");
        // ITEM_ORDER > 0 drops entries with an order of zero or below; the rest are sorted
        // ascending, so orders 3, 1, 2 come back as 1, 2, 3.
        String whereClause = "PARENT = ? AND ITEM_ORDER > 0";
        String[] whereArgs = new String[]{mChapterCollection.getIdentifier()};
        return database.query(joinedTable.toString(), new String[]{"*", ContentTable.SUBQUERY_PARENT_TITLE}, whereClause, whereArgs, null, null, "ITEM_ORDER ASC");
    }

    @Override
    public List<DirectoryItem> read(Cursor cursor) {
        List<DirectoryItem> tocItems = new ArrayList<>();

        // On an empty cursor, moveToFirst leaves it after the last row, so the loop is skipped and
        // an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DirectoryItem item = mChapterCollection.createNewTocItem();
            decorate(cursor, item);
            DecorateSectionReader.decorate(cursor, item.getSection());
            tocItems.add(item);
            cursor.moveToNext();
        }
        return tocItems;
    }
    
}
