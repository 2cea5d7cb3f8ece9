/*
 * Shows one playlist as a header pager, a filterable and reorderable list, and a search and filter
 * panel. uiCreated builds the adapter and views and reads the playlist identifier from the intent.
 * setPlaylistIdentifierAndFetch then either calls initializePlaylist right away or fetches the
 * playlist remotely first. getPlaylist prefers the app's playlist manifest and falls back to the
 * fetched copy in mFetchedPlaylist. Broadcast receivers and the adapter listener all end in
 * updateVisibleState, which picks the content, empty, error or offline view. In edit mode, dragged
 * rows are reordered, and each drop sends the neighbouring items' API URLs through a single-thread
 * executor.
 */
package oreilly.queue.playlists;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.OnClick;
import oreilly.queue.controller.ViewController;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.history.ContentElementsFilterQuery;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.entities.utils.Booleans;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.playlists.OrderContentRequestBody;
import oreilly.queue.downloads.DownloadManifest;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.filters.FilterViewController;
import oreilly.queue.history.presentation.ContentElementsFilterViewController;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.DeterminativeAsyncOp;
import oreilly.queue.search.SearchActivity;
import oreilly.queue.utils.Ui;
import oreilly.queue.view.Views;
import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SafeLinearLayoutManager;
import oreilly.queue.widget.SupportSearchPanelLayout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Also acts as the PlaylistProvider that initializePlaylist hands to both adapters, so they read
 * whatever getPlaylist currently resolves.
 */
public class PlaylistViewController extends QueueViewController implements PlaylistProvider {

    /**
     * Data-store key for a playlist that is not in the manifest, stashed on save and read back on
     * restore. The class-name prefix keeps it apart from other keys in the same store.
     */
    private static final String EXTRA_CACHED_PLAYLIST =
            PlaylistViewController.class.getName() + "::CACHED_PLAYLIST";
    /**
     * Bundle key carrying the adapter's reorder-mode flag from onSaveInstanceState to
     * onRestoreInstanceState.
     */
    private static final String EXTRA_EDIT_MODE = "EDIT_MODE";

