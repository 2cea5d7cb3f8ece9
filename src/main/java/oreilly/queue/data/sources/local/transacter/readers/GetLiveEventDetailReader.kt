/*
 * Loads the stored details of one live-event series from LOT_SERIES and maps the matching row into
 * a LiveEventDetailDto. query fetches a fixed list of columns for the series identifier, and read
 * turns the first row of that cursor into the DTO and closes the cursor afterward. When no row
 * matches, read returns null.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.utils.getBoolean
import oreilly.queue.utils.getString

class GetLiveEventDetailReader(
    val seriesIdentifier: String
) : Transacter.Reader<LiveEventDetailDto> {
    /**
     * read looks columns up by name, so any field added to the DTO mapping needs its column added
     * to this projection as well.
     */
    override fun query(database: SQLiteDatabase): Cursor = database
        .query(
            "LOT_SERIES",
            arrayOf(
                "TITLE",
                "COURSE_TYPE",
                "IMAGE_URL",
                "DESCRIPTION",
                "SHORT_DESCRIPTION",
                "SCHEDULE",
                "PREREQUISITES",
                "THIS_COURSE_IS_FOR_YOU_IF",
                "WHAT_YOULL_LEARN",
                "OURN",
                "COURSE_TYPE",
                "USES_KATACODA",
                "USES_JUPYTER",
                "HAS_SKILL_CHALLENGE"
            ),
            "IDENTIFIER = ?",
            arrayOf(seriesIdentifier),
            null, null, null
        )

    /**
     * On a fresh cursor, moveToNext lands on the first row, so it acts like moveToFirst here; any
     * further rows for the same identifier are ignored.
     */
    override fun read(cursor: Cursor?): LiveEventDetailDto? = cursor?.use {
        if (!it.moveToNext()) return null

        // OURN is fetched but not mapped into the DTO.
        LiveEventDetailDto(
            title = it.getString("TITLE"),
            courseType = it.getString("COURSE_TYPE"),
            usesKatacoda =  it.getBoolean("USES_KATACODA"),
            usesJupyter =  it.getBoolean("USES_JUPYTER"),
            imageUrl =  it.getString("IMAGE_URL"),
            schedule =  it.getString("SCHEDULE"),
            description =  it.getString("DESCRIPTION"),
            shortDescription =  it.getString("SHORT_DESCRIPTION"),
            prerequisites =  it.getString("PREREQUISITES"),
            thisCourseIsForYouIf =  it.getString("THIS_COURSE_IS_FOR_YOU_IF"),
            whatYouWillLearn =  it.getString("WHAT_YOULL_LEARN"),
            hasSkillChallenge = it.getBoolean("HAS_SKILL_CHALLENGE")
        )
    }
}
