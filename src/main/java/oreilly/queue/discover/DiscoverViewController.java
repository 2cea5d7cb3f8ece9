/*
 * Builds a discovery screen with four horizontal sections: trending and recently added titles from
 * the search service, recommendations for platform subscribers, and expert playlists loaded
 * through a shared view model. Each title section first reads a gzip cache file in a background
 * operation and is also given its network fetch as a callback. A successful fetch fills that
 * section's CenterScalingPager and rewrites the cache, while a failure shows an error only if the
 * section has nothing shown yet. Per-section fetching flags block duplicate requests and control
 * the pull-to-refresh spinner, and has-content flags decide the error and offline views.
 */
package oreilly.queue.discover;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.reflect.TypeToken;
import com.quadalor.queue.R;
import com.squareup.picasso.Callback;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.content.BaseContentElementAdapterInterface;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.ContentElements;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.recommendations.RecommendationsResponseModel;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.remote.content.SearchResultSet;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.functional.ErrorHandler;
import oreilly.queue.graphics.ImageLoader;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.os.ResultOp;
import oreilly.queue.playlists.ExplorePlaylistsAdapter;
import oreilly.queue.playlists.ExplorePlaylistsViewModel;
import oreilly.queue.recommendations.RecommendationsActivity;
import oreilly.queue.search.SearchActivity;
import oreilly.queue.utils.Caches;
import oreilly.queue.utils.ExtensionsKt;
import oreilly.queue.utils.Ui;
import oreilly.queue.widget.PagerContainer;

import retrofit2.Response;

public class DiscoverViewController extends QueueViewController {
    /**
     * Used as the result limit for the trending and recently added pager queries and as the count
     * requested from the recommendations service.
     */
    private static final int MAX_SEARCH_RESULTS_DISPLAY = 10;
    /**
     * Cover width in density-independent units, converted to pixels when a cover URL is built; for
     * example, at a density of 2.0 it requests 320 pixel covers.
     */
    private static final int COVER_IMAGE_WIDTH = 160;

