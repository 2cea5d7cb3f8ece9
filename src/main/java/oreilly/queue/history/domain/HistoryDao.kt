/*
 * Device-side store of history as ContentElement lists, keyed by user id: read, save, apply hide
 * flags, and report the newest non-local usage time or null.
 */
package oreilly.queue.history.domain

import oreilly.queue.data.entities.content.ContentElement

/**
 * The user's history as stored on the device.
 */
interface HistoryDao {
    suspend fun readHistoryFromDisk(userId: String): List<ContentElement>

    suspend fun saveHistoryToDisk(history: List<ContentElement>, userId: String)

    suspend fun updateHideHistory(userId: String, items: List<ContentElement>)

    suspend fun getMostRecentNonLocalLastUsageDateTime(userId: String): String?
}
