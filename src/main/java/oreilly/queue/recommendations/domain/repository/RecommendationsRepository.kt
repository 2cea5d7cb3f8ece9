/*
 * Suspending domain contract for fetching recommended content, with forceFetch and limit, and for
 * rejecting an element at a position; both calls return Async results.
 */
package oreilly.queue.recommendations.domain.repository

import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Async

interface RecommendationsRepository {
    suspend fun getRecommendations(
        forceFetch: Boolean,
        limit: Int
    ): Async<List<ContentElement>>

    suspend fun rejectRecommendation(
        element: ContentElement,
        position: Int,
    ): Async<Boolean>

}
