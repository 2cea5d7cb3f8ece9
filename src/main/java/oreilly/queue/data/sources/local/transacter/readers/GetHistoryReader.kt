/*
 * Reads a user's history as a list of works by joining HISTORY_ITEMS with CONTENT and
 * CHAPTER_COLLECTIONS on IDENTIFIER. query delegates to getQuery with no limit. read turns each
 * row into a Work, then runs further readers on the shared application transacter to add progress,
 * authors, chapter URLs and hide-from-history state. It closes that transacter at the end. The
 * companion also offers a standalone lookup of the newest non-local usage time.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

import oreilly.queue.QueueApplication
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.transacter.Transacter

/**
 * Because of the descending order and LIMIT 1, this returns the single largest
 * LATEST_USAGE_DATETIME for the bound user among rows whose IS_LOCAL_PROGRESS is 0.
 */
const val SELECT_MOST_RECENT_NON_LOCAL_LAST_USAGE_DATETIME_QUERY: String = ("\n"
  + "      SELECT LATEST_USAGE_DATETIME\n"
  + "      FROM HISTORY_ITEMS\n"
  + "      WHERE USER_IDENTIFIER = ?\n"
  + "      AND IS_LOCAL_PROGRESS = 0\n"
  + "      ORDER BY LATEST_USAGE_DATETIME DESC LIMIT 1\n"
  + "      ")

/**
 * Grouping on the user and item identifier collapses the joined rows to one row per pair.
 */
const val groupBy: String = ("\n"
  + "      HISTORY_ITEMS.USER_IDENTIFIER,\n"
  + "      HISTORY_ITEMS.IDENTIFIER\n"
  + "    ")

@StabilityInferred(parameters = 0)
class GetHistoryReader(val userId: String, private val workDao: WorkDao) :
  Transacter.Reader<MutableList<ContentElement>> {


  override fun query(database: SQLiteDatabase): Cursor {
    return getQuery(database, userId, null)
  }

  override fun read(cursor: Cursor?): MutableList<ContentElement>? {
    val contentElements: ArrayList<ContentElement> = ArrayList<ContentElement>()
    val transacter = QueueApplication.getInstance().transacter
    // A null or empty cursor skips the loop. The transacter is still closed, and an empty list is
    // returned rather than null.
    if (cursor != null && cursor.moveToFirst()) {
      do {
        // Rows that GetWorkReader.from cannot turn into a work are skipped and never added.
        val content: Work<*, *>? = GetWorkReader.from(cursor)
        if (content != null) {
          // Every nested read in this loop uses the same transacter, which stays open until the
          // loop has finished.
          transacter.read(DecorateProgressesReader(userId, content))
          if (workDao != null) {
            workDao.readAuthors(content)
          }
          content.chapterUrls = transacter.read<MutableList<String>?>(GetChapterCollectionChapterUrlsReader(content.getIdentifier()))
          transacter.read(HideFromHistoryReader(userId, content))
          contentElements.add(content)
        }
      } while (cursor.moveToNext())
    }
    transacter.close()
    return contentElements
  }

  companion object {
    fun getMostRecentNonLocalLastUsageDateTime(database: SQLiteDatabase, userId: String): String? {
      val cursor: Cursor =
        database.rawQuery(SELECT_MOST_RECENT_NON_LOCAL_LAST_USAGE_DATETIME_QUERY, arrayOf<String>(userId))
      var lastUsageDateTime: String? = null
      // Null is returned when the user has no non-local history row. The cursor is closed on both
      // paths.
      if (cursor.count > 0 && cursor.moveToFirst()) {
        lastUsageDateTime = cursor.getString(0)
      }
      cursor.close()
      return lastUsageDateTime
    }

    /**
     * limit is passed straight to SQLiteDatabase.query, where null means no limit. Rows come back
     * newest first by LATEST_USAGE_DATETIME.
     */
    fun getQuery(database: SQLiteDatabase, userId: String, limit: String?): Cursor {
      val joinedTable = JoinedTable("HISTORY_ITEMS", "IDENTIFIER")
      joinedTable.join("CONTENT", "IDENTIFIER")
      joinedTable.join("CHAPTER_COLLECTIONS", "IDENTIFIER")
      return database.query(
        joinedTable.toString(), null,
        "USER_IDENTIFIER = ?",
        arrayOf(userId),
        groupBy,
        "MAX(LATEST_USAGE_DATETIME)",
        "LATEST_USAGE_DATETIME DESC",
        limit
      )
    }
  }
}
