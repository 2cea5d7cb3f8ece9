/*
 * Runs a search screen with a text field, a suggestions list, a paged results list, a filter modal
 * and a filter banner. uiCreated builds the adapters, gets a SearchViewModel from the activity's
 * ViewModelProvider, and then wires up the broadcast subscribers and LiveData observers. Typing
 * asks the application's SuggestionsManager for suggestions, and its answers arrive back as
 * broadcasts. Submitting text, picking a suggestion or applying a filter all go through
 * executeSearch, then setSearchFilterQuery, then search, which hands the view model's paged list
 * to the adapter. The view model's current SearchFilterQuery is the one query object that every
 * input path mutates. While the screen is hidden, a passive download receiver marks it dirty so
 * onUiAppear runs the search again.
 */
package oreilly.queue.search;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.QueueListsViewController;
import oreilly.queue.analytics.AnalyticsClient;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.OnClick;
import oreilly.queue.controller.ViewController;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.search.suggestions.Suggestion;
import oreilly.queue.deep_link.DeepLinkUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.discover.DiscoverFragment;
import oreilly.queue.downloads.DownloadManifest;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.filters.FilterViewController;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.playlists.ExplorePlaylistsViewModel;
import oreilly.queue.search.suggestions.SuggestionsAdapter;
import oreilly.queue.search.suggestions.SuggestionsManager;
import oreilly.queue.utils.Ui;
import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.ModalViewBehavior;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.ShowsModals;
import oreilly.queue.widget.SupportSearchPanelLayout;

//TODO encapsulate downloads
public class SearchViewController extends QueueListsViewController implements ShowsModals {

