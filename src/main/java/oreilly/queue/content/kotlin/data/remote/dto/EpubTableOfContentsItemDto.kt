/*
 * Decodes one EPUB table-of-contents entry via kotlinx.serialization.
 */
package oreilly.queue.content.kotlin.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Only ourn and title are required; order skips serialization and defaults to 0.
 */
@Serializable
data class EpubTableOfContentsItemDto(
    val depth: Int = 0,
    val duration: Int = 0,
    val fragment: String = "",
    val ourn: String,
    val title: String,
    @Transient
    var order: Int = 0
)
