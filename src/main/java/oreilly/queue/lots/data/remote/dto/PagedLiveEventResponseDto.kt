package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * One page of the live event list: the number of results and this page's events.
 */
@Serializable
data class PagedLiveEventResponseDto(
    val total: Long? = null,
    val results: List<LiveEventDto> = emptyList(),
)
