/*
 * Reads topics from local storage through the Transacter in fixed-size batches of ids and merges
 * every batch into one list.
 */
package oreilly.queue.topics

import javax.inject.Inject
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetTopicsReader

class TopicRepositoryImpl @Inject constructor(private val transacter: Transacter) : TopicRepository {
    override suspend fun getTopicWithId(ids: List<String>): MutableList<Topic> {
        val toReturn = ArrayList<Topic>()
        val size = ids.size
        // For 1200 ids, subSize is 200 and lastIndex is 1000, so the loop runs at 0, 500 and 1000
        // and reads the slices 0 to 500, 500 to 1000 and 1000 to 1200.
        val subSize = size % INDEX_INCREASE_AMOUNT
        val lastIndex = size - subSize
        var startIndex = 0
        for (endIndex in 0..lastIndex step INDEX_INCREASE_AMOUNT) {
            val toIndex = if ((endIndex + INDEX_INCREASE_AMOUNT) > ids.size) ids.size else endIndex + INDEX_INCREASE_AMOUNT
            val topics = transacter.read(GetTopicsReader(ids.subList(startIndex, toIndex)))
            // Null batches and null entries are dropped; startIndex always equals endIndex.
            topics?.let {
                if (!it.isEmpty()) {
                    toReturn.addAll(it.filterNotNull())
                }
            }
            startIndex += INDEX_INCREASE_AMOUNT
        }
        return toReturn
    }

    companion object {
        // Number of ids read per query; topics are read in chunks of this size
        const val INDEX_INCREASE_AMOUNT = 500
    }
}
