/*
 * Keeps one LOT_SERIES row in step with a LiveEventDetailDto plus a separately supplied ourn.
 * write first queries the thirteen compared columns of the row with this IDENTIFIER. If a row
 * exists, it gathers only the differing columns and updates them. If no row exists, it inserts a
 * full row. The writer keeps its inputs as constructor fields and uses only the database passed to
 * write.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.utils.getBoolean
import oreilly.queue.utils.getString

/**
 * Writes one live event series row keyed by seriesIdentifier, inserting it when absent and otherwise
 * updating only the columns whose stored value differs from newEventDetail.
 */
class SaveLiveEventSeriesInfoWriter constructor(private val seriesIdentifier: String, private val ourn: String, private val newEventDetail: LiveEventDetailDto) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {
        // The identifier is passed as a bound argument, not spliced into the selection string.
        // Only the columns compared below are read.
        val cursor = database.query("LOT_SERIES", arrayOf("TITLE", "IMAGE_URL", "DESCRIPTION", "SHORT_DESCRIPTION", "SCHEDULE",
            "PREREQUISITES", "THIS_COURSE_IS_FOR_YOU_IF", "WHAT_YOULL_LEARN", "OURN", "COURSE_TYPE", "USES_KATACODA", "USES_JUPYTER", "HAS_SKILL_CHALLENGE"), "IDENTIFIER = ?", arrayOf(seriesIdentifier), null, null, null)
        // moveToFirst returns false when no row matches, which selects the insert branch. When a
        // row matches, only the first matching row is compared.
        if (cursor.moveToFirst()) {
            // Holds only the columns whose values changed, so unchanged columns are left out of
            // the update.
            val assetContent = ContentValues()

            // For example, if the stored title and the new title are equal, TITLE is not added and
            // keeps its stored value.
            if (cursor.getString("TITLE") != newEventDetail.title) {
                assetContent.put("TITLE", newEventDetail.title)
            }
            if (cursor.getString("IMAGE_URL") != newEventDetail.imageUrl) {
                assetContent.put("IMAGE_URL", newEventDetail.imageUrl)
            }
            // The stored description is expected to be non-null
            if ((cursor.getString("DESCRIPTION") as String) != newEventDetail.description) {
                assetContent.put("DESCRIPTION", newEventDetail.description)
            }
            if (cursor.getString("SHORT_DESCRIPTION") != newEventDetail.shortDescription) {
                assetContent.put("SHORT_DESCRIPTION", newEventDetail.shortDescription)
            }
            if (cursor.getString("SCHEDULE") != newEventDetail.schedule) {
                assetContent.put("SCHEDULE", newEventDetail.schedule)
            }
            if (cursor.getString("PREREQUISITES") != newEventDetail.prerequisites) {
                assetContent.put("PREREQUISITES", newEventDetail.prerequisites)
            }
            if (cursor.getString("THIS_COURSE_IS_FOR_YOU_IF") != newEventDetail.thisCourseIsForYouIf) {
                assetContent.put("THIS_COURSE_IS_FOR_YOU_IF", newEventDetail.thisCourseIsForYouIf)
            }
            if (cursor.getString("WHAT_YOULL_LEARN") != newEventDetail.whatYouWillLearn) {
                assetContent.put("WHAT_YOULL_LEARN", newEventDetail.whatYouWillLearn)
            }
            // ourn is compared against the constructor argument, not a field of the DTO.
            if (cursor.getString("OURN") != ourn) {
                assetContent.put("OURN", ourn)
            }
            if (cursor.getString("COURSE_TYPE") != newEventDetail.courseType) {
                assetContent.put("COURSE_TYPE", newEventDetail.courseType)
            }
            // The three flag columns are read through the getBoolean helper and compared against
            // the DTO's Boolean fields.
            if (cursor.getBoolean("USES_KATACODA") != newEventDetail.usesKatacoda) {
                assetContent.put("USES_KATACODA", newEventDetail.usesKatacoda)
            }
            if (cursor.getBoolean("USES_JUPYTER") != newEventDetail.usesJupyter) {
                assetContent.put("USES_JUPYTER", newEventDetail.usesJupyter)
            }
            if (cursor.getBoolean("HAS_SKILL_CHALLENGE") != newEventDetail.hasSkillChallenge) {
                assetContent.put("HAS_SKILL_CHALLENGE", newEventDetail.hasSkillChallenge)
            }

            // When every compared value matches, the ContentValues stays empty and no UPDATE is
            // issued. An empty ContentValues cannot form a valid UPDATE in any case.
            if (assetContent.size() != 0) {
                database.updateWithOnConflict("LOT_SERIES", assetContent, "IDENTIFIER = ?",
                    arrayOf<String>(seriesIdentifier), SQLiteDatabase.CONFLICT_REPLACE)
            }
            // The cursor is closed only after the update, because the update branch reads from it
            // until then.
            cursor.close()

        } else {
            // The cursor is closed before the insert, since this branch no longer needs it.
            cursor.close()

            // Unlike the update path, the insert also writes IDENTIFIER, so the new row is found
            // by the next query with this identifier.
            val values = ContentValues()
            values.put("IDENTIFIER", seriesIdentifier)
            values.put("TITLE", newEventDetail.title)
            values.put("IMAGE_URL", newEventDetail.imageUrl)
            values.put("DESCRIPTION", newEventDetail.description)
            values.put("SHORT_DESCRIPTION", newEventDetail.shortDescription)
            values.put("SCHEDULE", newEventDetail.schedule)
            values.put("PREREQUISITES", newEventDetail.prerequisites)
            values.put("THIS_COURSE_IS_FOR_YOU_IF", newEventDetail.thisCourseIsForYouIf)
            values.put("WHAT_YOULL_LEARN", newEventDetail.whatYouWillLearn)
            values.put("OURN", ourn)
            values.put("COURSE_TYPE", newEventDetail.courseType)
            values.put("USES_KATACODA", newEventDetail.usesKatacoda)
            values.put("USES_JUPYTER", newEventDetail.usesJupyter)
            values.put("HAS_SKILL_CHALLENGE", newEventDetail.hasSkillChallenge)
            // With CONFLICT_ABORT, a constraint violation aborts the statement and the exception
            // propagates out of write. The returned row id is ignored.
            database.insertWithOnConflict("LOT_SERIES", null, values,
                SQLiteDatabase.CONFLICT_ABORT)
        }
    }
}
