/*
 * Serializable range whose start, end and both offsets may each be null independently.
 */
package oreilly.queue.annotations.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class RangeDto(
    val start: String?,
    val end: String?,
    val startOffset: Int?,
    val endOffset: Int?,
)
