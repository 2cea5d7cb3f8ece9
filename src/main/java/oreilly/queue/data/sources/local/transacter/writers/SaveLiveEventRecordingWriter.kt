/*
 * Stores a user's live-event courses for a series along with their finished recordings. For each
 * course it adds a LOT_COURSES row linked to the series and a USER_LOT_COURSES row holding the
 * user's status. It then adds one LOT_SESSIONS row for each session whose end time is already
 * past. Sessions with a later end time are skipped, so they can be stored by a later call after
 * they end.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import com.oreilly.ourns.Ourn

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.data.remote.dto.SparseLiveEventDto

class SaveLiveEventRecordingWriter(
      private val userId: String,
      private val courseIdentifier: String,
      private val newCourseInfo: List<SparseLiveEventDto>
) : Transacter.Writer {
      override fun write(database: SQLiteDatabase)
      {
            for (dto: SparseLiveEventDto in newCourseInfo)
            {
                  // The course identifier is taken from the event's ourn. It becomes the key
                  // shared by the course, user-course and session rows.
                  val id = Ourn.getLiveEventIdentifierFromOurn(dto.ourn)
                  val cv = ContentValues()
                  cv.put("IDENTIFIER", id)
                  cv.put("SERIES_IDENTIFIER", courseIdentifier)

                  // CONFLICT_IGNORE keeps an existing course row; the user row below is replaced,
                  // so the latest STATUS is kept.
                  database.insertWithOnConflict("LOT_COURSES", null, cv, SQLiteDatabase.CONFLICT_IGNORE)

                  val cvuc = ContentValues()
                  cvuc.put("USER_ID", userId)
                  cvuc.put("COURSE_ID", id)
                  cvuc.put("STATUS", dto.status)

                  database.insertWithOnConflict("USER_LOT_COURSES", null, cvuc, SQLiteDatabase.CONFLICT_REPLACE)

                  for (session: LiveEventSessionDto in dto.sessions)
                  {
                        // Make sure this session is not live
                        if (Dates.stringToDate(session.endDate).isBeforeNow) {
                              val cvc = ContentValues()
                              cvc.put("IDENTIFIER", session.id)
                              cvc.put("OURN", session.ourn)
                              cvc.put("RECORDING_URL", session.recordingUrl)
                              cvc.put("COURSE_ID", id)
                              cvc.put("START_TIME", session.startDate)
                              cvc.put("END_TIME", session.endDate)

                              // CONFLICT_REPLACE lets a later call overwrite a stored session, for
                              // example to store a recording URL that has changed.
                              database.insertWithOnConflict("LOT_SESSIONS", null, cvc, SQLiteDatabase.CONFLICT_REPLACE)
                        }
                  }
            }
      }
}
