/*
 * Adds two columns in case they are missing, then gives each book's chapters a zero-based
 * CHAPTER_ORDER by following their next-chapter links. Books are the CHAPTER_COLLECTIONS rows
 * whose joined CONTENT FORMAT is 'book'. For each book, its chapters are loaded into a map keyed
 * by URL. The chain starts at a chapter with no previous link and is walked forward, writing one
 * order value per chapter.
 */
package oreilly.queue.data.sources.local.migrations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.transacter.writers.UpdateChapterOrderWriter;

public class Version9 extends VersionMigration {
    public Version9(final SQLiteDatabase db) {
        super(db);
    }

    /**
     * Version8's new USER_CHAPTERCOLLECTION and CHAPTERS layouts already contain these columns. On
     * such a database SQLite rejects the ALTERs as duplicate columns.
     */
    private static final String ALTER_TABLE_USER_CHAPTERCOLLECTION = "ALTER TABLE USER_CHAPTERCOLLECTION" +
            " ADD COLUMN LAST_READ_TIMESTAMP TEXT";
    private static final String ALTER_TABLE_CHAPTERS = "ALTER TABLE CHAPTERS"
            + " ADD COLUMN CHAPTER_ORDER INTEGER";

    /**
     * One chapter row's own URL and its next and previous links, as read from CHAPTERS.
     */
    private static class NextPreviousChapterDescriptor {
        public String chapterUrl;
        public String nextChapterUrl;
        public String previousChapterUrl;
    }

    /**
     * Returns the first descriptor whose previous URL fails Strings.validate, or null if there is
     * none. HashMap iteration order is unspecified, so if several chapters lack a previous link,
     * which one starts the chain is not fixed.
     */
    private NextPreviousChapterDescriptor getFirstDescriptor(final Map<String, NextPreviousChapterDescriptor> descriptors) {
        for (NextPreviousChapterDescriptor descriptor : descriptors.values()) {
            if (!Strings.validate(descriptor.previousChapterUrl)) {
                return descriptor;
            }
        }
        return null;
    }

    private void normalizeChapterOrder() {
        final JoinedTable collectionsJoin = new JoinedTable("CHAPTER_COLLECTIONS", "IDENTIFIER");
        collectionsJoin.join("CONTENT", "IDENTIFIER");
        // FORMAT is not qualified. After Version8, CHAPTER_COLLECTIONS no longer has that column,
        // so the name refers to CONTENT's.
        final Cursor collections = getDatabase().query(
                collectionsJoin.toString(),
                new String[]{"CHAPTER_COLLECTIONS"
                        + "."
                        + "IDENTIFIER"
                },
                "FORMAT" + " = ?",
                new String[]{"book"},
                null,
                null,
                null
        );
        final List<String> chapterCollectionIdentifiers = new ArrayList<>();
        collections.moveToFirst();
        while (!collections.isAfterLast()) {
            chapterCollectionIdentifiers.add(collections.getString(0));
            collections.moveToNext();
        }
        collections.close();
        for (String chapterCollectionIdentifier : chapterCollectionIdentifiers) {
            final String[] whereArgs = new String[]{chapterCollectionIdentifier};
            // Chapters are joined to CONTENT through their URL. PARENT, which exists only in
            // CONTENT, selects the chapters of the current collection.
            final JoinedTable chaptersJoin = new JoinedTable("CHAPTERS", "URL");
            chaptersJoin.join("CONTENT", "IDENTIFIER");
            final Cursor currentCursor = getDatabase().query(
                    chaptersJoin.toString(),
                    new String[]{
                            "CHAPTERS"
                                    + "."
                                    + "URL",
                            "CHAPTERS"
                                    + "."
                                    + "NEXT_CHAPTER",
                            "CHAPTERS"
                                    + "."
                                    + "PREVIOUS_CHAPTER"
                    },
                    "PARENT" + " = ?",
                    whereArgs,
                    null,
                    null,
                    null
            );
            final Map<String, NextPreviousChapterDescriptor> map = new HashMap<>();
            currentCursor.moveToFirst();
            while (!currentCursor.isAfterLast()) {
                final NextPreviousChapterDescriptor currentDescriptor = new NextPreviousChapterDescriptor();
                currentDescriptor.chapterUrl = currentCursor.getString(0);
                currentDescriptor.nextChapterUrl = currentCursor.getString(1);
                currentDescriptor.previousChapterUrl = currentCursor.getString(2);
                // Keyed by URL so each next link resolves with one lookup. If two rows share a
                // URL, the later row replaces the earlier one.
                map.put(currentDescriptor.chapterUrl, currentDescriptor);
                currentCursor.moveToNext();
            }
            currentCursor.close();
            NextPreviousChapterDescriptor currentDescriptor = getFirstDescriptor(map);
            // A collection with no chapters, or whose chapters all have a previous link, gets no
            // ordering.
            if (currentDescriptor == null) {
                continue;
            }
            int chapterOrder = 0;
            Version9.updateChapterInDatabase(getDatabase(), currentDescriptor.chapterUrl, chapterOrder);
            // Example: A (next B), B (next C), C (next null) gives A=0, B=1, C=2. The walk also
            // stops when a next link names a URL that is not in this collection's map, leaving
            // later chapters without an order.
            while (currentDescriptor.nextChapterUrl != null) {
                chapterOrder++;
                currentDescriptor = map.get(currentDescriptor.nextChapterUrl);
                if (currentDescriptor == null) {
                    break;
                }
                Version9.updateChapterInDatabase(getDatabase(), currentDescriptor.chapterUrl, chapterOrder);
            }
        }
    }

    private static void updateChapterInDatabase(
            final SQLiteDatabase database,
            final String chapterUrl,
            final int chapterOrder) {
        new UpdateChapterOrderWriter(chapterUrl, chapterOrder).write(database);
    }

    @Override
    public void migrate(final int oldVersion, final int newVersion) {
        // Errors from the ALTERs are ignored. Both statements share one try, so if the first fails
        // the second is not attempted. The chapter ordering runs in every case.
        try {
            getDatabase().execSQL(ALTER_TABLE_USER_CHAPTERCOLLECTION);
            getDatabase().execSQL(ALTER_TABLE_CHAPTERS);
        } catch (final Exception ignored) {
        }
        normalizeChapterOrder();
    }
}
