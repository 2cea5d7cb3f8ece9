package oreilly.queue.data.sources.remote.search

import oreilly.queue.data.sources.remote.content.SearchResultSet

/**
 * A [SearchResultSet] with the relevant response information, retrieved
 * via the batch endpoint.
 */
class BatchSearchResultSet {

    var statusCode: Int? = null

    var searchResultSet: SearchResultSet? = null

    /**
     * Only an exact 200 counts as success; any other status, including a missing one (null), is
     * treated as a failed response.
     */
    fun isSuccessfulResponse(): Boolean = statusCode == 200
}
