/*
 * Declares suspending topic storage operations: an existence check, reads of all or
 * playlist-linked topics, and saves that report success as a Boolean.
 */
package oreilly.queue.data.sources.remote.topic.data.local

import oreilly.queue.data.entities.topics.Topic

interface TopicDao {
    suspend fun isTopicExist(topicId: String?): Boolean
    suspend fun readTopics(): List<Topic>
    suspend fun getAllTopics(): List<Topic>
    suspend fun getPlaylistTopic(playlistId: String): List<Topic>
    suspend fun saveTopics(topics: List<Topic>): Boolean
    suspend fun saveTopic(topic: Topic): Boolean
    suspend fun savePlaylistTopic(playlistId: String, topic: Topic): Boolean

}
