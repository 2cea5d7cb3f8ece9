/*
 * Server-side history: fetch it page by page, and hide elements, or show them again when
 * shouldHide is false.
 */
package oreilly.queue.history.domain

import oreilly.queue.data.entities.content.ContentElement

/**
 * The user's history from the server, and hiding items from it.
 */
interface HistoryRepository {
    suspend fun fetchPaginatedHistory(): List<ContentElement>

    suspend fun hideHistoryItems(contentElements: List<ContentElement>, shouldHide: Boolean = true)
}
