package oreilly.queue.data.sources.remote.search

/**
 * A request body for a search request that is wrapped in a batch request.
 */
data class BatchSearchResultRequestBody(var url: String? = null, var method: String = "get")