    /**
     * Each view field in this block is bound by its annotation to the layout view with the given
     * id.
     */
    @BindView(R.id.swiperefreshlayout_search)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.searchview_search)
    private OrmTextInputLayout mSearchView;
    @BindView(R.id.textview_see_search_results_button)
    private TextView mSeeSeachResultsButton;
    @BindView(R.id.textview_search_results_label)
    private TextView mSearchResultsLabel;
    @BindView(R.id.linearlayout_see_search_results)
    private LinearLayout mSeeSearchResultsLayout;
    @BindView(R.id.linearlayout_search_results_label)
    private LinearLayout mSearchResultsLabelLayout;
    /**
     * Holds the result count and the menu icon that opens filters. mResultsReceivedReceiver writes
     * the count, executeSearch resets it to 0 on a first search, and isEmpty reads it.
     */
    @BindView(R.id.support_searchview)
    private SupportSearchPanelLayout mSupportSearchView;
    @BindView(R.id.recyclerview_search)
    private RecyclerView mRecyclerViewSearch;
    @BindView(R.id.recyclerview_suggestions)
    private RecyclerView mRecyclerViewSuggestions;
    /**
     * The empty, error and offline views are handed to the base class in uiCreated, alongside the
     * results list.
     */
    @BindView(R.id.linearlayout_empty_search)
    private View mEmptyView;
    @BindView(R.id.listerrorview)
    private ListErrorView mErrorView;
    @BindView(R.id.listerrorview_offline)
    private ListErrorView mOfflineView;
    /**
     * Shown while the current query has filters; dismissing it calls clearFilters.
     */
    @BindView(R.id.bannerview_search)
    private BannerView mBannerView;

    /**
     * Read only by createUi, so setLayoutResourceId changes the layout only if it is called before
     * the UI is created.
     */
    private int mLayoutResourceId = R.layout.viewcontroller_search;
    /**
     * Set by invalidate and by mPassiveDownloadReceiver. onUiAppear consumes it by clearing it,
     * redrawing every row and running the search again.
     */
    private boolean mIsDirty;
    private SearchPagedListAdapter mSearchPagedListAdapter;
    private SuggestionsAdapter mSuggestionsAdapter;
    private SearchViewModel mSearchViewModel;
    /**
     * Created lazily by getFilterViewController and reused after that; it stays null if creation
     * throws.
     */
    private SearchFilterViewController mFilterViewController;
    /**
     * Supplied by the host through setModalViewBehavior; while it is null, the filter modal is
     * neither shown nor dismissed.
     */
    private ModalViewBehavior mModalViewBehavior;
    /**
     * Connectivity snapshot taken in uiCreated and then updated only on transitions by
     * mConnectionChangedReceiver. While set, it hides the search field, banner and recently-added
     * label, blocks submits and skips suggestion fetches.
     */
    private boolean mIsOffline;
    /**
     * When true, setupToolbar makes the toolbar the action bar with an up button that finishes the
     * activity, and teardownToolbar leaves the toolbar menu untouched.
     */
    private boolean mInStandaloneActivity;
    /**
     * Compared against a suggestion's type in mSuggestionClickListener to pick the open-in-browser
     * path.
     */
    private final String SUGGESTION_TITLE = "title";

    public SearchViewController() {
        super();
    }

    /**
     * Runs when the mini player closes. It drops the see-results button's bottom margin back to
     * baseline, undoing the baseline_3x lift that onSearchQueryChanged applies while the audiobook
     * fragment is visible.
     */
    private BroadcastReceiver dismissAudiobook = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.baseline);
            int leftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.baseline_2x);
            updateMarginSeeSearchResultButton(bottomMargin, leftMargin);
        }
    };

    /**
     * Once the search list has been laid out, sets the search page size to 10.
     */
    private View.OnLayoutChangeListener mOnLayoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> mSearchViewModel.setPageSize(10);

    /**
     * Attached to the search panel's menu view in setupMenu; opens the filter modal.
     */
    private View.OnClickListener mOnClickListener = view -> showFilterView();

    /**
     * Callbacks from the filter modal; this listener is attached when getFilterViewController
     * first creates the controller.
     */
    private FilterViewController.Listener mFilterViewListener = new FilterViewController.Listener() {
        @Override
        public void onDismissView() {
            // The banner is refreshed before the modal closes, so filter changes made in the modal
            // show up at once.
            updateFilterBannerView();
            hideFilterView();
        }

        @Override
        public void onError() {
            // Picks the message from connectivity: the generic error while a connection exists,
            // the no-connection text otherwise. Dismissing the dialog also closes the modal.
            int errorRes = QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection() ? R.string.error_unspecified : R.string.error_server_no_connection;
            QueueApplication.Companion.from(getActivity()).getDialogProvider().showMessage(R.string.error_server_network, errorRes).setOnDismissListener(dialogInterface -> hideFilterView());
        }

        @Override
        public void onFilterSelected(FilterQuery filterQuery, FilterViewController.FilterType filterType) {
            // The chosen filter query replaces the view model's query, and the search runs with
            // firstSearch false, so the shown count is not reset to 0.
            setSearchFilterQuery((SearchFilterQuery) filterQuery);
            executeSearch(mSearchViewModel.getSearchQuery(), false);
        }
    };

    /**
     * Subscribed to connectivity changes; it returns early when the controller has no activity.
     */
    private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();

            if (activity == null) {
                return;
            }

            boolean isOffline = !QueueApplication.Companion.from(activity).getNetworkState().hasConnection();

            // Acts only on an actual change, so repeated broadcasts with the same state do
            // nothing. On a change it recomputes the view state and re-binds every result row.
            if (mIsOffline != isOffline) {
                mIsOffline = isOffline;
                updateStateFromResults();
                mSearchPagedListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Subscribed to local playlist additions and download starts. It forwards the event only when
     * a query exists and its text passes Strings.validate.
     */
    private BroadcastReceiver mSendSearchAnalyticsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mSearchViewModel.getSearchQuery() != null && Strings.validate(mSearchViewModel.getSearchQuery().getQuery())) {
                sendSearchAnalytics(intent);
            }
        }
    };

    private OrmTextInputLayout.Listener mSearchViewListener = new OrmTextInputLayout.Listener() {

        @Override
        public void afterSearchQueryChanged() {
            // Any edit clears the suggestion-selected flag, so the next text change may fetch
            // suggestions again.
            getSuggestionsManager().setSuggestionSelected(false);
        }

        @Override
        public void onEndIconTapped() {
            // The end icon replaces the whole query, text, filters and sort alike, with a new
            // empty SearchFilterQuery and runs it.
            executeSearch(new SearchFilterQuery(), false);
            updateRecentlyAddedLabelVisibility();
        }

        @Override
        public boolean onSearchExecuted(String query) {
            // Offline submits show a no-connection dialog and return false, so the search counts
            // as not executed and no analytics are sent.
            if (mIsOffline) {
                QueueApplication.Companion
                        .from(getActivity())
                        .getDialogProvider()
                        .showMessage(
                                R.string.error_server_network,
                                R.string.error_server_no_connection
                        );
                return false;
            }
            hideSuggestions();
            // Creates a query when none exists yet, so setQuery below has an object to write into.
            if (mSearchViewModel.getSearchQuery() == null) {
                setSearchFilterQuery(new SearchFilterQuery());
            }

            mSearchViewModel.getSearchQuery().setQuery(query);

            // Passing true resets the displayed result count to 0 before the new results arrive.
            executeSearch(mSearchViewModel.getSearchQuery(), true);
            (
                    new AnalyticsEvent.Builder()
                            .addEventName("Submit Search Query")
                            .addAttribute(
                                    "formats",
                                    String.join(",", mSearchViewModel.getSearchQuery().getFormats())
                            ).addAttribute(
                                    "query", mSearchViewModel.getSearchQuery().getQuery()
                            )
                            .build()
            ).recordAmplitudeEvent(getActivity());

            (
                    new AnalyticsEvent.Builder()
                            .addEventName("search")
                            .addAttribute(
                                    "search_term", query
                            ).addAttribute(
                                    "search_type", "all"
                            ).build()
            ).recordEvent(getActivity(), "firebase");
            // Two analytics events are recorded before this point: one through
            // recordAmplitudeEvent with the formats and query, and one through recordEvent tagged
            // "firebase" with the raw term.
            return true;
        }

        @Override
        public void onSearchQueryChanged(CharSequence searchQuery) {
            // While the audiobook fragment is visible, the see-results button is lifted by
            // baseline_3x; dismissAudiobook restores it to baseline.
            if (((QueueBaseActivity) getActivity()).getAudiobookFragment().isVisible()) {
                int bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.baseline_3x);
                int leftMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.baseline_2x);
                updateMarginSeeSearchResultButton(bottomMargin, leftMargin);
            }

            // Fetches only when online, the text is non-empty and no suggestion was just picked.
            // For example, typing "ja" while online calls fetch("ja"), and clearing the field
            // hides the panel.
            if (!mIsOffline && searchQuery != null && searchQuery.toString().length() > 0 && !getSuggestionsManager().isSuggestionSelected()) {
                getSuggestionsManager().fetch(searchQuery.toString());
            } else {
                hideSuggestions();
            }
            // Every text change cancels the search in progress, including when suggestions are
            // fetched.
            mSearchViewModel.cancelSearch();
        }

        @Override public void onSearchViewFocusChange(View v, boolean hasFocus) { }

    };

    private SuggestionsAdapter.SuggestionClickListener mSuggestionClickListener = (Suggestion suggestion) -> {
        // The flag stays set until afterSearchQueryChanged clears it. While it is set,
        // onSearchQueryChanged and mSuggestionsFetchedReceiver hide suggestions instead of showing
        // them.
        getSuggestionsManager().setSuggestionSelected(true);
        if (suggestion != null) {
            //Check if type equals 'title' and 'web_url' exists, for this case, open web url in browser via deepLinkUtils
            if (suggestion.getType().equals(SUGGESTION_TITLE) && Strings.validate(suggestion.getWeb_url())) {
                // The suggestion's web URL is passed both as given and resolved against the site
                // base. A null routed intent does nothing, and the return skips the search path
                // below.
                Intent intent = DeepLinkUtils.INSTANCE.getRoutedIntent(
                        suggestion.getWeb_url(),
                        Urls.buildAbsoluteUrl(suggestion.getWeb_url(), "https://learning.oreilly.com/"),
                        getContext(),
                        null);

                if (intent != null) {
                    getContext().startActivity(intent);
                }

                return;
            }

            // Strips tag-like markup from the value. For example, "<b>java</b> basics" becomes
            // "java basics", because the pattern matches both "<b>" and "</b>".
            String value = suggestion.getValue().replaceAll("<\\/?\\w+(.*?)>", "");
            SearchFilterQuery searchFilterQuery = mSearchViewModel.getSearchQuery();

            // When there is no current query, a plain suggestion click only sets the selected
            // flag.
            if (searchFilterQuery != null) {
                // The existing query object is reset and reused, so the search runs from the
                // suggestion text with its source marked as "suggestion".
                searchFilterQuery.reset();
                searchFilterQuery.setQuery(value);
                searchFilterQuery.setSource("suggestion");
                executeSearch(searchFilterQuery, false);
                mSearchView.setText(value);
                sendSuggestionClickedAnalytics(value);
            }
        }
    };

    /**
     * Shows the unsupported-content dialog for the type carried in the intent extra.
     */
    private BroadcastReceiver mUnsupportedContentBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String contentType = intent.getStringExtra("unsupported_content_type_key");
            QueueApplication.Companion.from(getActivity()).getDialogProvider().showUnsupportedContentDialog(getActivity(), contentType);
        }
    };

    /**
     * Progress updates refresh the download's row and, through updateItem, its parent's row.
     */
    private BroadcastReceiver mDownloadProgressChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String DownloadManifestIdentifier = intent.getStringExtra("EXTRA_IDENTIFIER");
            updateItem(DownloadManifestIdentifier);
        }
    };

    /**
     * Status changes refresh every child of the download record and then the identifier itself.
     * With no record, only the identifier is refreshed.
     */
    private BroadcastReceiver mDownloadStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String identifier = intent.getStringExtra("EXTRA_IDENTIFIER");

            DownloadManifest.Record record = QueueApplication.Companion.from(context).getDownloadManifest().get(identifier);
            if (record != null) {
                AppLogger.d("2190", "mDownloadStatusChangeReceiver");
                // Children are copied into a HashSet, so duplicate identifiers are updated once
                // and the loop walks a snapshot.
                Set<String> children = new HashSet<>(record.getChildren());

                for (String DownloadManifestIdentifier : children) {
                    updateItem(DownloadManifestIdentifier);
                }
            }

            updateItem(identifier);
        }
    };

    /**
     * This receiver is temporarily activated any time the controller goes invisible. When any
     * download progresses or changes status, it marks the controller dirty so the list is
     * refreshed when it appears again.
     */
    private BroadcastReceiver mPassiveDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsDirty = true;

            // The receiver unregisters itself after the first broadcast, because one event is
            // enough to mark the controller dirty.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }
    };

    /**
     * Subscribed to external storage availability changes; it re-binds every result row.
     */
    private BroadcastReceiver mMediaMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mSearchPagedListAdapter.notifyDataSetChanged();
        }
    };

    private BroadcastReceiver mSuggestionsFetchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.d("2702", "Suggestions View Controller callback");
            // Do not show suggestions if there is no result set, if a suggestion was already
            // selected, or if the search view's text is empty.

            if (
                getSuggestionsManager().getMResultSet() == null
                || getSuggestionsManager().isSuggestionSelected()
                || mSearchView.getText().length() <= 0
            ) {
                hideSuggestions();
                return;
            }


            // The adapter gets the fresh suggestions before the panel is made visible.
            mSuggestionsAdapter.updateItems(getSuggestionsManager().getMResultSet().getSuggestions());
            showSuggestions();
        }
    };

    private BroadcastReceiver mSuggestionsFetchFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On failure, the list is emptied and the panel hidden, so stale suggestions never
            // reappear.
            mSuggestionsAdapter.updateItems(new ArrayList<Suggestion>());
            hideSuggestions();
        }
    };

    private BroadcastReceiver mResultsReceivedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The count defaults to -1 when the extra is missing; isEmpty treats any count below 1
            // as empty.
            int resultsCount = intent.getIntExtra("EXTRA_TOTAL", -1);
            mSupportSearchView.setCount(resultsCount);

        }
    };

    /**
     * Subscribed to eight playlist follow actions. Only followed and unfollowed map to +1 and -1;
     * the started and failed actions all pass 0 to the adapter.
     */
    private BroadcastReceiver mPlaylistFollowStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int followerStatus;

            switch (intent.getAction()) {
                case "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED":
                    followerStatus = 1;
                    break;
                case "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED":
                    followerStatus = -1;
                    break;
                default:
                    followerStatus = 0;
            }

            String playlistIdentifier = intent.getStringExtra("ID");
            mSearchPagedListAdapter.updateItemFollowerStatus(playlistIdentifier, followerStatus);
        }
    };

    /**
     * Every observer is bound to the activity's lifecycle.
     */
    private void attachObservers() {

        mSearchViewModel.isLoading().observe((LifecycleOwner) getActivity(), isLoading -> {
            // A null loading value counts as not loading.
            mSwipeRefreshLayout.setRefreshing(isLoading != null && isLoading);
        });

        mSearchViewModel.getFacets().observe((LifecycleOwner) getActivity(), (searchFacets) -> {
            // New facets are pushed into the filter controller, but only if it has already been
            // created.
            populateFilterViewController();
        });

        mSearchViewModel.hasFetchedContent().observe((LifecycleOwner) getActivity(), (hasFetched) -> {
            // Both the fetched flag and the error flag recompute the screen state through
            // updateStateFromResults.
            updateStateFromResults();
        });

        mSearchViewModel.hasError().observe((LifecycleOwner) getActivity(), (hasError) -> {
            updateStateFromResults();
        });
    }

    /**
     * Routes each action to its receiver through the base class subscriber; the follow receiver
     * and the analytics receiver each listen on more than one action.
     */
    private void attachSubscribers() {
        getSubscriber().subscribe("android.net.conn.CONNECTIVITY_CHANGE", mConnectionChangedReceiver);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY", mSendSearchAnalyticsReceiver);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STARTED", mSendSearchAnalyticsReceiver);
        getSubscriber().subscribe("broadcast_unsupported_content", mUnsupportedContentBroadcastReceiver, true);
        getSubscriber().subscribe(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE, mMediaMountChangedReceiver);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS", mDownloadProgressChangeReceiver, true);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE", mDownloadStatusChangeReceiver, true);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED", mPlaylistFollowStatusChangedReceiver);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED", mPlaylistFollowStatusChangedReceiver);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOW_STARTED", mPlaylistFollowStatusChangedReceiver, true);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOW_STARTED", mPlaylistFollowStatusChangedReceiver, true);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOW_FAILED", mPlaylistFollowStatusChangedReceiver, true);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOW_FAILED", mPlaylistFollowStatusChangedReceiver, true);
        getSubscriber().subscribe("SuggestionsManager:INTENT_SUGGESTIONS_FETCHED", mSuggestionsFetchedReceiver);
        getSubscriber().subscribe("SuggestionsManager:INTENT_SUGGESTIONS_FETCH_FAILED", mSuggestionsFetchFailedReceiver);
        getSubscriber().subscribe(ContentCollection.INTENT_ITEM_COUNT_CHANGED, mResultsReceivedReceiver, true);
        getSubscriber().subscribe("INTENT_MINI_PLAYER_CLOSE", dismissAudiobook, true);
    }

    /**
     * Called when the banner is dismissed; it does nothing without a query.
     */
    private void clearFilters() {
        if (mSearchViewModel.getSearchQuery() == null) {
            return;
        }
        // A query without valid text falls back to the recently-added query. Otherwise only the
        // filters and sort are cleared and the text is kept, then the search runs again.
        if (!mSearchViewModel.getSearchQuery().hasValidQuery()) {
            setSearchFilterQuery(SearchFilterQuery.getRecentlyAddedQuery());
        } else {
            mSearchViewModel.getSearchQuery().resetFilters();
            mSearchViewModel.getSearchQuery().resetSort();
        }
        search();
    }

    private void executeSearch(SearchFilterQuery searchFilterQuery, boolean firstSearch) {
        if (firstSearch) {
            mSupportSearchView.setCount(0);
        }

        // The screen name is set to "search" only when the new query differs from the current one;
        // updateScreenName in search() may then overwrite it.
        if (mSearchViewModel != null && mSearchViewModel.getSearchQuery() != null && !mSearchViewModel.getSearchQuery().equals(searchFilterQuery)) {
            AnalyticsClient.setScreenName(getActivity(), "search");
        }

        // The query is stored first because search() reads it back from the view model.
        setSearchFilterQuery(searchFilterQuery);
        search();
        hideKeyboard();
    }

    /**
     * Creation errors are printed and the field stays null, so the method can return null;
     * populateFilterViewController returns early in that case.
     */
    private SearchFilterViewController getFilterViewController() {
        if (mFilterViewController == null) {
            try {
                mFilterViewController = new ViewController.Factory(getActivity()).create(SearchFilterViewController.class, null);
                mFilterViewController.setListener(mFilterViewListener);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Runs on every call, so the modal always reflects the latest facets and query.
        populateFilterViewController();

        return mFilterViewController;
    }

    private void hideFilterView() {
        if (mModalViewBehavior != null) {
            mModalViewBehavior.dismiss();
        }
    }

    private void hideKeyboard() {
        mSearchView.clearFocus();
        Ui.hideKeyboard(getView());
    }

    /**
     * Swaps the suggestions panel back for the results list. It also hides the recently-added
     * label container, which updateRecentlyAddedLabelVisibility may show again.
     */
    private void hideSuggestions() {
        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        mRecyclerViewSuggestions.setVisibility(View.GONE);
        mSeeSearchResultsLayout.setVisibility(View.GONE);
        mSearchResultsLabelLayout.setVisibility(View.GONE);
    }

    private void populateFilterViewController() {

        if (mFilterViewController == null) {
            return;
        }

        // Copies the view model's current facets and query into the filter controller.
        mFilterViewController.setFacets(mSearchViewModel.getFacets().getValue());
        mFilterViewController.updateFilterQuery(mSearchViewModel.getSearchQuery());
    }

    private void search() {
        SearchFilterQuery searchFilterQuery = mSearchViewModel.getSearchQuery();
        search(searchFilterQuery);
    }

    /**
     * When performSearch returns false, nothing else happens here. Otherwise the screen name is
     * updated, the view model's content elements are observed and each paged list is submitted to
     * the adapter, and the label is re-evaluated.
     */
    private void search(SearchFilterQuery searchFilterQuery) {
        boolean searchPerformed = mSearchViewModel.performSearch(getActivity(), searchFilterQuery);

        if (searchPerformed) {
            updateScreenName(searchFilterQuery);
            mSearchViewModel.getContentElements().observe((LifecycleOwner) getActivity(), new Observer<PagedList<ContentElement>>() {
                @Override
                public void onChanged(@Nullable PagedList<ContentElement> contentElements) {
                    AppLogger.d("947", "SearchViewController observed data change");
                    mSearchPagedListAdapter.submitList(contentElements);
                }
            });
            updateRecentlyAddedLabelVisibility();
        }
    }

    /**
     * Maps the broadcast to a content id: the download identifier for download starts, or
     * CONTENT_ID with fromHome true for local playlist additions. The lookup runs inside a
     * CallbackOp started here, and position -1 asks the other overload to search for the item.
     */
    private void sendSearchAnalytics(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            AppLogger.d("1996", "intent is null");
            return;
        }

        new CallbackOp(() -> {
            String contentId = null;
            boolean fromHome = false;
            switch (intent.getAction()) {
                case "oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STARTED":
                    contentId = intent.getStringExtra("EXTRA_IDENTIFIER");
                    break;
                case "oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY":
                    contentId = intent.getStringExtra("CONTENT_ID");
                    fromHome = true;
                    break;
            }
            sendSearchAnalytics(contentId, -1, fromHome);
        }).start();

    }

    /**
     * Returns without sending when there is no adapter, no current list, or no matching element.
     */
    private void sendSearchAnalytics(String contentId, int position, boolean fromHome) {
        if (mSearchPagedListAdapter == null || mSearchPagedListAdapter.getCurrentList() == null) {
            return;
        }
        ContentElement contentElement = null;
        // With position -1, the current list is copied and scanned for the first element whose
        // identifier matches. The 0-based index is then reported 1-based, so a match at index 2 is
        // sent as position 3.
        if (position == -1) {
            List<ContentElement> collection = new ArrayList<>(mSearchPagedListAdapter.getCurrentList());
            for (int i = 0; i < collection.size(); i++) {
                ContentElement element = collection.get(i);
                if (element != null && contentId.equals(element.getIdentifier())) {
                    position = i;
                    contentElement = element;
                    break;
                }
            }
        } else {
            contentElement = mSearchPagedListAdapter.getCurrentList().get(position);
        }
        if (contentElement == null) {
            return;
        }
        AnalyticsHelper.sendSearchSelectionAnalytics(getActivity(), "site", mSearchViewModel.getSearchQuery().getQuery(), position + 1, fromHome, mSearchViewModel.getSearchQuery().getQueryIdentifier(), contentElement);
    }

    /**
     * Records that the see-results button was chosen from the suggestions panel.
     */
    private void sendSeeResultsAnalytics() {
        (
                new AnalyticsEvent.Builder()
                        .addEventName("suggestionsSeeResultsSelected")
                        .build()
        ).recordEvent(getActivity());
    }

    /**
     * Records two events: one through recordAmplitudeEvent with no attributes, and one through
     * recordEvent carrying the suggestion text as "Item Title".
     */
    private void sendSuggestionClickedAnalytics(String suggestion) {
        (
                new AnalyticsEvent.Builder()
                        .addEventName("Submit Suggested Query")
                        .build()
        ).recordAmplitudeEvent(getActivity());

        (
                new AnalyticsEvent.Builder()
                        .addEventName("suggestionSelected")
                        .addAttribute(
                                "Item Title",
                                suggestion
                        )
                        .build()
        ).recordEvent(getActivity());
    }

    /**
     * Does nothing when the search panel view is not bound.
     */
    private void setupMenu() {
        if (mSupportSearchView != null) {
            mSupportSearchView.showMenuView();
            mSupportSearchView.getMenuView().setOnClickListener(mOnClickListener);
        }
    }

    /**
     * The title is the search title when the activity's intent has the "search_from_toolbar"
     * extra, and the discover title otherwise.
     */
    private void setupToolbar() {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_content_navigation);
        if (toolbar != null) {
            toolbar.setTitle(
                    getActivity().getIntent().hasExtra("search_from_toolbar") ? R.string.search_title : R.string.discover_title
            );

            // Only a standalone activity takes over the action bar; the up button finishes that
            // activity.
            if (mInStandaloneActivity) {
                AppCompatActivity activity = (AppCompatActivity) getActivity();
                activity.setSupportActionBar(toolbar);

                //Show ActionBar
                if (activity.getSupportActionBar() != null ) {
                    activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    activity.getSupportActionBar().setDisplayShowHomeEnabled(true);
                    toolbar.setNavigationOnClickListener(v -> getActivity().finish());
                }
            }
        }
    }

    /**
     * The keyboard is hidden before the modal opens, and the modal gets the lazily created filter
     * controller.
     */
    private void showFilterView() {
        hideKeyboard();
        if (mModalViewBehavior != null) {
            mModalViewBehavior.display(getFilterViewController());
        }
    }

    /**
     * Shows the label container but hides the label text inside it, replaces the results list with
     * the suggestions list, and fills the see-results button with the current text through a
     * format string.
     */
    private void showSuggestions() {
        mSearchResultsLabelLayout.setVisibility(View.VISIBLE);
        mSearchResultsLabel.setVisibility(View.GONE);
        mSwipeRefreshLayout.setVisibility(View.GONE);

        mRecyclerViewSuggestions.setVisibility(View.VISIBLE);
        mSeeSearchResultsLayout.setVisibility(View.VISIBLE);

        String searchText = mSearchView.getText();
        String label = getActivity().getResources().getString(R.string.search_see_results_label, searchText);
        mSeeSeachResultsButton.setText(label);
    }

    /**
     * Clears the toolbar menu and its click listener only when embedded; a standalone activity
     * keeps its toolbar.
     */
    private void teardownToolbar() {
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar_content_navigation);

        if (toolbar != null && !mInStandaloneActivity) {
            toolbar.setOnMenuItemClickListener(null);
            toolbar.getMenu().clear();
        }
    }

    /**
     * Offline always hides the banner. Otherwise it acts only when the query is marked changed:
     * with filters it shows the banner and clears the changed mark, and without filters it
     * dismisses a banner that is showing.
     */
    private void updateFilterBannerView() {
        if (mIsOffline) {
            mBannerView.setVisibility(View.GONE);
            return;
        }

        if (mSearchViewModel.getSearchQuery() == null || !mSearchViewModel.getSearchQuery().hasChanged()) {
            return;
        }

        if (mSearchViewModel.getSearchQuery().hasFilters()) {
            mBannerView.show();
            mSearchViewModel.getSearchQuery().setHasChanged(false);
        } else if (mBannerView.isShowing()) {
            mBannerView.dismiss();
        }
    }

    /**
     * Refreshes the row for the identifier and, when the download manifest has a record for it,
     * the row of its parent.
     */
    private void updateItem(String DownloadManifestIdentifier) {
        mSearchPagedListAdapter.updateItem(DownloadManifestIdentifier);

        DownloadManifest.Record record = QueueApplication.Companion.from(getActivity()).getDownloadManifest().get(DownloadManifestIdentifier);

        if (record != null) {
            mSearchPagedListAdapter.updateItem(record.getParentIdentifier());
        }
    }

    /**
     * Writes the margins into the button's existing layout params and sets them back so the change
     * is applied.
     */
    private void updateMarginSeeSearchResultButton(int bottomMargin, int leftMargin) {
        ViewGroup.MarginLayoutParams seeSearchResultdLayoutParams = (ViewGroup.MarginLayoutParams) mSeeSeachResultsButton.getLayoutParams();
        seeSearchResultdLayoutParams.bottomMargin = bottomMargin;
        seeSearchResultdLayoutParams.leftMargin = leftMargin;
        mSeeSeachResultsButton.setLayoutParams(seeSearchResultdLayoutParams);
    }

    /**
     * The recently-added label shows only when a query exists, it has no valid text, its sort is
     * "date_added", it has no filters, and the app is online. Any one of these failing hides it.
     */
    private void updateRecentlyAddedLabelVisibility() {
        SearchFilterQuery searchQuery = mSearchViewModel.getSearchQuery();

        if (
            searchQuery == null
            || searchQuery.hasValidQuery()
            || !"date_added".equals(searchQuery.getSort())
            || searchQuery.hasFilters()
            || mIsOffline
        ) {
            mSearchResultsLabelLayout.setVisibility(View.GONE);
            return;
        }

        mSearchResultsLabel.setText(R.string.search_recently_added);
        mSearchResultsLabelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Compares the query with the predefined trending, recently-added, expert-playlist and
     * organization-playlist queries; the first match names the screen and "search" is the default.
     */
    private void updateScreenName(SearchFilterQuery searchQuery) {

        String screenName = "search";

        if (searchQuery.equals(DiscoverFragment.Companion.createTrendingQuery())) {
            screenName = "trending";
        } else if ((searchQuery.equals(DiscoverFragment.Companion.createRecentlyAddedQuery()))) {
            screenName = "recently_added";
        } else if (searchQuery.equals(ExplorePlaylistsViewModel.createExpertQuery())) {
            screenName = "expert_playlists";
        } else if (searchQuery.equals(ExplorePlaylistsViewModel.createYourOrganizationQuery())) {
            screenName = "org_playlists";
        } 

        AnalyticsClient.setScreenName(getActivity(), screenName);
    }

    /**
     * Hides the search field while offline.
     */
    private void updateSearchViewVisibility() {
        mSearchView.setVisibility(mIsOffline ? View.GONE : View.VISIBLE);
    }

    /**
     * Inflates the chosen layout without a parent view.
     */
    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(mLayoutResourceId, null);
    }

    @Override
    public String getErrorMessage() {
        return mSearchViewModel.getErrorMessage();
    }

    /**
     * Uses the application-wide SuggestionsManager, so the selected flag and the result set are
     * shared through it.
     */
    public SuggestionsManager getSuggestionsManager() {
        return QueueApplication.Companion.from(getActivity()).getSuggestionsManager();
    }

    /**
     * Counts whatever the adapter currently holds.
     */
    @Override
    public boolean hasCachedData() {
        return mSearchPagedListAdapter.getItemCount() > 0;
    }

    @Override
    public boolean hasFetched() {
        // A null fetched value counts as not fetched.
        return Boolean.TRUE.equals(mSearchViewModel.hasFetchedContent().getValue());
    }

    /**
     * Clears the text and marks the controller dirty, so the next onUiAppear redraws the rows and
     * searches again.
     */
    public void invalidate() {
        mSearchView.setText(null);
        mIsDirty = true;
    }

    @Override
    public boolean isEmpty() {
        // Emptiness comes from the result count on the search panel, not from the adapter.
        return mSupportSearchView.getCount() < 1;
    }

    @Override
    public boolean isInError() {
        // A null error value counts as no error.
        return Boolean.TRUE.equals(mSearchViewModel.hasError().getValue());
    }

    @Override
    public boolean isOffline() {
        return mIsOffline;
    }

    /**
     * The view model restores its query before search() runs, so the restored query is searched.
     * The layout listener is added, the banner and label are refreshed, and the filter modal
     * reopens when the saved state marks it visible.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        hideKeyboard();
        hideSuggestions();
        mSearchViewModel.restoreInstanceState(getActivity(), savedInstanceState);
        search();
        mRecyclerViewSearch.addOnLayoutChangeListener(mOnLayoutChangeListener);
        updateFilterBannerView();

        if (savedInstanceState.getBoolean("modal_view_visible")) {
            showFilterView();
        }
        updateRecentlyAddedLabelVisibility();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only the view model writes extra state here.
        mSearchViewModel.saveInstanceState(outState);
    }

    @Override
    public void onUiAppear() {
        super.onUiAppear();

        // The text is restored while text-change listening is still off, because uiCreated stopped
        // it; listening starts only afterwards.
        if (mSearchViewModel.getSearchQuery() != null) {
            mSearchView.setText(mSearchViewModel.getSearchQuery().getQuery());
        }
        mSearchView.startListeningForTextChanges();

        setupToolbar();
        setupMenu();
        // The dirty flag is cleared before searching. The search uses the current query, or a new
        // empty one when there is none.
        if (mIsDirty) {
            mIsDirty = false;
            mSearchPagedListAdapter.notifyDataSetChanged();
            search(mSearchViewModel.getSearchQuery() == null ? new SearchFilterQuery() : mSearchViewModel.getSearchQuery());
        }
        // The passive receiver only matters while hidden, so it is removed whenever the screen
        // appears, whether or not it fired.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPassiveDownloadReceiver);
    }

    @Override
    public void onUiDisappear() {
        // The passive download receiver is registered only when the activity is not finishing, so
        // a screen being closed does not start watching downloads.
        super.onUiDisappear();
        teardownToolbar();
        hideKeyboard();
        // The mini-player receiver is removed from LocalBroadcastManager when the screen hides.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(dismissAudiobook);
        if (!getActivity().isFinishing()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS");
            filter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPassiveDownloadReceiver, filter);
        }
    }

    /**
     * Hooked to swipe-to-refresh in uiCreated; it re-runs the view model's search.
     */
    public void refresh() {
        mSearchViewModel.refreshSearch();
    }

    /**
     * Does nothing without a query. Otherwise it searches the typed text, keeping the query's
     * other settings, closes the suggestions and records the event.
     */
    @OnClick(R.id.textview_see_search_results_button)
    public void seeSearchResultsClickHandler(View v) {
        if (mSearchViewModel.getSearchQuery() != null) {
            SearchFilterQuery searchFilterQuery = mSearchViewModel.getSearchQuery();
            searchFilterQuery.setQuery(mSearchView.getText());
            executeSearch(searchFilterQuery, false);
            hideSuggestions();
            sendSeeResultsAnalytics();
        }
    }

    public void setInStandaloneActivity(boolean b) {
        mInStandaloneActivity = b;
    }

    public void setLayoutResourceId(int id) {
        mLayoutResourceId = id;
    }

    @Override
    public void setModalViewBehavior(ModalViewBehavior behavior) {
        mModalViewBehavior = behavior;
    }

    /**
     * Every query change goes through the view model, which is the single holder of the current
     * query.
     */
    public void setSearchFilterQuery(SearchFilterQuery searchFilterQuery) {
        mSearchViewModel.setSearchQuery(searchFilterQuery);
    }

    public void setSearchPageListAdapterClickListener(SearchPagedListAdapter.OnClickListener listener) {
        mSearchPagedListAdapter.setOnClickListener(listener);
    }

    /**
     * The adapters and the view model are created before the subscribers and observers are
     * attached, because those receivers and observers use them.
     */
    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);

        mSearchPagedListAdapter = new SearchPagedListAdapter((FragmentActivity) getActivity());
        mSuggestionsAdapter = new SuggestionsAdapter(getActivity());
        mSuggestionsAdapter.setSuggestionClickListener(mSuggestionClickListener);
        // The view model comes from the activity's ViewModelProvider, so it is shared with
        // anything else that obtains it from the same activity.
        mSearchViewModel = new ViewModelProvider((ViewModelStoreOwner) getActivity()).get(SearchViewModel.class);
        mRecyclerViewSearch.setAdapter(mSearchPagedListAdapter);
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) mRecyclerViewSearch.getItemAnimator()).setSupportsChangeAnimations(false);

        mRecyclerViewSuggestions.setAdapter(mSuggestionsAdapter);
        mRecyclerViewSuggestions.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

        setListView(mRecyclerViewSearch);
        setErrorView(mErrorView);
        setEmptyView(mEmptyView);
        setOfflineView(mOfflineView);

        attachSubscribers();
        attachObservers();

        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorSurface);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorOnSurface);

        mSearchView.clearFocus();
        mSearchView.setListener(mSearchViewListener);
        // Text-change listening stays off until onUiAppear starts it.
        mSearchView.stopListeningForTextChanges();
        mSearchView.setHintTextAppearance(R.style.OrmTheme_TextAppearance_Subtitle2);
        mBannerView.setLabelText(getActivity().getString(R.string.filters_summary_numberless));
        mBannerView.setOnDismissListener(() -> clearFilters());
        // Takes the initial connectivity snapshot that mConnectionChangedReceiver later compares
        // against.
        mIsOffline = !QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection();

        // On a fresh start, the state is computed and the controller invalidated, so the first
        // appearance runs a search; a restored start instead searches in onRestoreInstanceState.
        if (savedInstanceState == null) {
            updateStateFromResults();
            invalidate();
        }
    }

    @Override
    public void updateStateFromResults() {
        // After the base class state, the search field, recently-added label and filter banner are
        // updated in that order.
        super.updateStateFromResults();
        updateSearchViewVisibility();
        updateRecentlyAddedLabelVisibility();
        updateFilterBannerView();
    }
}
