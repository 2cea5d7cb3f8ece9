/*
 * Holds one search hit as decoded by kotlinx.serialization; absent fields become null, or 0 for
 * both offsets.
 */
package oreilly.queue.sitb.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SitbResultDto(
    val start: String? = null,
    val end: String? = null,
    val start_offset: Int = 0,
    val end_offset: Int = 0,
    val ourn: String? = null,
    val chapter_title: String? = null,
    val snippet: SitbSnippetDto? = null
)
