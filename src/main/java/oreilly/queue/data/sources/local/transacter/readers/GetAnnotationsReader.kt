/*
 * Loads one user's annotations from the local SQLite store, newest first, optionally limited to a
 * single book. query() joins ANNOTATIONS to CONTENT twice, once for the book row and once for the
 * chapter row, and keeps the database it was given. read() walks the resulting cursor and turns
 * each row into an Annotation through toAnnotation, which runs a second reader for that
 * annotation's range. Call query() before read() on the same instance, because a null database
 * leaves every range null.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getDateTime
import oreilly.queue.utils.getString
import oreilly.queue.utils.read

@StabilityInferred(parameters = 0)
class GetAnnotationsReader(val userId: String): Transacter.Reader<List<Annotation>> {

  /**
   * When set before query(), results are limited to annotations whose EPUB_URL equals this book's
   * apiUrl; when null, every book for the user is returned.
   */
  private var book: Book? = null
  /**
   * Kept from query() so read() can hand it to toAnnotation for the per-row range lookup.
   */
  private var database: SQLiteDatabase? = null

  fun getBook(): Book? {
    return book
  }

  fun setBook(book: Book?) {
    this.book = book
  }

  override fun query(database: SQLiteDatabase?): Cursor? {
    this.database = database
    // Values go in as selection args, so the order of args must match the order of the ?
    // placeholders.
    var query = "Annotation.USER_ID = ?"
    var args: List<String?> = mutableListOf(userId)
    val boundBook = this.book
    if (boundBook != null) {
      query += " AND Annotation.EPUB_URL = ?"
      args = args + boundBook.apiUrl
    }
    // LEFT JOINs keep annotations that have no matching CONTENT row; the aliased book and chapter
    // columns are then null for that row.
    return database?.query("ANNOTATIONS as Annotation\n" +
      "          LEFT JOIN\n" +
      "            CONTENT as Content\n" +
      "              ON\n" +
      "                Annotation.EPUB_URL\n" +
      "                  =\n" +
      "                Content.URL\n" +
      "          LEFT JOIN\n" +
      "            CONTENT as Chapter\n" +
      "              ON\n" +
      "                Annotation.CHAPTER_API_URL\n" +
      "                  =\n" +
      "                Chapter.URL",
      arrayOf(
        "Annotation.IDENTIFIER",
        "Annotation.EPUB_URL",
        "Annotation.CHAPTER_API_URL",
        "Annotation.CHAPTER_URL",
        "Annotation.CHAPTER_ID",
        "Annotation.TEXT",
        "Annotation.QUOTE",
        "Annotation.FRAGMENT",
        "Annotation.IS_PUBLIC",
        "Annotation.LAST_MODIFIED_TIME",
        "Annotation.USER_ID",
        "Annotation.CHAPTER_OURN",
        "Chapter.TITLE as $COLUMN_CHAPTER_TITLE",
        "Content.TITLE as $COLUMN_EPUB_TITLE",
        "Content.IDENTIFIER as $COLUMN_EPUB_IDENTIFIER",
        "Content.COVER as $COLUMN_COVER_URL",
        "Content.OURN as $COLUMN_WORK_OURN"),
      query,
      args.toTypedArray(), null, null,
      "Annotation.LAST_MODIFIED_TIME DESC")
  }

  override fun read(cursor: Cursor?): List<Annotation> {
    // A null or empty cursor ends the loop at once and yields an empty list.
    cursor?.moveToFirst()
    val annotations = mutableListOf<Annotation>()
    while (cursor != null && !cursor.isAfterLast) {
      annotations.add(toAnnotation(cursor, database))
      cursor.moveToNext()
    }
    return annotations
  }

  companion object {
    /**
     * Aliases stop the joined CONTENT columns from clashing with the annotation's own columns,
     * such as IDENTIFIER.
     */
    const val COLUMN_CHAPTER_TITLE = "CHAPTER_TITLE"
    const val COLUMN_EPUB_TITLE = "EPUB_TITLE"
    const val COLUMN_EPUB_IDENTIFIER = "EPUB_IDENTIFIER"
    const val COLUMN_COVER_URL = "COVER_URL"
    const val COLUMN_WORK_OURN = "WORK_OURN"

    fun toAnnotation(cursor: Cursor, database: SQLiteDatabase?): Annotation {
      val annotation = Annotation().apply {
        identifier = cursor.getString("IDENTIFIER")
        epubIdentifier = cursor.getString(COLUMN_EPUB_IDENTIFIER)
        epubTitle = cursor.getString(COLUMN_EPUB_TITLE)
        coverUrl = cursor.getString(COLUMN_COVER_URL)
        chapterTitle = cursor.getString(COLUMN_CHAPTER_TITLE)
        chapterApiUrl = cursor.getString("CHAPTER_API_URL")
        chapterUrl = cursor.getString("CHAPTER_URL")
        chapterId = cursor.getString("CHAPTER_ID")
        text = cursor.getString("TEXT")
        quote = cursor.getString("QUOTE")
        fragment = cursor.getString("FRAGMENT")
        lastModifiedTime = cursor.getDateTime("LAST_MODIFIED_TIME")
        // A null chapter OURN is stored as an empty string.
        chapterOurn = cursor.getString("CHAPTER_OURN") ?: ""
        workOurn = cursor.getString(COLUMN_WORK_OURN)
      }
      // Runs one extra query per annotation.
      annotation.range = database?.read(GetRangeReader(annotation.identifier))
      return annotation
    }
  }
}
