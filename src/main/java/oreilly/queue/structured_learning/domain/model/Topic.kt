package oreilly.queue.structured_learning.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * JsonNames lets identifier also decode from a uuid key; isSelected defaults false when absent
 * from JSON.
 */
@Serializable
data class Topic(
    @JsonNames("uuid", "id") val identifier: String,
    val name: String,
    // JVM-transient field, but still an optional element of the kotlinx serialized form
    @kotlin.jvm.Transient var isSelected: Boolean = false
)
