/*
 * Rebuilds the search filter panel from the user's current filter choices. It reads each filter
 * model out of the given map and runs a one-result search with those selections. It then rebuilds
 * the content-type, publisher and topic filters from the facet counts in the response. The outcome
 * goes out through _searchEvent as an UpdateFilter event: true with the rebuilt list on success,
 * or false with an empty list on failure. The map must hold every key read here, each with the
 * filter type it is cast to.
 */
package oreilly.queue.search.kotlin

import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.logging.AppLogger
import oreilly.queue.search.kotlin.data.remote.dto.SearchResultDto
import oreilly.queue.search.kotlin.domain.model.FilterContentTypeInfoModel
import oreilly.queue.search.kotlin.domain.model.SearchQueryParamsModel

/**
 * Errors from reading the map, calling the repository or building filters are logged and reported
 * as a false UpdateFilter event, so the caller never receives an exception. A successful search
 * whose result has null facets sends no event at all.
 */
internal suspend fun SearchViewModel.updateFilterFromInfo(newFilterInfo: Map<String, Any>) {
    try {
        // Each cast below throws if its key is missing or holds a different FilterModel kind, and
        // the catch block handles it.
        val contentTypeMultiSelectableFilter =
            newFilterInfo["contentType"] as FilterModel.MultiSelectable
        // One content-type selection feeds four query fields: formats, position, source and
        // videoClassification.
        val filterContentTypeInfo =
            getSelectedContentTypeFilter(contentTypeMultiSelectableFilter)

        val publishersMultiSelectableFilter =
            newFilterInfo["publishers"] as FilterModel.MultiSelectable
        val topicsMultiSelectableFilter = newFilterInfo["topics"] as FilterModel.MultiSelectable
        val languageMultiSelectableFilter =
            newFilterInfo["language"] as FilterModel.MultiSelectable
        val ratingsSingleSelectableFilter =
            newFilterInfo["ratings"] as FilterModel.SingleSelectable
        val durationMultiSelectableFilter =
            newFilterInfo["duration"] as FilterModel.MultiSelectable
        val startTimeMultiSelectableFilter =
            newFilterInfo["startTime"] as FilterModel.MultiSelectable
        val contentLevelSingleSelectableFilter =
            newFilterInfo["contentLevel"] as FilterModel.SingleSelectable
        val publicationDateSingleSelectableFilter =
            newFilterInfo["publicationDate"] as FilterModel.SingleSelectable

        // Page 1 with limit 1 keeps the result list minimal, because only the facet counts in the
        // response are used.
        val searchResult = searchRepository.search(
            SearchQueryParamsModel(
                searchQuery = uiState.value.searchQuery,
                page = 1,
                limit = 1,
                sort = "date_added",
                false,
                formats = filterContentTypeInfo.contentType,
                publishers = getSelectedPublisherFilter(publishersMultiSelectableFilter),
                topic = getSelectedTopicFilter(topicsMultiSelectableFilter),
                position = filterContentTypeInfo.collectionType,
                source = filterContentTypeInfo.collectionSharing,
                rating = getSingleSelectionFilter(ratingsSingleSelectableFilter),
                language = getSelectedLanguageFilter(languageMultiSelectableFilter),
                duration = getSelectedDurationFilter(durationMultiSelectableFilter),
                startTime = getStartTimeFilter(startTimeMultiSelectableFilter),
                contentLevel = getContentLevelsFilter(contentLevelSingleSelectableFilter),
                publicationDate = getSingleSelectionFilter(publicationDateSingleSelectableFilter),

                videoClassification = filterContentTypeInfo.videoClassification
            )
        )
        // getOrNull gives null on failure, so searchExistResult is non-null only when the search
        // succeeded.
        val searchExistResult: SearchResultDto? = searchResult.getOrNull()
        if (searchResult.isSuccess && searchExistResult?.facets != null) {
            val searchFacets = searchExistResult.facets
            // The list order is sort, content type, publishers, topics. The other filters read
            // above shape the query but are not rebuilt here. Missing facet maps or keys fall back
            // to an empty map or 0; for example, no "expert" entry gives collectionTypeExpert = 0.
            // Each builder receives the current default and selected models together with the
            // fresh counts.
            _searchEvent.send(
                SearchViewModel.SearchEvent.UpdateFilter(
                    true,
                    listOf(
                        newFilterInfo["sortBy"] as FilterModel,
                        createContentTypeFilter(
                            filterContentTypeInfoModel = FilterContentTypeInfoModel(
                                contentTypes = searchFacets.formatsFacets ?: mapOf(),
                                collectionTypeExpert = searchFacets.playlistTypesFacets?.get("expert")
                                    ?: 0,
                                collectionTypePublic = searchFacets.playlistTypesFacets?.get("public")
                                    ?: 0,
                                collectionSharing = searchFacets.playlistTypesFacets?.get("enterprise")
                                    ?: 0,
                                videoClassification = searchFacets.videoClassificationsFacets?.get("structured-learning")
                                    ?: 0
                            ),
                            currentDefaultFilterModel = contentTypeMultiSelectableFilter.defaultFilter,
                            currentSelectedFilterModel = contentTypeMultiSelectableFilter.selectedFilter
                        ),
                        createPublishersFilter(
                            publishersFacets = searchFacets.publishersFacets,
                            currentDefaultFilterModel = publishersMultiSelectableFilter.defaultFilter,
                            currentSelectedFilterModel = publishersMultiSelectableFilter.selectedFilter
                        ),
                        createTopicFilter(
                            topicsFacets = searchFacets.topicsFacets,
                            currentDefaultFilterModel = topicsMultiSelectableFilter.defaultFilter,
                            currentSelectedFilterModel = topicsMultiSelectableFilter.selectedFilter
                        )
                    )
                )
            )
        }
        // This check is separate from the success branch, so a failed search always sends the
        // false event here. A success with null facets matches neither branch.
        if (searchResult.exceptionOrNull() != null) {
            _searchEvent.send(
                SearchViewModel.SearchEvent.UpdateFilter(
                    false,
                    listOf()
                )
            )
        }
    } catch (exception: Exception) {
        AppLogger.e(exception)
        _searchEvent.send(
            SearchViewModel.SearchEvent.UpdateFilter(
                false,
                listOf()
            )
        )
    }
}
