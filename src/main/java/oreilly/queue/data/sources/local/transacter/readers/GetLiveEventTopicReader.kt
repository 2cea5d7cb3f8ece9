/*
 * Loads the topics linked to one live-event series: query joins the bridge table to TOPICS by the
 * given series identifier, and read maps each returned row to a topic DTO.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventTopicDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.toList

class GetLiveEventTopicReader(
    private val courseIdentifier: String,
) : Transacter.Reader<List<LiveEventTopicDto>> {

    /**
     * Only name, identifier and slug come from the row; the remaining fields stay null or empty.
     */
    private fun toTopic(cursor: Cursor): LiveEventTopicDto =
        LiveEventTopicDto(
            cursor.getString("NAME"),
            cursor.getString("IDENTIFIER"),
            cursor.getString("SLUG"),
            null,
            null,
            null,
            emptyList()
        )

    override fun query(database: SQLiteDatabase?): Cursor? =
        database?.rawQuery(
            """SELECT IDENTIFIER, NAME, SLUG 
      FROM LIVE_EVENT_TOPIC_BRIDGE LETB INNER JOIN TOPICS T ON LETB.TOPIC_IDENTIFIER = T.IDENTIFIER WHERE LETB.SERIES_IDENTIFIER = ?""",
            arrayOf(courseIdentifier)
        )

    /**
     * A null cursor, as query returns for a null database, yields an empty list.
     */
    override fun read(cursor: Cursor?) =
        cursor?.toList(::toTopic) ?: listOf()
}
