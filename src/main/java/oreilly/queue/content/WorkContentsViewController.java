/*
 * Shows a Work's table of contents in a RecyclerView and slides its container in and out. The Work
 * lives in a WorkViewModel shared with the host activity, so setWork, the fetch callbacks and
 * populateViews all read and write the same object. Metadata is requested as soon as the UI is
 * created. The TOC fetch waits until setPreventLoad(false) or an INTENT_REQUEST_TOC broadcast, and
 * both fetches end in populateViews or showError. Receivers keep rows in step with connectivity,
 * downloads, storage and last-read changes. A receiver registered while hidden marks the list
 * dirty so it is redrawn when the UI reappears.
 */
package oreilly.queue.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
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
import oreilly.queue.content.WorkDirectoryAdapter.Listener;
import oreilly.queue.content.WorkDirectoryAdapter.LocationProvider;
import oreilly.queue.content.WorkDirectoryAdapter.ViewProvider;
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

public class WorkContentsViewController extends WorkPageViewController implements TableOfContentsViewController {

    /**
     * Broadcast action that clears mPreventLoad and starts the TOC fetch through
     * mTocRequestedReceiver.
     */
    public static final String INTENT_REQUEST_TOC = WorkContentsViewController.class.getCanonicalName() +
                                                            ":INTENT_REQUEST_TOC";

    /**
     * Values for mHideAnimateDirection: DOWN slides the container by its height, LEFT by its
     * width.
     */
    public static final int HIDE_ANIMATE_DOWN = 0;
    public static final int HIDE_ANIMATE_LEFT = 1;


    @BindView(R.id.recyclerview_work_contents)
    private RecyclerView mRecyclerView;

    @BindView(R.id.progressbar_toc)
    private ProgressBar mProgressBar;

    @BindView(R.id.textview_error_toc)
    private TextView mErrorTextView;


    /**
     * Built in uiCreated around the view model's current Work. setWork and populateViews later
     * swap its Work.
     */
    private WorkDirectoryAdapter mAdapter;

    private WorkViewModel mViewModel;

    private ViewProvider mViewProvider;


    /**
     * True from showDirectory until hideDirectory; isShowing reports it.
     */
    private boolean mIsShowing;

    /**
     * Starts true, so the TOC is not fetched until something asks for it. Metadata loading ignores
     * this flag.
     */
    private boolean mPreventLoad = true;

    private Listener mListener;

    /**
     * Kept so populateViews can hand it to the adapter, since setLocationProvider may be called
     * before the adapter exists.
     */
    private LocationProvider mLocationProvider;

    /**
     * Set by mPassiveReceiver when download broadcasts arrive while the UI is hidden. onUiAppear
     * clears it and redraws the list once.
     */
    private boolean mIsDirty;

    private boolean mIsRunningOnTv;

    @HideAnimationDirection
    private int mHideAnimateDirection = HIDE_ANIMATE_DOWN;


    // ---------------------------------------------------------------------------------------------
    // Receivers
    // ---------------------------------------------------------------------------------------------

    private View.OnClickListener mContentModuleClickListener = view -> {
        // Rows carry their TOC index as an Integer tag, and clicks on views without one are
        // ignored.
        Object tagObj = view.getTag();
        if (tagObj instanceof Integer) {
            Integer index = (Integer) tagObj;
            showTocItem(index);
            postAnalytics(index);
        }
    };

