/*
 * Holds one user's scrolling, time and overall progress on a content item, as decoded by
 * kotlinx.serialization from snake_case JSON keys.
 */
package oreilly.queue.history.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserProgress(
    @SerialName("content")
    var referenceId: String? = null,
    @SerialName("content_is_the_work")
    var contentIsTheWork: Boolean? = null,
    @SerialName("latest_scrolling_progress_start_percentage")
    var latestScrollingStartPercentage: Double = 0.0,
    @SerialName("scrolling_progress_start_percentage")
    var scrollingStartPercentage: Double = 0.0,
    @SerialName("latest_time_progress_start_percentage")
    var latestTimeStartPercentage: Double = 0.0,
    @SerialName("time_progress_start_percentage")
    var timeStartPercentage: Double = 0.0,
    @SerialName("scrolling_progress_end_percentage")
    var scrollingEndPercentage: Double = 0.0,
    @SerialName("latest_scrolling_progress_end_percentage")
    var latestScrollingEndPercentage: Double = 0.0,
    @SerialName("time_progress_end_percentage")
    var timeEndPercentage: Double = 0.0,
    @SerialName("latest_time_progress_end_percentage")
    var latestTimeEndPercentage: Double = 0.0,
    @SerialName("latest_usage_datetime")
    var latestUsageDateTime: String? = null,
    @SerialName("history_latest_usage_datetime")
    var historyLatestUsageDatetime: String? = null,
    @SerialName("total_scrolling_progress_percentage")
    var totalScrollingPercentage: Double = 0.0,
    @SerialName("total_time_progress_percentage")
    var totalTimePercentage: Double = 0.0,
    @SerialName("overall_progress_percentage")
    var totalProgressPercentage: Double = 0.0
)