    @BindView(R.id.recents_pager_container) private PagerContainer mRecentsPagerContainer;
    @BindView(R.id.trending_pager_container) private PagerContainer mTrendingPagerContainer;
    @BindView(R.id.recommended_pager_container) private PagerContainer mRecommendedPagerContainer;
    @BindView(R.id.centerscalingpager_recents) private CenterScalingPager mRecentsCsp;
    @BindView(R.id.centerscalingpager_trending) private CenterScalingPager mTrendingCsp;
    @BindView(R.id.centerscalingpager_recommended) private CenterScalingPager mRecommendedCsp;
    @BindView(R.id.textview_tap_to_retry) private TextView mRetryTextView;
    @BindView(R.id.swiperefreshlayout_discover) private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.linearlayout_empty_discover) private View mOfflineView;
    @BindView(R.id.linearlayout_discover_online) private View mOnlineView;
    @BindView(R.id.expert_pager_container) private PagerContainer mExpertPagerContainer;
    @BindView(R.id.expert_recycler_view) private RecyclerView mExpertRecyclerView;

    /**
     * Tapping a playlist card opens the same detail view used for content cards, through the
     * shared decorator with no extra arguments.
     */
    private ExplorePlaylistsAdapter mExpertPlaylistsAdapter = new ExplorePlaylistsAdapter(playlist ->
            BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(getActivity(), playlist, null, null));
    private ExplorePlaylistsViewModel mExpertPlaylistsViewModel;

    private SearchFilterQuery mTrendingQuery;
    private SearchFilterQuery mRecentlyAddedQuery;

    /**
     * Each has-content flag records whether its section currently shows items, from the cache or
     * the network; failure handlers use it to keep stale content visible instead of showing an
     * error.
     */
    private boolean mHasRecentlyAdded;
    private boolean mHasRecommendations;
    private boolean mHasTrending;
    private boolean mHasExpertPlaylists;
    /**
     * Each fetching flag is set when a request starts and cleared in both its success and failure
     * handlers, so a second fetch call during a request returns at once.
     */
    private boolean mIsFetchingTrending;
    private boolean mIsFetchingRecommendations;
    private boolean mIsFetchingRecentlyAdded;
    private boolean mIsFetchingExpertPlaylists;

    /**
     * Read at creation time and then updated only when a connectivity broadcast reports a change;
     * refresh uses it to choose network fetches or cache reads.
     */
    private boolean mIsOffline;

    /**
     * Thrown when the recommendations call returns 204, so the failure handler can tell "no
     * recommendations" apart from a real error.
     */
    private static class NoRecommendationsException extends IllegalStateException {}

    @Override public View createUi(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the hosting controller is expected to attach the returned
        // view.
        return inflater.inflate(R.layout.viewcontroller_discover, null);
    }

    @Override public void uiCreated(Bundle state) {
        super.uiCreated(state);
        // Each pager is configured before its cache read starts, so the click listener and spacing
        // are in place before any cells are filled.
        mRetryTextView.setOnClickListener(this::onTapRetry);

        preparePager(mTrendingCsp);
        readTrending();

        FragmentActivity activity = (FragmentActivity) getActivity();
        mExpertPlaylistsViewModel = new ViewModelProvider(activity).get(ExplorePlaylistsViewModel.class);
        // The view model is scoped to the activity, so its playlist queries and results are shared
        // with any other screen of the same activity that asks for it.
        mExpertPlaylistsViewModel.initializeSearchQueries(activity);
        mExpertRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        mExpertRecyclerView.setAdapter(mExpertPlaylistsAdapter);
        fetchExpertPlaylists();

        preparePager(mRecommendedCsp);
        readRecommended();

        preparePager(mRecentsCsp);
        readRecentlyAdded();

        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorSurface);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorOnSurface);

        // Computed after the reads have started; the first load does not depend on this flag,
        // which matters only for later refreshes and connectivity changes.
        mIsOffline = !QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection();

        attachSubscribers();
    }

    private void attachSubscribers() {
        // Playlist follow and unfollow broadcasts go to one receiver, which tells them apart by
        // the intent action.
        getSubscriber().subscribe("android.net.conn.CONNECTIVITY_CHANGE", mConnectionChangedReceiver);
        getSubscriber().subscribe("broadcast_unsupported_content", mUnsupportedContentBroadcastReceiver, true);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED", mPlaylistFollowStatusChangedReceiver);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED", mPlaylistFollowStatusChangedReceiver);
    }

    public static SearchFilterQuery createRecentlyAddedQuery() {
        SearchFilterQuery query = SearchFilterQuery.getRecentlyAddedQuery();
        // Playlists and the other excluded type are left out so the recently added pager shows
        // only individual titles.
        query.setIncludePlaylists(false);
        query.setIncludeOrioles(false);
        return query;
    }

    public static SearchFilterQuery createTrendingQuery() {
        SearchFilterQuery query = new SearchFilterQuery();
        query.setIncludePlaylists(false);
        query.setIncludeOrioles(false);
        // Trending is an ordinary search with popularity sorting and no search terms.
        query.setSort("popularity");
        return query;
    }

    @Override public boolean onBackPressed() {
        // Returning false leaves back navigation to the host.
        return false;
    }

    @Override public void onUiDisappear() {
        super.onUiDisappear();

        // Clears the menu inflated in onUiAppear; inflateMenu adds items to the existing menu, so
        // without this each appearance would add another search item.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_content_navigation);
        if (toolbar != null) {
            toolbar.getMenu().clear();
            toolbar.setOnMenuItemClickListener(null);
        }
    }

    @Override public void onUiAppear() {
        super.onUiAppear();

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_content_navigation);
        if (toolbar != null) {
            // Empty title so the toolbar shows only the discover menu while this screen is
            // visible.
            toolbar.setTitle("");
            toolbar.inflateMenu(R.menu.discover);
            toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
            // Color menu items
            MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
            Ui.updateMenuItemTint(getActivity(), search, R.color.colorOnSurface);
        }
    }

    /*
     * TRENDING
     */

    private void fetchTrending() {
        // Shows the section spinner and starts the network request in the background; results
        // arrive in onTrendingResultsReceived, errors in onFailedToFetchTrendingResults.
        if (mIsFetchingTrending) {
            return;
        }
        mTrendingPagerContainer.showLoading();
        mIsFetchingTrending = true;
        new ResultOp<>(this::getTrendingResults, this::onTrendingResultsReceived, this::onFailedToFetchTrendingResults).start();
    }

    private SearchResultSet getTrendingResults() throws IOException {
        // Passing true returns the shared query limited to MAX_SEARCH_RESULTS_DISPLAY with facets
        // off.
        SearchFilterQuery query = getTrendingQuery(true);
        Response<SearchResultSet> response = QueueApplication.Companion.from(getActivity()).getServiceStore().getSearchService()
                .getSearchResults(query.createGetRequestUrl()).execute();
        // Any non-2xx code becomes an exception so the failure handler runs instead of the success
        // handler.
        if (!response.isSuccessful()) {
            throw new IllegalStateException("Could not get Trending response: " + response.code());
        }
        return response.body();
    }

    private void onTrendingResultsReceived(SearchResultSet results) {
        QueueLogger.d("1037", "result generated: " + results.getResults().size());
        mIsFetchingTrending = false;
        // Called after clearing the flag so the spinner stops once this is the last of the three
        // title fetches to finish.
        updateSwipeRefreshLayout();
        List<ContentElement> list = results.getResults();
        // An empty result clears the flag, so a later failed fetch will show the error view rather
        // than keep the pager as is.
        mHasTrending = list.size() > 0;
        populatePagerWithWorks(mTrendingCsp, list);
        mTrendingPagerContainer.hideLoading();
        // cache results
        new CallbackOp(() -> Caches.writeCacheSync(getContext(), results.getResults(), "discover-trending.gzip")).start();
    }

    private void onFailedToFetchTrendingResults(Throwable throwable) {
        mIsFetchingTrending = false;
        QueueLogger.e(throwable);
        mTrendingPagerContainer.hideLoading();
        updateSwipeRefreshLayout();
        // With cached or earlier results on screen, a failed fetch only hides the spinner and
        // leaves those cards in place.
        if (!mHasTrending) {
            mTrendingPagerContainer.showError();
        }
    }

    private void readTrending() {
        // The cache read has no failure handler; fetchTrending is passed as the operation's last
        // callback, so a network fetch is started from the cache read.
        new ResultOp<>(this::readTrendingSync, this::onTrendingReadComplete, null,
                this::fetchTrending).start();
    }

    private List<ContentElement> readTrendingSync() throws Exception {
        // The TypeToken keeps the generic List<ContentElement> type so the cached JSON is read
        // back as content elements.
        return Caches.readCacheSync(getContext(), "discover-trending.gzip", new TypeToken<List<ContentElement>>() {}.getType());
    }

    private void onTrendingReadComplete(List<ContentElement> list) {
        QueueLogger.d("1037", "trending read complete");
        // A null list means no usable cache, so the pager is left for the network fetch to fill.
        if (list == null) {
            return;
        }
        QueueLogger.d("1037", "read trending, got back " + list.size());
        // Set to true even when the cached list is empty, unlike the network handler, which checks
        // the size.
        mHasTrending = true;
        populatePagerWithWorks(mTrendingCsp, list);
    }

    private void updateSwipeRefreshLayout() {
        // Expert playlists are not part of this check, so the pull-to-refresh spinner can stop
        // while playlists are still loading.
        if (!mIsFetchingTrending && !mIsFetchingRecommendations && !mIsFetchingRecentlyAdded) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /*
     * RECOMMENDED
     */

    private void fetchRecommended() {
        // Non-subscribers get no request and no state change here.
        boolean isSubscribed = QueueApplication.Companion.from(getActivity()).getUser().isPlatformSubscriber();
        if (!isSubscribed) {
            return;
        }
        if (mIsFetchingRecommendations) {
            return;
        }
        // The section is made visible on each fetch by a subscriber, before the loading spinner is
        // shown.
        mRecommendedPagerContainer.setVisibility(View.VISIBLE);
        mRecommendedPagerContainer.showLoading();
        mIsFetchingRecommendations = true;
        new ResultOp<>(this::getRecommendedResults, this::onRecommendedResultsReceived, this::onFailedToFetchRecommendedResults).start();
    }

    private RecommendationsResponseModel getRecommendedResults() throws Exception {
        Response<RecommendationsResponseModel> response = QueueApplication.Companion.from(getActivity()).getServiceStore()
                .getRecommendationsService().getRecommendations(MAX_SEARCH_RESULTS_DISPLAY).execute();
        if (!response.isSuccessful()) {
            throw new IllegalStateException("Could not get Recommended response: " + response.code());
        }
        // Retrofit treats 204 as successful, so this check has to come after isSuccessful to catch
        // the no-content case; the body would also be empty.
        if (response.code() == 204) {
            throw new NoRecommendationsException();
        }
        if (response.body() == null) {
            throw new IllegalStateException("Recommended response was null: " + response.code());
        }
        return response.body();
    }

    private void onRecommendedResultsReceived(RecommendationsResponseModel response) {
        mIsFetchingRecommendations = false;
        updateSwipeRefreshLayout();
        List<ContentElement> list = response.getResults();
        // An empty list clears the flag, so a later generic failure will show the error view.
        mHasRecommendations = list.size() > 0;
        populatePagerWithWorks(mRecommendedCsp, list);
        mRecommendedPagerContainer.hideLoading();
        // cache results
        new CallbackOp(() -> Caches.writeCacheSync(getContext(), response.getResults(), "discover-recommended.gzip")).start();
    }

    private void onFailedToFetchRecommendedResults(Throwable throwable) {
        mIsFetchingRecommendations = false;
        updateSwipeRefreshLayout();
        mRecommendedPagerContainer.hideLoading();
        // The no-recommendations case always replaces the section with the empty message, even if
        // cached cards are showing; other failures keep existing cards and are logged.
        if (throwable instanceof NoRecommendationsException) {
            String emptyMessage = getActivity().getString(R.string.discover_no_recommendations);
            mRecommendedPagerContainer.showCustomError(emptyMessage);
        } else {
            QueueLogger.e(throwable);
            if (!mHasRecommendations) {
                mRecommendedPagerContainer.showError();
            }
        }
    }

    private void readRecommended() {
        // Same cache-then-fetch pattern as readTrending; fetchRecommended still returns early for
        // non-subscribers.
        new ResultOp<>(this::readRecommendedSync, this::onRecommendedReadComplete, null,
                this::fetchRecommended).start();
    }

    private List<ContentElement> readRecommendedSync() throws Exception {
        return Caches.readCacheSync(getContext(), "discover-recommended.gzip", new TypeToken<List<ContentElement>>() {}.getType());
    }

    private void onRecommendedReadComplete(List<ContentElement> list) {
        if (list == null) {
            return;
        }
        // Unlike the trending read, a non-null cache hides the section spinner here.
        mRecommendedPagerContainer.hideLoading();
        mHasRecommendations = list.size() > 0;
        populatePagerWithWorks(mRecommendedCsp, list);
    }

    /*
     * RECENTLY ADDED
     */

    private void fetchRecentlyAdded() {
        // Same guard and flow as fetchTrending, using the recently added query and its own
        // container.
        if (mIsFetchingRecentlyAdded) {
            return;
        }
        mRecentsPagerContainer.showLoading();
        mIsFetchingRecentlyAdded = true;
        new ResultOp<>(this::getRecentlyAddedResults, this::onRecentlyAddedResultsReceived, this::onFailedToFetchRecentlyAddedResults).start();
    }

    private SearchResultSet getRecentlyAddedResults() throws Exception {
        // The limited, facet-free form of the shared recently added query.
        SearchFilterQuery query = getRecentlyAddedQuery(true);
        Response<SearchResultSet> response = QueueApplication.Companion.from(getActivity()).getServiceStore().getSearchService()
                .getSearchResults(query.createGetRequestUrl()).execute();
        if (!response.isSuccessful()) {
            throw new IllegalStateException("Could not get Recommended response: " + response.code());
        }
        return response.body();
    }

    private void onRecentlyAddedResultsReceived(SearchResultSet results) {
        mIsFetchingRecentlyAdded = false;
        // Clearing the flag before this call lets the spinner stop if trending and recommendations
        // are already done.
        updateSwipeRefreshLayout();
        List<ContentElement> list = results.getResults();
        mHasRecentlyAdded = list.size() > 0;
        populatePagerWithWorks(mRecentsCsp, list);
        QueueLogger.d("1037", "fetched recents, hide spinner");
        mRecentsPagerContainer.hideLoading();
        // cache results
        new CallbackOp(() -> Caches.writeCacheSync(getContext(), results.getResults(), "discover-recents.gzip")).start();

    }

    private void onFailedToFetchRecentlyAddedResults(Throwable throwable) {
        mIsFetchingRecentlyAdded = false;
        QueueLogger.e(throwable);
        updateSwipeRefreshLayout();
        mRecentsPagerContainer.hideLoading();
        QueueLogger.d("1037", "failed to fetch recents, show error");
        // Cached or earlier cards stay on screen after a failed refresh; the error view appears
        // only when the section is empty.
        if (!mHasRecentlyAdded) {
            mRecentsPagerContainer.showError();
        }
    }

    private void readRecentlyAdded() {
        // Reads the recents cache first, with fetchRecentlyAdded passed as the last callback, the
        // same as the other two title sections.
        new ResultOp<>(this::readRecentsSync, this::onRecentsReadComplete, null,
                this::fetchRecentlyAdded).start();
    }

    private List<ContentElement> readRecentsSync() throws Exception {
        return Caches.readCacheSync(getContext(), "discover-recents.gzip", new TypeToken<List<ContentElement>>() {}.getType());
    }

    private void onRecentsReadComplete(List<ContentElement> list) {
        if (list == null) {
            return;
        }
        // A non-null cache hides the spinner, and the flag follows the list size, so an empty
        // cached list counts as no content.
        mRecentsPagerContainer.hideLoading();
        mHasRecentlyAdded = list.size() > 0;
        populatePagerWithWorks(mRecentsCsp, list);
    }

    /*
     * EXPERT PLAYLISTS
     */

    private void fetchExpertPlaylists() {
        // The view model does the request and calls back with no data; the handler then reads the
        // results from the view model by the "expert" key.
        if (mIsFetchingExpertPlaylists) {
            return;
        }
        mIsFetchingExpertPlaylists = true;
        mExpertPagerContainer.showLoading();
        mExpertPlaylistsViewModel.fetchPlaylists(getActivity(), "expert",
                this::onSuccessfullyFetchedExpertPlaylists, this::onFailedToFetchExpertPlaylists);
    }

    private void onSuccessfullyFetchedExpertPlaylists() {
        mIsFetchingExpertPlaylists = false;
        // Results are checked in updateModule, which sends an unsuccessful response to the same
        // failure handler as a request error.
        updateModule(mExpertPagerContainer, mExpertRecyclerView, mExpertPlaylistsAdapter, "expert",
                R.string.playlists_explore_expert_empty_message, this::onFailedToFetchExpertPlaylists);
    }

    private void onFailedToFetchExpertPlaylists(Throwable throwable) {
        QueueLogger.e(this, "Failed to fetch expert playlists: " + throwable.getLocalizedMessage());
        mIsFetchingExpertPlaylists = false;
        mExpertPagerContainer.hideLoading();
        // With playlists already on screen, a failure only hides the spinner.
        if (!mHasExpertPlaylists) {
            mExpertPagerContainer.showError();
        }
    }

    private void updateModule(PagerContainer container, RecyclerView recyclerView, ExplorePlaylistsAdapter adapter,
            String playlistsType, Integer emptyMessageRes, ErrorHandler errorHandler) {
        container.hideLoading();
        // A response that failed or was missing is turned into an exception and passed to
        // errorHandler, so it takes the same error path as a failed request.
        if (!mExpertPlaylistsViewModel.isSuccessfulResponse(playlistsType)) {
            errorHandler.onError(new IllegalStateException("Response is null or unsuccessful"));
        } else {
            List<Playlist> playlists = mExpertPlaylistsViewModel.getPlaylists(playlistsType);
            // A null or empty list shows the empty message and hides the row; only a non-empty
            // list updates the adapter and rebinds it with notifyDataSetChanged.
            if (CollectionUtils.isNullOrEmpty(playlists)) {
                mHasExpertPlaylists = false;
                container.showEmpty(getActivity().getString(emptyMessageRes.intValue()));
                recyclerView.setVisibility(View.GONE);
            } else {
                mHasExpertPlaylists = true;
                container.hideEmpty();
                recyclerView.setVisibility(View.VISIBLE);
                adapter.setPlaylists(playlists);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /*
     * BROADCAST RECEIVERS
     */

    private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        // Reacts only when the connectivity state actually changes: matching broadcasts are
        // ignored, and on a change the online and offline views are updated before refresh picks
        // network fetches or cache reads.
        @Override public void onReceive(Context context, Intent intent) {
            // check if offline
            Activity activity = getActivity();
            // The broadcast can arrive after the controller has lost its activity, and the network
            // state is looked up through the activity.
            if (activity == null) {
                return;
            }
            boolean isOffline = !QueueApplication.Companion.from(activity).getNetworkState().hasConnection();
            if (mIsOffline == isOffline) {
                return;
            }
            mIsOffline = isOffline;
            updateOfflineState();
            refresh();
        }
    };

    private BroadcastReceiver mUnsupportedContentBroadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // show unsupported content dialog
            String contentType = intent.getStringExtra("unsupported_content_type_key");
            QueueApplication.Companion.from(getActivity()).getDialogProvider().showUnsupportedContentDialog(getActivity(), contentType);
        }
    };

    private BroadcastReceiver mPlaylistFollowStatusChangedReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            // Maps the action to a follower count change: followed gives 1, unfollowed gives -1,
            // and any other action stays 0; the last argument is true only for a follow.
            int status = 0;
            String intentAction = intent.getAction();
            switch (intentAction) {
                case "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED":
                    status = 1;
                    break;
                case "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED":
                    status = -1;
                    break;
            }
            String id = intent.getStringExtra("ID");
            // Broadcasts without a playlist ID are ignored.
            if (id != null) {
                mExpertPlaylistsAdapter.updateItemFollowerStatus(id, status, status > 0);
            }
        }
    };

    /*
     * CLICK BINDINGS
     */

    public void refreshRecents(View v) {
        // Click handlers bound from the layout; each refresh handler calls its section's fetch, so
        // the usual duplicate-request guard applies.
        fetchRecentlyAdded();
    }

    public void showAllRecents(View v) {
        // Passing false resets the shared query to limit 0 with facets on before it is serialized
        // for the search screen; the next pager fetch sets the limit back.
        SearchFilterQuery query = getRecentlyAddedQuery(false);
        showSearchActivity(query);
        AnalyticsHelper.captureFSSearchEvent("Recent");
    }

    public void refreshRecommended(View v) {
        fetchRecommended();
    }

    public void showAllRecommended(View v) {
        // Recommendations get their own activity instead of a search query.
        Intent intent = new Intent(getActivity(), RecommendationsActivity.class);
        getActivity().startActivity(intent);
        new AnalyticsEvent.Builder()
                .addEventName("See All Recommendations")
                .build()
                .recordAmplitudeEvent(getActivity());
        AnalyticsHelper.captureFSSearchEvent("Recommended");
    }

    public void refreshTrending(View v) {
        fetchTrending();
    }

    public void showAllTrending(View v) {
        SearchFilterQuery query = getTrendingQuery(false);
        showSearchActivity(query);
        AnalyticsHelper.captureFSSearchEvent("Trending");
    }

    public void refreshExpertPlaylists(View v) {
        fetchExpertPlaylists();
    }

    public void showExpertPlaylists(View v) {
       // The query belongs to the view model and may be null before it is set up, in which case
       // the tap does nothing.
       SearchFilterQuery query = mExpertPlaylistsViewModel.getQuery("expert");
       if (query != null) {
           // Facets are turned on in the view model's own query object, so the change stays for
           // later users of that query.
           query.setIncludeFacets(true);
           showSearchActivity(query);
           AnalyticsHelper.captureFSSearchEvent("Expert Playlists");
       }
    }

    /*
     * QUERY FUNCTIONS
     */

    public SearchFilterQuery getTrendingQuery(boolean hasLimit) {
        // Creates the query once and changes the same instance on every call: true gives limit 10
        // with no facets for the pager, false gives limit 0 with facets for the full search
        // screen.
        if (mTrendingQuery == null) {
            mTrendingQuery = createTrendingQuery();
        }
        mTrendingQuery.setLimit(hasLimit ? MAX_SEARCH_RESULTS_DISPLAY : 0);
        mTrendingQuery.setIncludeFacets(!hasLimit);
        return mTrendingQuery;
    }

    public SearchFilterQuery getRecentlyAddedQuery(boolean hasLimit) {
        // Same lazy creation and limit switch as getTrendingQuery, for the recently added query.
        if (mRecentlyAddedQuery == null) {
            mRecentlyAddedQuery = createRecentlyAddedQuery();
        }
        mRecentlyAddedQuery.setLimit(hasLimit ? MAX_SEARCH_RESULTS_DISPLAY : 0);
        mRecentlyAddedQuery.setIncludeFacets(!hasLimit);
        return mRecentlyAddedQuery;
    }

    /*
     * HELPERS
     */

    private void onTapRetry(View v) {
        // The retry text runs the full refresh, which covers every section, not only the one that
        // failed.
        refresh();
    }

    private boolean onMenuItemClick(MenuItem item) {
        // The search action opens an empty search screen with a flag saying it came from the
        // toolbar; other items are not handled, so false is returned.
        if (item.getItemId() == R.id.action_search) {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.putExtra("search_from_toolbar", true);
            getActivity().startActivity(intent);
            AnalyticsHelper.captureFSSearchEvent("Discover");
            return true;
        }
        return false;
    }

    private void preparePager(CenterScalingPager pager) {
        // configure pager to look good for Discover
        float density = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getActivity().getResources().getDisplayMetrics());
        pager.setActiveElevation(getActivity().getResources().getDimensionPixelSize((R.dimen.baseline_half)));
        pager.setViscosity(0.25f);
        pager.setSpacing((int)(30 * density));

        // set click listeners
        pager.setOnItemSelectedListener(this::onCellClick);
    }

    // this function rearranges titles so the center of the list is in the "active" position
    // the rearrangement is keyed to the way that CenterScalingPager lays out its cells
    private List<ContentElement> resortTitles(List<ContentElement> titles) {
        // Places titles outward from the middle, alternating left and right. For five titles the
        // middle index is 2: t0 goes to 2, t1 to 1, t2 to 3, t3 to 0 and t4 to 4, giving [t3, t1,
        // t0, t2, t4]. For four titles the result is [t3, t1, t0, t2].
        int length = titles.size();
        int start = length / 2;
        int current = start;
        int labelNum = 1;
        ContentElement[] titlesArray = new ContentElement[length];

        for (int i = 0; i < length; i++) {
            ContentElement title = titles.get(i);
            titlesArray[current] = title;
            // Each step widens the jump by one and flips direction, so the index visits 2, 1, 3,
            // 0, 4 for five items and never repeats within the array bounds.
            current = (i % 2 == 0) ? (current - labelNum) : (current + labelNum);
            labelNum++;
        }
        return Arrays.asList(titlesArray);
    }

    private void showSearchActivity(SearchFilterQuery query) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        // A null query opens search with no filter; otherwise the query is sent as Gson JSON in an
        // extra.
        if (query != null) {
            String jsonQuery = ServiceGenerator.getGson().toJson(query);
            intent.putExtra("EXTRA_FILTER_QUERY_JSON", jsonQuery);
        }
        getActivity().startActivity(intent);
    }

    private void refresh() {
        QueueLogger.d("DiscoverViewController", "refreshing discover screen");
        // Online refresh fetches all four sections; offline refresh only rereads the three title
        // caches, because expert playlists have no cache.
        if (!mIsOffline) {
            fetchTrending();
            fetchExpertPlaylists();
            fetchRecommended();
            fetchRecentlyAdded();
        } else {
            readTrending();
            readRecommended();
            readRecentlyAdded();
        }
    }

    private void updateOfflineState() {
        if (!mIsOffline) {
            mOfflineView.setVisibility(View.GONE);
            mOnlineView.setVisibility(View.VISIBLE);
        } else {
            // While offline, the online layout stays visible as long as any section has content;
            // the offline view appears only when all four sections are empty.
            if (hasAllContent() || hasSomeContent()) {
                mOfflineView.setVisibility(View.GONE);
                mOnlineView.setVisibility(View.VISIBLE);
            } else {
                mOfflineView.setVisibility(View.VISIBLE);
                mOnlineView.setVisibility(View.GONE);
            }
        }
    }

    private boolean hasSomeContent() {
        // True if at least one section currently has content.
        return mHasRecentlyAdded || mHasTrending || mHasExpertPlaylists|| mHasRecommendations;
    }

    private boolean hasNoContent() {
        // The exact opposite of hasSomeContent.
        return !mHasRecentlyAdded && !mHasTrending && !mHasExpertPlaylists && !mHasRecommendations;
    }

    private boolean hasAllContent() {
        // True only when all four sections have content.
        return mHasRecentlyAdded && mHasTrending && mHasExpertPlaylists && mHasRecommendations;
    }

    private void onCellClick(View v, int position) {
        updateSwipeRefreshLayout();
        DialogProvider dialogProvider = QueueApplication.Companion.from(getActivity()).getDialogProvider();
        // The tag is the content element set on the cell in populatePagerWithWorks.
        ContentElement contentElement = (ContentElement) v.getTag();
        // we shouldn't even be able to click on an element if it's the unsupported format, but check just in case
        if (!contentElement.isSupportedFormat()) {
            String format = contentElement.getFormat();
            dialogProvider.showUnsupportedContentDialog(getActivity(), format);
        } else if (ExtensionsKt.offlineAndNotDownloaded(contentElement, getContext())) {
            dialogProvider.showOfflineContentDialog();
        } else {
            // Only this branch opens the detail view and records the click event with the title's
            // ID, title and format.
            BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(getActivity(), contentElement, null, null);
            new AnalyticsEvent.Builder()
                    .addEventName("Click Content Card")
                    .addAttribute("titleId", contentElement.getIdentifier())
                    .addAttribute("title", contentElement.getTitle())
                    .addAttribute("contentType", contentElement.getFormat())
                    .build()
                    .recordAmplitudeEvent(getActivity());
        }
    }

    private void populatePagerWithWorks(CenterScalingPager pager, List<ContentElement> titles) {
        // remove null entries
        titles.removeAll(Collections.singleton(null));
        titles = resortTitles(titles);
        // The active index is set only on the first fill, when the pager reports -1, and points at
        // size / 2, where resortTitles placed the first title; for five titles that is index 2.
        // Later fills keep the user's position.
        if (pager.getActiveIndex() == -1) {
            int cellPosition = titles.size() / 2;
            pager.setActiveIndex(cellPosition);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        ImageLoader loader = QueueApplication.Companion.from(getActivity()).getImageLoader();
        for (int i = 0; i < titles.size(); i++) {
            ContentElement contentElement = titles.get(i);
            if (contentElement != null) {
                QueueLogger.d("1037", "current id is " + contentElement.getIdentifier());

                // inflate all the cells if we don't have them yet
                while (pager.getChildCount() <= i) {
                    inflater.inflate(R.layout.cell_horizontal_pager, pager, true);
                }

                View v = pager.getChildAt(i);
                if (v == null) {
                    continue;
                }
                boolean shouldDim = ExtensionsKt.offlineAndNotDownloaded(contentElement, getContext());
                // Dimming is worked out again on every fill, even for a matching cell, so
                // connectivity changes are reflected without reloading images.
                v.setAlpha(shouldDim ? 0.4f : 1f);

                // check if we already have a cell for this cellPosition
                ContentElement lastTag = (ContentElement) v.getTag();

                // if we don't have a cell at this cellPosition or the cell doesn't match, fill it
                if (ContentElements.compare(lastTag, contentElement)) {
                    continue;
                }
                QueueLogger.d("1037", "no match, load new image");
                v.setTag(contentElement);

                // grab reference to image
                ImageView cover = v.findViewById(R.id.imageview_discoverscreen_cover);
                // load image via Picasso
                String coverUrl = contentElement.getCoverImageUrl((int)(COVER_IMAGE_WIDTH * getActivity().getResources().getDisplayMetrics().density));
                loader.load(coverUrl).into(cover, new PagerImageCallback(v));
            }
        }
    }

    /**
     * Holds the cell only until the first image callback; the reference is then cleared, so later
     * calls do nothing and the cell is not kept alive by the loader.
     */
    private static class PagerImageCallback implements Callback {
        private View mView;

        public PagerImageCallback(View v) {
            mView = v;
        }

        @Override public void onSuccess() {
            if (mView != null) {
                View progressBar = mView.findViewById(R.id.progressellipsis_discoverscreen_cover);
                progressBar.setVisibility(View.GONE);
                // After a successful load the cell width switches to wrap content, so the cell
                // sizes itself to the loaded cover.
                mView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                mView.requestLayout();
            }
            mView = null;
        }

        @Override public void onError(Exception e) {
            if (mView != null) {
                ImageView cover = mView.findViewById(R.id.imageview_discoverscreen_cover);
                // On failure the spinner is left as is and the cover shows the offline placeholder
                // drawable.
                cover.setImageResource(R.drawable.offline_image);
            }

            mView = null;
        }
    }
}
