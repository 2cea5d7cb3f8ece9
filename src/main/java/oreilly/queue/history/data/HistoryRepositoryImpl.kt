/*
 * Pulls the user's history from the remote service page by page and maps each result to a
 * ContentElement. It also records hide or unhide choices both locally and remotely. The DAO
 * supplies the newest non-local usage time so that only newer items are requested, unless the
 * force-reload preference is set, in which case that preference is cleared. Hiding writes to the
 * DAO before and after the network call, so the stored sync flag ends up matching the outcome.
 */
package oreilly.queue.history.data

import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.history.data.mapper.HistoryItemToContentElementMapper
import oreilly.queue.history.domain.HistoryDao
import oreilly.queue.history.domain.HistoryRepository
import oreilly.queue.history.domain.model.HideHistoryItemRequest
import oreilly.queue.history.domain.model.HistoryResultSet
import oreilly.queue.logging.AppLogger
import org.joda.time.DateTime
import retrofit2.Response
import javax.inject.Inject

class HistoryRepositoryImpl
    @Inject
    constructor(
        private val historyApi: HistoryApi,
        private val historyDao: HistoryDao,
        private val authenticatedUser: User,
        private val preferences: Preferences,
        private val historyItemToContentElementMapper: HistoryItemToContentElementMapper,
    ) : HistoryRepository {
    override suspend fun fetchPaginatedHistory(): List<ContentElement> {
        val userIdentifier = authenticatedUser.identifier
        var totalPages = INITIAL_TOTAL_PAGES
        var latestUsageDatetime: DateTime? = null

        val mappedClientHistoryItems = mutableListOf<ContentElement>()

        var currentPage = 0
        val shouldForceReload = preferences.shouldHistoryForceReload
        // totalPages starts at 1 so page 0 is always requested, and each response then replaces
        // it. For example, a reply of 3 gives pages 0, 1 and 2, while a reply of 0 ends the loop
        // after page 0.
        while (currentPage <= totalPages -1) {
            // Check when the history was last updated.
            if(userIdentifier != null) {
                val mostRecentLatestUsageDateTime = historyDao.getMostRecentNonLocalLastUsageDateTime(userIdentifier)
                if(mostRecentLatestUsageDateTime != null) {
                    // The flag is read once before the loop, so while it is set every page goes
                    // out without a date filter.
                    if (shouldForceReload) {
                        // Full history reload requested. Clear the flag and fetch all items.
                        preferences.disableHistoryForceReload()
                    } else {
                        latestUsageDatetime = DateTime.parse(mostRecentLatestUsageDateTime)
                    }
                }
            }

            // Only users who pass this permission check get an explicit type list that adds
            // learning paths; for others, null leaves the filter out.
            val productTypeFilter = if (JwtPermissions.testPermissionForContentKey("lvtrg", "v", authenticatedUser)) {
                // Include Learning paths
                listOf("learning-path", "book", "video", "audiobook")
            } else {
                null
            }

            val historyResultSet: HistoryResultSet = historyApi.getPaginatedHistory(
                limit = HISTORY_PAGINATION_LIMIT,
                page = currentPage,
                productTypes = productTypeFilter,
                latestUsageDatetime = latestUsageDatetime
            )

            totalPages = historyResultSet.totalPages

            val apiHistoryItems = historyResultSet.results
            mappedClientHistoryItems.addAll(
                apiHistoryItems.map { apiHistoryItem ->
                    historyItemToContentElementMapper.mapFrom(apiHistoryItem)
                }
            )
            currentPage += 1
        }
        return mappedClientHistoryItems
    }

    override suspend fun hideHistoryItems(
        contentElements: List<ContentElement>,
        shouldHide: Boolean,
    ) {
        // Items are first stored as synced, so the local state changes before the request. The
        // user identifier must be non-null here.
        try {
            contentElements.forEach {
                it.setIsSynced(true)
            }
            historyDao.updateHideHistory(authenticatedUser.identifier!!, contentElements)

            val hideHistoryRequest = HideHistoryItemRequest(
                history_item_urls = contentElements.map { it.getOurnString() }.toList(),
                hide = shouldHide
            )

            val hideHistoryResponse: Response<Unit> = historyApi.hideHistoryItem(hideHistoryRequest)

            // A non-2xx response leaves the items marked unsynced.
            contentElements.forEach {
                it.setIsSynced(hideHistoryResponse.isSuccessful)
            }

        } catch (exception: Exception) {
            contentElements.forEach {
                it.setIsSynced(false)
            }
            AppLogger.e(exception)
        }  finally {
                // Persists the final sync flags whether the request succeeded, failed or threw.
                historyDao.updateHideHistory(authenticatedUser.identifier!!, contentElements)
        }
    }
}

/**
 * Number of items asked for per page.
 */
private const val HISTORY_PAGINATION_LIMIT = 50

private const val INITIAL_TOTAL_PAGES = 1
