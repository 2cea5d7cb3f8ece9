/*
 * Implements the recommendations DAO by wrapping each operation in a reader or writer object and
 * handing it to the injected Transacter.
 */
package oreilly.queue.recommendations.data.local.dao

import javax.inject.Inject

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetRejectedTitleReader
import oreilly.queue.data.sources.local.transacter.writers.SaveRejectedTitleWriter

class RecommendationsDaoImpl @Inject constructor(
    private val transacter: Transacter
): RecommendationsDao {
    /**
     * The Transacter runs a fresh GetRejectedTitleReader, which supplies the set of stored
     * rejected identifiers.
     */
    override suspend fun readRejectedTitles(): Set<String> {
        return transacter.read(GetRejectedTitleReader())
    }

    /**
     * Each call builds a new writer around the single identifier.
     */
    override suspend fun saveRejectedTitle(identifier: String) {
        transacter.write(SaveRejectedTitleWriter(identifier = identifier))
    }
}
