/*
 * Keeps the topic catalogue and the signed-in user's topics in step with the server, doing all
 * work on the IO dispatcher in viewModelScope. refresh loads stored topics into the maps once per
 * view model. It then downloads the catalogue only when the stored timestamp is missing,
 * unreadable or at least 24 hours old. A download replaces both maps, stamps the time and saves
 * the topics. fetchUserTopics separately updates and stores the injected user.
 */
package oreilly.queue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.UserRepositoryV2
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.remote.topic.domain.repository.TopicRepository
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.DispatcherFacade
import org.joda.time.DateTime

@HiltViewModel
class ContentNavigationViewModel @Inject constructor(
    private val userRepositoryV2: UserRepositoryV2,
    private val topicRepository: TopicRepository,
    private val dispatcherFacade: DispatcherFacade,
    private val authenticatedUser: User
) : ViewModel() {

    companion object {
        private const val DOWNLOAD_HOURS_INTERVAL = 24
    }

    /**
     * Set after the first readTopics, so later refresh calls skip the stored read.
     */
    private var mHasRead = false

    private val mTopicMap = mutableMapOf<String, Topic>()
    private val mSlugToIdMap = mutableMapOf<String?, String?>()

    private fun fetchAndSaveAllTopics() {
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            try {
                val topics = topicRepository.fetchAllTopics()
                // If the fetch throws, the maps and timestamp stay untouched, so the next refresh
                // tries the download again.
                populateMaps(topics)
                recordDownloadTimestamp()
                saveTopics()
            } catch (e: Exception) {
                AppLogger.e(this, "Failed to refresh topics: ${e.message}")
                AppLogger.d("3901", e.message)
            }
        }
    }

    private fun fetchAndSaveUserLanguages() {
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            userRepositoryV2.fetchAndSaveUserLanguages()
        }
    }

    private fun getRefreshTopicsExceptionHandler(): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, exception ->
            AppLogger.e(
                this@ContentNavigationViewModel,
                "Failed to refresh topics: ${exception.message}"
            )
        }
    }

    private fun populateMaps(topics: List<Topic>) {
        // Clearing first makes each call a full replacement rather than a merge.
        mTopicMap.clear()
        mSlugToIdMap.clear()
        topics.forEach { topic ->
            mTopicMap[topic.uuid ?: ""] = topic
            mSlugToIdMap[topic.slug] = topic.uuid
        }
    }

    private suspend fun readTopics() = populateMaps(topicRepository.readTopics())

    private fun recordDownloadTimestamp() {
        SharedPreferencesManager.putString(
            "PREFS_TOPICS_DOWNLOADED_TIMESTAMP",
            Dates.dateToString(DateTime.now())
        ).apply()
    }

    private suspend fun saveTopics() {
        // Saves the map's values, so a fetched list with repeated uuids is stored once per uuid.
        topicRepository.saveTopics(mTopicMap.values.toList())
    }

    // Topics are downloaded again when no timestamp is stored or the last download is older than the interval.
    private fun shouldDownloadTopics(): Boolean {
        val timestamp = SharedPreferencesManager.getString("PREFS_TOPICS_DOWNLOADED_TIMESTAMP")
        return if (!Strings.validate(timestamp)) {
            true
        } else {
            val date = Dates.stringToDate(timestamp)
            // Example: stored 10:00, now 09:00 next day; 10:00 plus 24 hours is not before now, so
            // this returns false. At 11:00 it is before now, so this returns true. A timestamp
            // that fails to parse gives null and also returns true.
            !(date != null && !date.plusHours(DOWNLOAD_HOURS_INTERVAL).isBefore(DateTime.now()))
        }
    }

    fun fetchUserTopics() {
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            try {
                val userTopics = userRepositoryV2.fetchUserTopics()
                CollectionUtils.replace(authenticatedUser.topics, userTopics)
            } catch (e: Exception) {
                AppLogger.e(this, "Failed to fetch topics ${e.message}")
            }
            // Runs even when the fetch failed, saving the user with its current topics.
            userRepositoryV2.save(authenticatedUser)
        }
    }

    fun refresh() {
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            // Launched as its own coroutine and not awaited, so languages load alongside the topic
            // steps below.
            fetchAndSaveUserLanguages()
            if (!mHasRead) {
                readTopics()
                mHasRead = true
            }
            if (shouldDownloadTopics()) {
                // The download starts in its own coroutine only after readTopics has filled the
                // maps from storage.
                fetchAndSaveAllTopics()
            }
        }
    }
}
