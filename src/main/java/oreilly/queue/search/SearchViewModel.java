/*
 * Turns a search query into a paged, observable list of content elements and exposes loading,
 * error, fetched and facets state for a screen to observe. performSearch skips a query equal to
 * the previous one, stores it through createCopyOf as the previous query, then builds a new
 * LivePagedListBuilder around a SearchDataFactory. That factory reports load progress through one
 * shared listener, which posts the state flags from the single-thread fetch executor. Saving and
 * restoring through a Bundle carry only the query fields, so restoring starts no fetch.
 */
package oreilly.queue.search;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.search.SearchFacets;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.sources.remote.search.SearchService;

/**
 * ViewModel that handles the live data associated with a search.
 */

public class SearchViewModel extends ViewModel {

    /**
     * Bundle keys shared by saveInstanceState and restoreInstanceState, so both must use the same
     * key for each field.
     */
    private static final String EXTRA_FORMATS = "EXTRA_FORMATS";
    private static final String EXTRA_PUBLISHERS = "EXTRA_PUBLISHERS";
    private static final String EXTRA_QUERY = "EXTRA_QUERY";
    private static final String EXTRA_SORT = "EXTRA_SORT";
    private static final String EXTRA_TOPICS = "EXTRA_TOPICS";

    /**
     * Null until the first search and replaced by a new LiveData on each accepted search, so
     * observers must re-subscribe after performSearch returns true.
     */
    private LiveData<PagedList<ContentElement>> mContentElements;

    /**
     * Set by onInitialLoadFailed or setError, and cleared when an initial load starts.
     */
    private String mErrorMessage;

    /**
     * Last query that started a fetch; performSearch compares against it to skip duplicate
     * searches.
     */
    private SearchFilterQuery mPreviousSearchQuery;
    private SearchFilterQuery mSearchQuery;
    /**
     * Read only when a search is built, so setPageSize affects the next accepted performSearch,
     * not the current list.
     */
    private int mPageSize = 10;

    /**
     * Updated with postValue so the listener can set these from the fetch thread as well as the
     * main thread.
     */
    private MutableLiveData<Boolean> mIsLoading = new MutableLiveData<>();
    private MutableLiveData<Boolean> mHasFetchedContent = new MutableLiveData<>();
    private MutableLiveData<Boolean> mHasError = new MutableLiveData<>();
    private MutableLiveData<SearchFacets> mFacets = new MutableLiveData<>();

    private Executor mNetworkExecutor;

    private SearchDataSource.Listener mListener;

    public SearchViewModel() {
        // A single thread means page fetches run one at a time; onCleared casts this field back to
        // ExecutorService to shut it down.
        mNetworkExecutor = Executors.newFixedThreadPool(1);
        // Handed to every SearchDataFactory and turns initial-load events into the LiveData flags
        // below.
        mListener = new SearchDataSource.Listener() {
            @Override
            public void onFacetsChange(SearchFacets searchFacets) {
                mFacets.postValue(searchFacets);
            }

            @Override
            public void onInitialLoadFailed(Throwable e) {
                // A failure ends loading with hasError and hasFetchedContent both true, so the
                // view can show an error instead of a spinner.
                mErrorMessage = e.getMessage();
                mIsLoading.postValue(false);
                mHasError.postValue(true);
                mHasFetchedContent.postValue(true);
            }

            @Override
            public void onInitialLoadStarted() {
                // A new load clears the old error and marks content as not yet fetched.
                mErrorMessage = null;
                mIsLoading.postValue(true);
                mHasError.postValue(false);
                mHasFetchedContent.postValue(false);
            }

            @Override
            public void onInitialLoadSuccessful() {
                // hasError keeps the false value posted when the load started.
                mIsLoading.postValue(false);
                mHasFetchedContent.postValue(true);
            }
        };
    }

    /**
     * Nothing loads until the LiveData built here becomes active under an observer.
     */
    private void fetchSearchResults(Context context, SearchFilterQuery searchQuery) {
        SearchService searchService = QueueApplication.Companion.from(context).getServiceStore().getSearchService();

        SearchDataFactory searchDataFactory = new SearchDataFactory(searchQuery, mListener, searchService);
        PagedList.Config config = new PagedList.Config.Builder().setPageSize(mPageSize).build();
        // setFetchExecutor keeps page loading off the main thread, on mNetworkExecutor.
        mContentElements = new LivePagedListBuilder<>(searchDataFactory, config)
                .setFetchExecutor(mNetworkExecutor)
                .build();
    }

