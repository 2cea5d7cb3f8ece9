/*
 * Holds one course's data, decoded from JSON with kotlinx.serialization, and derives an id from
 * its ourn.
 */
package oreilly.queue.structured_learning.domain.model

import com.oreilly.ourns.Ourn
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * Decoding also accepts the key "publisherNames" for publishers.
 */
@Serializable
data class Course(
    val title: String,
    val ourn: String,
    val marketingType: String,
    val platformContentType: String,
    val authorNames: List<String>,
    val duration: Int,
    @JsonNames("publisherNames")
    val publishers: List<String>,
    val publicationDate: String,
    val coverUrl: String,
    val topics: List<Topic>
) {
    /**
     * Recomputed from ourn on each access, and may be null; having no backing field, it is not
     * serialized.
     */
    val id: String?
        get() = Ourn.getRootIdentifierFromOurn(ourn)
}
