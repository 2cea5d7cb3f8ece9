/*
 * Serializable snippet with optional plain-text and HTML forms, each null when absent.
 */
package oreilly.queue.sitb.data.remote

import kotlinx.serialization.Serializable

@Serializable
data class SitbSnippetDto(
    val plaintext: String? = null,
    val html: String? = null
)
