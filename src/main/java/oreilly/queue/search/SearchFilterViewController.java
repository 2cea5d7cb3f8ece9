/*
 * Builds the filter controls for the search results screen: a sort-order choice plus multi-select
 * content type, publisher and topic filters. Each filter is preselected from the current search
 * query held by the base controller, and its multi-select options come from whatever facets were
 * last passed to setFacets when createFilters runs. When a selection is confirmed, the filter's
 * listener writes the values back into that same query object, notifies the listener with the
 * query so the search can rerun, and records an analytics event. The multi-select filters also
 * switch the adapter into its loading state; the sort filter does not.
 */
package oreilly.queue.search;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.data.entities.filters.Filter;
import oreilly.queue.data.entities.search.SearchFacet;
import oreilly.queue.data.entities.search.SearchFacetInitCapitalized;
import oreilly.queue.data.entities.search.SearchFacets;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.search.SortByFilter;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.filters.FilterViewController;
import oreilly.queue.filters.MultiSelectFilter;
import oreilly.queue.filters.SingleChoiceFilter;

/**
 * Implementation of {@link oreilly.queue.filters.FilterViewController} specifically for search.
 */
public class SearchFilterViewController extends FilterViewController {

  /**
   * Facets from the latest search response. While this is null the multi-select filters get no
   * option values.
   */
  private SearchFacets mFacets;

  /**
   * Preselects the query's formats and takes options from the format facets. A "course" option is
   * appended, with that facet's count, only when a course facet's value equals
   * "structured-learning" ignoring case. The loop stops at the first match, so duplicates never
   * add a second option.
   */
  private Filter createContentTypeFilter() {
    MultiSelectFilter contentTypeFilter = new MultiSelectFilter(getActivity());
    if (getSearchFilterQuery() != null) {
        contentTypeFilter.getSelectedValue().addAll(getSearchFilterQuery().getFormats());
    }

    if (mFacets != null) {
        // Set the content type values from the format facets.
        if (mFacets.getFormats() != null) {
          contentTypeFilter.setValues(mFacets.getFormats());
        }

        // Add a "course" option when the course facets contain structured-learning.
        if (mFacets.getCourses() != null) {
            for (SearchFacet sf : mFacets.getCourses()) {
                if (sf.getValue().equalsIgnoreCase("structured-learning")) {
                    contentTypeFilter.addValue(new SearchFacetInitCapitalized("course", sf.getCount()));
                    break;
                }
            }
        }
    }

    contentTypeFilter.setTitle(getActivity().getString(R.string.filters_content_types));
    contentTypeFilter.setFilterTypeResourceId(R.plurals.content_type);

    // Events with selected false are ignored. Otherwise the query's formats are replaced by the
    // whole selected list, not merged with the previous values.
    contentTypeFilter.setSelectionListener((selectedFacetValues, selected) -> {
      if (!selected) return;

      getSearchFilterQuery().setFormats(selectedFacetValues);
      getFilterAdapter().setFiltersLoading(true);

      getListener().onFilterSelected(getSearchFilterQuery(), FilterType.SORTING);

      sendFirebaseFilterAnalytics("filter_by_content_type", selectedFacetValues);
    });

    return contentTypeFilter;
  }

  private Filter createPublishersFilter() {
    MultiSelectFilter publisherFilter = new MultiSelectFilter(getActivity());

    if (getSearchFilterQuery() != null) {
      publisherFilter.getSelectedValue().addAll(getSearchFilterQuery().getPublishers());
    }

    if (mFacets != null) {
      publisherFilter.setValues(mFacets.getPublishers());
    }

    publisherFilter.setTitle(getActivity().getString(R.string.filters_publishers));
    publisherFilter.setFilterTypeResourceId(R.plurals.publisher);

    publisherFilter.setSelectionListener((publisherValues, selected) -> {
      if (!selected) return;

      getSearchFilterQuery().setPublishers(publisherValues);
      getFilterAdapter().setFiltersLoading(true);

      getListener().onFilterSelected(getSearchFilterQuery(), FilterType.SORTING);

      sendFirebaseFilterAnalytics("filter_by_publisher", publisherValues);
    });

    return publisherFilter;
  }

