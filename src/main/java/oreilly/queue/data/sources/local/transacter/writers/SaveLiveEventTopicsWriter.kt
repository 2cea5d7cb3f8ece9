/*
 * Converts each LiveEventDto's topics into Topic entities and passes them, with that dto's
 * seriesIdentifier, to a SaveLiveEventTopicWriter. That writer runs immediately on the same
 * database handle.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDto

/**
 * Saves the topics of each live event that belongs to a series
 */
class SaveLiveEventTopicsWriter(private val series: Iterable<LiveEventDto>) : Transacter.Writer {

    override fun write(database: SQLiteDatabase) {

        series.forEach { liveEventDto ->
            val seriesIdentifier = liveEventDto.seriesIdentifier
            // Dtos without a series identifier are skipped, because the bridge row needs one.
            if (seriesIdentifier != null) {
               val list = mutableListOf<Topic>()
                liveEventDto.topics.forEach {
                    list.add(Topic().apply {
                        name = it.name
                        slug = it.slug
                        // The DTO's id becomes uuid, which the bridge writer stores as
                        // TOPIC_IDENTIFIER.
                        uuid = it.id
                    })
                }
                SaveLiveEventTopicWriter(seriesIdentifier, list).write(database)
            }

        }
    }
}
