/*
 * Carries one page of registered lot series along with its page number, page count and total, and
 * the counts default to -1.
 */
package oreilly.queue.data.sources.remote.lots

import oreilly.queue.data.entities.lots.LotSeries

data class PaginatedRegisteredLotsResponse (
        var page: Long = -1,
        var numPages: Long = -1,
        var total: Long = -1,
        var results: List<LotSeries> = mutableListOf()
)
