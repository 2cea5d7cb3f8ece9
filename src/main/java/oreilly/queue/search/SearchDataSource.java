/*
 * Loads search results page by page for Android paging, with each page key being the offset of the
 * next request. loadInitial and loadAfter store the paging callback, set offset and limit on the
 * shared query, and start searchOp. searchOp runs doSearch and hands the result to onSearchResult
 * or the error to onSearchFailed, and reset clears the call and callbacks. Which callback field is
 * non-null tells the handlers whether the load is the initial one.
 */
package oreilly.queue.search;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.paging.PageKeyedDataSource;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.search.SearchFacets;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.remote.content.SearchResultSet;
import oreilly.queue.data.sources.remote.search.SearchService;
import oreilly.queue.os.ResultOp;

import retrofit2.Call;
import retrofit2.Response;

public class SearchDataSource extends PageKeyedDataSource<Integer, ContentElement> {

    public interface Listener {
        void onFacetsChange(SearchFacets searchFacets);
        void onInitialLoadStarted();
        void onInitialLoadSuccessful();
        void onInitialLoadFailed(Throwable t);
    }

    private SearchFilterQuery mSearchFilterQuery;
    private Listener mListener;

    /**
     * isInitial reads mInitialCallback, so that field must be null again before a loadAfter result
     * is handled; reset sets it to null.
     */
    private LoadInitialCallback<Integer, ContentElement> mInitialCallback;
    private LoadCallback<Integer, ContentElement> mCallback;
    private SearchService mSearchService;
    /**
     * Non-null while a request is in progress. loadInitial and loadAfter ignore new calls until
     * reset clears it, so a second load started mid-request is dropped.
     */
    private Call<SearchResultSet> mCall;

    SearchDataSource(SearchFilterQuery searchFilterQuery, SearchService searchService) {
        mSearchFilterQuery = searchFilterQuery;
        mSearchService = searchService;
    }

    private boolean isInitial() {
        return mInitialCallback != null;
    }

    private void sendItemCountChangedIntent(int total) {
        Intent intent = new Intent(ContentCollection.INTENT_ITEM_COUNT_CHANGED);
        intent.putExtra("EXTRA_TOTAL", total);
        LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).sendBroadcast(intent);
    }

    private SearchResultSet doSearch() throws Exception {
        // Retrofit's synchronous execute() blocks the calling thread. An unsuccessful response
        // throws, which sends the load down searchOp's failure path.
        mCall = mSearchService.getSearchResults(mSearchFilterQuery.createGetRequestUrl());
        Response<SearchResultSet> response = mCall.execute();
        if (response.isSuccessful()) {
            return response.body();
        }
        throw new Exception("Failed to load results");
    }

    private void onSearchResult(SearchResultSet searchResult) {
        // Missing or empty results pass nothing to the paging callback. For an initial load, the
        // listener is still told the load succeeded.
        if (searchResult != null && !CollectionUtils.isNullOrEmpty(searchResult.getResults())) {
            int limit = mSearchFilterQuery.getLimit();
            mSearchFilterQuery.setQueryIdentifier(searchResult.getSearchQueryIdentifier());
            if (isInitial()) {
                // The first page starts at position 0, and the server's total becomes the list
                // size. The previous key is null and the next key is the limit, so a limit of 20
                // makes the next page start at offset 20.
                mInitialCallback.onResult(searchResult.getResults(), 0, searchResult.getTotal(), null, limit);
                sendItemCountChangedIntent(searchResult.getTotal());
            } else {
                int offset = mSearchFilterQuery.getOffset();
                // The next key is offset + limit while offset is below the response's count, and
                // null otherwise, which ends paging. For example, offset 20, limit 20 and count
                // 100 give 40.
                mCallback.onResult(searchResult.getResults(), offset < searchResult.getCount() ? offset + limit : null);
            }
        }

        if (mListener != null && isInitial()) {
            if (searchResult != null) {
                mListener.onFacetsChange(searchResult.getFacets());
            }
            mListener.onInitialLoadSuccessful();
        }
    }

    /**
     * Only an initial failure is reported: the count broadcast goes out as 0 and the listener is
     * told. A failed loadAfter passes nothing to its callback.
     */
    private void onSearchFailed(Throwable throwable) {
        if (isInitial()) {
            sendItemCountChangedIntent(0);
            if (mListener != null) {
                mListener.onInitialLoadFailed(throwable);
            }
        }

    }

    private void reset() {
        mCall = null;
        mInitialCallback = null;
        mCallback = null;
    }

    private final ResultOp<SearchResultSet> searchOp = new ResultOp<>(
            (this::doSearch),
            this::onSearchResult,
            this::onSearchFailed,
            this::reset
    );

    @Override
    public void loadInitial(@NonNull LoadInitialParams<Integer> params, @NonNull LoadInitialCallback<Integer, ContentElement> callback) {
        if (mSearchFilterQuery != null && mCall == null) {
            if(mListener != null) {
                mListener.onInitialLoadStarted();
            }
            mInitialCallback = callback;
            // An initial load always restarts from offset 0 and uses the size the pager requests
            // as the limit.
            mSearchFilterQuery.setOffset(0);
            mSearchFilterQuery.setLimit(params.requestedLoadSize);
            searchOp.start();
        }
    }

    @Override
    public void loadBefore(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ContentElement> callback) {}

    @Override
    public void loadAfter(@NonNull LoadParams<Integer> params, @NonNull LoadCallback<Integer, ContentElement> callback) {
        if (mSearchFilterQuery != null && mCall == null) {
            mCallback = callback;
            // params.key is the offset that onSearchResult returned as the next key.
            mSearchFilterQuery.setOffset(params.key);
            mSearchFilterQuery.setLimit(params.requestedLoadSize);
            searchOp.start();
        }
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }
}
