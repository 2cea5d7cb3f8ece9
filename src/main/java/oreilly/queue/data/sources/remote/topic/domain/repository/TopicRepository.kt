/*
 * Defines the topic data contract: fetch all topics, save or read topics for a playlist id, and
 * save or read a topic list. Every operation suspends, and the playlist read wraps its list in
 * Async.
 */
package oreilly.queue.data.sources.remote.topic.domain.repository

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.networking.Async

interface TopicRepository {
    suspend fun fetchAllTopics(): List<Topic>
    suspend fun savePlaylistTopic(playlistId: String, topic: List<Topic>)
    suspend fun getPlaylistTopic(playlistId: String): Async<List<Topic>>
    suspend fun saveTopics(topics: List<Topic>) : Boolean
    suspend fun readTopics(): List<Topic>

}
