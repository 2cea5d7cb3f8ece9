/*
 * Makes the stored annotations of one chapter or one chapter collection match a given list. For a
 * chapter, rows are matched by its API URL in CHAPTER_API_URL; for a collection, by its API URL in
 * EPUB_URL. Matching rows whose identifiers are not in the list are deleted, then the whole list
 * is saved through SaveAnnotationsWriter. The constructor used decides the scope.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.transacter.Transacter;

public class ReplaceAnnotationsWriter implements Transacter.Writer {
  private List<Annotation> mAnnotations;
  /**
   * Only one of mChapterCollection and mChapter is set, by whichever constructor ran; the other
   * stays null, and write checks each for null.
   */
  private ChapterCollection mChapterCollection;
  private Section mChapter;
  private String mUserId;

  public ReplaceAnnotationsWriter(String userId, ChapterCollection chapterCollection, List<Annotation> annotations) {
    mUserId = userId;
    mChapterCollection = chapterCollection;
    mAnnotations = annotations;
  }

  public ReplaceAnnotationsWriter(String userId, Section chapter, List<Annotation> annotations) {
    mUserId = userId;
    mChapter = chapter;
    mAnnotations = annotations;
  }

  private static void deleteIfNotIn(SQLiteDatabase db, Section section, List<String> ignoreIds) {
    deleteIfNotIn(db, "CHAPTER_API_URL", section.getApiUrl(), ignoreIds);
  }

  private static void deleteIfNotIn(SQLiteDatabase db, ChapterCollection chapterCollection, List<String> ignoreIds) {
    deleteIfNotIn(db, "EPUB_URL", chapterCollection.getApiUrl(), ignoreIds);
  }

  // Deletes the annotations matching the column value whose identifiers are not in ignoreIds.
  private static void deleteIfNotIn(SQLiteDatabase db, String columnName, String apiUrl, List<String> ignoreIds) {
    // Example: column CHAPTER_API_URL with ids a and b builds CHAPTER_API_URL = ? AND IDENTIFIER
    // NOT IN plus two placeholders. The args are the URL first, then a and b, in placeholder
    // order.
    int idCount = ignoreIds.size();
    String[] ignored = new String[idCount];
    ignoreIds.toArray(ignored);
    String query = columnName + " = ?";
    String[] args;
    if (idCount > 0) {
      query += " AND IDENTIFIER"
              + " NOT IN " + Databases.generatePlaceholdersForValues(ignored);
      args = new String[idCount + 1];
      args[0] = apiUrl;
      System.arraycopy(ignored, 0, args, 1, idCount);
    } else {
      // With no ids to keep, the clause has only the URL match, so every annotation under that URL
      // is deleted.
      args = new String[] {apiUrl};
    }

    db.delete("ANNOTATIONS", query, args);

  }

  @Override
  public void write(SQLiteDatabase db) {
    // A null or empty list returns before any delete, so an empty list never clears the stored
    // annotations.
    if (CollectionUtils.isNullOrEmpty(mAnnotations)) return;

    // The save runs through a Transacter built on the same database handle, after the deletes
    // below.
    Transacter t = new Transacter(db);
    List<String> identifiers = new ArrayList<>();
    // The identifiers of the incoming annotations form the keep list for deleteIfNotIn.
    CollectionUtils.map(mAnnotations, Annotation::getIdentifier, identifiers);

    if (mChapter != null) {
      deleteIfNotIn(db, mChapter, identifiers);
    }

    if (mChapterCollection != null) {
      deleteIfNotIn(db, mChapterCollection, identifiers);
    }

    t.write(new SaveAnnotationsWriter(mUserId, mAnnotations));
  }
}
