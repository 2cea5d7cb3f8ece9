/*
 * Holds one page of topic results with a count and next and previous references; keys missing from
 * the input decode to zero, null or an empty list.
 */
package oreilly.queue.data.sources.remote.content

import kotlinx.serialization.Serializable
import oreilly.queue.adaptergenerator.SerializedName
import oreilly.queue.data.entities.topics.Topic

@Serializable
data class RestResultSetV2
(
        @SerializedName("count") val count: Int? = 0,
        @SerializedName("next") val next: String? = null,
        @SerializedName("previous") val previous: String? = null,
        @SerializedName("results") val results: List<Topic> = listOf()
)
