/*
 * Runs the table-of-contents panel for a work, typically an audiobook. It binds a RecyclerView to
 * a WorkDirectoryAdapter fed from an AudiobookWorkViewModel taken from the activity, and slides
 * the provider's container in or out. uiCreated builds the adapter, fetches metadata and
 * subscribes receivers that keep download rows, the active entry and the offline flag current. The
 * TOC fetch waits until setPreventLoad(false) or an INTENT_REQUEST_TOC broadcast. While the panel
 * is hidden, a passive receiver only marks it dirty, and onUiAppear then redraws. Row clicks
 * either pass the item to the listener and close the panel, or start playback or reading from the
 * first entry that has content.
 */
package oreilly.queue.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import oreilly.queue.AudioPlayerState;
import oreilly.queue.QueueApplication;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.TableOfContentsViewController;
import oreilly.queue.analytics.AnalyticsClient;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.widget.SafeLinearLayoutManager;

public class AudiobookWorkContentsViewController extends WorkPageViewController implements TableOfContentsViewController {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HIDE_ANIMATE_DOWN, HIDE_ANIMATE_LEFT})
    public @interface HideAnimationDirection {}

    /**
     * Values for setHideAnimationDirection: DOWN slides the container by its height, LEFT slides
     * it off to the left by its width.
     */
    public static final int HIDE_ANIMATE_DOWN = 0;
    public static final int HIDE_ANIMATE_LEFT = 1;

    private int mHideAnimateDirection = HIDE_ANIMATE_DOWN;

    /**
     * The action name is built from WorkContentsViewController's canonical name, not this class's,
     * so broadcasts sent with that controller's action also reach mTocRequestedReceiver here.
     */
    public static final String INTENT_REQUEST_TOC = WorkContentsViewController.class.getCanonicalName() + ":INTENT_REQUEST_TOC";
    private static final String Tag = "2688";

    private AudiobookWorkViewModel mViewModel;
    private WorkDirectoryAdapter.ViewProvider mViewProvider;

    @BindView(R.id.recyclerview_work_contents)
    private RecyclerView mRecyclerView;
    @BindView(R.id.textview_error_toc)
    private TextView mErrorTextView;
    @BindView(R.id.progressbar_toc)
    private ProgressBar mProgressBar;

    /**
     * Set only by showDirectory and hideDirectory, so it does not reflect the container's
     * visibility before either has run.
     */
    private boolean mIsShowing;
    /**
     * Set by mPassiveReceiver while the panel is hidden and cleared in onUiAppear, which then
     * redraws every row once.
     */
    private boolean mIsDirty;
    /**
     * Read once in uiCreated; on TV the passive receiver is never registered and
     * updateForNightMode skips its preference read.
     */
    private boolean mIsRunningOnTv;

    private WorkDirectoryAdapter mAdapter;
    private WorkDirectoryAdapter.Listener mListener;
    private WorkDirectoryAdapter.LocationProvider mLocationProvider;

    /**
     * Starts true, so only metadata is fetched at creation; the TOC fetch waits until
     * setPreventLoad(false) clears it.
     */
    private boolean mPreventLoad = true;

    /**
     * The row's tag holds its position; tags that are not Integer are ignored. The entry is handed
     * to the listener and the panel hides before analytics are posted.
     */
    private View.OnClickListener mContentModuleClickListener = (View view) -> {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            Integer postion = (Integer) tag;
            showTocItem(postion);
            postAnalytics(postion);
        }
    };

    /**
     * in contrast to content module clicks, the actual content view itself loads if clicked.  if an
     * item does not have content, we move downward in the index until we find something that has
     * content
     */
    private View.OnClickListener mDetailViewClickListener = (View view) -> {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            final Integer tocItemIndex = (Integer) tag;

            if (mAdapter.getWork() == null) {
                return;
            }

            // Example: if entry 3 has no content and entry 4 does, the tag 3 resolves to 4, and
            // that index is launched and reported.
            int indexDownstream = getIndexOfTocItemWithContent(tocItemIndex);
            if (indexDownstream == -1) {
                return;
            }

            // The intent is built for both branches but only started for non-audiobook works.
            Class<?> activityClass = mViewModel.getWork().getPresentationActivityClass();
            Intent intent = new Intent(getActivity(), activityClass);
            intent.putExtra("toc_index", indexDownstream);

            QueueBaseActivity activity = ((QueueBaseActivity) getActivity());

            if (mViewModel.getWork() instanceof Audiobook) {
                // For an audiobook no activity is started here; the hosting activity is told to
                // play this audiobook from the resolved index with the MAX player state.
                activity.setActiveAudiobook((Audiobook) mViewModel.getWork(), null, indexDownstream, AudioPlayerState.MAX.INSTANCE);
            } else {
                activity.removeActiveAudiobook();

                final QueueApplication application = QueueApplication.Companion.from(getActivity());
                // The adapter's work is stored in the application data store under a fixed key
                // just before the presentation activity is started.
                application.getDataStore().put("chapter_collection_transfer_key", mAdapter.getWork());
                getActivity().startActivity(intent);
            }

            postAnalytics(indexDownstream);
        }
    };

    /**
     * Called once, from uiCreated. Both download actions share one receiver and are the only
     * subscriptions passing the extra true flag.
     */
    private void attachSubscribers() {
        getSubscriber().subscribe(INTENT_REQUEST_TOC, mTocRequestedReceiver);
        getSubscriber().subscribe(ConnectivityManager.CONNECTIVITY_ACTION, mConnectionChangedReceiver);
        getSubscriber().subscribe("broadcast_last_read_section_change", mLastReadChapterUpdateBroadcastReceiver);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS", mDownloadStatusUpdatedBroadcastReceiver, true);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE", mDownloadStatusUpdatedBroadcastReceiver, true);
        getSubscriber().subscribe(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE, mMountChangedReceiver);
    }

    /**
     * Refreshes only the row matching EXTRA_IDENTIFIER; broadcasts that arrive before uiCreated
     * has built the adapter are dropped.
     */
    private BroadcastReceiver mDownloadStatusUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String identifier = intent.getStringExtra("EXTRA_IDENTIFIER");
            QueueLogger.d("713", "got intent to update " + identifier);
            if (mAdapter != null) {
                mAdapter.updateDownloadStateForIdentifier(identifier);
            }
        }
    };


    private BroadcastReceiver mTocRequestedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing the flag through setPreventLoad also starts the TOC fetch.
            setPreventLoad(false);
        }
    };

    private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleConnectionChanged();
        }
    };

    /**
     * Passive receiver that listens while controller is not visible.
     */
    private BroadcastReceiver mPassiveReceiver = new BroadcastReceiver() {
        /**
         * Receives broadcasts while offscreen/not visible.  When broadcast is received,
         * we set the UI to dirty, and unregister ourselves.  We will re-register when
         * the UI disappears again.
         * @param context the Context
         * @param intent the Intent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsDirty = true;//the update is handled in onUiAppear
            // Removing itself means only the first download broadcast while hidden sets the flag;
            // onUiDisappear registers it again.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);
        }
    };

    /**
     * Moves the highlight to the entry whose identifier matches the broadcast; a missing adapter,
     * missing extras or an identifier that fails Strings.validate leaves it unchanged.
     */
    private BroadcastReceiver mLastReadChapterUpdateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAdapter == null) {
                return;
            }

            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }

            String identifier = extras.getString("identifier");
            if (!Strings.validate(identifier)) {
                return;
            }

            mAdapter.setActive(identifier);
        }
    };

    /**
     * External storage availability can change any row's offline state, so the whole list is
     * redrawn rather than a single row.
     */
    private BroadcastReceiver mMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Marks the active item in the adapter: the section of the last progress
     * if known, otherwise the first section of the work.
     */
    private void determineActiveListViewItem() {
        QueueLogger.d(Tag, "WorkContentsViewController.determineActiveListViewItem()");
        String log = "unable to determine active listview item";
        // All three must exist; the early return happens before any active item is set.
        if (mAdapter == null || mViewModel == null || mViewModel.getWork() == null) {
            QueueLogger.d(Tag, log);
            return;
        }
        Work work = mViewModel.getWork();

        //use the section in which the user last read something
        if (work.getLastProgress() != null && work.getLastProgress().getApiUrl() != null) {
            mAdapter.setActive(mViewModel.getWork().getLastProgress().getApiUrl());
            log = "set active item on adapter from work lastProgress, apiUrl = " + work.getLastProgress().getApiUrl();
        } else {
            //or, fall back to the first section in the work
            ContentElement first = work.getFirstSection();
            if (first != null && first.getApiUrl() != null) {
                mAdapter.setActive(first.getApiUrl());
                log = "set active item on adapter from work firstSection, apiUrl = " + first.getApiUrl();
            } else {
                // With neither last progress nor a first section, nothing is marked active and the
                // success log is skipped.
                return;
            }
        }
        QueueLogger.d(Tag, log);

    }

    /**
     * Used by {@link #mDetailViewClickListener} to find the first tocItem with content
     * @param index the index of the tocItem
     * @return the position it should actually launch from; can be the same, may be below, or -1
     */
    private int getIndexOfTocItemWithContent(int index) {
        // Walks forward from index through recursion until an entry has content. The first call
        // needs an index inside the list, because only the recursive call is wrapped in the try.
        if (mAdapter.getWork() == null) {
            return -1;
        }

        if (CollectionUtils.isNullOrEmpty(mAdapter.getWork().getTocItems())) {
            return -1;
        }

        DirectoryItem tocItem = (DirectoryItem) mAdapter.getWork().getTocItems().get(index);
        // A null entry stops the search with -1 instead of being skipped over.
        if (tocItem == null) {
            return -1;
        }
        if (tocItem.hasContent()) {
            return index;
        }

        //recurse downstream
        try {
            // Stepping past the end makes get throw, and the frame that recursed catches it.
            // Example with 5 entries where 3 and 4 have no content: call(3) → call(4) → call(5)
            // throws, call(4) catches and returns -1, so the click does nothing.
            return getIndexOfTocItemWithContent(index + 1);
        } catch (IndexOutOfBoundsException e) {
            QueueLogger.e(e);
            return -1;
        }
    }
    
    /**
     * Run at creation, from the error text's click listener and on offline changes. Both fetches
     * report to populateViews on success and to showError on failure.
     */
    private void loadData() {
        loadMetaIfNeeded();
        loadTocIfNeeded();
    }

    private void loadMetaIfNeeded() {
        mViewModel.fetchMetadata(getActivity(), this::populateViews, this::showError);
    }

    private void loadTocIfNeeded() {
        if (mPreventLoad) {
            return;
        }

        // The spinner shown here is hidden again by populateViews once the work is present, or by
        // showError.
        showLoading(true);
        mViewModel.fetchToc(getActivity(), this::populateViews, this::showError);
    }

    /**
     * Records one Firebase "select_content" event and one Amplitude "View Content" event for the
     * entry's section. It skips both when the list is empty or the entry has no section. position
     * must be a valid index, because items.get is not guarded.
     */
    private void postAnalytics(int position) {
        Work w = mAdapter.getWork();
        List<DirectoryItem> items = w.getTocItems();
        if (CollectionUtils.isNullOrEmpty(items)) {
            return;
        }

        ContentElement section = items.get(position).getSection();
        if (section == null) {
            return;
        }

        new AnalyticsEvent.Builder()
                .addEventName("select_content")
                .addAttribute("content_type", section.getFormat())
                .addAttribute("item_id", section.getTitle())
                .addAttribute("product_id", w.getIsbn())
                .build()
                .recordFirebaseEvent(getContext());

        new AnalyticsEvent.Builder()
                .addEventName("View Content")

                .addAttribute("titleId", section.getIdentifier())
                .addAttribute("title", section.getTitle())
                .addAttribute("contentType", section.getFormat())
                .build()
                .recordAmplitudeEvent(getContext());
    }

    private void setScreenName(Work w) {
        if (w == null) {
            return;
        }
        String format = w.getFormat();
        String screenName = null;
        // Formats other than these three record no screen name.
        switch(format) {
            case "video":
                screenName = "video_toc";
                break;
            case "learning path":
                screenName = "learning_path_toc";
                break;
            case "book":
                screenName = "book_toc";
                break;
        }
        if (screenName != null) {
            AnalyticsClient.setScreenName(getActivity(), screenName);
        }
    }

    /**
     * Replaces the list and spinner with the error text. uiCreated makes that text retry loadData
     * when tapped.
     */
    private void showError(Throwable throwable) {
        QueueLogger.e(this, throwable.getMessage());
        throwable.printStackTrace();
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.VISIBLE);
        String errorText = getActivity().getResources().getString(R.string.error_tap_to_retry_placeholder, throwable.getMessage());
        mErrorTextView.setText(errorText);
    }

    /**
     * Show item at a position in toc directory
     * @param position the position in toc directory
     */
    private void showTocItem(int position) {
        // The listener gets the work identifier, the entry and its position; the panel hides even
        // when no listener is set.
        if (mListener != null) {
            DirectoryItem tocItem = mAdapter.getItem(position);
            mListener.onDirectoryItemSelected(mAdapter.getWork().getIdentifier(), tocItem, position);
        }

        hideDirectory();
    }

    @Override
    public View createUi(Context baseContext) {
        LayoutInflater inflater = LayoutInflater.from(baseContext);
        return inflater.inflate(R.layout.viewcontroller_work_contents, null);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Hides directory (table of contents).
     * Public to allow calling by externals.
     */
    @Override
    public void hideDirectory() {
        // Acts only when the container is VISIBLE. It sets the start offset to 0, animates it off
        // screen, and sets GONE only when the animation ends.
        ViewGroup container = mViewProvider.getContainer();
        if (container != null) {
            if (container.getVisibility() == View.VISIBLE) {
                if (mHideAnimateDirection == HIDE_ANIMATE_LEFT) { //toc --->
                    container.setTranslationX(0);
                    container.animate()
                        .translationX(0 - container.getWidth()).withEndAction(() -> container.setVisibility(View.GONE));
                } else {//down
                    container.setTranslationY(0);
                    container.animate()
                        .translationY(container.getHeight()).withEndAction(() -> container.setVisibility(View.GONE));
                }
                // The flag clears and the listener hears of the dismissal at once, before the
                // slide-out animation finishes.
                mIsShowing = false;

                if (mListener != null) {
                    mListener.onTableOfContentsDismissed();
                }
            }

        }
    }

    /**
     *
     * @return  true if is showing, otherwise false
     */
    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Re-marks the active entry on resume, because the last progress may have moved while
        // another screen was in front.
        determineActiveListViewItem();
    }

    @Override
    public void onUiAppear() {
        super.onUiAppear();

        if (mIsDirty) {
            mIsDirty = false;
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        // The passive receiver is removed once the panel is visible again, leaving updates to the
        // subscriptions from attachSubscribers.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPassiveReceiver);
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();


        // Not registered on TV, or when the activity is finishing.
        if (!mIsRunningOnTv && !getActivity().isFinishing()) {
            IntentFilter passiveFilter = new IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");
            passiveFilter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPassiveReceiver, passiveFilter);
        }

    }

    /**
     * Does nothing while the view model has no work, leaving any spinner in place. Otherwise it
     * rewires the listeners and location provider on every call, marks the active entry and
     * redraws all rows.
     */
    public void populateViews() {
        Work work = mViewModel.getWork();
        if (work != null) {
            showLoading(false);
            mAdapter.setWork(work);
            mAdapter.setContentModuleClickListener(mContentModuleClickListener);
            mAdapter.setDetailViewClickListener(mDetailViewClickListener);
            mAdapter.setLocationProvider(mLocationProvider);
            determineActiveListViewItem();
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the adapter with the current work & updates
     * the view.
     */
    @Override
    public void refresh() {
        populateViews();
    }

    @Override
    public void scrollTocToCurrentPosition() {
        QueueLogger.d(Tag, "WorkContentsViewController.scrollTocToCurrentPosition()");
        if (mAdapter != null) {
            mAdapter.scrollTocToCurrentPosition();
        }
    }

    /**
     *
     * @param direction     one of {@link #HIDE_ANIMATE_DOWN}  or {@link #HIDE_ANIMATE_LEFT}
     */
    public void setHideAnimationDirection(@HideAnimationDirection int direction) {
        mHideAnimateDirection = direction;
    }

    @Override
    public void setInContentModule(boolean inContentModule) {
        if (mAdapter != null) {
            mAdapter.setInContentModule(inContentModule);
            updateForNightMode();
        }
    }

    /**
     * Needs the adapter that uiCreated builds; calling it earlier dereferences null.
     */
    public void setIndexActive(int activeIndex) {
        mAdapter.setActive(activeIndex);
    }

    @Override
    public void setListener(WorkDirectoryAdapter.Listener listener) {
        mListener = listener;
    }

    @Override
    public void setLocationProvider(WorkDirectoryAdapter.LocationProvider locationProvider) {
        if (mAdapter != null) {
            mAdapter.setLocationProvider(locationProvider);
        }

        // Stored so populateViews can hand it to an adapter that does not exist yet, or to one
        // that is rebound later.
        mLocationProvider = locationProvider;
    }

    /**
     * Sets the preventLoad param.  This is used to defer loading of the
     * table of contents; once cleared, the table of contents is loaded.
     */
    @Override
    public void setPreventLoad(boolean preventLoad) {
        // Setting it back to true only blocks later calls to loadTocIfNeeded; a fetch already
        // started still runs.
        mPreventLoad = preventLoad;
        if (!preventLoad) {
            loadTocIfNeeded();
        }
    }

    @Override
    public void setViewProvider(WorkDirectoryAdapter.ViewProvider viewProvider) {
        // Detaches the navigation click from the old toolbar so the old toolbar no longer closes
        // this panel. viewProvider itself must not be null.
        if (mViewProvider != null && mViewProvider.getTableOfContentsToolbar() != null) {
            mViewProvider.getTableOfContentsToolbar().setNavigationOnClickListener(null);
        }

        mViewProvider = viewProvider;
        if (mViewProvider.getTableOfContentsToolbar() != null) {
            mViewProvider.getTableOfContentsToolbar().setNavigationOnClickListener((view) -> hideDirectory());
        }

        // Jumps the list to the current entry for the new provider; the adapter must already
        // exist.
        scrollTocToCurrentPosition();
    }

    @Override
    public void setWork(Work work) {
        // Logging reads the TOC size, so both work and its TOC list must be non-null. Neither the
        // adapter nor the views are redrawn here; refresh or populateViews does that.
        QueueLogger.d(Tag, "setting work " + work.getTocItems().size());
        mViewModel.setWork(work);
        mAdapter.setWork(work);
    }

    /**
     * Management of the TOC's display; show and animate data in the TOC view
     * when visible or exiting view.
     *
     * public to allow external classes to call.
     */
    @Override
    public void showDirectory() {
        // Acts only when the container is GONE, so an INVISIBLE container is not shown. Each show
        // records a screen name, starts the container one width to the left or one height below,
        // and animates it back to 0.
        ViewGroup container = mViewProvider.getContainer();
        if (container != null) {
            if (container.getVisibility() == View.GONE) {
                setScreenName(mViewModel.getWork());

                if (mHideAnimateDirection == HIDE_ANIMATE_LEFT) {//  <-- toc
                    container.setTranslationX(0 - container.getWidth());
                    container.animate().translationX(0);
                } else {//down
                    container.setTranslationY(container.getHeight());
                    container.animate().translationY(0);
                }
                container.setVisibility(View.VISIBLE);

                mIsShowing = true;
                scrollTocToCurrentPosition();
                if (mListener != null) {
                    mListener.onTableOfContentsShown();
                }
            }
        }
    }

    public void showLoading(boolean isLoading) {
        // The error text is hidden in both states, so a new load or a successful result clears an
        // earlier error.
        mErrorTextView.setVisibility(View.GONE);
        if (isLoading) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);

        // The ViewModelProvider is scoped to the activity, so this controller shares its
        // AudiobookWorkViewModel and work with other users of the same activity.
        FragmentActivity fragmentActivity = (FragmentActivity) getActivity();
        final QueueApplication application = QueueApplication.Companion.from(fragmentActivity);
        mIsRunningOnTv = application.isTv();
        mViewModel = new ViewModelProvider(fragmentActivity).get(AudiobookWorkViewModel.class);

        // The adapter must exist before updateOfflineState and loadData, because both check or use
        // it.
        mAdapter = new WorkDirectoryAdapter(mViewModel.getWork());
        if (mIsRunningOnTv) {
            mAdapter.setRunningOnTv(true);
        }
        mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // With no item animator, row and download-progress updates redraw without change
        // animations.
        mRecyclerView.setItemAnimator(null);

        // This call runs loadData itself when the adapter's offline flag differs from the network
        // state, so data can be requested twice during creation.
        updateOfflineState();
        loadData();

        mErrorTextView.setOnClickListener((view) -> loadData());

        attachSubscribers();
        // Runs after loadData, so the list and not the spinner shows when creation ends, even if a
        // TOC fetch was started.
        showLoading(false);
    }

    private void handleConnectionChanged() {
        updateOfflineState();
    }

    private void updateOfflineState() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        final QueueApplication application = QueueApplication.Companion.from(activity);
        boolean isOffline = !application.getNetworkState().hasConnection();
        // Acts only on a change. Example: the adapter was online and the connection drops, so
        // isOffline is true and differs from false; the adapter switches to offline and data is
        // fetched again.
        if (mAdapter != null && mAdapter.isOffline() != isOffline) {
            mAdapter.setOffline(isOffline);
            loadData();
        }
    }

    @Override
    public void updateForNightMode() {
        // Applies only when the panel is inside the content module and not running on TV.
        if (mAdapter.isInContentModule() && !mIsRunningOnTv) {
            // the night mode preference is read but not applied here
            SharedPreferencesManager.getBooleanForCurrentUser("PREFS_NIGHT_MODE", false);
        }
    }
}
