/*
 * Rebuilds a chapter collection's chapter list for one user. query picks chapters through
 * GetChaptersWithStatusReader.getQuery, filtered by the collection identifier and the given
 * statuses. read then replaces the collection's content elements with one Section per row and sets
 * a matching list of chapter API URLs in the same order.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class DecorateChapterCollectionChaptersReader implements Transacter.Reader<ChapterCollection> {
    private ChapterCollection mChapterCollection;
    private String mUserId;
    private Downloadable.Status[] mStatuses;

    /**
     * The statuses are passed through to the chapter query unchanged.
     */
    public DecorateChapterCollectionChaptersReader(ChapterCollection chapterCollection, String userId, Downloadable.Status... statuses) {
        mChapterCollection = chapterCollection;
        mUserId = userId;
        mStatuses = statuses;
    }

    @Override
    public Cursor query(SQLiteDatabase db) {
        return GetChaptersWithStatusReader.getQuery(db, mUserId, mChapterCollection.getIdentifier(), mStatuses);
    }

    @Override
    public ChapterCollection read(Cursor cursor) {
        // Clearing first means a repeat read replaces the chapters instead of adding duplicates.
        // An empty cursor leaves no chapters and an empty URL list.
        mChapterCollection.getContentElements().clear();
        List<String> chapterUrls = new ArrayList<>();

        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // The collection creates each Section, and the Section is then filled from the
                // current row.
                Section chapter = mChapterCollection.createNewSection();
                DecorateSectionReader.decorate(cursor, chapter);
                mChapterCollection.getContentElements().add(chapter);
                chapterUrls.add(chapter.getApiUrl());
                cursor.moveToNext();
            }
        }
        // This is set even when no rows matched, so the old URLs never survive a read.
        mChapterCollection.setChapterUrls(chapterUrls);

        return mChapterCollection;
    }
}
