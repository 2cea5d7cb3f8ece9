/*
 * Contract for saving rejected recommendation identifiers and reading them back.
 */
package oreilly.queue.recommendations.data.local.dao

interface RecommendationsDao {
    suspend fun saveRejectedTitle(identifier: String)
    suspend fun readRejectedTitles(): Set<String>
}
