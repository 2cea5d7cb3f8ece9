/*
 * Saves topics through SaveTopicWriter, optionally tied to a content id. The topics are either
 * given as a list or built from live-event DTOs, and write skips any topic that still needs
 * decoration.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDto

class SaveTopicsWriter : Transacter.Writer {
    private var mTopics: List<Topic>? = emptyList()
    private var mContentId: String? = null

    constructor(topics: List<Topic>?) : this(null, topics)

    constructor(contentId: String?, topics: List<Topic>?) {
        mContentId = contentId
        mTopics = topics
    }

    /**
     * Builds a Topic from each topic id, slug and name of every live event that has a series
     * identifier; other events add nothing, and mContentId stays null.
     */
    constructor(series: Iterable<LiveEventDto>) {
        val topics = ArrayList<Topic>()
        for (lotEventDto in series) {
            if (lotEventDto.seriesIdentifier == null) {
                continue
            }
            topics.addAll(lotEventDto.topics.map {
                Topic().apply {
                    uuid = it.id
                    slug = it.slug
                    name = it.name
                }
            })
        }

        mTopics = topics
    }

    override fun write(database: SQLiteDatabase) {
        // The list constructors accept a null list, and a null list makes this !! throw.
        for (topic in mTopics!!) {
            if (!topic.needsDecoration()) {
                SaveTopicWriter.write(database, topic, mContentId)
            }
        }
    }
}
