/*
 * Decodes a bulk annotation reply into a success flag plus errors read from the JSON key
 * "failures".
 */
package oreilly.queue.annotations.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BulkAnnotationResponse(
    val success: Boolean,
    @SerialName( "failures" ) val errors: List<AnnotationErrorResponse>,
)
