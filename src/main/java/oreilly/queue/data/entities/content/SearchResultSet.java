/*
 * Search results page that adds facets and a query identifier, and reports a total that is never
 * smaller than the number of results held.
 */
package oreilly.queue.data.entities.content;

import oreilly.queue.content.ContentElementResultSet;
import oreilly.queue.data.entities.search.SearchFacets;

/**
 * A list of search results with facets.
 */
public class SearchResultSet extends ContentElementResultSet {

    private SearchFacets mFacets;

    private String mSearchQueryIdentifier;

    /**
     * Lazily computed total, cached on first access.
     */
    private Integer mTotal = null;

    public SearchFacets getFacets() {
        return mFacets;
    }

    public String getSearchQueryIdentifier() {
        return mSearchQueryIdentifier;
    }

    public int getTotal() {
        // Computed once, so later changes to the count or results do not update it; e.g. a count
        // of 0 with 12 results gives 12.
        if(mTotal == null) {
            mTotal = Math.max(getResults().size(), getCount());
        }
        return mTotal;
    }

    public void setFacets(SearchFacets facets) {
        mFacets = facets;
    }

    public void setSearchQueryIdentifier(String searchQueryIdentifier) {
        mSearchQueryIdentifier = searchQueryIdentifier;
    }
}