  /**
   * The first argument of each add is the value stored in the query, and the second is the display
   * label. The default is "relevance" until the query's stored sort is applied below.
   */
  private Filter createSortByFilter() {
    SingleChoiceFilter sortByFilter = new SortByFilter(getActivity());
    sortByFilter.setDefaultValue("relevance");

    sortByFilter.add("relevance", getActivity().getString(R.string.filters_sort_by_relevance));
    sortByFilter.add("popularity", getActivity().getString(R.string.filters_sort_by_popularity));
    sortByFilter.add("date_added", getActivity().getString(R.string.filters_sort_by_date_added));
    sortByFilter.add("publication_date", getActivity().getString(R.string.filters_sort_by_date_published));

    SearchFilterQuery searchFilterQuery = getSearchFilterQuery();
    if (searchFilterQuery != null) {
      sortByFilter.setSelectedValue(searchFilterQuery.getSort());
    }

    // Unlike the multi-select filters, this does not mark the filter adapter as loading. The event
    // name is built from the key, for example "sort_by_date_added".
    sortByFilter.setSelectionListener((selection, selected) -> {
      if (!selected) return;

      getSearchFilterQuery().setSort(selection);
      getListener().onFilterSelected(getSearchFilterQuery(), FilterType.SORTING);

      new AnalyticsEvent.Builder().addEventName("sort_by_" + selection).build().recordEvent(getActivity(),
          "firebase");
    });

    return sortByFilter;
  }

  private Filter createTopicsFilter() {
    MultiSelectFilter topicsFilter = new MultiSelectFilter(getActivity());

    // Only this filter checks the query's list for null or empty before copying it into the
    // selection.
    if (getSearchFilterQuery() != null && !CollectionUtils.isNullOrEmpty(getSearchFilterQuery().getTopics())) {
      topicsFilter.getSelectedValue().addAll(getSearchFilterQuery().getTopics());
    }

    if (mFacets != null) {
      topicsFilter.setValues(mFacets.getTopics());
    }

    topicsFilter.setTitle(getActivity().getString(R.string.filters_topics));
    topicsFilter.setFilterTypeResourceId(R.plurals.topic);

    topicsFilter.setSelectionListener((topicValues, selected) -> {
      if (!selected) return;

      getSearchFilterQuery().setTopics(topicValues);
      getFilterAdapter().setFiltersLoading(true);

      getListener().onFilterSelected(getSearchFilterQuery(), FilterType.FILTERING);

      sendFirebaseFilterAnalytics("filter_by_topics", topicValues);
    });

    return topicsFilter;
  }

  /**
   * Casts the base controller's query, so any query that is not a SearchFilterQuery throws
   * ClassCastException here.
   */
  private SearchFilterQuery getSearchFilterQuery() {
    return (SearchFilterQuery) getFilterQuery();
  }

  /**
   * Nothing is recorded when values is null or empty, so clearing every selection sends no event.
   * Otherwise the values go out as a single comma-delimited "filter_value" attribute.
   */
  private void sendFirebaseFilterAnalytics(String eventName, List<String> values) {
    if (CollectionUtils.isNullOrEmpty(values)) return;

    new AnalyticsEvent.Builder().addEventName(eventName)
                                .addAttribute("filter_value", AnalyticsHelper.listToCommaDelimitedString(values))
                                .build()
                                .recordEvent(getContext(), "firebase");
  }

  /**
   * All four filters are built first, and each is kept only if it has values. The order is sort,
   * content type, publishers, then topics. Topics also require the application's topic manager to
   * report topics. With no query, onError is called and an empty list is returned.
   */
  @Override
  public List<Filter> createFilters() {
    List<Filter> filters = new ArrayList<>();

    if (getSearchFilterQuery() != null) {
      Filter sortByFilter = createSortByFilter();
      Filter contentTypeFilter = createContentTypeFilter();
      Filter publishersFilter = createPublishersFilter();
      Filter topicsFilter = createTopicsFilter();

      // add sortBy filter
      if (sortByFilter.hasValues()) {
        filters.add(sortByFilter);
      }

      // add contentType filter
      if (contentTypeFilter.hasValues()) {
        filters.add(createContentTypeFilter());
      }

      // add publishers filter
      if (publishersFilter.hasValues()) {
        filters.add(createPublishersFilter());
      }

      // add topicsFilter filter
      if (QueueApplication.Companion.from(getActivity()).getTopicManager().hasTopics()) {
          if (topicsFilter.hasValues()) {
              filters.add(topicsFilter);
          }
      }

    } else {
      onError();
    }

    return filters;
  }

  /**
   * Stores the facets and drives the loading indicator. A null value leaves the filters loading,
   * and a non-null value ends it.
   */
  public void setFacets(SearchFacets facets) {
    mFacets = facets;
    getFilterAdapter().setFiltersLoading(mFacets == null);
  }

}
