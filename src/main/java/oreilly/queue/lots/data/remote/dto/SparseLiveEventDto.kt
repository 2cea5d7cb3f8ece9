package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * One event of a series as the series detail lists it: its OURN, the user's registration status
 * ("registered" or "unregistered"), its first start, end and its sessions.
 */
@Serializable
data class SparseLiveEventDto(
    val ourn: String? = null,
    val status: String? = null,
    val start: String? = null,
    val end: String? = null,
    val sessions: List<LiveEventSessionDto> = emptyList(),
)
