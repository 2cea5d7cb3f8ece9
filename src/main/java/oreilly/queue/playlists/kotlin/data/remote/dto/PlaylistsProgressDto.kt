/*
 * Describes the JSON shape of a playlist progress record so kotlinx.serialization can decode it
 * into one immutable data class that holds data only, with no logic.
 */
package oreilly.queue.playlists.kotlin.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a response that omits a key, or sends it as
 * JSON null, still decodes, and callers must null-check each value. SerialName ties each property
 * to its snake_case key, so renaming a property keeps the wire format, while editing a SerialName
 * string changes which key is read. Timestamps stay raw strings and percentages stay Float with no
 * range check.
 */
@Serializable
data class PlaylistsProgressDto(
    @SerialName("content") val content: String? = null,
    @SerialName("content_is_the_work") val contentIsTheWork: Boolean? = null,
    @SerialName("user_heron_uuid") val heronUUID: String? = null,
    @SerialName("user_groot_uuid") val grootUUID: String? = null,
    @SerialName("latest_scrolling_progress_start_percentage") val latestScrollingProgressStartPercentage: Float? = null,
    @SerialName("scrolling_progress_start_percentage") val scrollingProgressStartPercentage: Float? = null,
    @SerialName("latest_time_progress_start_percentage") val latestTimeProgressStartPercentage: Float? = null,
    @SerialName("time_progress_start_percentage") val timeProcessStartPercentage: Float? = null,
    @SerialName("latest_scrolling_progress_end_percentage") val latestScrollingProgressEndPercentage: Float? = null,
    @SerialName("scrolling_progress_end_percentage") val scrollingProgressEndPercentage: Float? = null,
    @SerialName("latest_time_progress_end_percentage") val latestTimeProgressEndPercentage: Float? = null,
    @SerialName("time_progress_end_percentage") val timeProgressEndPercentage: Float? = null,
    @SerialName("last_modified_time") val lastModifiedTime: String? = null,
    @SerialName("created_time") val createdTime: String? = null,
    @SerialName("total_time_progress_percentage") val totalTimeProgressPercentage: Float? = null,
    @SerialName("total_scrolling_progress_percentage") val totalScrollingProgressPercentage: Float? = null,
    @SerialName("latest_usage_datetime") val latestUsageDatetime: String? = null,
    @SerialName("total_progress_percentage") val totalProgressPercentage: Float? = null,
    @SerialName("completed") val completed: Boolean? = null,
    @SerialName("completion_date") val completionDate: String? = null,
    @SerialName("sections") val sections: List<SectionInfo>? = null,
    @SerialName("overall_progress_percentage") val overallProgressPercentage: Float? = null
)
