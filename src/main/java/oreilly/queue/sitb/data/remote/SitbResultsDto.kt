/*
 * Serializable model of one page of results; every field has a default, so absent keys still
 * decode.
 */
package oreilly.queue.sitb.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SitbResultsDto(
    val misoId: String? = null,
    val page: Int = 0,
    val total: Int = 0,
    val results: List<SitbResultDto>? = null
)