    private View.OnClickListener mDetailViewClickListener = view -> {
        Object tagObj = view.getTag();
        if (tagObj instanceof Integer) {
            Integer index = (Integer) tagObj;
            if (mAdapter.getWork() == null) return;
            // Moves forward to the first item at or after this index that has content. For
            // example, index 3 without content followed by index 4 with content yields 4.
            index = getIndexOfTocItemWithContent(index);
            // if there's no item with content after this, bail
            if (index == -1) return;
            Class<?> activityClass = mViewModel.getWork().getPresentationActivityClass();
            Intent intent = new Intent(getActivity(), activityClass);
            intent.putExtra("toc_index", index);
            QueueBaseActivity activity = (QueueBaseActivity) getActivity();
            // Audiobooks go to the activity's player starting at the resolved index, with no new
            // screen. Other works are put in the app data store under a fixed key, then the
            // presentation activity starts with toc_index.
            if (mViewModel.getWork() instanceof Audiobook) {
                AudioPlayerState initialState = AudioPlayerState.MAX.INSTANCE;
                activity.setActiveAudiobook((Audiobook) mViewModel.getWork(), null, index, initialState);
            } else {
                activity.removeActiveAudiobook();
                QueueApplication.Companion.from(getActivity())
                        .getDataStore()
                        .put("chapter_collection_transfer_key", mAdapter.getWork());
                getActivity().startActivity(intent);
            }
            postAnalytics(index);
        }
    };

    private BroadcastReceiver mDownloadStatusUpdatedBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String bookId = intent.getStringExtra("EXTRA_IDENTIFIER");
            QueueLogger.d("713", "got intent to update " + bookId);

