/*
 * Declares a suspending fetch of the user's paginated remote history.
 */
package oreilly.queue.data.sources.remote.history

import oreilly.queue.data.entities.content.ContentElement

interface IRemoteHistorySource {
    suspend fun fetchPaginatedHistory(): List<ContentElement>
}
