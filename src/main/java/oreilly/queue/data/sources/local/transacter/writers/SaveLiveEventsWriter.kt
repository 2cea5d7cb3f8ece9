/*
 * Saves a batch of live events for one user by running SaveLiveEventWriter on each event against
 * the same database.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDto

class SaveLiveEventsWriter(
    private val series: Iterable<LiveEventDto>,
    private val userId: String
) : Transacter.Writer {
    override fun write(database: SQLiteDatabase) {
        series.forEach { event: LiveEventDto ->
            if (event.seriesIdentifier != null) {
                SaveLiveEventWriter(userId, event).write(database)
            }
        }
    }
}
