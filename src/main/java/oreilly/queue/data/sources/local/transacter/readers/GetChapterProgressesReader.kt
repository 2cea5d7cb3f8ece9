/*
 * Loads one user's saved chapter progress for a single work from the USER_CHAPTER table. query
 * selects every column of the rows that match both the work and the user identifier. read walks
 * the cursor that query returns and turns each row into a UserProgress.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getDouble
import oreilly.queue.utils.getString

@StabilityInferred(parameters = 0)
class GetChapterProgressesReader(val workIdentifier: String, val userIdentifier: String) :
  Transacter.Reader<List<UserProgress>> {
  /**
   * Both identifiers are bound in the same order as the two placeholders. No ordering is given, so
   * rows come back in whatever order SQLite returns them.
   */
  override fun query(database: SQLiteDatabase): Cursor {
    return database.query(
      "USER_CHAPTER",
      null,
      "CHAPTERCOLLECTION_ID = ? AND USER_ID = ?",
      arrayOf<String>(
        workIdentifier,
        userIdentifier
      ),
      null,
      null,
      null,
      null
    )
  }

  override fun read(cursor: Cursor): List<UserProgress> {
    val progressList = ArrayList<UserProgress>()
    // This loop also handles an empty cursor. moveToFirst finds no row, isAfterLast is already
    // true, and an empty list is returned.
    cursor.moveToFirst()
    while (!cursor.isAfterLast) {
      val progress = UserProgress()
      progress.setApiUrl(cursor.getString("CHAPTER_API_URL"))
      progress.setTotalProgressPercentage(cursor.getDouble("TOTAL_PROGRESS"))
      progress.setLatestProgressEndPercentage(cursor.getDouble("LAST_POSITION"))
      // The reference id comes from USER_ID, which holds the same value on every row here because
      // of the query's filter.
      progress.setReferenceId(cursor.getString("USER_ID"))
      progressList.add(progress)
      cursor.moveToNext()
    }
    return progressList
  }
}
