/*
 * Serializable error payload that pairs an identifier with lists of messages keyed by string.
 */
package oreilly.queue.annotations.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AnnotationErrorResponse(
    val identifier: String,
    val errors: Map<String, List<String>>,
)
