/*
 * Serializable presenter profile with all-nullable fields and one derived image address.
 */
package oreilly.queue.lots.data.remote.dto

import kotlinx.serialization.Serializable
import oreilly.queue.data.entities.utils.Urls

@Serializable
data class LiveEventPresenterDto(
    val name: String?,
    val biography: String?,
    val imageUrl: String?,
    val personalUrl: String?,
    val twitterUrl: String?,
    val linkedInUrl: String?
) {
    /**
     * Recomputed from imageUrl on each read; with no backing field, serialization skips it.
     */
    val coverImageUri: String
        get() = Urls.buildAbsoluteUrl(imageUrl, "https://learning.example/")
}
