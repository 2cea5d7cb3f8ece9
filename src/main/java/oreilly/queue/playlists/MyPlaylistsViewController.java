/*
 * Drives the user's playlist list screen: a RecyclerView with keyword search, a filter and sort
 * sheet, a filter banner, empty and error views, and buttons to create a playlist. Data comes from
 * an activity-scoped MyPlaylistsViewModel whose LiveData is observed in setupObservers, which
 * pushes items into a PlaylistsAdapter and then recomputes which views are visible. uiCreated
 * either builds the adapter itself or, when the launching intent asks for it, leaves it to a later
 * setAdapter call, which must come after uiCreated because observing needs mViewModel. Broadcast
 * receivers subscribed in uiCreated re-filter the adapter and refresh visibility as playlists
 * change elsewhere.
 */
package oreilly.queue.playlists;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.QueueViewController;
import oreilly.queue.QueueViewModelFactory;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.sources.remote.networking.NetworkState;
import oreilly.queue.filters.FilterViewController;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.messaging.Subscriber;
import oreilly.queue.search.SearchActivity;
import oreilly.queue.utils.Ui;
import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.ModalViewBehavior;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SafeLinearLayoutManager;
import oreilly.queue.widget.ShowsModals;
import oreilly.queue.widget.SupportSearchPanelLayout;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import kotlinx.coroutines.Dispatchers;

