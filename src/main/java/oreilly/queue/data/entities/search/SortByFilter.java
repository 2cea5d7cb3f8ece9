/*
 * Defines the sort-order choices for search as string values sent in the sort parameter.
 * SearchFilterQuery starts from relevance and returns to it on reset, and its recently-added query
 * uses date_added. The constructor only passes the Context to SingleChoiceFilter.
 */
package oreilly.queue.data.entities.search;

import android.content.Context;

import oreilly.queue.filters.SingleChoiceFilter;

public class SortByFilter extends SingleChoiceFilter {
    public static final String SORT_BY_RELEVANCE = "relevance";
    public static final String SORT_BY_POPULARITY = "popularity";
    public static final String SORT_BY_ALPHABETICAL = "alphabetical";
    public static final String SORT_BY_DATE_PUBLISHED = "publication_date";
    public static final String SORT_BY_DATE_ADDED = "date_added";
    public static final String SORT_BY_LAST_MODIFIED_DATE = "date_modified";
    public static final String SORT_BY_LAST_VIEWED_DATE = "date_viewed";

    public SortByFilter(Context context) {
        super(context);
    }
}
