/*
 * Declares a suspending lookup that returns the topics matching a list of ids.
 */
package oreilly.queue.topics

import oreilly.queue.data.entities.topics.Topic

interface TopicRepository {

    suspend fun getTopicWithId(ids: List<String>): MutableList<Topic>
}
