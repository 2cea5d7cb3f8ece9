/*
 * Declares the disk-side history contract, keyed by user id: saving and reading history lists,
 * adding related metadata to items, and attaching stored progress to items.
 */
package oreilly.queue.data.sources.local.history

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement

interface ILocalHistorySource {

    suspend fun saveHistoryToDisk(
        history: List<ContentElement>,
        userId: String
    )

    suspend fun readHistoryFromDisk(
        userId: String
    ): List<ContentElement>

    suspend fun ensureRelatedMeta(
        historyItems: List<ContentElement>,
        application: QueueApplication
    )

    suspend fun readProgresses(
        historyItems: List<ContentElement>,
        userId: String
    ): List<ContentElement>
}
