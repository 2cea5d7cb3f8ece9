/*
 * Serves topics by combining a remote API with a local DAO. fetchAllTopics pulls the full list
 * over the network, while the read methods go straight to the DAO. savePlaylistTopic links each
 * topic to a playlist. It fills in name and slug from the stored copy when one exists, and
 * otherwise from a single-topic fetch. Topics without a uuid are skipped, and failed fetches are
 * logged rather than thrown, so one bad topic does not stop the rest.
 */
package oreilly.queue.data.sources.remote.topic.data.repository

import javax.inject.Inject
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.remote.topic.data.local.TopicDao
import oreilly.queue.data.sources.remote.topic.data.remote.TopicApi
import oreilly.queue.data.sources.remote.topic.domain.repository.TopicRepository
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success

class TopicRepositoryImpl @Inject constructor(
    private val topicApi: TopicApi,
    private val topicDao: TopicDao,
    private val mapper: TopicDtoToTopicMapper
) : TopicRepository {

    /**
     * Every failure, including a response with no body, is wrapped in Fail, so callers branch on
     * the result instead of catching.
     */
    private suspend fun fetchTopic(id: String): Async<Topic> = try {
        val response = topicApi.getTopic(id).body() ?: throw Exception("Unknown error occurred when fetching topic")
        val topic = Topic()
        topic.uuid = response.id
        topic.name = response.name
        topic.slug = response.slug
        Success(topic)
    } catch (e: Exception) {
        Fail(e)
    }

    override suspend fun fetchAllTopics(): List<Topic> {
        AppLogger.d(TAG, "fetchAllTopics")
        val response = topicApi.getAllTopics()
        // A non-successful status throws, but a successful response with no body or no values
        // yields an empty list.
        if (!response.isSuccessful) throw Exception("Unable to fetch topics")
        return response.body()?.values?.map { mapper.mapFrom(it) }.orEmpty()
    }

    override suspend fun getPlaylistTopic(playlistId: String): Async<List<Topic>> {
        return Success(topicDao.getPlaylistTopic(playlistId))
    }

    override suspend fun readTopics(): List<Topic> {
        return topicDao.readTopics()
    }

    override suspend fun savePlaylistTopic(playlistId: String, topic: List<Topic>) {
        topic.forEach { item ->
            val uuid = item.uuid ?: return@forEach
            val isTopicExist = topicDao.isTopicExist(uuid)
            // Topics already stored are linked using the stored copy, not refreshed
            if (isTopicExist) {
                // Scans all stored topics for the match; if isTopicExist was true but no match is
                // found, control falls through to the remote fetch below.
                val stored = topicDao.readTopics().firstOrNull { it.uuid == uuid }
                if (stored != null) {
                    item.name = stored.name
                    item.slug = stored.slug
                    topicDao.savePlaylistTopic(playlistId, item)
                    return@forEach
                }
            }
            when (val result = fetchTopic(uuid)) {
                is Success -> {
                    item.name = result().name
                    item.slug = result().slug
                    topicDao.savePlaylistTopic(playlistId, item)
                }
                is Fail -> AppLogger.e("Unable to fetch topic ${item.uuid}: ${result.error.message}")
                else -> AppLogger.e("Unknown error while fetching topic")
            }
        }
    }

    override suspend fun saveTopics(topics: List<Topic>): Boolean {
        // An empty list returns false without calling the DAO.
        if (topics.isEmpty()) return false
        return topicDao.saveTopics(topics)
    }

    companion object {
        private val TAG = TopicRepositoryImpl::class.java.simpleName
    }
}
