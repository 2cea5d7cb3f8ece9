/*
 * Turns search-screen actions into analytics events, sending some to a Firebase recorder and some
 * to a general analytics client, and often to both for one action. Callers pass in a content
 * element or the SearchUiState flow. Each method reads the flow's current value at call time and
 * does not collect it. Content type text goes through format, which forwards to a private
 * OrmAmplitudeAttributesDelegate, and then through convertVideoContentTypeToCourse. The methods
 * keep no state of their own besides that delegate, so they can be called in any order.
 */
package oreilly.queue.search.kotlin

import com.oreilly.ourns.Ourn

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.analytics.OrmFirebaseAnalytics
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel
import oreilly.queue.utils.convertVideoContentTypeToCourse

class AnalyticFacadeSearch @Inject constructor(
    private val firebaseAnalytics: OrmFirebaseAnalytics,
    private val analyticsClient: OrmAnalytics
) :
    OrmAmplitudeAttributeBase {
    /**
     * Attribute keys that refineSearchResults uses for its filter facets; the other events in this
     * class write their keys as literals.
     */
    companion object {
        private const val ATTR_AMPLITUDE_TOPIC_FACETS = "topics"
        private const val ATTR_AMPLITUDE_FORMAT_FACETS = "formatFacets"
        private const val ATTR_AMPLITUDE_BOOK_TYPE = "bookType"
        private const val ATTR_AMPLITUDE_VIDEO_TYPE = "videoType"
        private const val ATTR_AMPLITUDE_PLAYLIST_TYPE = "playlistType"
        private const val ATTR_AMPLITUDE_ORDER_BY = "orderBy"
        private const val ATTR_AMPLITUDE_HAS_REVIEW = "hasReview"
        private const val ATTR_AMPLITUDE_RATING = "averageRating"
        private const val ATTR_AMPLITUDE_PUBLISHER = "publisher"
        private const val ATTR_AMPLITUDE_PUBLICATION_DATE = "publicationDate"
        private const val ATTR_AMPLITUDE_TOPIC = "topic"
        private const val ATTR_AMPLITUDE_MODULE = "module"

        private const val ATTR_SEARCH_PAGE_NUMBER = "searchPage"
        private const val ATTR_SUGGESTION_TYPE = "suggestionType"
        private const val ATTR_IS_SUGGESTED = "suggested"
        private const val ATTR_ORIGINAL_QUERY = "originalQuery"
    }

    /**
     * Created here, not injected; format, ournRoot and every property override below forward to
     * this instance.
     */
    private val delegate = OrmAmplitudeAttributesDelegate()

    /**
     * Records a Firebase event for a filter choice; the content type filter takes its own branch
     * and sends no filter values.
     */
    fun filter(
        eventName: String,
        filterValues: List<*>?,
        hasInternetConnection: Boolean,
    ) {
        // For this event name, the recorded name becomes sort_by_filter_by_content_type, and its
        // only attribute is the connection flag under the key offline.
        if (eventName == "filter_by_content_type") {
            firebaseAnalytics.recordEvent(
                "sort_by_$eventName",
                attributes = mapOf("offline" to hasInternetConnection)
            )
        } else {
            // Keeps only the keys of FilterInfoModel entries and drops any other element type; a
            // null list leaves values null, so no event is sent.
            val values = filterValues?.mapNotNull { if (it is FilterInfoModel) it.key else null }

            values?.let {
                // No event is sent when nothing survived: for example, a list holding only strings
                // maps to an empty list and is skipped.
                if (it.isNotEmpty()) {
                    firebaseAnalytics.recordEvent(
                        eventName,
                        attributes = mapOf(
                            "filter_value" to AnalyticsHelper.listToCommaDelimitedString(it)
                        )
                    )
                }
            }
        }
    }

    /**
     * Logs one item tap as a Firebase view_item event and a View Content Title event on the
     * analytics client.
     */
    fun itemClick(
        contentElement: ContentElement,
        position: Int,
        queryIdentifier: String,
        searchQuery: String,
        screenName: SearchScreenName
    ) {

        firebaseAnalytics.recordEvent(
            eventName = "view_item", attributes = mapOf(
                "screen_name" to screenName,
                "item_id" to contentElement.identifier,
                "item_name" to contentElement.title,
                "item_category" to contentElement.format
            )
        )
        val attributes = HashMap<String, Any?>()
        attributes["titleId"] = contentElement.identifier
        attributes["title"] = contentElement.title
        // A null format becomes an empty string, goes through the delegate's format, and is then
        // adjusted by the element's video classification.
        attributes["contentType"] = contentElement.format.orEmpty().run {
            this@AnalyticFacadeSearch.format(this).convertVideoContentTypeToCourse(contentElement.videoClassification)
        }
        // Product and format types are added only when present, so an absent value leaves the key
        // out instead of storing null.
        contentElement.upstreamType?.let { attributes["productType"] = it }
        contentElement.upstreamMarketingType?.let { attributes["formatType"] = it }
        analyticsClient.recordEvent("View Content Title", attributes = attributes)
        // These two screens also go through discoveryAnalytics, so one tap there yields two View
        // Content Title events, the second with a page attribute.
        if (screenName == SearchScreenName.TRENDING || screenName == SearchScreenName.RECENTLY_ADDED) {
            discoveryAnalytics(contentElement, screenName)
        }

    }

    /**
     * Builds the same View Content Title attributes as itemClick, plus the screen name under page.
     */
    private fun discoveryAnalytics(
        contentElement: ContentElement,
        screenName: SearchScreenName
    ) {
        val map = mutableMapOf<String, Any?>(
            "titleId" to contentElement.identifier,
            "title" to contentElement.title,
            "contentType" to contentElement.format.orEmpty().run {
                // Unlike itemClick, this skips the delegate's format and applies only the video
                // classification conversion.
                convertVideoContentTypeToCourse(contentElement.videoClassification)
            },
            "page" to screenName.toString()
        )

        contentElement.upstreamType?.let { map["productType"] = it }
        contentElement.upstreamMarketingType?.let { map["formatType"] = it }
        analyticsClient.recordEvent("View Content Title", attributes = map)
    }

    /**
     * Records Click Search Content with the element's details and the search context from the
     * current uiState value; pageNumber is sent as searchPage.
     */
    fun onClickSearchContentAnalytics(
        contentElement: ContentElement,
        uiState: StateFlow<SearchUiState>,
        pageNumber: Int
    ) {
        val map = mutableMapOf(
            "author" to contentElement.authors.joinToString(","),
            "page" to uiState.value.screenName,
            "contentType" to contentElement.format.run {
                this@AnalyticFacadeSearch.format(this).convertVideoContentTypeToCourse(
                    contentElement.videoClassification
                )
            },
            "ourn" to contentElement.ournString,
            "averageRating" to contentElement.averageRating,
            "Search Query" to uiState.value.searchQuery,
            "suggested" to uiState.value.isSuggested,
            "title" to contentElement.title,
            "searchVersion" to "/search/",
            "searchPage" to pageNumber
        )
        contentElement.upstreamType?.let { map["productType"] = it }
        contentElement.upstreamMarketingType?.let { map["formatType"] = it }

        // suggestionType is sent only for suggested searches, so events for unsuggested searches
        // omit the key.
        if (uiState.value.isSuggested) {
            map["suggestionType"] = uiState.value.suggestionType.toString()
        }
        analyticsClient.recordEvent("Click Search Content", attributes = map)
    }

    /**
     * Records Refine Search Results with one attribute for each filter group present in
     * newFilterInfo. It also adds book, video and playlist type attributes derived from the
     * content type selection.
     */
    fun refineSearchResults(
        newFilterInfo: Map<String, FilterModel>,
        uiState: StateFlow<SearchUiState>
    ) {
        val attributes = mutableMapOf<String, Any?>(
            "query" to uiState.value.searchQuery,
            "suggested" to uiState.value.isSuggested,
            "searchVersion" to "/search/"
        )
        if (uiState.value.isSuggested) {
            attributes["suggestionType"] = uiState.value.suggestionType.toString()
        }
        // Always a one-element list holding the content type selection or null; joining it gives
        // that value's text, which is the text null when there is no contentType key.
        val formatFacets = mutableListOf(newFilterInfo["contentType"]?.selectedFilter)
        if (newFilterInfo.containsKey("contentType")) {
            attributes[ATTR_AMPLITUDE_FORMAT_FACETS] = formatFacets.joinToString(",")
        }
        // Each group is written only when its key exists, as the text of its selectedFilter.
        if (newFilterInfo.containsKey("publishers")) {
            attributes[ATTR_AMPLITUDE_PUBLISHER] =
                mutableListOf(newFilterInfo["publishers"]?.selectedFilter)
                    .joinToString(",")
        }
        if (newFilterInfo.containsKey("topics")) {
            attributes[ATTR_AMPLITUDE_TOPIC_FACETS] =
                mutableListOf(newFilterInfo["topics"]?.selectedFilter)
                    .joinToString(",")
        }
        if (newFilterInfo.containsKey("sortBy")) {
            attributes[ATTR_AMPLITUDE_ORDER_BY] =
                mutableListOf(newFilterInfo["sortBy"]?.selectedFilter)
                    .joinToString(",")
        }

        // The type checks below are substring matches on this text: a selection reading
        // video,course sets videoType to video,course, and the text null matches none of them.
        val selectedFilters = formatFacets.joinToString(",")
        if (selectedFilters.contains("book")) {
            attributes[ATTR_AMPLITUDE_BOOK_TYPE] = "book"
        }
        // course is reported only together with video; a selection with course and no video sets
        // no videoType.
        if (selectedFilters.contains("video")) {
            val builder = StringBuilder().apply {
                if (selectedFilters.contains("video")) {
                    append("video")
                }
                if (selectedFilters.contains("course")) {
                    append(
                        if (isNotEmpty()) ",course"
                        else "course"
                    )
                }
            }
            if (selectedFilters.contains("video")) {
                attributes[ATTR_AMPLITUDE_VIDEO_TYPE] = builder.toString()
            }
        }
        // Playlist subtypes are gathered when the text contains collection, in the order expert,
        // public, enterprise; a selection with expert and enterprise gives expert,enterprise.
        if (selectedFilters.contains(ContentTypeValueKey.PLAYLIST)) {
            val builder = StringBuilder().apply {
                if (selectedFilters.contains(CollectionTypeValueKey.EXPERT_PLAYLIST)) {
                    append(CollectionTypeValueKey.EXPERT_PLAYLIST)
                }
                if (selectedFilters.contains("public")) {
                    append(
                        if (isNotEmpty()) ",public"
                        else "public"
                    )
                }
                if (selectedFilters.contains(CollectionTypeValueKey.ORGANIZATION_PLAYLIST)) {
                    append(
                        if (isNotEmpty()) ",${CollectionTypeValueKey.ORGANIZATION_PLAYLIST}"
                        else CollectionTypeValueKey.ORGANIZATION_PLAYLIST
                    )
                }
            }
            if (selectedFilters.contains(ContentTypeValueKey.PLAYLIST)) {
                attributes[ATTR_AMPLITUDE_PLAYLIST_TYPE] = builder.toString()
            }
        }

        // Sent even when no filter group is present, in which case it carries only the query,
        // suggested and searchVersion fields.
        analyticsClient.recordEvent("Refine Search Results", attributes = attributes)
    }

    /**
     * Records Run Search Query with the screen name as pageUrl; originalQuery and suggestionType
     * are added only for suggested searches.
     */
    fun searchExecute(
        searchUiState: StateFlow<SearchUiState>
    ) {

        val map = mutableMapOf<String, Any>(
            "pageUrl" to searchUiState.value.screenName.toString(),
            "query" to searchUiState.value.searchQuery,
            "suggested" to searchUiState.value.isSuggested
        )
        if (searchUiState.value.isSuggested) {
            map["originalQuery"] = searchUiState.value.originalSearchQuery.toString()
            map["suggestionType"] = searchUiState.value.suggestionType.toString()
        }

        analyticsClient.recordEvent("Run Search Query", attributes = map)
    }

    /**
     * Firebase counterpart of searchExecute: it takes the query from the request parameters and
     * always sets search_type to all.
     */
    fun searchExecuteFirebase(
        searchParams: SearchQueryParamsModel
    ) {
        firebaseAnalytics.recordEvent(
            eventName = "search", attributes = mapOf(
                "search_term" to searchParams.searchQuery,
                "search_type" to "all"
            )
        )
    }

    /**
     * The interface members below forward unchanged to the delegate, so this class can be used
     * wherever OrmAmplitudeAttributeBase is expected.
     */
    override fun format(contentFormat: String) = delegate.format(contentFormat)

    override fun ournRoot(ourn: Ourn) = delegate.ournRoot(ourn)

    override val content: String
        get() = delegate.content
    override val contentType: String
        get() = delegate.contentType
    override val downloadContent: String
        get() = delegate.downloadContent
    override val identifier: String
        get() = delegate.identifier
    override val offline: String
        get() = delegate.offline
    override val ourn: String
        get() = delegate.ourn
    override val ournRoot: String
        get() = delegate.ournRoot
    override val page: String
        get() = delegate.page
    override val title: String
        get() = delegate.title
    override val titleId: String
        get() = delegate.titleId
}
