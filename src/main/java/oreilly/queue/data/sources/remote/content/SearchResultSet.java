package oreilly.queue.data.sources.remote.content;

import oreilly.queue.data.entities.search.SearchFacets;

/**
 * A set of search results that includes the facets returned with the results.
 */
public class SearchResultSet extends ContentElementResultSet {
    private SearchFacets mFacets;
    private String mSearchQueryIdentifier;
    /**
     * Null means not yet computed; the value is cached on the first getTotal().
     */
    private Integer mTotal = null;

    public SearchFacets getFacets() {
        return mFacets;
    }

    /**
     * @return the identifier of the search query that produced these results
     */
    public String getSearchQueryIdentifier() {
        return mSearchQueryIdentifier;
    }

    /**
     * Example: count 0 with 12 results gives 12; count 250 with 20 results gives 250. Later
     * changes to results or count are ignored once this is cached.
     */
    public int getTotal() {
        if (mTotal == null) {
            //use the number of results we have when the count is smaller
            mTotal = Math.max(getResults().size(), getCount());
        }
        return mTotal;
    }

    public void setFacets(SearchFacets facets) {
        mFacets = facets;
    }

    public void setSearchQueryIdentifier(String identifier) {
        this.mSearchQueryIdentifier = identifier;
    }
}