    public void cancelSearch() {

    }

    public LiveData<PagedList<ContentElement>> getContentElements() {
        return mContentElements;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public MutableLiveData<SearchFacets> getFacets() {
        return mFacets;
    }

    public SearchFilterQuery getPreviousSearchQuery() {
        return mPreviousSearchQuery;
    }

    public SearchFilterQuery getSearchQuery() {
        return mSearchQuery;
    }

    public MutableLiveData<Boolean> hasError() {
        return mHasError;
    }

    public MutableLiveData<Boolean> hasFetchedContent() {
        return mHasFetchedContent;
    }

    public LiveData<Boolean> isLoading() {
        return mIsLoading;
    }

    /**
     * Returns false without fetching when the query equals the previous one, for example searching
     * the same text twice, yet mSearchQuery is still replaced; a null query skips the check and
     * always fetches.
     */
    public boolean performSearch(Context context, SearchFilterQuery searchQuery) {
        mSearchQuery = searchQuery;

        if (mSearchQuery != null && mSearchQuery.equals(mPreviousSearchQuery)) {
            return false;
        }

        // The duplicate check above compares against this stored value, so it is updated before
        // the fetch starts.
        mPreviousSearchQuery = SearchFilterQuery.createCopyOf(mSearchQuery);

        fetchSearchResults(context, mSearchQuery);

        return true;
    }

    /**
     * Invalidating the current data source makes the paged LiveData ask the factory for a new one
     * and reload; does nothing before the first page list exists.
     */
    public void refreshSearch() {
        if (mContentElements != null && mContentElements.getValue() != null) {
            mContentElements.getValue().getDataSource().invalidate();
        }
    }

    /**
     * Rebuilds only the query; missing list extras leave the new query's own defaults, and
     * mPreviousSearchQuery and the results are untouched.
     */
    public void restoreInstanceState(Context context, Bundle savedInstanceState) {
        SearchFilterQuery searchQuery = new SearchFilterQuery();

        String query = savedInstanceState.getString(EXTRA_QUERY);
        searchQuery.setQuery(query);

        String sort = savedInstanceState.getString(EXTRA_SORT);
        searchQuery.setSort(sort);

        ArrayList<String> formats = savedInstanceState.getStringArrayList(EXTRA_FORMATS);
        if (formats != null) {
            searchQuery.setFormats(formats);
        }

        ArrayList<String> publishers = savedInstanceState.getStringArrayList(EXTRA_PUBLISHERS);
        if (publishers != null) {
            searchQuery.setPublishers(publishers);
        }

        ArrayList<String> topics = savedInstanceState.getStringArrayList(EXTRA_TOPICS);
        if (topics != null) {
            searchQuery.setTopics(topics);
        }

        mSearchQuery = searchQuery;
    }

    public void saveInstanceState(Bundle outState) {
        if (mSearchQuery == null) {
            return;
        }

        // Query text is saved only when hasValidQuery is true; otherwise restore reads null for
        // it.
        if (mSearchQuery.hasValidQuery()) {
            outState.putString(EXTRA_QUERY, mSearchQuery.getQuery());
        }

        //Save the state of the sort filter regardless of whether or not it has any filters.
        outState.putString(EXTRA_SORT, mSearchQuery.getSort());

        // The three lists are saved together only when filters exist; otherwise restore finds none
        // and keeps defaults.
        if (mSearchQuery.hasFilters()) {
            outState.putStringArrayList(EXTRA_FORMATS, (ArrayList<String>) mSearchQuery.getFormats());
            outState.putStringArrayList(EXTRA_PUBLISHERS, (ArrayList<String>) mSearchQuery.getPublishers());
            outState.putStringArrayList(EXTRA_TOPICS, (ArrayList<String>) mSearchQuery.getTopics());
        }
    }

    /**
     * Sets the error state and stores the error message.
     *
     * @param errorMessage The error message.
     */
    public void setError(String errorMessage) {
        // Only the error flag and message change; the loading and fetched flags keep their values.
        mHasError.postValue(true);
        mErrorMessage = errorMessage;
    }

    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    public void setSearchQuery(SearchFilterQuery searchQuery) {
        mSearchQuery = searchQuery;
    }

    /**
     * Stops the fetch thread when the ViewModel is destroyed; shutdown lets already submitted
     * tasks finish.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        ((ExecutorService) mNetworkExecutor).shutdown();
    }
}
