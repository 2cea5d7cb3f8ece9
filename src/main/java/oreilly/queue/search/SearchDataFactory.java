/*
 * A paging factory that builds a new SearchDataSource on each create() call. Every instance gets
 * the same query, service and listener that were passed in at construction.
 */
package oreilly.queue.search;

import androidx.paging.DataSource;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.sources.remote.search.SearchService;

public class SearchDataFactory extends DataSource.Factory<Integer, ContentElement> {

    private SearchFilterQuery mSearchFilterQuery;
    private SearchService mSearchService;
    private SearchDataSource.Listener mListener;

    public SearchDataFactory(SearchFilterQuery filterQuery, SearchDataSource.Listener listener, SearchService service) {
        mSearchFilterQuery = filterQuery;
        mListener = listener;
        mSearchService = service;
    }

    @Override
    public DataSource<Integer, ContentElement> create() {
        // All sources share one SearchFilterQuery object, and SearchDataSource rewrites its
        // offset, limit and query identifier. Values set while one source loads are therefore seen
        // by the next.
        SearchDataSource source = new SearchDataSource(mSearchFilterQuery, mSearchService);
        source.setListener(mListener);
        return source;
    }
}
