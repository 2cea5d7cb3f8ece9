/*
 * Reads a user's chapter collection by joining CHAPTER_COLLECTIONS, USER_CHAPTERCOLLECTION and
 * CONTENT, then turns the row into the Work subclass chosen by its FORMAT column. getQuery builds
 * the one-row query and read moves to that row and hands it to from. from is static and public, so
 * other code can convert a cursor row that is already positioned without running the query.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

/**
 * Reads a user's work (chapter collection) from the local database, joined with its content row.
 */
public class GetWorkReader implements Transacter.Reader<Work> {
    /**
     * Bound as the USER_ID parameter so only the given user's collection matches.
     */
    private String mUserId;
    /**
     * Bound as CHAPTERCOLLECTION_ID in the query.
     */
    private String mIdentifier;

    public GetWorkReader(String userId, String identifier) {
        mUserId = userId;
        mIdentifier = identifier;
    }

    /**
     * The cursor must already be on a row. The result is null when FORMAT is null or has no
     * matching case. For example, "audiobook" yields a decorated Audiobook, while any unlisted
     * format returns null without decorating.
     */
    public static <T extends Work> T from(Cursor cursor) {

        // The format decides which kind of Work object this is
        ChapterCollection work = null;
        String bookFormat = Databases.getStringFromColumnName(cursor, "FORMAT");
        // A null FORMAT returns early, because a switch on a null String would throw a
        // NullPointerException.
        if (bookFormat == null) return null;
        switch (bookFormat) {
            case "video":
                work = new VideoSeries();
                break;
            case "live-event-series":
                work = new HistoryLiveEvent();
                break;
            case "book":
                work = new Book();

                // Only a book whose IS_SUPPORTED_FORMAT column reads false gets this OPF unique
                // identifier type; supported books keep their default.
                if (!Databases.getBooleanFromColumnName(cursor, "IS_SUPPORTED_FORMAT")) {
                    ((Book) work).setOpfUniqueIdentifierType("mockingbird-v2-id");
                }
                break;
            case "audiobook":
                work = new Audiobook();
                break;
        }

        if (work != null) {
            // Decoration runs only after the subclass is fixed, so the decorator receives the
            // concrete type.
            DecorateWorkReader.decorate(cursor, work);
        }

        // This cast is unchecked; if the caller's T does not match the subclass chosen above, a
        // ClassCastException occurs at the call site.
        return (T) work;
    }

    /**
     * @param db               Db to run query on
     * @param userId           Current user's ID
     * @param chapterCollectionID ID of ChapterCollection that is needed
     */
    public static Cursor getQuery(SQLiteDatabase db, String userId, String chapterCollectionID) {
        // Joins the chapter collection to the user link table and the content table, so one row
        // carries all three sets of columns.
        JoinedTable joinedTable = new JoinedTable("CHAPTER_COLLECTIONS", "IDENTIFIER");
        joinedTable.join("USER_CHAPTERCOLLECTION", "CHAPTERCOLLECTION_ID");
        joinedTable.join("CONTENT", "IDENTIFIER");
        // Passing null columns selects everything the decorator may need, and the result is
        // limited to one row.
        return db.query(joinedTable.toString(),
                null,
                "USER_ID = ? AND CHAPTERCOLLECTION_ID = ? ",
                new String[]{userId, chapterCollectionID},
                null,
                null,
                null,
                "1");
    }

    @Override
    public Cursor query(SQLiteDatabase db) {

        return getQuery(db, mUserId, mIdentifier);
    }

    @Override
    public Work read(Cursor cursor) {
        Work work = null;

        // An empty cursor leaves work null; an unknown or null format also leads to null through
        // from.
        if (cursor.moveToFirst()) {
            work = from(cursor);
        }
        return work;
    }
}
