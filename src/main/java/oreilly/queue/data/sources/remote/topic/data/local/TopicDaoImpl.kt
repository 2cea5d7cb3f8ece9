/*
 * Carries out topic storage by wrapping each operation in a reader or writer object and passing it
 * to the injected Transacter. Reading all topics and every save catch exceptions, log only the
 * exception's hash code, and return an empty list or false instead of throwing.
 */
package oreilly.queue.data.sources.remote.topic.data.local

import javax.inject.Inject

import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistTopicReader
import oreilly.queue.data.sources.local.transacter.readers.GetTopicReader
import oreilly.queue.data.sources.local.transacter.readers.GetTopicsReader
import oreilly.queue.data.sources.local.transacter.writers.DeleteTopicsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTopicWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTopicsWriter
import oreilly.queue.logging.AppLogger

class TopicDaoImpl @Inject constructor(
    private val transacter: Transacter
) : TopicDao {
    override suspend fun isTopicExist(topicId: String?): Boolean {
       // A topic counts as existing when the reader's result has a non-null uuid; exceptions from
       // this read are not caught.
       return transacter.read(GetTopicReader(topicId)).uuid != null
    }

    override suspend fun readTopics(): List<Topic> {
        return try {
            // The reader's result is cast to List<Topic>; a read that throws lands in the catch
            // and yields an empty list.
            transacter.read(GetTopicsReader()) as List<Topic>
        } catch (e: Exception) {
            AppLogger.e("Unable to read topics: ${e.hashCode()}")
            listOf()
        }
    }

    override suspend fun getAllTopics(): List<Topic> {
        TODO("Not yet implemented")
    }

    override suspend fun getPlaylistTopic(playlistId: String): List<Topic> {
        // Unlike readTopics, exceptions here propagate to the caller.
        return transacter.read(GetPlaylistTopicReader(playlistId))
    }

    override suspend fun saveTopics(topics: List<Topic>): Boolean {
        return try {
            // The delete writer runs first with the same list; if it throws, the save writer is
            // skipped and false is returned.
            transacter.write(DeleteTopicsWriter(topics))
            transacter.write(SaveTopicsWriter(topics))
            true
        } catch (e: Exception) {
            AppLogger.e("Unable to save topics: ${e.hashCode()}")
            false
        }
    }

    override suspend fun saveTopic(topic: Topic) : Boolean {
        return try {
            // Same writer as savePlaylistTopic, with null where that method passes the playlist
            // id.
            transacter.write(SaveTopicWriter(null, topic))
            true
        } catch (exception: Exception) {
            AppLogger.e("Unable to save topic: ${exception.hashCode()}")
            false
        }
    }

    override suspend fun savePlaylistTopic(playlistId: String, topic: Topic) : Boolean {
        return try {
            transacter.write(SaveTopicWriter(playlistId, topic))
            true
        } catch (exception: Exception) {
            AppLogger.e("Unable to save playlist topic: ${exception.hashCode()}")
            false
        }
    }

}
