package oreilly.queue.search.kotlin

import com.quadalor.queue.R
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.search.kotlin.domain.model.SuggestionType
import oreilly.queue.utils.UiContent

/**
 * contains data elements to be displayed on the search screen.
 */
data class SearchUiState(
    /**
     * Represents the title of the search.
     * It can be null and defaults to a resource referencing R.string.search_title.
     */
    val title: UiContent? = UiContent.StringResource(R.string.search_title),

    /**
     * The name of the search screen, with a default value of `SearchScreenName.SEARCH`.
     */
    val screenName: SearchScreenName = SearchScreenName.SEARCH,

    /**
     * Represents an optional query string used in search operations.
     */
    val searchTerm: String? = null,

    /**
     * Represents the total number of content items matched during a search operation.
     */
    val totalContentAmount: Int = 0,

    /**
     * Represents the UI state for the single selectable "sort by" filter in search.
     */

    val sortByFilter: FilterModel.SingleSelectable,

    /**
     * Represents the single selectable rating filter model.
     */
    val ratingFilter: FilterModel.SingleSelectable,

    /**
     * Represents published date filters UI state in search.
     */
    val publicationDateFilter: FilterModel.SingleSelectable,

    /**
     * Represents the duration filter in search.
     */
    val duration: FilterModel.MultiSelectable,

    /**
     * Represents the start time filter.
     */
    val startTimeFilter: FilterModel.MultiSelectable,

    /**
     * Represents language filter used in search.
     */
    val languageFilter: FilterModel.MultiSelectable,

    /**
     * Represents content type filter in search.
     */
    val contentTypeFilter: FilterModel.MultiSelectable,

    /**
     * Represents the state of the "all" filters.
     */
    val allFilter: FilterModel.MultiSelectable,

    /**
     * Represents the state of the publishers' filter in search.
     */
    val publishersFilter: FilterModel.MultiSelectable,

    /**
     * Represents the state of the filter for search levels.
     */
    val levelsFilter: FilterModel.SingleSelectable,

    /**
     * Represents the UI state for topic filtering in the context of search.
     */
    val topicFilter: FilterModel.MultiSelectable,

    /**
     * A list of suggestions, where each suggestion is a `SuggestionType`.
     * This list is null by default, indicating that no suggestions are initially available.
     */
    val suggestions: List<SuggestionType>? = null,

    /**
     * Represents all filters applied to a search.
     *
     * The map is keyed by a string identifier representing the filter category,
     * with a list of corresponding filter values as the associated value.
     */
    val allFilters: Map<String, List<Any>> = mapOf(),

    /**
     * Determines if the filter button is enabled or disabled.
     */
    val isFilterButtonEnable: Boolean = false,

    /**
     * Indicates the visibility state of the offline view.
     * This variable determines whether the View is visible on the Search screen.
     */
    val isOfflineViewVisible: Boolean = true,

    /**
     * Determines the visibility state of the suggestion search result.
     */
    val isSuggestSearchResultVisible: Boolean = false,

    /**
     * Boolean property that indicates whether the "Recently Added" label is currently visible.
     * It is false by default, meaning the label is initially hidden.
     */
    val isRecentlyAddedLabelVisible: Boolean = false,

    /**
     * A boolean flag indicating whether the user is currently searching.
     * It is false by default.
     */
    val isUserSearching: Boolean = false,

    /**
     * Indicates whether the screen is currently in a loading state.
     * It is true by default.
     */
    val isLoading: Boolean = true,

    /**
     * Indicates whether search information has been loaded.
     */
    val isSearchInfoLoaded: Boolean = false,

    /**
     * Indicates whether content has been loaded.
     */
    val isContentLoaded: Boolean = false,

    /**
     * Indicates whether the screen is in an error state.
     */
    val isError: Boolean = false,

    /**
     * Represents an error message to be displayed in the UI.
     * It is null by default.
     */
    val errMessage: UiContent? = null,

    /**
     * Indicates whether the device has an active internet connection.
     */
    val hasInternetConnection: Boolean = true,

    /**
     * Indicates whether the current view is in a suggested state.
     */
    val isSuggested: Boolean = false,

    /**
     * The type of the selected suggestion; empty by default.
     */
    val suggestionType: String? = "",

    /**
     * The original search query; empty by default.
     */
    val originalSearchQuery: String? = ""

) {
    /**
     * The search term if it is not null or empty, and "*" otherwise.
     */
    val searchQuery: String
        get() = if (!searchTerm.isNullOrEmpty()) searchTerm else "*"
}
