/*
 * Holds one annotation record for JSON exchange through kotlinx.serialization, mapping snake_case
 * keys to Kotlin properties; every field but identifier has a default, used when its key is
 * missing.
 */
package oreilly.queue.annotations.data.dto

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The text field is written even when it equals its default, while other defaulted fields follow
 * the format's encodeDefaults setting.
 */
@Serializable
data class AnnotationDto(
    val identifier: String,
    @SerialName("work_ourn") val workOurn: String? = null,
    @SerialName("work_title") val workTitle: String? = "",
    @SerialName("work_cover_url") val workCoverUrl: String? = "",
    @SerialName("chapter_title") val chapterTitle: String? = "",
    @SerialName("chapter_ourn") val chapterOurn: String? = null,
    @EncodeDefault val text: String? = "",
    val quote: String? = "",
    val fragment: String? = "",
    @SerialName("is_public") val isPublic: Boolean = false,
    @SerialName("last_modified_time") val lastModifiedTime: String? = null,
    val range: RangeDto? = null
)
