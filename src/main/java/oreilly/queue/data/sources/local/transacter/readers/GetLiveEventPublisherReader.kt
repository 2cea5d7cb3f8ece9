/*
 * Finds the publisher name of a live-event series by joining LIVE_EVENT_PUBLISHER_BRIDGE to
 * PUBLISHERS on the publisher identifier and filtering on the series identifier.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString

class GetLiveEventPublisherReader(
    val courseIdentifier: String
) : Transacter.Reader<String> {
    override fun query(database: SQLiteDatabase): Cursor = database
        .rawQuery("SELECT NAME FROM LIVE_EVENT_PUBLISHER_BRIDGE\n" +
                "INNER JOIN PUBLISHERS ON PUBLISHER_IDENTIFIER = \n" +
                "IDENTIFIER WHERE SERIES_IDENTIFIER = ?", arrayOf(courseIdentifier))

    override fun read(cursor: Cursor?): String? =
        cursor?.use {
            // Only the first joined row is used; a null cursor or a series with no linked
            // publisher gives null.
            if (!it.moveToFirst()) return null

            it.getString("NAME")
        }
}