    /**
     * Each of these fields is bound by the BindView annotation to the view with the given id in
     * the inflated layout.
     */
    @BindView(R.id.appbarlayout_playlist) private AppBarLayout mAppBarLayout;
    @BindView(R.id.viewpager_playlist) private ViewPager mHeaderViewPager;
    @BindView(R.id.tablayout_playlist) private TabLayout mHeaderTabLayout;
    @BindView(R.id.listerrorview) private ListErrorView mErrorView;
    @BindView(R.id.recyclerview_playlist) private RecyclerView mRecyclerView;
    @BindView(R.id.coordinatorlayout_playlist) private View mContainerView;
    @BindView(R.id.searchview_playlist) private OrmTextInputLayout mSearchView;
    @BindView(R.id.swiperefreshlayout_playlist) private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.included_playlist_empty) private View mIncludedEmptyView;
    @BindView(R.id.linearlayout_empty_playlist) private View mEmptyListView;
    @BindView(R.id.modalContentContainer) private RelativeLayout mModalContentContainer;
    @BindView(R.id.support_searchview_playlist_detail) private SupportSearchPanelLayout mSupportSearchView;

    @BindView(R.id.banner_view_action) private BannerView mBannerViewAction;
    @BindView(R.id.toolbar) private Toolbar mToolbar;
    /**
     * Built and attached to the recycler view in uiCreated; mOnItemDragListener uses it to start a
     * drag on a row.
     */
    private ItemTouchHelper mItemTouchHelper;
    /**
     * When true, updateVisibleState shows a retry snackbar if content exists, or the error view if
     * not. refresh and reactToPotentialConnectionChange reset it to false.
     */
    private boolean mHasError;
    /**
     * Holds the message of the adapter's last exception. It is shown once in the retry snackbar
     * and then cleared, so a later error brings its own text.
     */
    private String mErrorMessage;
    /**
     * Read from the intent's EXTRA_NEW_TASK flag. When true, the toolbar's up button starts the
     * parent activity before finishing.
     */
    private boolean mNewTask;
    private PlaylistAdapter mAdapter;
    private PlaylistHeaderPagerAdapter mPagerAdapter;
    /**
     * Identifier used by getPlaylist for the manifest lookup. It comes from the intent, from saved
     * state, or from an offline fetch attempt.
     */
    private String mPlaylistIdentifier;
    /**
     * Playlist produced by a remote fetch or restored from the data store; getPlaylist uses it
     * only when the manifest has no entry for the identifier.
     */
    private Playlist mFetchedPlaylist;
    /**
     * Set on the background thread once a fetch has run. isPlaylistExplicitlyViewable needs it
     * before a playlist the user does not own counts as viewable.
     */
    private boolean mHasFetched;
    /**
     * Created lazily by getSerialExecutor so that reorder requests run one at a time.
     */
    private ThreadPoolExecutor mSerialExecutor;
    /**
     * Created lazily by getFilterViewController and stays null if creation throws.
     */
    private FilterViewController mFilterViewController = null;
    /**
     * One query object shared with the adapter through setFilterQuery, so filter and sort choices
     * in the panel act directly on the adapter's results.
     */
    private ContentElementsFilterQuery mContentElementsFilterQuery = new ContentElementsFilterQuery();
    /**
     * Kept so updateVisibleState can tell whether a retry snackbar is already showing or queued,
     * and avoid stacking another.
     */
    private Snackbar mSnackbar;
    /**
     * Set once the not-viewable dialog is built and never reset, so later calls to
     * deletePlaylistAndShowNotViewableDialog return at once.
     */
    private Dialog mErrorDialog;

    private final FilterViewController.Listener mFilterViewControllerListener =
            new FilterViewController.Listener() {
        // Dismissing the panel only slides the modal container out; the controller instance is
        // kept for reuse.
        public void onDismissView() {
            hideFilterView();
        }

        public void onError() { }

        public void onFilterSelected(FilterQuery filterQuery, FilterViewController.FilterType filterType) {
            // Acts only on content-element queries and only when the adapter has something to
            // filter. The adapter recomputes its filtered results, redraws, and the count label is
            // refreshed before analytics are sent.
            if (filterQuery instanceof ContentElementsFilterQuery &&
                    mAdapter != null &&
                    mAdapter.hasSomeContent()) {
                mAdapter.setFilteredResults();
                mAdapter.notifyDataSetChanged();
                updateResultCount();

                sendFilterAnalytics(filterType, (ContentElementsFilterQuery) filterQuery);
            }
        }
    };

    /**
     * Picks the event name and attribute by filter type: FILTERING records the query's filterBy
     * under filterSelected, and any other type records sortBy under sortSelected. It then adds the
     * playlist's identity and item total and records an Amplitude event. getPlaylist must be
     * non-null here.
     */
    private void sendFilterAnalytics(FilterViewController.FilterType filterType,
                                     ContentElementsFilterQuery filterQuery) {
        AnalyticsEvent.Builder builder = new AnalyticsEvent.Builder();
        // These start empty but both branches below assign them before use.
        String eventName = "";
        String filter = "";
        if (filterType == FilterViewController.FilterType.FILTERING) {
            eventName = "Playlist Detail Filtered";
            filter = "filterSelected";
            builder.addEventName(eventName).addAttribute(filter,
                    filterQuery.getFilterBy());
        } else {
            eventName = "Playlist Detail Sorted";
            filter = "sortSelected";
            builder.addEventName(eventName).addAttribute(filter,
                    filterQuery.getSortBy());
        }

        // totalItems is the size of the playlist's full element list, not the filtered count shown
        // in the search panel.
        builder.addAttribute("Playlist ID", getPlaylist().getIdentifier())
                .addAttribute("Playlist Title", getPlaylist().getTitle())
                .addAttribute("page", "individual_playlist")
                .addAttribute("totalItems", getPlaylist().getContentElements().size())
                .build()
                .recordAmplitudeEvent(getContext());
    }

    private BroadcastReceiver mItemAddedOrRemovedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check if this add/removal happened to this playlist,
            // as opposed to any other.
            if (getPlaylist() != null &&
                    intent.getStringExtra("ID")
                    .equals(getPlaylist().getIdentifier())) {

                // The content id is used only for removals; an addition just tells the adapter
                // that something was added.
                String id = intent.getStringExtra("CONTENT_ID");
                String action = intent.getAction();
                // These action strings must match the ones registered for this receiver in
                // subscribeToBroadcasts.
                if ("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY".equals(action)) {
                    mAdapter.add();
                }
                else if ("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_REMOVED_LOCALLY"
                        .equals(action)) {
                    mAdapter.remove(id);
                }
                // Update what the user sees.
                updateVisibleState();
            }
        }
    };

    /**
     * Toggles reorder mode for this playlist, but only while the screen is in the foreground.
     * Leaving edit mode through this path passes false, so the banner is dismissed as well.
     */
    private BroadcastReceiver mPlaylistReorderReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPlaylist() != null &&
                    intent.getStringExtra("ID")
                            .equals(getPlaylist().getIdentifier()) &&
                    isInForeground()) {

                if (mAdapter.isInEditMode()) {
                    endEditMode(false);
                }
                else {
                    startEditMode();
                }
            }
        }
    };

    /**
     * When a reorder request for this playlist fails, the user sees a short snackbar and the
     * adapter refreshes from local data to redraw its rows.
     */
    private BroadcastReceiver mPlaylistReorderFailedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPlaylist() != null &&
                    intent.getStringExtra("ID")
                            .equals(getPlaylist().getIdentifier()) &&
                    isInForeground()) {

                Snackbar.make(getView(), R.string.playlist_sharing_reorder_failure_message, Snackbar.LENGTH_SHORT)
                        .show();
                mAdapter.refreshLocally();
            }
        }
    };

    /**
     * On a successful reorder, the adapter rebuilds its filtered items so filtering keeps working
     * after the move.
     */
    private BroadcastReceiver mPlaylistReorderSuccessfulReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPlaylist() != null &&
                    intent.getStringExtra("ID")
                            .equals(getPlaylist().getIdentifier()) &&
                    isInForeground()) {

                mAdapter.populateFilteredItems();
            }
        }
    };

    private BroadcastReceiver mPlaylistRenamedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Check if this rename happened to this playlist,
            // as opposed to any other.
            if (getPlaylist() != null &&
                    intent.getStringExtra("ID")
                            .equals(getPlaylist().getIdentifier())) {

                 // Re-reads the playlist into the header pages so the new title appears.
                 updateHeaderView();
            }
        }
    };

    private BroadcastReceiver mPlaylistDeletedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Read before the checks below; if it is missing, the deletion is treated as not
            // concerning this playlist.
            String playlistIdentifier = intent.getStringExtra("ID");

            // If we're not viewing a playlist, just close
            if (getPlaylist() == null) {
                // With nothing loaded there is nothing left to show, so the screen closes
                // whichever playlist was deleted. The next check then returns, because getPlaylist
                // is still null.
                getActivity().finish();
            }

            // Check if the playlist that was deleted is the one we are viewing.
            if (getPlaylist() == null ||
                    playlistIdentifier == null ||
                    !playlistIdentifier.equals(getPlaylist().getIdentifier())) {
                return;
            }

            // Finish activity if the deletion was successful.
            getActivity().finish();

            // Show toast if user owned the playlist.
            if (intent.getBooleanExtra("PLAYLIST_OWNED", true)) {
                String playlistTitle = intent.getStringExtra("NAME");
                String message = getActivity().getString(R.string.playlists_delete_successful, playlistTitle);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private BroadcastReceiver mPlaylistFailedToDeleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows the failure toast using the title from the intent; no playlist identifier is
            // compared here.
            String playlistTitle = intent.getStringExtra("NAME");
            String message = getActivity().getString(R.string.playlists_delete_failed, playlistTitle);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    };

    private BroadcastReceiver mPlaylistFollowStatusChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // One receiver serves both the followed and the unfollowed action, and the action
            // string decides which case applies.
            String newStatus = intent.getAction();
            String playlistTitle = intent.getStringExtra("NAME");
            boolean successfulFollow =
                    "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED".equals(newStatus);

            // Update the follower count of the current playlist
            int currentFollowers = getPlaylist().getFollowerCount();
            // Adjusts the shown playlist's follower count by one; for example, a count of 5
            // becomes 6 on INTENT_FOLLOWED and 4 on INTENT_UNFOLLOWED. The intent's playlist id is
            // not compared here.
            getPlaylist().setFollowerCount(currentFollowers + (successfulFollow ? 1 : -1));
            updateHeaderView();

            // Tell the user which playlist was followed or unfollowed.
            int messageId = successfulFollow
                    ? R.string.playlist_sharing_follow_successful
                    : R.string.playlist_sharing_unfollow_successful;

            String message = getActivity().getString(messageId, playlistTitle);
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Tapping the search panel's menu view opens the filter and sort panel.
     */
    private View.OnClickListener mOnClickListener = view -> showFilterView();

    private boolean isEmpty() {
        // True when no playlist is resolved or its element list is null; otherwise follows the
        // playlist's own element list, not the adapter's filtered rows.
        return getPlaylist() == null || getPlaylist().getContentElements() == null
            ? true
            : getPlaylist().getContentElements().isEmpty();
    }

    @Override
    public View createUi(Context context) {
        // Inflated with no parent; the view is returned detached.
        return LayoutInflater.from(context)
                .inflate(R.layout.viewcontroller_playlist, null);
    }

    @Override
    public Playlist getPlaylist() {
        // Skips the manifest lookup when the identifier fails Strings.validate. The lookup runs on
        // every call, so a playlist that joins the manifest later takes priority over the fetched
        // copy.
        if (Strings.validate(mPlaylistIdentifier)) {
            Playlist p = QueueApplication.Companion.from(getActivity())
                    .getPlaylistManifest()
                    .getPlaylistById(mPlaylistIdentifier);
            if (p != null) {
                return p;
            }
        }

        // If we aren't following it, we will have a fetched playlist.
        return mFetchedPlaylist;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);

        // If we are finishing this activity, sufficiently reduce
        // the Playlist object we have in memory at this time.
        if (getActivity().isFinishing() && getPlaylist() != null) {
            getPlaylist().reduce();
        }
    }

    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0) and rows
        // are not being reordered, so a downward swipe can't start a refresh during collapse or
        // dragging.
        mSwipeRefreshLayout.setEnabled(offset == 0 && !mAdapter.isInEditMode());

        if (getPlaylist() == null) {
            return;
        }

        // Derives the title colour from how far the bar has scrolled relative to its total scroll
        // range, using colorOnSurface as the base. This is how the title that initializePlaylist
        // made transparent becomes visible.
        int color = Ui.calculateColorAlphaOffset(
                appBarLayout.getTotalScrollRange(),
                offset,
                ContextCompat.getColor(getContext(), R.color.colorOnSurface));
        mToolbar.setTitleTextColor(color);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AppLogger.d(this, "restore");

        // Same key used for the intent extra and written in onSaveInstanceState.
        mPlaylistIdentifier = savedInstanceState.getString("EXTRA_PLAYLIST_ID");

        QueueApplication queueApplication = QueueApplication.Companion.from(getActivity());

        // A playlist that isn't in the manifest was stashed in the data store on save; it is read
        // back only when the manifest lookup fails.
        if (getPlaylist() == null) {
            mFetchedPlaylist = (Playlist) queueApplication.getDataStore()
                    .fetch(EXTRA_CACHED_PLAYLIST);
        }

        // If neither source has the playlist, it is fetched again by identifier; otherwise the
        // screen is set up directly. Both paths need mAdapter to exist, so uiCreated must have
        // run.
        if (getPlaylist() == null) {
            setPlaylistIdentifierAndFetch(mPlaylistIdentifier);
        } else {
            initializePlaylist();
        }

        // The flag is restored first, then startEditMode re-applies the banner, the hidden search
        // field and the reorder menu title.
        mAdapter.setInEditMode(savedInstanceState.getBoolean(EXTRA_EDIT_MODE));

        if (mAdapter.isInEditMode()) {
            startEditMode();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        // Written even when no playlist is resolved, so a restore always finds the edit-mode key.
        out.putBoolean(EXTRA_EDIT_MODE, mAdapter.isInEditMode());

        // Also save the fetched Playlist in memory.
        if (getPlaylist() != null) {
            out.putString("EXTRA_PLAYLIST_ID", getPlaylist().getIdentifier());

            // If this Playlist doesn't already exist in the app, we should keep around the response
            // because destroying this view would destroy the Playlist reference.
            QueueApplication queueApplication = QueueApplication.Companion.from(getActivity());

            // Manifest playlists can be found again by identifier, so only a playlist absent from
            // the manifest is stashed under EXTRA_CACHED_PLAYLIST. The contains check depends on
            // Playlist equality.
            if (!queueApplication.getPlaylistManifest().getPlaylists().contains(getPlaylist())) {

                queueApplication.getDataStore().put(
                        EXTRA_CACHED_PLAYLIST,
                        getPlaylist());
            }
        }
    }

    @Override
    public void onUiAppear() {
        super.onUiAppear();
        if (mAdapter != null) {
            // Connectivity may have changed while the screen was hidden, so the adapter's offline
            // flag is re-read each time the UI appears.
            mAdapter.setOffline(!QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection());
        }

        AppLogger.d(this, "calling notifyAndUpdateState from onUiAppear");
        updateHeaderView();
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();

        // The adapter is torn down only when the activity is finishing, so it survives for a
        // screen that is merely hidden.
        if (getActivity().isFinishing() && mAdapter != null) {
            mAdapter.destroy();
        }
    }

    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);
        // The adapter must exist before anything else here, because restore, broadcasts and the
        // search panel all reach it through mAdapter.
        mAdapter = new PlaylistAdapter(getActivity(), getContext(), new ArrayList<>());
        mAdapter.setOffline(!QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection());
        mAdapter.setListener(mPlaylistAdapterListener);
        mAdapter.setOnItemDragListener(mOnItemDragListener);
        // Passing the shared query object lets filter changes from the panel reach the adapter
        // without copying.
        mAdapter.setFilterQuery(mContentElementsFilterQuery);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(
                getActivity(),
                RecyclerView.VERTICAL,
                false));
        mRecyclerView.setItemAnimator(new PlaylistItemAnimator());

        // For long click dragging for reordering
        PlaylistItemTouchHelperCallback itemTouchHelperCallback =
                new PlaylistItemTouchHelperCallback(mOnMoveListener);
        // The callback reports moves to mOnMoveListener, which moves rows in the adapter and sends
        // the reorder request when the drag ends.
        mItemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);

        mSwipeRefreshLayout.setOnRefreshListener(() -> refresh());
        // Moves the refresh spinner's resting position down by the baseline_2x dimension beyond
        // its default end offset.
        int offset = (int) getActivity().getResources().getDimension(R.dimen.baseline_2x);
        mSwipeRefreshLayout.setProgressViewEndTarget(
                true,
                mSwipeRefreshLayout.getProgressViewEndOffset() + offset);
        mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorSurface);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorOnSurface);

        // The cast picks the OnOffsetChangedListener overload of addOnOffsetChangedListener for
        // the method reference.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this::onOffsetChanged);
        mPagerAdapter = new PlaylistHeaderPagerAdapter();
        mHeaderViewPager.setAdapter(mPagerAdapter);
        mHeaderViewPager.addOnPageChangeListener(mViewPagerChangeListener);
        // The tabs follow the pager's pages; updateHeaderView hides them when there is only one
        // page.
        mHeaderTabLayout.setupWithViewPager(mHeaderViewPager);

        mBannerViewAction.setLabelText(getActivity().getString(R.string.playlist_sharing_banner_edit_mode));
        mBannerViewAction.setTransitionsEnabled(false);
        mBannerViewAction.setOnDismissListener(mBannerViewOnDismissListener);
        // The dismiss button is hidden and the action area shown, so the banner closes through its
        // actions. Closing reaches mBannerViewOnDismissListener.
        mBannerViewAction.getDismissButton().setVisibility(View.GONE);
        mBannerViewAction.getActionLinearLayout().setVisibility(View.VISIBLE);

        mSearchView.clearFocus();
        mSearchView.setListener(mSearchViewListener);

        // Only a fresh start reads the intent; on recreation, onRestoreInstanceState resolves and
        // loads the playlist instead.
        if (savedInstanceState == null) {
            QueueApplication app = QueueApplication.Companion.from(getActivity());
            String playlistIdentifier =
                    getActivity().getIntent().getStringExtra("EXTRA_PLAYLIST_ID");
            mNewTask = getActivity().getIntent().getBooleanExtra("EXTRA_NEW_TASK", false);

            // An invalid identifier shows an error dialog and returns early, so the search panel's
            // menu is not set up.
            if (!Strings.validate(playlistIdentifier)) {
                app.getDialogProvider().showMessage(R.string.error_title,
                        "We were not able to find that playlist, or do not have a valid playlist id");
                return;
            }

            setPlaylistIdentifierAndFetch(playlistIdentifier);
        }

        initializeMenu();
    }

    private void initializePlaylist() {
        final Playlist playlist = getPlaylist();
        // Reached only through paths that should already have resolved a playlist; a null result
        // just logs and returns.
        if (playlist == null) {
            AppLogger.e("Something went wrong");
            return;
        }

        // Set its last viewed time.
        playlist.setLastViewedTime(DateTime.now(DateTimeZone.UTC));

        // Queue up a request to persist this last viewed time in the future,
        // when we have network connectivity.
        QueueApplication app = QueueApplication.Companion.from(getActivity());
        // Records the view time as a pending request keyed by the playlist and its UTC timestamp
        // string. The last argument says whether the device is offline right now.
        PlaylistAccessPendingRequest request = new PlaylistAccessPendingRequest(
                playlist.getIdentifier(),
                Dates.dateToString(playlist.getLastViewedTime()),
                !app.getNetworkState().hasConnection());

        app.getPendingRequestManager().submit(request);


        //This sets the text color of the title of the toolbar to transparent. When the user starts scrolling, it changes into visible
        mToolbar.setTitleTextColor(Color.TRANSPARENT);
        mToolbar.setTitle(playlist.getTitle());
        try {
            // This makes the title inaccessible so the toolbar doesn't read the title twice.
            Class<?> superclass = mToolbar.getClass().getSuperclass();
            Objects.requireNonNull(superclass);
            Field mTitleTextViewField = superclass.getDeclaredField("mTitleTextView");
            mTitleTextViewField.setAccessible(true);
            TextView mTitleTextView = (TextView) mTitleTextViewField.get(mToolbar);
            Objects.requireNonNull(mTitleTextView);
            mTitleTextView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            mTitleTextViewField.set(mToolbar, mTitleTextView);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Owned playlists get the editable overflow menu; any other playlist gets the non-editable
        // one.
        int menuResource = playlist.isOwned() ? R.menu.overflow_playlist
                : R.menu.overflow_playlist_not_editable;
        // The menu is cleared before inflating, because initializePlaylist can run more than once
        // and would otherwise repeat the items.
        if (mToolbar.getMenu() != null)
            mToolbar.getMenu().clear();
        mToolbar.inflateMenu(menuResource);
        // Every menu item is handed to Playlists.invokeActionById with this playlist.
        mToolbar.setOnMenuItemClickListener(item -> {
            Playlists.invokeActionById(item.getItemId(), playlist, getActivity());

            return false;
        });
        mToolbar.setNavigationOnClickListener(view -> {
            // When the screen was opened as a new task, the parent activity is started with
            // CLEAR_TOP first, so up leads back into the app instead of just closing. In both
            // cases the activity then finishes.
            if (mNewTask) {
                Intent upIntent = NavUtils.getParentActivityIntent(getActivity());
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(upIntent);
            }

            getActivity().finish();
        });

        if (mAdapter != null) {
            mAdapter.setPlaylistProvider(this);
            // Loading is asynchronous; results and errors arrive through mPlaylistAdapterListener.
            mAdapter.readThenFetchAsync();
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.setPlaylistProvider(this);
            mPagerAdapter.notifyDataSetChanged();
        }


        // If the playlist exists, check to see that it is still viewable,
        // in the event that it was set to private.
        checkPlaylistShareSettings();

        updateHeaderView();

        // Receivers are registered only once a playlist has been resolved, since most of them
        // compare against getPlaylist.
        subscribeToBroadcasts();
        updateResultCount();
    }

    /**
     * If the playlist is not known to be viewable, fetch it with a DeterminativeAsyncOp.
     *
     * If its shared settings make it not viewable, the user will be notified and this
     * PlaylistViewController will be forced to close.
     */
    private void checkPlaylistShareSettings() {
        // A null result (no playlist) and true both skip the fetch. False triggers a re-fetch: for
        // example, a playlist the user does not own that hasn't been fetched yet, or one fetched
        // but no longer shared.
        Boolean isExplicitlyViewable = isPlaylistExplicitlyViewable(getPlaylist());
        if (Booleans.isExplicitlyFalse(isExplicitlyViewable)) {
            fetchPlaylistAsync(getPlaylist());
        }
    }

    private void updateHeaderView() {
        // Returns before uiCreated has created the pager adapter.
        if (mPagerAdapter == null) {
            return;
        }

        // Show the TabLayout if there are multiple fragments to display.
        // There may be just one, and if there is then we do not want any Tabs shown.
        mPagerAdapter.notifyDataSetChanged();
        int tabVisibility = mPagerAdapter.getCount() > 1
                ? View.VISIBLE
                : View.GONE;
        mHeaderTabLayout.setVisibility(tabVisibility);

        mPagerAdapter.updateHeader();
    }

    /**
     * An owned Playlist is always viewable. Any other Playlist is viewable only once it
     * has been fetched and is shared.
     *
     * @param playlist
     * @return null if the playlist is null, true if it is owned, or fetched and shared,
     * and false otherwise.
     */
    private Boolean isPlaylistExplicitlyViewable(Playlist playlist) {
        if (playlist == null) {
            return null;
        }
        else if (playlist.isOwned()) {
            return true;
        }
        else {
            // For a playlist the user does not own: fetched and shared gives true, fetched but
            // unshared gives false, and not yet fetched gives false even if the shared flag is
            // set.
            return mHasFetched && playlist.isShared();
        }
    }

    private void deletePlaylistAndShowNotViewableDialog() {
        if (mErrorDialog != null) {
            return;
        }

        // All receivers are removed first, so no broadcast reaches this screen while it closes.
        if (getSubscriber() != null) {
            // Unsubscribe from all broadcasts.
            getSubscriber().destroy();
        }

        // Saved resources for this playlist are deleted for the current user on a background
        // thread, while the dialog is shown at the same time.
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                if (getPlaylist() != null) {
                    QueueApplication app = QueueApplication.Companion.from(getContext());
                    User user = app.getUser();

                    app.getContentElementRepository()
                            .deleteSavedResources(user.getIdentifier(), getPlaylist());
                }
            }
        }.start();

        DialogProvider provider = QueueApplication.Companion.from(getActivity()).getDialogProvider();

        mErrorDialog = provider.buildDialog(
                R.string.nope,
                R.string.playlist_sharing_now_private);

        // Any way of dismissing the dialog finishes the activity, so a playlist that isn't
        // viewable cannot stay on screen.
        mErrorDialog.setOnDismissListener(dialog -> {
            // Close this ViewController, finishing the activity.
            getActivity().finish();
        });

        provider.show(mErrorDialog);
    }

    private void subscribeToBroadcasts() {
        // Without a subscriber nothing is registered, and the screen gets no live updates.
        if (getSubscriber() == null) {
            return;
        }

        // Register broadcast receiver for download changes
        getSubscriber().subscribe(
                "oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE",
                mDownloadStatusChangeReceiver,
                true);
        getSubscriber().subscribe(
                "oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS",
                mUpdateProgressReceiver,
                true
        );

        getSubscriber().subscribe(
                "broadcast_unsupported_content",
                mUnsupportedContentBroadcastReceiver,
                true);

        getSubscriber().subscribe(
                DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE,
                mMountChangedReceiver);

        // Item additions and removals share one receiver, which tells them apart by the intent's
        // action; the followed and unfollowed actions below work the same way.
        getSubscriber().subscribe(
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY",
                mItemAddedOrRemovedReceiver);
        getSubscriber().subscribe(
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_REMOVED_LOCALLY",
                mItemAddedOrRemovedReceiver);

        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_RENAMED",
                mPlaylistRenamedReceiver);

        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_REORDER",
                mPlaylistReorderReceiver);
        getSubscriber().subscribe(
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_REORDER_FAILED",
                mPlaylistReorderFailedReceiver,
                true);
        getSubscriber().subscribe(
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_REORDER_SUCCESSFUL",
                mPlaylistReorderSuccessfulReceiver,
                true);

        getSubscriber().subscribe(
                ConnectivityManager.CONNECTIVITY_ACTION,
                mConnectionChangedReceiver,
                true);

        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_DELETED",
                mPlaylistDeletedReceiver);
        getSubscriber().subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_DELETE_FAILED",
                mPlaylistFailedToDeleteReceiver);

        getSubscriber().subscribe(
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED",
                mPlaylistFollowStatusChangedReceiver,
                true);
        getSubscriber().subscribe(
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED",
                mPlaylistFollowStatusChangedReceiver,
                true);

        getSubscriber().subscribe(
                ContentCollection.INTENT_ITEM_COUNT_CHANGED,
                mOnFilteredItemCountChangedReceiver);
    }

    private void updateToolbarOverflowMenu() {
        // Delegates to PlaylistPopupMenu.updateMenu to update the toolbar's current menu items for
        // the resolved playlist.
        final Playlist playlist = getPlaylist();
        Menu menu = mToolbar.getMenu();

        PlaylistPopupMenu.updateMenu(
                playlist, menu, getActivity());
    }

    private void refresh() {
        final QueueApplication app = QueueApplication.Companion.from(getActivity());
        // Offline, the current state is redrawn through mNotifyRunnable, which also stops the
        // spinner, and a no-connection snackbar is shown. Online, the error flag is cleared and
        // the adapter reloads; its outcome comes back through mPlaylistAdapterListener.
        if (!app.getNetworkState().hasConnection()) {
            getActivity().runOnUiThread(mNotifyRunnable);
            Snackbar.make(getView(), R.string.error_server_no_connection, Snackbar.LENGTH_SHORT).show();
        } else {
            mHasError = false;
            mAdapter.refresh();
        }
    }

    private void setPlaylistIdentifierAndFetch(String playlistIdentifier) {
        // Stored before getPlaylist is called, because getPlaylist looks up this identifier.
        mPlaylistIdentifier = playlistIdentifier;

        // If neither the manifest nor the fetched copy has the playlist, a placeholder holding
        // only the identifier is fetched; otherwise the screen is set up right away.
        if (getPlaylist() == null) {
            Playlist p = new Playlist();
            p.setIdentifier(mPlaylistIdentifier);

            // Attempt to fetch the Playlist.
            fetchPlaylistAsync(p);
        } else {
            initializePlaylist();
        }
    }

    private FilterViewController getFilterViewController() {
        if (mFilterViewController == null) {
            // If the factory throws, the error is only printed and the field stays null.
            try {
                ViewController.Factory factory = new ViewController.Factory(getActivity());
                mFilterViewController = factory.create(ContentElementsFilterViewController.class, null);
                mFilterViewController.setListener(mFilterViewControllerListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each call syncs the panel with the adapter's current filter query before returning the
        // controller.
        mFilterViewController.updateFilterQuery(mAdapter.getFilterQuery());

        return mFilterViewController;
    }

    private void showFilterView() {
        // The query's formats are updated from the playlist's full element list before the panel
        // opens.
        mAdapter.getFilterQuery().updateFormatsForItems(
                getPlaylist().getContentElements()
        );

        ViewController controller = getFilterViewController();

        if (controller == null) {
            String message = getActivity()
                    .getString(R.string.filters_error_launching_sort);

            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
        }

        // The controller's view is added to the modal container, and then the container slides in
        // over the list.
        controller.addTo(mModalContentContainer);
        Views.slideIn(mModalContentContainer);
    }

    private void hideFilterView() {
        ViewController controller = getFilterViewController();

        if (controller == null) {
            return;
        }

        // Only the container slides out; the controller is not removed from it.
        Views.slideOut(mModalContentContainer);
    }

    private void initializeMenu() {
        if (mSupportSearchView != null) {
            // Shows the menu and count views of the search panel and opens the filter panel when
            // the menu view is tapped.
            mSupportSearchView.showMenuView();
            mSupportSearchView.showCountView();
            mSupportSearchView.getMenuView().setOnClickListener(mOnClickListener);
        }
    }

    private void updateResultCount() {
        // The count is the size of the adapter's filtered URL list, so it follows the current
        // filter and search text.
        mSupportSearchView.setCount(mAdapter.getFilteredItemUrls().size());
    }

    /**
     * Bound by the OnClick annotation to the menu_view id; it opens the search screen.
     */
    @OnClick(R.id.menu_view)
    private void showSearchList(View view) {
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * Fetch the playlist remotely, or, when offline, just remember its identifier
     * and update the visible state.
     *
     * If the fetched playlist is not viewable, a dialog tells the user and the
     * activity is closed.
     */
    private void fetchPlaylistAsync(final Playlist playlist) {
        // Fetch this Playlist. If it is not viewable, when we check
        // after fetching, the user will be notified.
        QueueApplication app = QueueApplication.Companion.from(getActivity());
        // Offline, only the identifier is kept and the view redrawn. With nothing resolved and no
        // error, showAppropriateState then finds isEmpty true and shows the empty view.
        // reactToPotentialConnectionChange retries once the device is back online.
        if (!app.getNetworkState().hasConnection()) {
            mPlaylistIdentifier = playlist.getIdentifier();
            updateVisibleState();
        } else {
            // The spinner is turned on before the background work, and both callbacks turn it off.
            mSwipeRefreshLayout.setRefreshing(true);

            new DeterminativeAsyncOp<Playlist>() {
                @Override
                public Playlist generateResultOnBackgroundThread() throws Exception {
                    // Runs on the background thread; any exception it throws goes to
                    // onFailedToGenerateResult.
                    playlist.fetch();

                    // After fetching, the playlist should be viewable.
                    // If not, notify the user.
                    mHasFetched = true;
                    if (Booleans.isExplicitlyTrue(isPlaylistExplicitlyViewable(playlist))) {
                        return playlist;
                    } else {
                        throw new PlaylistNotViewableException("Playlist not viewable");
                    }
                }

                @Override
                public void onResultGenerated(Playlist result) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Stored as the fallback copy; getPlaylist still prefers a manifest entry with
                    // the same identifier.
                    mFetchedPlaylist = result;
                    initializePlaylist();
                }

                @Override
                public void onFailedToGenerateResult(Exception e) {
                    AppLogger.e(PlaylistViewController.this, "Failed to fetch playlist: " + e.getMessage());
                    mSwipeRefreshLayout.setRefreshing(false);
                    // A playlist that isn't viewable leads to the closing dialog; any other
                    // failure just redraws the current state.
                    if (e instanceof PlaylistNotViewableException) {
                        deletePlaylistAndShowNotViewableDialog();
                    } else {
                        updateVisibleState();
                    }
                }
            }.start();
        }
    }

    private void startEditMode() {
        // Pull-to-refresh is turned off so a vertical drag moves rows instead of starting a
        // refresh.
        mSwipeRefreshLayout.setEnabled(false);
        mBannerViewAction.show();
        mSearchView.setVisibility(View.GONE);
        // The adapter's edit flag is what onOffsetChanged, the reorder broadcast, the banner
        // listener and saved state all read.
        mAdapter.setInEditMode(true);
        updateReorderMenuItem();

        // Record that reordering mode was turned on.
        new AnalyticsEvent.Builder()
                .addEventName("playlistReorderingModeTurnedOn")
                .build()
                .recordEvent(getActivity());
    }

    private void endEditMode(boolean viaBanner) {
        mSwipeRefreshLayout.setEnabled(true);
        // When the exit comes from the banner's own dismissal, the banner is not dismissed a
        // second time.
        if (!viaBanner) {
            mBannerViewAction.dismiss();
        }

        mSearchView.setVisibility(View.VISIBLE);
        mAdapter.setInEditMode(false);
        updateReorderMenuItem();
    }

    private int getEmptyPlaylistMessage(Playlist playlist) {
        // Without a playlist, the text for followed playlists is used.
        if (playlist == null) {
            return R.string.playlist_empty_title_followed;
        }

        return playlist.isOwned()
                ? R.string.playlist_empty_title
                : R.string.playlist_empty_title_followed;
    }

    private void reactToPotentialConnectionChange() {
        // The error flag is cleared and the view redrawn before the connection is checked, so an
        // old error doesn't stay after connectivity changes.
        mHasError = false;

        getActivity().runOnUiThread(mNotifyRunnable);

        AppLogger.d(this, "reactToPotentialConnectionChange");

        updateHeaderView();

        QueueApplication app = QueueApplication.Companion.from(getActivity());
        boolean isNowOnline = app.getNetworkState().hasConnection();

        if (mAdapter == null) {
            return;
        }

        // Read before setOffline so the offline-to-online change can be detected: wasOffline true
        // and isNowOnline true reloads the adapter.
        boolean wasOffline = mAdapter.isOffline();
        mAdapter.setOffline(!isNowOnline);

        // If no playlist was ever resolved, for example after an offline start, loading is retried
        // by identifier.
        if (getPlaylist() == null) {
            setPlaylistIdentifierAndFetch(mPlaylistIdentifier);
        } else {
            updateVisibleState();
            if (wasOffline && isNowOnline) {
                mAdapter.readThenFetchAsync();
            }
            // Going online also makes it possible to fetch a playlist that isn't viewable yet, so
            // the share check runs again.
            checkPlaylistShareSettings();
        }
    }

    /** Updates the visibility of views that depend on the adapter having content.
     */
    public void updateVisibleState() {
        AppLogger.d(this, "updateVisibleState has error? " + mHasError);

        // Hide everything first, then show the appropriate state.
        showContentView(false);
        showEmptyView(false);
        showErrorView(false);

        updateHeaderView();
        updateToolbarOverflowMenu();

        if (mAdapter.hasSomeContent()) {
            showContentView(true);

            // If there's an error, also display a snackBar with a retry action.
            if (mHasError &&
                    QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection()) {

                // Returning here leaves mErrorMessage set, so the message waits for a later redraw
                // instead of being lost.
                if (mSnackbar != null && mSnackbar.isShownOrQueued()) {
                    return;
                }

                final String message;
                // The adapter's exception message comes first; when it fails Strings.validate, a
                // generic message naming the playlist title is used.
                if (Strings.validate(mErrorMessage)) {
                    message = mErrorMessage;
                } else {
                    message = getActivity().getString(
                            R.string.playlists_refresh_error_message, getPlaylist().getTitle());
                }

                mSnackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_INDEFINITE)
                        .setAction(R.string.retry, (v) -> refresh());
                mSnackbar.show();

                // Clear the error message. If a new exception occurs at some point,
                // that error message should be displayed to the user instead.
                mErrorMessage = null;
            }
        } else {
            showAppropriateState();
        }
    }

    private void showAppropriateState() {
        // Priority runs error, then empty playlist, then content or offline.
        if (mHasError) {
            showErrorView(true);
        } else if (isEmpty()) {
            showEmptyView(true);
        } else {
            QueueApplication app = QueueApplication.Companion.from(getActivity());

            // Offline with no content in the adapter: show the offline view.
            if (app.getNetworkState().hasConnection() ||
                    mAdapter.hasSomeContent()
                    ) {
                showContentView(true);
            } else {
                showOfflineView(true);
            }
        }
    }

    /**
     * Shares mErrorView with showOfflineView and only changes its texts, so hiding either one
     * hides the other.
     */
    private void showErrorView(boolean val) {
        if (val) {
            mErrorView.setErrorTitle(R.string.error);
            mErrorView.setErrorMessage(R.string.playlist_detail_error_message);
        }
        mErrorView.setVisibility(val ? View.VISIBLE : View.GONE);
    }

    private void showOfflineView(boolean val) {
        if (val) {
            mErrorView.setErrorTitle(R.string.offline);
            mErrorView.setErrorMessage(R.string.playlist_detail_offline_message);
        }

        mErrorView.setVisibility(val ? View.VISIBLE : View.GONE);
    }

    private void showContentView(boolean val) {
        // The list and the search field are shown and hidden together.
        int visibility = val
                ? View.VISIBLE
                : View.GONE;
        mRecyclerView.setVisibility(visibility);
        mSearchView.setVisibility(visibility);
    }

    private void showEmptyView(boolean val) {
        if (val) {
            // The background change is undone by the else branch below.
            mContainerView.setBackgroundResource(R.color.vsg_dark_grey);
            mIncludedEmptyView.setVisibility(View.VISIBLE);

            mEmptyListView.setVisibility(View.VISIBLE);

            Playlist playlist = getPlaylist();

            // The add button and empty message are shown only to owners. Without a playlist, their
            // visibility and the title are left as they were.
            if (playlist != null) {
                mEmptyListView.findViewById(R.id.button_empty_playlist).setVisibility(playlist.isOwned() ?
                        View.VISIBLE : View.GONE);
                mEmptyListView.findViewById(R.id.textview_playlist_empty_message).setVisibility(playlist.isOwned() ?
                        View.VISIBLE : View.GONE);
                ((TextView) mEmptyListView.findViewById(R.id.textview_playlist_empty_title)).setText(getEmptyPlaylistMessage(playlist));
            }
        } else {
            mContainerView.setBackgroundResource(R.color.white);
            mIncludedEmptyView.setVisibility(View.GONE);
            mEmptyListView.setVisibility(View.GONE);
        }
    }

    private void updateReorderMenuItem() {
        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.menu_item_reorder_playlist);
        // The non-editable menu may lack the reorder item, hence the null check. Its title
        // switches between done and reorder according to the adapter's edit flag.
        if (menuItem != null) {
            menuItem.setTitle(mAdapter.isInEditMode()
                    ? R.string.playlist_reorder_done
                    : R.string.playlist_reorder);
        }
    }

    /**
     * Started from onRequestNewData through runOnUiThread to show the refresh spinner.
     */
    private Runnable mAfterMeasureRefreshingRunnable = new Runnable() {
        @Override
        public void run() {
            mSwipeRefreshLayout.setRefreshing(true);
        }
    };

    /**
     * Common end step for adapter callbacks: redraw everything, then stop the spinner.
     */
    private Runnable mNotifyRunnable = new Runnable() {
        @Override
        public void run() {
            notifyAndUpdateState();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    private PlaylistAdapter.Listener mPlaylistAdapterListener =
            new PlaylistAdapter.Listener() {

        // Each callback passes its work to runOnUiThread, so views are only touched on the main
        // thread.
        public void onCallsComplete() {
            getActivity().runOnUiThread(mNotifyRunnable);
        }

        public void onException(Exception e) {
            AppLogger.e(this, "onException: " + e.getMessage());

            // Stored so the next updateVisibleState can show the message in the retry snackbar.
            mErrorMessage = e.getMessage();

            Runnable onFinish = mNotifyRunnable;
            // An adapter load that finds the playlist not viewable closes the screen through the
            // dialog instead of redrawing.
            if (e instanceof PlaylistNotViewableException) {
                onFinish = () -> deletePlaylistAndShowNotViewableDialog();
            }

            getActivity().runOnUiThread(onFinish);
        }

        public void onRequestNewData() {
            AppLogger.d(PlaylistViewController.this, "onRequestNewData");
            getActivity().runOnUiThread(mAfterMeasureRefreshingRunnable);
        }

        public void onUpdated() {
            getActivity().runOnUiThread(mNotifyRunnable);
        }
    };

    /**
     * Both adapters are redrawn before updateVisibleState picks which view to show.
     */
    private void notifyAndUpdateState() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }

        updateVisibleState();
    }

    private ViewPager.OnPageChangeListener mViewPagerChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // If the view pager is in any state except idle, we should
            // disable the SwipeRefreshLayout.
            mSwipeRefreshLayout.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
        }
    };

    //***************PLAYLIST DOWNLOADS
    private BroadcastReceiver mDownloadStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.d("713", "calling notifyAndUpdateState from download status change");
            // The changed download is looked up in the manifest. If it has a record, each child's
            // row progress is updated, with duplicate ids removed by the set, and then the item
            // itself is updated.
            final String identifier = intent.getStringExtra("EXTRA_IDENTIFIER");
            DownloadManifest.Record record = QueueApplication.Companion.from(context)
                    .getDownloadManifest()
                    .get(identifier);

            if (record != null) {
                // Update the progress of every child of this download.
                HashSet<String> savedIdentifiesSet = new HashSet<>(record.getChildren());

                for (String savedIdentifier : savedIdentifiesSet) {
                    mAdapter.updateItemProgress(savedIdentifier);
                }
            }

            mAdapter.updateItemProgress(identifier);
        }
    };

    private BroadcastReceiver mUpdateProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The item's row is updated first, then the row of its parent, if the manifest has a
            // record for it.
            final String identifier = intent.getStringExtra("EXTRA_IDENTIFIER");
            mAdapter.updateItemProgress(identifier);

            // Also update the parent album progress.
            DownloadManifest.Record record = QueueApplication.Companion.from(context)
                    .getDownloadManifest()
                    .get(identifier);

            if (record != null) {
                mAdapter.updateItemProgress(record.getParentIdentifier());
            }
        }
    };

    private BroadcastReceiver mUnsupportedContentBroadcastReceiver =
            new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String contentType = intent.getStringExtra(
                    "unsupported_content_type_key");

            // Uses the application singleton's dialog provider to show the unsupported-content
            // dialog with the type from the intent.
            QueueApplication.Companion.getInstance()
                    .getDialogProvider()
                    .showUnsupportedContentDialog(getActivity(), contentType);
        }
    };

    private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity broadcast goes to reactToPotentialConnectionChange, which decides
            // for itself whether anything changed.
            reactToPotentialConnectionChange();
        }
    };

    private BroadcastReceiver mOnFilteredItemCountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    private BroadcastReceiver mMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When external storage availability changes, every row is redrawn.
            mAdapter.notifyDataSetChanged();
        }
    };

    private BannerView.OnDismissListener mBannerViewOnDismissListener =
            new BannerView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Passes true so endEditMode does not dismiss the banner that is already
                    // closing.
                    if (mAdapter.isInEditMode()) {
                        endEditMode(true);
                    }
                }
            };

    private OrmTextInputLayout.Listener mSearchViewListener =
            new OrmTextInputLayout.Listener() {
                @Override
                public void onSearchViewFocusChange(View v, boolean hasFocus) {
                    // When the search field gains focus, the app bar collapses so the keyboard
                    // leaves room for the list.
                    if (hasFocus) {
                        // Collapse the toolbar as much as is possible.
                        mAppBarLayout.setExpanded(false);
                    }
                }

                @Override
                public boolean onSearchExecuted(String s) {
                    // Filtering has already happened as the user typed; submitting only hides the
                    // keyboard and records two analytics events with the query text.
                    hideKeyboard();

                    new AnalyticsEvent.Builder()
                            .addEventName("playlistFilteredByKeyword")
                            .addAttribute("playlists_keyword_filter_query", s)
                            .build()
                            .recordEvent(getActivity());

                    Playlists.sendFirebasePlaylistSearchAnalytics(getContext(), s, "inside_the_playlist");

                    // Since we are a static filtering mechanism,
                    // a keyboard search does nothing extra.
                    return true;
                }

                @Override
                public void afterSearchQueryChanged() {

                }

                @Override
                public void onSearchQueryChanged(CharSequence searchQuery) {
                    // The adapter re-filters on every text change and redraws at once.
                    mAdapter.applyFilterQuery(searchQuery.toString());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onEndIconTapped() {

                }
            };

    private void hideKeyboard() {
        // Focus is cleared first so the field does not reopen the keyboard once it is hidden.
        mSearchView.clearFocus();
        Ui.hideKeyboard(getView());
    }

    private PlaylistItemTouchHelperCallback.OnMoveListener mOnMoveListener =
            new PlaylistItemTouchHelperCallback.OnMoveListener() {
        @Override
        public void onStartMove(RecyclerView.ViewHolder sourceItem,
                                RecyclerView.ViewHolder targetItem) {
            // Called for each step of a drag; the adapter moves the row between the two positions
            // at once.
            mAdapter.onItemMove(
                    sourceItem.getAdapterPosition(),
                    targetItem.getAdapterPosition());
        }

        @Override
        public void onFinishMove(int sourcePosition, int targetPosition) {

        }

        @Override
        public void onEndDrag(final RecyclerView.ViewHolder item) {
            // On drop, the API URLs at indices position-1, position and position+1 of the
            // playlist's element list are collected. For example, a drop at 0 gives [null, url0,
            // url1] because index -1 throws, and a drop at the last index n-1 gives [url(n-2),
            // url(n-1), null].
            int position = item.getAdapterPosition();

            final List<ContentElement> contentElements = getPlaylist().getContentElements();

            String[] apiUrls  = new String[3];
            // Building these string (nulls allowed) so we know if the element has moved / position changed.
            // If it's in the same position as before it was moved, don't update it.

            for (int i = 0; i < 3; i++) {
                try {
                    apiUrls[i] = contentElements.get(position + i - 1).getApiUrl();
                } catch (NullPointerException | IndexOutOfBoundsException npe) {
                    // A missing neighbour or a null element becomes null instead of stopping the
                    // request.
                    apiUrls[i] = null;
                }
            }

            OrderContentRequestBody bodyRequest = new OrderContentRequestBody();
            bodyRequest.add(apiUrls);

            // Sent through the serial executor, so successive drops reach the server in the order
            // they happened.
            Playlists.reorder(getPlaylist(), getSerialExecutor(), bodyRequest);
        }
    };

    private ThreadPoolExecutor getSerialExecutor() {
        if (mSerialExecutor == null) {
            // One core thread, one maximum thread and an unbounded LinkedBlockingQueue: tasks
            // queue up and run one at a time in submission order.
            mSerialExecutor = new ThreadPoolExecutor(
                    1,
                    1,
                    0,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue());
        }

        return mSerialExecutor;
    }

    private PlaylistAdapter.OnItemDragListener mOnItemDragListener = new PlaylistAdapter.OnItemDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder item) {
            AppLogger.d(this, "onStartDrag");
            // A drag started by the adapter is handed straight to the ItemTouchHelper, which then
            // reports moves to mOnMoveListener.
            mItemTouchHelper.startDrag(item);
        }
    };

    /**
     * Thrown by the background fetch when a fetched playlist isn't viewable. Both the fetch
     * failure path and the adapter listener check for this type and close the screen through the
     * not-viewable dialog.
     */
    public static class PlaylistNotViewableException extends IllegalStateException {
        private static final long serialVersionUID = -4282714624560814834L;

        public PlaylistNotViewableException(String detailMessage) {
            super(detailMessage);
        }
    }
}
