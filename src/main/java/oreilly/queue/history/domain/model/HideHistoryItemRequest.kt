package oreilly.queue.history.domain.model

import kotlinx.serialization.Serializable

/**
 * Request body hiding (or showing again) history items, named by their OURNs.
 */
@Serializable
data class HideHistoryItemRequest(
    val history_item_urls: List<String?>,
    val hide: Boolean,
)
