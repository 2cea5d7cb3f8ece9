/*
 * Holds one history entry as decoded from or encoded to JSON with kotlinx.serialization. Each
 * @SerialName ties a property to its snake_case key, so a property can be renamed without changing
 * the wire format, but editing the annotation changes which key is read and written. Every
 * property has a default, so any key may be absent from the input: text and lists become null,
 * progress values become 0.0 and hidden becomes false.
 */
package oreilly.queue.history.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a var, so instances are mutable, and data-class equality and hashing compare
 * all of them, progress values included. The keys cover and cover_image_url fill two separate
 * properties, and nothing here merges them. Date-times stay as unparsed strings. The start, end
 * and total progress values, with and without the latest prefix, are stored independently, with no
 * range checks or links between them.
 */
@Serializable
data class HistoryItem(
    var identifier: String? = null,
    @SerialName("reference_id")
    var referenceId: String? = null,
    @SerialName("ourn")
    var ournString: String? = null,
    var format: String? = null,
    @SerialName("content_format")
    var contentFormat: String? = null,
    var title: String? = null,
    @SerialName("api_url")
    var apiUrl: String? = null,
    @SerialName("cover")
    var coverImageUrl: String? = null,
    @SerialName("cover_image_url")
    var coverImageUrlAlias: String? = null,
    @SerialName("work_id")
    var parentIdentifier: String? = null,
    var description: String? = null,
    var authors: List<String>? = null,
    @SerialName("issued")
    var issuedDate: String? = null,
    @SerialName("parent_type")
    var parentFormat: String? = null,
    @SerialName("web_url")
    var webUrl: String? = null,
    @SerialName("video_classification")
    var videoClassification: String? = null,
    @SerialName("academic_excluded")
    var academicExcluded: Boolean? = null,
    @SerialName("upstream_type")
    var upstreamType: String? = null,
    @SerialName("upstream_marketing_type")
    var upstreamMarketingType: String? = null,
    var content: String? = null,
    @SerialName("content_is_the_work")
    var contentIsTheWork: Boolean? = null,
    @SerialName("user_heron_uuid")
    var userHeronUuid: String? = null,
    @SerialName("user_groot_uuid")
    var userGrootUuid: String? = null,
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
    @SerialName("total_progress_percentage")
    var totalProgressPercentage: Double = 0.0,

    @SerialName("sections")
    var sectionsUserProgresses: List<UserProgress>? = null,
    @SerialName("hidden")
    var isHidden: Boolean = false,
    @SerialName("hidden_last_modified_time")
    var hiddenLastModifiedTime: String? = null
)
