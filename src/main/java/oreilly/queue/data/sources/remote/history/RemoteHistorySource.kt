/*
 * Downloads remote history page by page with blocking Retrofit calls and joins every successful
 * page into one list. Before the first page it reads the newest non-local usage time from the
 * local database so that only newer history is requested. A stored force-reload flag overrides
 * this once and is then cleared.
 */
package oreilly.queue.data.sources.remote.history

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.local.transacter.readers.GetHistoryReader
import org.joda.time.DateTime
import retrofit2.HttpException

private const val HISTORY_PAGINATION_LIMIT = 50

/**
 * Starting at one ensures page 0 is requested before the server has reported any page count.
 */
private const val INITIAL_TOTAL_PAGES = 1

open class RemoteHistorySource (
        var application: QueueApplication
): IRemoteHistorySource {

    private val historyService = application.serviceStore.historyService
    private val SHOULD_RELOAD_HISTORY = "shouldReloadHistory"

    override suspend fun fetchPaginatedHistory(): List<ContentElement> {
        val t = application.transacter
        val id = application.user.getIdentifier()

        val results = mutableListOf<ContentElement>()

        var error: HttpException? = null

        var totalPages = INITIAL_TOTAL_PAGES
        var latest: DateTime? = null

        // totalPages is refreshed from each response, so the bound is re-checked every page
        var i = 0
        while (i <= totalPages - 1) {
            // The cutoff is looked up only on page 0, and the same latest value is then sent with
            // every later page.
            if (id != null && i == 0) {
                val db = t.database
                val latestString = GetHistoryReader.getMostRecentNonLocalLastUsageDateTime(db, id)
                if (null != latestString) {
                    // A pending force reload is consumed once and leaves latest unset, so every
                    // page asks for all history.
                    if (application.preferences.shouldHistoryForceReload) {
                        application.preferences.disableHistoryForceReload()
                    } else {
                        latest = DateTime.parse(latestString)
                    }
                }
            }

            var contentKeys: List<String>? = null

            // Without this permission contentKeys stays null and no product type filter is sent.
            if (JwtPermissions.testPermissionForContentKey("lvtrg", "v", application.user)) {
                contentKeys = listOf("learning-path", "book", "video", "audiobook")
            }

            val call = historyService.getPaginatedHistory(HISTORY_PAGINATION_LIMIT, i, contentKeys, latest)
            val response = call.execute()

            if (response.isSuccessful) {
                val historyResults = response.body()
                if (historyResults != null) {
                    // If the first reply gives totalPages 3, pages 0, 1 and 2 are requested; a
                    // null body leaves the count unchanged.
                    totalPages = historyResults.totalPages
                    val items = historyResults.results
                    results += items
                }
            } else {
                // Only the last failure is kept, and the remaining pages are still requested.
                error = HttpException(response)
            }
            i++
        }

        // An error is thrown only when nothing was collected; if page 1 of 2 fails after page 0
        // succeeded, page 0's items are returned and the error is dropped.
        if (error != null && results.isEmpty()) {
            throw error
        }

        return results
    }
}
