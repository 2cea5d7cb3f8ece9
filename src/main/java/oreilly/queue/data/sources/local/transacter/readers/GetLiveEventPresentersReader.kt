/*
 * Lists the presenters stored for one course, turning each PRESENTERS row whose IDENTIFIER matches
 * into a LiveEventPresenterDto.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.toMutableList

class GetLiveEventPresentersReader(
    private val courseIdentifier: String
) : Transacter.Reader<List<LiveEventPresenterDto>> {

    /**
     * Only the name, biography and four URL columns are fetched, matching the fields the DTO
     * mapping reads.
     */
    override fun query(database: SQLiteDatabase): Cursor? = database.query(
            "PRESENTERS", arrayOf("NAME", "BIOGRAPHY", "IMAGE_URL", "PERSONAL_URL",
            "TWITTER_URL", "LINKEDIN_URL"    ), "IDENTIFIER = ? ",
            arrayOf(courseIdentifier), null, null, null
    )

    /**
     * toMutableList collects the DTOs built by the lambda from the cursor's rows, and use closes
     * the cursor afterward; if the cursor or the collected result is null, the elvis operator
     * yields an empty list, so callers never see null.
     */
    override fun read(cursor: Cursor?) = cursor?.use {
        it.toMutableList { currCursor ->
            LiveEventPresenterDto(name = currCursor.getString("NAME"),
                biography = currCursor.getString("BIOGRAPHY"),
                imageUrl = currCursor.getString("IMAGE_URL"),
                personalUrl = currCursor.getString("PERSONAL_URL"),
                twitterUrl = currCursor.getString("TWITTER_URL"),
                linkedInUrl = currCursor.getString("LINKEDIN_URL"))
        }
    } ?: listOf()
}
