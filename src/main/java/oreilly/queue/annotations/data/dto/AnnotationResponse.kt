/*
 * Serializable page of annotation results, whose count and results can also be read from alternate
 * JSON keys.
 */
package oreilly.queue.annotations.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Only totalPages and page have no defaults, so decoding JSON that lacks either one fails.
 */
@Serializable
data class AnnotationResponse(
    @JsonNames("totalResultCount", "total")
    val count: Int? = 0,
    @SerialName("total_pages")
    val totalPages: Int,
    val page: Int,
    val next: String? = null,
    val previous: String? = null,
    @JsonNames("data")
    val results: List<AnnotationDto> = emptyList(),
)
