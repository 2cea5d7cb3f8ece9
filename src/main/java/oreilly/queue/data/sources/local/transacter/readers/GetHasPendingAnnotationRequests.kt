/*
 * Tells whether any annotation request is waiting, by checking if a full select on
 * PENDING_ANNOTATION_REQUESTS returns at least one row.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import androidx.compose.runtime.internal.StabilityInferred

import oreilly.queue.data.sources.local.transacter.Transacter

@StabilityInferred(parameters = 0)
class GetHasPendingAnnotationRequests : Transacter.Reader<Boolean> {
  override fun query(database: SQLiteDatabase?): Cursor? {
    return if (database != null) {
      database.rawQuery("SELECT * FROM PENDING_ANNOTATION_REQUESTS", arrayOf<String>())
    } else null
  }

  override fun read(cursor: Cursor?): Boolean {
    // moveToFirst is true only when the cursor holds a row. A null cursor counts as no pending
    // requests.
    return cursor?.moveToFirst() ?: false
  }
}
