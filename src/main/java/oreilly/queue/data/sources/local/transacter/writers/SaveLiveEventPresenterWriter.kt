/*
 * Replaces the full presenter list stored for a series. Every PRESENTERS row with the series
 * identifier is deleted first, then one row is inserted per presenter, so an empty list leaves the
 * series with no presenters.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto

class SaveLiveEventPresenterWriter(private val seriesIdentifier: String, private val presenters: List<LiveEventPresenterDto>) : Transacter.Writer
{
    override fun write(database: SQLiteDatabase)
    {
        database.delete("PRESENTERS", "IDENTIFIER = ?", arrayOf(seriesIdentifier))

        for (dto: LiveEventPresenterDto in presenters) {
            val cv = ContentValues()
            cv.put("IDENTIFIER", seriesIdentifier)
            cv.put("NAME", dto.name)
            // A missing biography is stored as an empty string rather than null.
            cv.put("BIOGRAPHY", dto.biography ?: "")
            cv.put("IMAGE_URL", dto.imageUrl)
            cv.put("PERSONAL_URL", dto.personalUrl)
            cv.put("TWITTER_URL", dto.twitterUrl)
            cv.put("LINKEDIN_URL", dto.linkedInUrl)

            // CONFLICT_ABORT rejects an insert that would clash with an existing row instead of
            // replacing it.
            database.insertWithOnConflict("PRESENTERS", null, cv, SQLiteDatabase.CONFLICT_ABORT)
        }
    }
}