            // Only the row matching the broadcast identifier is refreshed. The null check covers
            // broadcasts that arrive before uiCreated builds the adapter.
            if(mAdapter != null) mAdapter.updateDownloadStateForIdentifier(bookId);
        }
    };

    private BroadcastReceiver mTocRequestedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Goes through setPreventLoad, so the TOC fetch starts right away.
            setPreventLoad(false);
        }
    };

    private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateOfflineState();
        }
    };

    private BroadcastReceiver mPassiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // One broadcast is enough to mark the list stale, so the receiver unregisters itself
            // at once and ignores the rest.
            mIsDirty = true;

            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);
        }
    };

    private BroadcastReceiver mLastReadChapterUpdateBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(mAdapter == null) return;

            Bundle extras = intent.getExtras();
            if(extras == null) return;

            String identifier = extras.getString("identifier");
            // Identifiers rejected by Strings.validate never reach the adapter, so the active row
            // stays as it was.
            if(!Strings.validate(identifier)) return;

            mAdapter.setActive(identifier);
        }
    };

    private BroadcastReceiver mMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            WorkDirectoryAdapter adapter = mAdapter;
            if (adapter == null) return;

            // External storage changes are not tied to one identifier, so every row is rebound.
            adapter.notifyDataSetChanged();
        }
    };

    // ---------------------------------------------------------------------------------------------
    // private instance methods
    // ---------------------------------------------------------------------------------------------

    private void attachSubscribers() {
        getSubscriber().subscribe(INTENT_REQUEST_TOC, mTocRequestedReceiver);

        getSubscriber().subscribe(ConnectivityManager.CONNECTIVITY_ACTION, mConnectionChangedReceiver);

        getSubscriber().subscribe("broadcast_last_read_section_change", mLastReadChapterUpdateBroadcastReceiver);

        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS", mDownloadStatusUpdatedBroadcastReceiver, true);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE", mDownloadStatusUpdatedBroadcastReceiver,
                                  true);

        getSubscriber().subscribe(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE,
                                  mMountChangedReceiver);
    }

    /**
     * Used to set the active item in the TOC
     */
    private void determineActiveListViewItem() {
        QueueLogger.d("2688", "WorkContentsViewController.determineActiveListViewItem()");
        if (mAdapter != null && mViewModel != null && mViewModel.getWork() != null) {
            Work w = mViewModel.getWork();
            // Saved progress wins. Without it the first section is marked, and if that has no API
            // URL no row becomes active.
            if (w.getLastProgress() != null && w.getLastProgress().getApiUrl() != null) {
                mAdapter.setActive(mViewModel.getWork().getLastProgress().getApiUrl());
                QueueLogger.d("2688", "set active item on adapter from work lastProgress, apiUrl = " + w.getLastProgress().getApiUrl());
            } else {
                ContentElement content = w.getFirstSection();
                if (content == null || content.getApiUrl() == null) return;
                mAdapter.setActive(content.getApiUrl());
                QueueLogger.d("2688", "set active item on adapter from work firstSection, apiUrl = " + content.getApiUrl());
            }
            return;
        }
        QueueLogger.d("2688", "unable to determine active listview item");
    }

    /**
     * Returns index if that item has content, else recurses on index + 1. When no later item has
     * content, the recursion runs past the end of the list, that get throws, and the catch one
     * frame up returns -1, which passes back out. An index already out of range on the first call
     * is not caught here.
     */
    private int getIndexOfTocItemWithContent(int index) {
        Work work = mAdapter.getWork();
        if (work == null || CollectionUtils.isNullOrEmpty(mAdapter.getWork().getTocItems())) return -1;
        DirectoryItem item = (DirectoryItem) mAdapter.getWork().getTocItems().get(index);
        if (item == null) return -1;
        if (item.hasContent()) return index;
        try {
            return getIndexOfTocItemWithContent(index + 1);
        } catch (IndexOutOfBoundsException e) {
            QueueLogger.e(e);
        }
        return -1;
    }

    private void showError(Throwable throwable) {
        QueueLogger.e(this, throwable.getMessage());
        throwable.printStackTrace();
        mRecyclerView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mErrorTextView.setVisibility(View.VISIBLE);

        // Set and format the error text to say 'tap to retry'
        Resources resources = getActivity().getResources();
        // The throwable's message fills the placeholder, and the click listener set in uiCreated
        // reruns loadData.
        String message = resources.getString(R.string.error_tap_to_retry_placeholder, throwable.getMessage());
        mErrorTextView.setText(message);
    }

    private void showTocItem(int tocIndex) {
        // The listener learns of the selection before the directory slides away, and hideDirectory
        // runs even when no listener is set.
        if (mListener != null) {
            DirectoryItem item = mAdapter.getItem(tocIndex);
            mListener.onDirectoryItemSelected(mAdapter.getWork().getIdentifier(), item, tocIndex);
        }
        hideDirectory();
    }

    /**
     * Records the same selection twice, once per analytics service, and only when the item has a
     * section.
     */
    private void postAnalytics(int tocIndex) {
        Work work = mAdapter.getWork();
        List<DirectoryItem> tocItems = work.getTocItems();
        if (!CollectionUtils.isNullOrEmpty(tocItems)) {
            DirectoryItem item = tocItems.get(tocIndex);
            ContentElement content = item.getSection();
            if (content != null) {

                // firebase
                new AnalyticsEvent.Builder()
                        .addEventName("select_content")
                        .addAttribute("content_type", content.getFormat())
                        .addAttribute("item_id", content.getTitle())
                        .addAttribute("product_id", work.getIsbn())
                        .build()
                        .recordFirebaseEvent(getContext());

                // amplitude
                new AnalyticsEvent.Builder()
                        .addEventName("View Content")
                        .addAttribute("titleId", content.getIdentifier())
                        .addAttribute("title", content.getTitle())
                        .addAttribute("contentType", content.getFormat())
                        .build()
                        .recordAmplitudeEvent(getContext());
            }
        }
    }

    private void setScreenName(Work work) {
        if (work == null) return;

        String screenName = null;

        // Only these three formats set a screen name. Any other format leaves it null, and nothing
        // is reported.
        switch (work.getFormat()) {
            case "book":
                screenName = "book_toc";
                break;
            case "video":
                screenName = "video_toc";
                break;
            case "learning path":
                screenName = "learning_path_toc";
                break;
        }

        if (screenName != null) AnalyticsClient.setScreenName(getActivity(), screenName);
    }

    // ---------------------------------------------------------------------------------------------
    // loading
    // ---------------------------------------------------------------------------------------------

    private void loadData() {
        // Called from uiCreated, the retry click and offline-state changes. loadTocIfNeeded still
        // returns early while mPreventLoad is true.
        loadMetaIfNeeded();
        loadTocIfNeeded();
    }

    private void loadMetaIfNeeded() {
        mViewModel.fetchMetadata(getActivity(), this::populateViews, throwable -> showError(throwable));
    }

    private void loadTocIfNeeded() {
        if (mPreventLoad) return;
        // The spinner replaces the list until populateViews or showError changes the views again.
        showLoading(true);
        mViewModel.fetchToc(getActivity(), this::populateViews, throwable -> showError(throwable));
    }

    private void updateOfflineState() {
        Activity activity = getActivity();
        if (activity == null) return;
        boolean isOffline = !QueueApplication.Companion.from(activity).getNetworkState().hasConnection();
        // Reloads only on a real change. For example, with the adapter not offline and no
        // connection, isOffline is true, so the adapter is updated and data reloaded. A repeated
        // broadcast with the same state does nothing.
        if (mAdapter == null || mAdapter.isOffline() == isOffline) return;

        mAdapter.setOffline(isOffline);
        loadData();
    }

    // ---------------------------------------------------------------------------------------------
    // lifecycle
    // ---------------------------------------------------------------------------------------------

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_work_contents, null);
    }

    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);

        FragmentActivity fragmentActivity = (FragmentActivity) getActivity();

        mIsRunningOnTv = QueueApplication.Companion.from(fragmentActivity).isTv();

        // Set up a shared view model (between us and our host activity)
        mViewModel = new ViewModelProvider(fragmentActivity).get(WorkViewModel.class);

        // setup adapter
        mAdapter = new WorkDirectoryAdapter(mViewModel.getWork());

        if(mIsRunningOnTv) mAdapter.setRunningOnTv(true);

        mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(fragmentActivity, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setItemAnimator(null);

        // if for some reason the network state has changed, update it now
        updateOfflineState();

        loadData();

        // Set the error text onclick listeners
        mErrorTextView.setOnClickListener(view -> loadData());

        attachSubscribers();
        showLoading(false);
    }

    @Override
    public void onUiAppear() {
        super.onUiAppear();

        // Redraws once if downloads changed while hidden, then unregisters the passive receiver,
        // which is only needed while hidden.
        if (mIsDirty) {
            mIsDirty = false;
            if (mAdapter != null) mAdapter.notifyDataSetChanged();
        }

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPassiveReceiver);
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();

        // On TV, or while the activity finishes, no passive receiver is registered, so mIsDirty is
        // not set.
        if(mIsRunningOnTv || getActivity().isFinishing()) return;

        IntentFilter intentFilter = new IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");
        intentFilter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPassiveReceiver, intentFilter);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // The active row is recomputed from the Work each time the activity resumes.
        determineActiveListViewItem();
    }

    // ---------------------------------------------------------------------------------------------
    // implements TableOfContentsViewController
    // ---------------------------------------------------------------------------------------------

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void hideDirectory() {
        // Needs setViewProvider to have been called first. Runs only when the container is
        // VISIBLE. The container slides out by its full width or height and becomes GONE when the
        // animation ends, while mIsShowing and the listener update at once.
        ViewGroup container = mViewProvider.getContainer();
        if (container == null || container.getVisibility() != View.VISIBLE) return;
        if (mHideAnimateDirection == HIDE_ANIMATE_LEFT) {
            container.setTranslationX(0);
            container.animate().translationX(0 - container.getWidth()).withEndAction(() -> container.setVisibility(View.GONE));
        } else {
            container.setTranslationY(0);
            container.animate().translationY(container.getHeight()).withEndAction(() -> container.setVisibility(View.GONE));
        }
        mIsShowing = false;
        if (mListener != null) mListener.onTableOfContentsDismissed();
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    public void populateViews() {
        Work work = mViewModel.getWork();
        if (work != null) {
            showLoading(false);
            // The click listeners and location provider are reapplied on every call, so the
            // adapter gets them whatever order the setters ran in.
            mAdapter.setWork(work);
            mAdapter.setContentModuleClickListener(mContentModuleClickListener);
            mAdapter.setDetailViewClickListener(mDetailViewClickListener);
            mAdapter.setLocationProvider(mLocationProvider);
            determineActiveListViewItem();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {
        populateViews();
    }

    @Override
    public void scrollTocToCurrentPosition() {
        QueueLogger.d("2688", "WorkContentsViewController.scrollTocToCurrentPosition()");
        WorkDirectoryAdapter adapter = mAdapter;
        if(adapter != null) {
            adapter.scrollTocToCurrentPosition();
        }
    }

    public void setHideAnimationDirection(@HideAnimationDirection int direction) {
        mHideAnimateDirection = direction;
    }

    @Override
    public void setInContentModule(boolean bool) {
        if (mAdapter != null) {
            mAdapter.setInContentModule(bool);
            updateForNightMode();
        }
    }

    public void setIndexActive(int index) {
        // mAdapter is used without a check, so uiCreated must have run first.
        mAdapter.setActive(index);
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public void setLocationProvider(LocationProvider locationProvider) {
        if (mAdapter != null) {
            mAdapter.setLocationProvider(locationProvider);
        }
        mLocationProvider = locationProvider;
    }

    @Override
    public void setPreventLoad(boolean preventLoad) {
        // Clearing the flag starts the TOC load immediately, while setting it only blocks later
        // loads.
        mPreventLoad = preventLoad;
        if (!preventLoad) loadTocIfNeeded();
    }

    @Override
    public void setViewProvider(ViewProvider viewProvider) {
        // Detaches this controller's handler from the old toolbar, so that toolbar no longer hides
        // this directory.
        if (mViewProvider != null && mViewProvider.getTableOfContentsToolbar() != null) {
            mViewProvider.getTableOfContentsToolbar().setNavigationOnClickListener(null);
        }
        mViewProvider = viewProvider;
        if (mViewProvider.getTableOfContentsToolbar() != null) {
            mViewProvider.getTableOfContentsToolbar().setNavigationOnClickListener(view -> hideDirectory());
        }
        scrollTocToCurrentPosition();
    }

    @Override
    public void setWork(Work work) {
        // work and its TOC list are dereferenced for the log, so both must be non-null. The view
        // model is written too, so populateViews and the click handlers see the same Work as the
        // adapter.
        QueueLogger.d("2688", "setting work " + work.getTocItems().size());
        mViewModel.setWork(work);
        mAdapter.setWork(work);
    }

    @Override
    public void showDirectory() {
        ViewGroup container = mViewProvider.getContainer();
        // Runs only from GONE. The container is placed one width left or one height down, made
        // visible and animated to 0, then the list scrolls to the current row.
        if (container == null || container.getVisibility() != View.GONE) return;
        setScreenName(mViewModel.getWork());
        if (mHideAnimateDirection == HIDE_ANIMATE_LEFT) {
            container.setTranslationX(0 - container.getWidth());
            container.animate().translationX(0);
        } else {
            container.setTranslationY(container.getHeight());
            container.animate().translationY(0);
        }
        container.setVisibility(View.VISIBLE);
        mIsShowing = true;
        scrollTocToCurrentPosition();
        if (mListener != null) mListener.onTableOfContentsShown();
    }

    public void showLoading(boolean show) {
        // The error text is hidden in both cases, and showError is the only method that shows it.
        mErrorTextView.setVisibility(View.GONE);
        if (show) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateForNightMode() {

        if (mAdapter.isInContentModule() && !mIsRunningOnTv) {
            SharedPreferencesManager.getBooleanForCurrentUser("PREFS_NIGHT_MODE", false);
        }

    }

    /**
     * Source-only IntDef that limits setHideAnimationDirection and mHideAnimateDirection to the
     * two HIDE_ANIMATE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({HIDE_ANIMATE_DOWN, HIDE_ANIMATE_LEFT})
    public @interface HideAnimationDirection {
    }

}
