/*
 * Holds the names of search request query parameters, plus a few fixed values sent with them, so
 * request builders share one spelling.
 */
package oreilly.queue.search.kotlin.filter

@Suppress("MemberVisibilityCanBePrivate")
object QueryParams {
    //request params
    const val QUERY_PARAM_QUERY = "query"
    /**
     * The constant's name suggests a start time, but the key sent on the request is time_range.
     */
    const val QUERY_START_TIME = "time_range"
    const val QUERY_PARAM_LANGUAGE = "languages"
    const val QUERY_PARAM_TOPICS = "topics"
    const val QUERY_PARAM_SORT = "sort"
    const val QUERY_PUBLICATION_DATE = "publication_date"
    const val QUERY_PARAM_FORMATS = "formats"
    /**
     * This is a value for the formats parameter, not a parameter name; it equals
     * SortedFormatFilterKey.PLAYLIST.
     */
    const val QUERY_PARAM_FORMATS_PLAYLIST_DISPLAY = "playlist"
    const val QUERY_PARAM_PUBLISHERS = "publishers"
    const val QUERY_CONTENT_LEVELS = "content_levels"
    const val QUERY_DURATION = "duration"
    const val QUERY_PARAM_RATING = "average_rating"
    const val QUERY_PARAM_VIDEO_CLASSIFICATION = "video_classifications"
    const val QUERY_PARAM_PAGE = "page"
    const val QUERY_PARAM_LIMIT = "limit"
    const val QUERY_PARAM_COLLECTION_TYPE = "collection_type"
    const val QUERY_PARAM_COLLECTION_SHARING = "collection_sharing"
    /**
     * These two are values for collection_sharing above, not parameter names.
     */
    const val QUERY_PARAM_COLLECTION_SHARING_PUBLIC = "public"
    const val QUERY_PARAM_COLLECTION_SHARING_ENTERPRISE = "enterprise"
    const val QUERY_PARAM_REPORT = "report"
    /**
     * This is a value, not a key, and it differs from the course strings in the filter-key
     * objects.
     */
    const val QUERY_PARAM_COURSE_VALUE = "structured-learning"
}