public class MyPlaylistsViewController extends QueueViewController implements
    ShowsModals {
  /**
   * Intent extra read in uiCreated; when true, no adapter is built there and nothing is observed
   * until setAdapter supplies one.
   */
  public static final String EXTRA_EXPECTS_ADAPTER_SUPPLIED = "EXPECTS_ADAPTER_SUPPLIED";

  /**
   * Injected through setModalViewBehavior; while it is null, the filter sheet is never displayed
   * or dismissed.
   */
  private ModalViewBehavior mModalViewBehavior;
  /**
   * Built lazily by getFilterViewController and reused on each later opening.
   */
  private PlaylistsFilterViewController mFilterViewController;
  @BindView(R.id.recyclerview_playlists)
  private RecyclerView mRecyclerView;
  @BindView(R.id.fab_playlists)
  private FloatingActionButton mFabCreatePlaylist;
  @BindView(R.id.fab_empty_playlists)
  private ExtendedFloatingActionButton mFabEmptyPlaylists;
  @BindView(R.id.swiperefreshlayout_playlists)
  private SwipeRefreshLayout mSwipeRefreshLayout;
  @BindView(R.id.bannerview_all_playlists)
  private BannerView mBannerView;
  @BindView(R.id.searchview_all_playlists)
  private OrmTextInputLayout mSearchView;
  @BindView(R.id.support_searchview_playlists)
  private SupportSearchPanelLayout mSupportSearchView;
  /**
   * Bound to the same id as mFabEmptyPlaylists; in uiCreated the EditPlaylistActivity listener is
   * set through that field after this field's search listener.
   */
  @BindView(R.id.fab_empty_playlists)
  private View mDiscoverButton;
  @BindView(R.id.linearlayout_empty_playlists)
  private View mEmptyView;
  /**
   * Assigned in uiCreated from a ViewModelProvider keyed on the activity, so every screen of that
   * activity shares one instance.
   */
  MyPlaylistsViewModel mViewModel;
  @BindView(R.id.listerrorview)
  private ListErrorView mErrorView;
  private PlaylistsAdapter mAdapter;
  /**
   * Set by setIsInMorePlaylistsView and sent as the location attribute of the keyword-search
   * analytics event.
   */
  private boolean mIsInMorePlaylistsView;
  /**
   * Created once by getSnackbar and reused, so repeated error states do not stack new snackbars.
   */
  private Snackbar mSnackbar;
  private final BroadcastReceiver mOnAudiobookClosed = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Recomputes the FAB bottom margins, which drop back to the plain inset once no audiobook is
      // playing.
      updateFabForMiniPlayer();
    }
  };
  private BroadcastReceiver mSinglePlaylistChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Handles local adds, removes, reorders and item changes for one playlist, identified by the
      // "ID" extra.
      QueueLogger.d(this,
          "Received single playlist change for playlist id: " + intent.getStringExtra(
              "ID"));
      String contentId = intent.getStringExtra("ID");

      // Refreshes just that playlist's entry, then rechecks empty and error visibility because its
      // contents changed.
      mAdapter.updateOnSinglePlaylistChange(contentId);
      updateVisibleState();
    }
  };
  private BroadcastReceiver mPlaylistEditOrDuplicateReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // only launch the edit view if we're in the foreground
      if (isInForeground()) {
        // Will launch either edit or duplicate view based on intent action
        Playlists.launchEditPlaylistView(getActivity(), intent);
      }
    }
  };
  private BroadcastReceiver mPlaylistsChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Show the new playlist
      mAdapter.applyFilterQuery();
      mAdapter.notifyDataSetChanged();
      updateVisibleState();
    }
  };
  private BroadcastReceiver mItemsUpdatedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Rebuilds the adapter's content lookup from the manifest update and redraws.
      mAdapter.updateContentMapAndNotify();
      updateVisibleState();
    }
  };
  private BroadcastReceiver mPlaylistDeletedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The deleted playlist is dropped from the filtered list by re-filtering before the redraw.
      mAdapter.applyFilterQuery();
      mAdapter.notifyDataSetChanged();
      updateVisibleState();

      // The extra defaults to true, so the success toast appears unless the sender explicitly
      // marks the playlist as not owned.
      if (intent.getBooleanExtra("PLAYLIST_OWNED", true)) {
        String playlistName = intent.getStringExtra("NAME");
        String message = getActivity().getString(R.string.playlists_delete_successful, playlistName);
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
      }
    }
  };
  private BroadcastReceiver mPlaylistFailedToDeleteReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Only a toast; the list is left untouched because nothing was removed.
      String playlistName = intent.getStringExtra("NAME");
      String message = getActivity().getString(R.string.playlists_delete_failed, playlistName);
      Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
  };
  private BroadcastReceiver mSinglePlaylistChangedOnServerReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // For server-side item changes the manifest copy is stamped with the current UTC time even
      // when offline; an unknown ID skips the stamp.
      String contentId = intent.getStringExtra("ID");
      Playlist playlist = QueueApplication.Companion.getInstance().getPlaylistManifest().getPlaylistById(contentId);
      if (playlist != null) {
        playlist.setLastModifiedTime(DateTime.now(DateTimeZone.UTC));
      }
      // The adapter entry is refreshed only while a connection exists.
      if (QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection()) {
        mAdapter.updateOnSinglePlaylistChange(contentId);
      }
    }
  };
  private BroadcastReceiver mPlaylistFollowStatusChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      mAdapter.updateContentMapAndNotify();

      // The followed action picks the follow message; any other action, which given the
      // subscriptions is the unfollow one, picks the unfollow message.
      int messageId = intent.getAction()
          .equals("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED") ? R.string.playlist_sharing_follow_successful
          : R.string.playlist_sharing_unfollow_successful;
      String playlistTitle = intent.getStringExtra("NAME");
      String message = getActivity().getString(messageId, playlistTitle);
      Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
  };
  private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      Activity activity = getActivity();
      // The broadcast can arrive while no activity is attached, so nothing is touched then.
      if (activity == null) {
        return;
      }

      // so we can update set adapter state
      if (mAdapter != null) {
        // Switches the adapter's offline mode to match the new connection state before the full
        // re-filter below.
        mAdapter.setOffline(!QueueApplication.Companion.from(activity).getNetworkState().hasConnection());
      }

      notifyOfPotentialUiChange();
    }
  };
  private BroadcastReceiver mOnFilteredItemCountChangedReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Mirrors the adapter's current filtered item count into the search panel's count label.
      mSupportSearchView.setCount(mAdapter.getFilteredItems()
          .size());
    }
  };
  private FilterViewController.Listener mFilterViewControllerListener = new FilterViewController.Listener() {
    @Override
    public void onFilterSelected(FilterQuery filterQuery,
        FilterViewController.FilterType filterType) {
      // Alphabetical sorting is done locally; any other sort order triggers a server fetch first.
      boolean fetchFromServer = !mAdapter.getPlaylistsFilterQuery()
          .getSortBy()
          .equals("alphabetical");
      if (fetchFromServer) {
        mViewModel.updatePlaylists(true);
      }

      // Passing the current search text keeps the keyword filter combined with the new filter or
      // sort choice.
      mAdapter.applyFilterQuery(mSearchView.getText());
      mAdapter.notifyDataSetChanged();
      updateBannerViewVisibility();

      // Stays null for any filter type other than sorting or filtering, so no event is recorded
      // for those.
      AnalyticsEvent.Builder analyticsEventBuilder = null;

      // Dispatch Amplitude analytics
      if (filterType == FilterViewController.FilterType.SORTING) {
        analyticsEventBuilder = new AnalyticsEvent.Builder().addEventName("Your Playlists Sorted");
      } else if (filterType == FilterViewController.FilterType.FILTERING) {
        analyticsEventBuilder =
            new AnalyticsEvent.Builder().addEventName("Your Playlists Filtered");
      }

      if (analyticsEventBuilder != null) {
        analyticsEventBuilder.addAttribute("page", "your_playlists")
            .addAttribute("offline",
                QueueApplication.Companion.from(getContext()).getNetworkState()
                    .hasConnection() == false)
            .addAttribute("totalItems",
                mAdapter.getItemCount())
            .build()
            .recordAmplitudeEvent(getContext());
      }
    }

    @Override
    public void onDismissView() {
      hideFilterView();
    }

    @Override
    public void onError() {
    }
  };
  /**
   * Attached to the search panel's menu view in initializeMenu to open the filter sheet.
   */
  private View.OnClickListener mOnClickListener = (view) -> showFilterView();
  private OrmTextInputLayout.Listener mSearchViewListener = new OrmTextInputLayout.Listener() {
    @Override
    public void onSearchViewFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public boolean onSearchExecuted(String query) {
      // Clears focus from the search field before hiding the keyboard, then records the executed
      // query to two analytics sinks.
      hideKeyboard();

      new AnalyticsEvent.Builder()
          .addEventName("allPlaylistsFilteredByKeyword")
          .addAttribute("playlists_keyword_filter_query", query)
          .addAttribute("playlists_keyword_filter_location",
              mIsInMorePlaylistsView)
          .build()
          .recordEvent(getContext());

      Playlists.sendFirebasePlaylistSearchAnalytics(getContext(), query, "all_playlists");
      return true;
    }

    @Override
    public void afterSearchQueryChanged() {
    }

    @Override
    public void onSearchQueryChanged(CharSequence query) {
      // Filters on each keystroke; the adapter can still be null while waiting for setAdapter.
      if (mAdapter != null) {
        mAdapter.applyFilterQuery(query.toString());
        mAdapter.notifyDataSetChanged();
        updateBannerViewVisibility();
      }
    }

    @Override
    public void onEndIconTapped() {
    }
  };
  private BannerView.OnDismissListener mBannerViewDismissedListener = new BannerView.OnDismissListener() {
    @Override
    public void onDismiss() {
      // Dismissing the banner resets the show filter and re-filters, so the list goes back to the
      // default selection.
      mAdapter.getPlaylistsFilterQuery()
          .resetShowFilter();
      mAdapter.applyFilterQuery();
      mAdapter.notifyDataSetChanged();
    }
  };

  public void setIsInMorePlaylistsView(boolean isInMorePlaylistsView) {
    // Changes the search field's end icon when this list is embedded as the more-playlists view;
    // the flag also feeds analytics.
    mIsInMorePlaylistsView = isInMorePlaylistsView;
    if (mIsInMorePlaylistsView) {
      mSearchView.setEndIconMode(2);
    }
  }

  @Override
  public View createUi(Context context) {
    // Inflated without a parent, so the layout root's own layout params are not applied here.
    return LayoutInflater.from(context)
        .inflate(R.layout.viewcontroller_playlists_all, null);
  }

  /**
   * Used when the activity supplies the adapter; requires uiCreated to have run because
   * setupObservers reads mViewModel.
   */
  public void setAdapter(PlaylistsAdapter adapter) {
    mAdapter = adapter;
    // Passing false lets views from the previous adapter be reused rather than removed and
    // recycled first.
    mRecyclerView.swapAdapter(mAdapter, false);
    setupObservers();
  }

  @Override
  public void setModalViewBehavior(ModalViewBehavior modalViewBehavior) {
    mModalViewBehavior = modalViewBehavior;
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    // No-op until an adapter exists, so it must be called after uiCreated or setAdapter.
    if (mAdapter != null) {
      mAdapter.setOnClickListener(onClickListener);
    }
  }

  @Override
  public void uiCreated(Bundle savedInstanceState) {
    super.uiCreated(savedInstanceState);
    Activity activity = getActivity();
    QueueApplication application = getQueueApplication();

    // The factory is given the IO and Main dispatchers; the provider returns the existing instance
    // if the activity already created one.
    MyPlaylistsViewModel viewModel = new ViewModelProvider((ViewModelStoreOwner) activity, new QueueViewModelFactory(application,
          Dispatchers.getIO(), Dispatchers.getMain())).get(MyPlaylistsViewModel.class);

    mViewModel = viewModel;
    mDiscoverButton.setOnClickListener((view) -> {
      showSearchList(view);
    });

    // Picks between building an adapter now and waiting for the activity to call setAdapter.
    boolean shouldUseAdapterProvidedByActivity = activity.getIntent()
        .getBooleanExtra(EXTRA_EXPECTS_ADAPTER_SUPPLIED, false);
    if (!shouldUseAdapterProvidedByActivity) {
      mAdapter = new PlaylistsAdapter(activity);
      mRecyclerView.setAdapter(mAdapter);
      setupObservers();
    }
    mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
    // Turning off item animations avoids change animations on the frequent notifyDataSetChanged
    // redraws.
    mRecyclerView.setItemAnimator(null);

    mFabEmptyPlaylists.setOnClickListener((view) -> {
      startActivity(EditPlaylistActivity.class);
    });
    mFabCreatePlaylist.setOnClickListener((view) -> {
      startActivity(EditPlaylistActivity.class);
    });

    // Receivers go live here; each of them dereferences mAdapter, so an adapter must be in place
    // before those broadcasts arrive.
    subscribeToBroadcasts();

    mSearchView.clearFocus();
    mSupportSearchView.setCountLabelResourceId(R.plurals.search_view_playlists_count);

    mSearchView.setListener(mSearchViewListener);
    initializeMenu();
    updateFabForMiniPlayer();
    mBannerView.setOnDismissListener(mBannerViewDismissedListener);

    mSwipeRefreshLayout.setOnRefreshListener(() -> {
      refresh();
    });
    mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.colorSurface);
    mSwipeRefreshLayout.setColorSchemeResources(R.color.colorOnSurface);
  }

  @Override
  public void uiDetached() {
    super.uiDetached();

    // Removes this controller's click listener and menu items from the playlists toolbar when
    // detached.
    Toolbar toolbar = getActivity().findViewById(R.id.toolbar_playlists);
    if (toolbar != null) {
      toolbar.setOnMenuItemClickListener(null);
      toolbar.getMenu()
          .clear();
    }
  }

  @Override
  public void uiAttached() {
    super.uiAttached();
    Toolbar toolbar = getActivity().findViewById(R.id.toolbar_playlists);
    if (toolbar != null) {
      // Only the title is set on attach; a missing toolbar is skipped.
      toolbar.setTitle(R.string.playlists_title);
    }
  }

  @Override
  public void onUiAppear() {
    super.onUiAppear();

    // Connectivity may have changed while hidden, so the offline flag and the filtered list are
    // refreshed on each appearance.
    QueueApplication application = QueueApplication.Companion.from(getActivity());

    if (mAdapter != null) {
      mAdapter.setOffline(!application.getNetworkState().hasConnection());
    }

    notifyOfPotentialUiChange();
  }

  @Override
  public void onUiDisappear() {
    super.onUiDisappear();

    // Stops the refresh spinner and its animation so it is not left running when the screen comes
    // back.
    mSwipeRefreshLayout.setRefreshing(false);
    mSwipeRefreshLayout.destroyDrawingCache();
    mSwipeRefreshLayout.clearAnimation();
  }

  private void notifyOfPotentialUiChange() {
    // Visibility is recomputed first, then the adapter re-applies its current filter and redraws,
    // and the banner is synced to the active show filter.
    updateVisibleState();

    if (mAdapter != null) {
      mAdapter.applyFilterQuery();
      mAdapter.notifyDataSetChanged();
      updateBannerViewVisibility();
    }
  }

  /**
   * Four outcomes: empty and errored shows only the error view; empty and fetched shows only the
   * empty view; empty but neither errored nor fetched falls through to the list layout; non-empty
   * and errored keeps the list and adds a retry snackbar.
   */
  public void updateVisibleState() {
    if (mViewModel.isEmpty()) {
      mRecyclerView.setVisibility(View.GONE);
      mSearchView.setVisibility(View.GONE);
      mSupportSearchView.setVisibility(View.GONE);
      mFabCreatePlaylist.setVisibility(View.GONE);

      if (mViewModel.isErrored()) {
        mEmptyView.setVisibility(View.GONE);
        mErrorView.setVisibility(View.VISIBLE);
        // Returning early leaves the list, search and FAB hidden in both empty cases.
        return;
      } else if (mViewModel.hasFetched()) {
        mErrorView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        return;
      }
    }

    if (mViewModel.isErrored()) {
      Snackbar snackbar = getSnackbar();
      // The snackbar is indefinite, so it is shown only if not already showing or queued.
      if (!snackbar.isShownOrQueued()) {
        snackbar.show();
      }
    }

    mErrorView.setVisibility(View.GONE);
    mEmptyView.setVisibility(View.GONE);
    mRecyclerView.setVisibility(View.VISIBLE);
    mSearchView.setVisibility(View.VISIBLE);
    mSupportSearchView.setVisibility(View.VISIBLE);
    mFabCreatePlaylist.setVisibility(View.VISIBLE);
  }

  private void refresh() {
    QueueLogger.d("3417", "Refreshing");

    // Online refreshes go to the server and show the spinner; offline refreshes reload local data
    // with no spinner.
    if (hasConnection()) {
      QueueLogger.d("3417", "Have connection, update from server");

      mViewModel.updatePlaylists(/* fetchFromServer = */ true);

      showLoadingUi();
    } else {
      QueueLogger.d("3417", "No connection, refresh from local");
      mViewModel.updatePlaylists(/* fetchFromServer = */ false);
    }
  }

  private void hideLoadingUi() {
    if (mSwipeRefreshLayout.isRefreshing()) {
      mSwipeRefreshLayout.setRefreshing(false);
    }
  }

  private void showLoadingUi() {
    // Posted to the view's message queue so the spinner is turned on after the current UI pass
    // rather than immediately.
    getView().post(() -> mSwipeRefreshLayout.setRefreshing(true));
  }

  private void hideKeyboard() {
    // Clearing focus first keeps the search field from holding input focus once the keyboard
    // closes.
    mSearchView.clearFocus();

    Ui.hideKeyboard(getView());
  }

  private void updateBannerViewVisibility() {
    // leave the banner as it is when the adapter says it shouldn't be shown
    if (!mAdapter.shouldShowBannerView()) {
      return;
    }

    // but if we're showing all playlists we should keep the banner notification view hidden
    if (mAdapter.getPlaylistsFilterQuery().getShow().equals("all_playlists")) {
      if (mBannerView.isShowing()) {
        mBannerView.dismiss();
      }
    }
    // but show in all other cases
    else if (!mBannerView.isShowing()) {
      mBannerView.show();
    }
  }

  private void showSearchList(View view) {
    // Opens SearchActivity from the empty-state button; the clicked view is not used.
    Activity activity = getActivity();
    Intent intent = new Intent(activity, SearchActivity.class);

    activity.startActivity(intent);
  }

  private void showFilterView() {
    if (mModalViewBehavior != null) {
      // Each opening hands the sheet the adapter and its current filter query before display.
      PlaylistsFilterViewController viewController = getFilterViewController();
      mModalViewBehavior.display(viewController);
    }
  }

  private void hideFilterView() {
    if (mModalViewBehavior != null) {
      mModalViewBehavior.dismiss();
    }
  }

  private PlaylistsFilterViewController getFilterViewController() {
    // Created once via QueueViewController.Factory with its listener wired; a creation failure is
    // logged and the field stays null.
    if (mFilterViewController == null) {
      try {
        QueueViewController.Factory factory = new QueueViewController.Factory(getActivity());
        mFilterViewController = factory.create(
            PlaylistsFilterViewController.class,
            null);
        mFilterViewController.setListener(mFilterViewControllerListener);
      } catch (Exception exception) {
        QueueLogger.e(this, "Failed to create filter view: " + exception.getMessage());
      }
    }

    // Rebound on every call so the sheet reflects the adapter and filter state at the moment it
    // opens.
    mFilterViewController.setPlaylistsProvider(mAdapter);
    mFilterViewController.updateFilterQuery(mAdapter.getPlaylistsFilterQuery());

    return mFilterViewController;
  }

  private void initializeMenu() {
    // Shows the panel's menu view and routes its taps to the filter sheet.
    if (mSupportSearchView != null) {
      mSupportSearchView.showMenuView();
      mSupportSearchView.getMenuView().setOnClickListener(mOnClickListener);
    }
  }

  public void setupObservers() {
    // Nothing can be observed before an adapter exists; setAdapter calls this again once one is
    // supplied.
    if (mAdapter == null) {
      return;
    }
    // The activity is the lifecycle owner, so emissions stop when the activity's lifecycle ends
    // rather than this controller's.
    mViewModel.getPlaylists().observe((LifecycleOwner) getActivity(), playlists -> {
      // Hide loading UI if it's been left on
      hideLoadingUi();

      // On an errored emission the previous items are kept instead of being replaced, and only
      // visibility is recomputed.
      if (!mViewModel.isErrored()) {
        mAdapter.setItems(playlists);
        notifyOfPotentialUiChange();
      }

      updateVisibleState();
    });
  }

  private Snackbar getSnackbar() {
    if (mSnackbar == null) {
      // Indefinite until dismissed; its retry action runs refresh, which chooses a server or local
      // reload by connectivity.
      mSnackbar = Snackbar.make(mRecyclerView,
          R.string.playlists_loading_all_error_message,
          Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, view -> {
        refresh();
      });
    }

    return mSnackbar;
  }

  private boolean hasConnection() {
    NetworkState networkState = QueueApplication.Companion.from(getActivity())
        .getNetworkState();
    // A missing NetworkState is treated as offline.
    return networkState != null && networkState.hasConnection();
  }

  private void subscribeToBroadcasts() {
    Subscriber subscriber = getSubscriber();

    // Receivers are keyed by intent action; several actions share one receiver, such as local add,
    // remove, reorder and items-changed all using the single-playlist receiver.
    subscriber.subscribe("android.net.conn.CONNECTIVITY_CHANGE", mConnectionChangedReceiver, true);
    subscriber.subscribe(ContentCollection.INTENT_ITEM_COUNT_CHANGED,
        mOnFilteredItemCountChangedReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY", mSinglePlaylistChangedReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_REMOVED_LOCALLY", mSinglePlaylistChangedReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_REORDER_SUCCESSFUL", mSinglePlaylistChangedReceiver);
    // Server-side add and remove use a separate receiver that stamps a modified time and refreshes
    // only when online.
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_ON_SERVER", mSinglePlaylistChangedOnServerReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_REMOVED_ON_SERVER", mSinglePlaylistChangedOnServerReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEMS_CHANGED", mSinglePlaylistChangedReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_CREATED", mPlaylistsChangedReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_RENAMED", mPlaylistsChangedReceiver);
    // Rename and duplicate requests both go to one receiver, which opens the edit screen only
    // while this controller is in the foreground.
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_RENAME", mPlaylistEditOrDuplicateReceiver, true);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_DUPLICATE", mPlaylistEditOrDuplicateReceiver, true);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_DELETED", mPlaylistDeletedReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_DELETE_FAILED", mPlaylistFailedToDeleteReceiver);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED", mPlaylistFollowStatusChangedReceiver, true);
    subscriber.subscribe("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED", mPlaylistFollowStatusChangedReceiver, true);
    subscriber.subscribe(PlaylistManifest.INTENT_ITEMS_UPDATED, mItemsUpdatedReceiver);
    subscriber.subscribe("INTENT_AUDIOBOOK_CLOSED", mOnAudiobookClosed);
  }

  private void updateFabForMiniPlayer() {
    // Both casts assume the hosting activity is a QueueBaseActivity and the FABs sit in
    // LinearLayout and CoordinatorLayout parents respectively.
    QueueBaseActivity activity = (QueueBaseActivity) getActivity();
    LinearLayout.LayoutParams extendedFabParams
        = (LinearLayout.LayoutParams) mFabEmptyPlaylists.getLayoutParams();
    CoordinatorLayout.LayoutParams fabParams
        = (CoordinatorLayout.LayoutParams) mFabCreatePlaylist.getLayoutParams();

    // Converts dp to pixels by density; at density 2.0 the inset is 48px and the bottom margin is
    // 48px, or 148px while an audiobook plays.
    float scale = getActivity().getResources().getDisplayMetrics().density;
    int fabInset = (int) (24.0F * scale);
    int marginBottom = fabInset;
    if (activity.getPlayingAudiobook() != null) {
      // leave room for the mini player
      marginBottom = (int) (74.0F * scale);
    }

    // Both buttons get the same right inset and bottom margin so they line up above the mini
    // player.
    extendedFabParams.setMargins(0, 0, fabInset, marginBottom);
    fabParams.setMargins(0, 0, fabInset, marginBottom);

    // Reassigning the params requests a new layout with the new margins.
    mFabEmptyPlaylists.setLayoutParams(extendedFabParams);
    mFabCreatePlaylist.setLayoutParams(fabParams);
  }

}
