/*
 * Holds a serialized response whose "topics" array is decoded into the skills list.
 */
package oreilly.queue.structured_learning.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SkillResponse(
    @SerialName("topics")
    val skills: List<Topic>
)
