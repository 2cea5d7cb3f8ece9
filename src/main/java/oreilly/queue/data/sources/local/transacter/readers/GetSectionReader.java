package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Sections;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.tables.ContentTable;
import oreilly.queue.data.sources.local.transacter.Transacter;

/**
 * The following Query will return a 1xn table that contains a section from the local database
 * as well as the parent's TITLE.
 *
 * With this information, we can decorate the section properly using the parent's title if needed.
 */
public class GetSectionReader<T extends Section> implements Transacter.Reader<T> {
    private String mUserId;
    private String mChapterUrl;

    public GetSectionReader(String userId, String chapterUrl) {
        mUserId = userId;
        mChapterUrl = chapterUrl;
    }

    /**
     * Builds a section from the cursor's current row; returns null when Sections.createNewSection
     * yields none. The cast to T is unchecked.
     */
    public static <T extends Section> T from(Cursor cursor) {

        T section = (T) Sections.createNewSection(cursor);

        if (section != null) {
            DecorateSectionReader.decorate(cursor, section);
        }

        return section;
    }

    /**
     * @param db      Db to run query on
     * @param userId  Current user's ID
     * @param chapter URL of chapter
     */
    public static Cursor getQuery(SQLiteDatabase db, String userId, String chapter) {
        // Joins CHAPTERS to USER_CHAPTER on the chapter URL and to CONTENT, so only chapters
        // linked to the given user match.
        JoinedTable joinedTable = new JoinedTable("CHAPTERS", "URL");
        joinedTable.join("USER_CHAPTER", "CHAPTER_API_URL");
        joinedTable.join("CONTENT", "IDENTIFIER");
        // The extra parent-title column lets the section be decorated with its parent's title; the
        // limit "1" keeps at most one row.
        return db.query(joinedTable.toString(), new String[]{"*", ContentTable.SUBQUERY_PARENT_TITLE},
                "USER_CHAPTER.USER_ID = ? AND CHAPTERS.URL = ? ",
                new String[]{userId, chapter},
                null,
                null,
                null,
                "1");
    }

    @Override
    public Cursor query(SQLiteDatabase db) {

        return getQuery(db, mUserId, mChapterUrl);
    }

    @Override
    public T read(Cursor cursor) {
        T section = null;

        // Returns null both when no row matches and when no section type can be made from the row.
        if (cursor.moveToFirst()) {
            section = (T) Sections.createNewSection(cursor);

            if (section != null) {
                DecorateSectionReader.decorate(cursor, section);
            }
        }
        return section;
    }
}
