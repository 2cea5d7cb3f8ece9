package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Search facet counts per facet field, keyed by facet value.
 */
@Serializable
data class SearchFacetFieldFormat(
  val format: Map<String, Int>? = null,
  @SerialName("subjects") val subject: Map<String, Int>? = null,
  @SerialName("topic_uuids") val topicUUID: Map<String, Int>? = null,
  @SerialName("publishers_exact") val publishersExact: Map<String, Int>? = null,
  val language: JsonElement? = null,
  @SerialName("sharing_status") val sharingStatus: Map<String, Int>? = null,
  @SerialName("expert_playlist") val expertPlaylist: SearchFacetExpertPlaylistDto? = null,
  @SerialName("video_classification") val videoClassification: SearchFacetVideoClassificationDto? = null,
  @SerialName("certification_name_exact") val certificationNameExact: Map<String, Int>? = null,
  @SerialName("certification_vendor_name_exact") val certificationVendorNameExact: Map<String, Int>? = null,
  val topics: Map<String, Int>? = null,
)
