/*
 * Decodes a role whose identifier may arrive under either the uuid or the id key, with description
 * and topics empty when they are absent.
 */
package oreilly.queue.structured_learning.domain.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * A job role with the skills (topics) it covers; isSelected marks the role picked on screen.
 */
@Serializable
data class Role(
    @JsonNames("uuid", "id") val identifier: String,
    val name: String,
    val description: String = "",
    val topics: List<Topic> = emptyList(),
    @kotlin.jvm.Transient var isSelected: Boolean = false
) {
    /**
     * Counts the topics, so a role without topics gives 0.
     */
    fun skillAvailableCount(): Int = topics.size
}
