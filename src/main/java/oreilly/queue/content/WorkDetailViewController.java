/*
 * Runs the detail screen for one work, covering its header, tabbed pages, start/continue button
 * and download control. On creation it reads the work placed in the app data store, checks the
 * user's view permission and puts the work into an activity-scoped WorkViewModel. It then fetches
 * metadata, and on success syncs the last-viewed section, which switches the action button between
 * start and continue. Download state reaches the screen through manifest broadcasts that update
 * the indicator, the button label and a shared snackbar. While the screen is hidden, a passive
 * receiver only marks it dirty, so the progress UI is refreshed when it reappears.
 */
package oreilly.queue.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.quadalor.queue.R;
import com.squareup.picasso.Callback;

import java.util.Locale;
import java.util.Objects;

import oreilly.queue.AudioPlayerState;
import oreilly.queue.QueueApplication;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsClient;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.OnClick;
import oreilly.queue.data.entities.auth.JwtPermissions;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.ContentElements;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.content.Works;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.downloads.DownloadManifest;
import oreilly.queue.learningpaths.LearningPathPagerAdapter;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.utils.Ui;
import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.RotatingImageView;

/**
 * Most members check mViewModel for null because uiCreated returns early, before creating it, when
 * the user lacks view permission.
 */
public class WorkDetailViewController extends QueueViewController {

    /**
     * Data store key that uiCreated reads to get the Work this screen shows.
     */
    public static final String TRANSFER_KEY = "oreilly.queue.content.WorkDetailViewController:transfer_key";

    public static final int COVER_URL_WIDTH = 360;

    @BindView(R.id.coordinatorlayout_learning_path)
    private CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.appbarlayout_learning_path)
    private AppBarLayout mAppBarLayout;

    @BindView(R.id.imageview_detail_cover)
    private ImageView mCoverImageView;

    @BindView(R.id.toolbar)
    private Toolbar mToolbar;

    @BindView(R.id.textview_title)
    private TextView mTitleTextView;

    @BindView(R.id.textview_contributors)
    private TextView mContributorsTextView;

    @BindView(R.id.textview_release_date)
    private TextView mReleaseDateTextView;

    @BindView(R.id.textview_completion_time)
    private TextView mCompletionTimeTextView;

    @BindView(R.id.relativelayout_progress)
    private View mProgressEllipsis;

    @BindView(R.id.textview_content_type)
    private TextView mContentTypeTextView;

    @BindView(R.id.tablayout_learning_path)
    private TabLayout mTabLayout;

    @BindView(R.id.viewpager_learning_path)
    private ViewPager mViewPager;

    @BindView(R.id.button_view)
    private Button mViewButton;

    @BindView(R.id.swiperefreshlayout_learning_path)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Taken from a ViewModelProvider scoped to the activity, so the work and its metadata survive
     * a configuration change; null only when uiCreated bailed out on the permission check.
     */
    private WorkViewModel mViewModel;
    private LearningPathPagerAdapter mPagerAdapter;

    @BindView(R.id.imageview_sync_icon)
    private RotatingImageView mSyncIcon;

    /**
     * Set by mPassiveReceiver while the UI is hidden and cleared in onUiAppear, which then
     * refreshes the download snackbar once.
     */
    private boolean mIsDirty;

    @BindView(R.id.fab_learning_path)
    private View mFab;

    /**
     * Shared by two paths: getSnackbar creates it lazily on the FAB, while showErrorMessage
     * replaces it with one on the coordinator layout. Later status updates reuse whichever
     * instance was stored last.
     */
    private Snackbar mSnackbar;

    /**
     * Assigned before the permission check in uiCreated, so updateFabForMiniPlayer and the toolbar
     * listener can use it without casting again.
     */
    private AppCompatActivity activity;

    @BindView(R.id.download_layout_action)
    private LinearLayout mDownloadActionLayout;

    @BindView(R.id.detail_screen_download_indicator)
    private DownloadStateIndicator mDownloadStateIndicator;

    @BindView(R.id.detail_screen_download_button_label)
    private TextView mDownloadButtonLabel;

    /**
     * A manual sync asks for progress UI, so the sync icon spins and the view button is disabled
     * until the request finishes.
     */
    private View.OnClickListener mSyncButtonClickListener = view -> this.updateLastViewedSection(true);

    /**
     * When the mini player closes, the FAB margin is recomputed so the button drops back to its
     * base position.
     */
    private final BroadcastReceiver mOnAudiobookClosed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateFabForMiniPlayer();
        }
    };

    /**
     * A work not yet downloaded starts downloading on tap. In any other state the work is stored
     * in the view's tag and a compact menu is built from that view.
     */
    @OnClick(R.id.download_layout_action)
    private void downloadLayoutTapped(View view) {
        if (mViewModel.getWork().getDownloadStatus() == Downloadable.Status.NOT_STARTED) {
            mViewModel.getWork().download();
        } else {
            view.setTag(mViewModel.getWork());
            buildMenu(false, view);
        }
    }

    /**
     * Handles both the status-change and the progress actions. An identifier belongs to this work
     * when it equals the work's id (the parent) or contains it as a substring (a possible child
     * section).
     */
    private final BroadcastReceiver mDownloadChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Work work = mViewModel.getWork();

            if (work == null) {
                return;
            }

            // Broadcasts without a valid identifier extra are ignored.
            String changedId = intent.getStringExtra("EXTRA_IDENTIFIER");

            if (!Strings.validate(changedId)) {
                return;
            }

            String parentId = work.getIdentifier();

            // If the parent didn't change, we don't care.
            if (!changedId.contains(parentId)) {
                return;
            }

            Downloadable.Status status = work.getDownloadStatus();

            // Counts as downloading only when the manifest reports it and the network has a
            // connection, so an offline download is shown as not in progress.
            boolean isDownloading = QueueApplication.Companion.from(getActivity()).getDownloadManifest().isDownloading(mViewModel.getWork().getIdentifier()) && QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection();

            // We care about the parent's download progress.
            if (changedId.equals(parentId)) {
                mDownloadStateIndicator.setDownloadStatus(status, isDownloading);

                updateDownloadButtonText(status, isDownloading);
                // For books that are started or pending, the determinate bar replaces the spinner.
                // The progress fraction is scaled to a percent, for example 0.42 becomes 42.
                if(Objects.equals( work.getFormat(), "book") && Downloadables.isStartedOrPending(status)){
                    mDownloadStateIndicator.getProgressBarIndeterminate().setVisibility(View.GONE);
                    mDownloadStateIndicator.getProgressBar().setProgress((int) (work.getDownloadProgress() * 100));

                    ImageViewCompat.setImageTintList(
                            mDownloadStateIndicator.getProgressInnerSquare(),
                        ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOnSurface))
                    );
                    mDownloadStateIndicator.getProgressInnerSquare().setVisibility(View.VISIBLE);
                    mDownloadStateIndicator.getProgressBar().setVisibility(View.VISIBLE);
                } else if (status == Downloadable.Status.NOT_STARTED) {
                    resetDownloadActions();
                }
                // Passing false refreshes the snackbar for any parent status, including dismissing
                // it when nothing is active.
                updateProgressUi(false);
            } else {
                // Child broadcast: the parent's indicator and label are refreshed only when
                // nothing is actively downloading and the parent has some download state.
                if (!isDownloading) {
                    if (!(status == Downloadable.Status.NOT_STARTED)) {
                        mDownloadStateIndicator.setDownloadStatus(status, isDownloading);
                        updateDownloadButtonText(status, isDownloading);
                    }
                }

                // Works whose sections cannot be downloaded one by one stop here; the snackbar
                // logic below is only for per-section downloads.
                if (!work.canIndividualSectionsBeDownloaded()) {
                    return;
                }

                // Child progress ticks are dropped so the snackbar changes only on child status
                // changes.
                if ("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS".equals(intent.getAction())) {
                    return;
                }

                // The broadcast is for a child item. Only care about it
                // if we care about that content item.
                DownloadManifest manifest = QueueApplication.Companion.from(getActivity()).getDownloadManifest();

                // An identifier that merely contains the parent id is confirmed as a child through
                // its manifest record's parent identifier.
                DownloadManifest.Record childRecord = manifest.get(changedId);
                if (childRecord == null) {
                    return;
                }

                String childParentId = childRecord.getParentIdentifier();
                if (!Strings.matches(childParentId, parentId)) {
                    return;
                }

                // It's our child. Make this a no-op if there are other
                // downloading or pending children
                if (Downloadables.isStartedOrPending(childRecord.getDownloadStatus())) {
                    updateSnackbarForStatus(Downloadable.Status.STARTED, 0);
                    return;
                }

                // Other children are still active, so the snackbar is left as it is.
                if (manifest.isChildDownloadingOrPending(parentId)) {
                    return;
                }

                // The last active child has finished, so NOT_STARTED is reported to take the
                // snackbar down.
                updateSnackbarForStatus(Downloadable.Status.NOT_STARTED, 0);
            }
        }
    };

    /**
     * Assigned in the instance initializer at the end of the class, so it exists before any
     * lifecycle callback runs.
     */
    private BroadcastReceiver mPassiveReceiver;

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_work_detail, null);
    }

    /**
     * Order matters: the permission check may return before the view model, pager, listeners and
     * broadcast subscriptions exist, leaving the screen inert behind the permission dialog.
     */
    @Override
    public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);

        activity = (AppCompatActivity) getActivity();

        QueueApplication readerApp = QueueApplication.Companion.from(activity);

        // May be null, for example when the screen is rebuilt from saved state; the permission
        // check is then skipped.
        Work transferred = (Work) readerApp.getDataStore().fetch(TRANSFER_KEY);
        if (transferred != null) {
            JwtPermissions permissions = JwtPermissions.INSTANCE;
            if (!permissions.testViewPermissionForContentElement(transferred, readerApp.getUser())) {
                permissions.showNoPermissionToViewDialogToFinishOnClose(transferred, activity);
                return;
            }
        }

        mViewModel = new ViewModelProvider(activity).get(WorkViewModel.class);

        mPagerAdapter = new LearningPathPagerAdapter(activity);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // Keeps up to three pages on each side of the current tab alive, so switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);

        mToolbar.setNavigationOnClickListener(view -> activity.finish());

        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> this.onOffsetChanged(appBarLayout, offset));

        // The refresh indicator is only driven from code, not by the pull gesture.
        mSwipeRefreshLayout.setEnabled(false);

        // Moves the refresh spinner's resting position down by the baseline_2x dimension below its
        // default end offset.
        int swipeRefreshBaseMargin = (int) this.getActivity().getResources().getDimension(R.dimen.baseline_2x);
        mSwipeRefreshLayout.setProgressViewEndTarget(true, mSwipeRefreshLayout.getProgressViewEndOffset() + swipeRefreshBaseMargin);

        // Work is loaded and metadata fetched only on a fresh start. A configuration change keeps
        // the view model's work, and a restart after process death is handled by
        // onRestoreInstanceState.
        if (mViewModel.getWork() == null) {
            if (savedInstanceState == null) {
                this.setScreenName(transferred);

                mViewModel.setWork(transferred);

                QueueLogger.d("1834", "work detail vc uiCreated");

                this.enableFab(transferred);

                // Go to the net for more metadata.
                this.fetchMetadata();
            }
        }

        // Both manifest actions go to the same receiver, which tells them apart by intent action.
        getSubscriber().subscribe(
            "oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE",
            mDownloadChangedReceiver,
            true
        );
        getSubscriber().subscribe(
            "oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS",
            mDownloadChangedReceiver,
            true
        );

        getSubscriber().subscribe("INTENT_AUDIOBOOK_CLOSED", mOnAudiobookClosed);

        mSyncIcon.setOnClickListener(mSyncButtonClickListener);
        mDownloadActionLayout.setOnClickListener(view -> downloadLayoutTapped(view));

        // Sets the initial download control; it returns quietly if no work was loaded.
        resetDownloadActions();
    }

    /**
     * Fades the collapsed toolbar title by deriving its color from the base text color, the
     * current offset and the app bar's total scroll range.
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {

        int totalRange = appBarLayout.getTotalScrollRange();

        int textColor = ContextCompat.getColor(getContext(), R.color.colorOnSurface);

        int newTextColor = Ui.calculateColorAlphaOffset(totalRange, offset, textColor);
        mToolbar.setTitleTextColor(newTextColor);
    }

    /**
     * Either redraws from metadata already held by the view model after a reflow, or rebuilds the
     * work from the saved bundle and fetches its metadata again.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mViewModel == null) {
            return;
        }

        // Are we reflowing?
        if (mViewModel.getWork() != null && mViewModel.getWork().hasFetchedMeta()) {
            this.successfullyFetchedMetadata();
        } else {
            // We may have been killed. Try to restore from the provided bundle.
            Work work = Works.instantiateFromBundle(savedInstanceState);

            if (work != null) {
                mViewModel.setWork(work);

                this.enableFab(work);

                this.fetchMetadata();
            }
        }
    }

    /**
     * On every resume, the last-viewed section is synced without progress UI and the download
     * control is rebuilt, because either may have changed while the user was elsewhere.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);

        updateLastViewedSection(false);
        if (mViewModel != null && mViewModel.getWork() != null) {
            JwtPermissions.INSTANCE.showNoPermissionToViewDialogToFinishOnClose(mViewModel.getWork(), activity);
        }
        resetDownloadActions();
    }

    /**
     * Learning paths have no download control. A work not yet downloaded shows a tinted start
     * icon; other states go to the indicator together with the connection-aware downloading flag.
     */
    private void resetDownloadActions() {

        if (mViewModel == null || mViewModel.getWork() == null) {
            return;
        }

        if (mViewModel.getWork().getContentType() == FormattedContent.ContentType.LEARNING_PATH) {
            mDownloadActionLayout.setVisibility(View.GONE);
        } else {
            // Restore the download button state.
            boolean isDownloading = QueueApplication.Companion.from(getActivity()).getDownloadManifest().isDownloading(mViewModel.getWork().getIdentifier())
                    && QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection();

            Downloadable.Status status = mViewModel.getWork().getDownloadStatus();
            if (status == Downloadable.Status.NOT_STARTED) {
                mDownloadStateIndicator.getStatusIndicator().setImageResource(R.drawable.ic_start_download);
                ImageViewCompat.setImageTintList(
                    mDownloadStateIndicator.getStatusIndicator(),
                        ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.colorOnSurface))
                );
                mDownloadStateIndicator.getStatusIndicator().setVisibility(View.VISIBLE);
            } else {
                mDownloadStateIndicator.setDownloadStatus(status, isDownloading);
            }
            updateDownloadButtonText(status, isDownloading);
        }
    }

    /**
     * Saves only the work's class, identifier and API URL, not the work itself; after restore the
     * remaining data comes from a new metadata fetch.
     */
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (mViewModel != null && mViewModel.getWork() != null) {
            ContentElement work = mViewModel.getWork();

            bundle.putSerializable("WORK_EXTRA_CLASS", work.getClass());
            bundle.putSerializable("WORK_EXTRA_IDENTIFIER", work.getIdentifier());
            bundle.putSerializable("WORK_EXTRA_API_URL", work.getApiUrl());
        }
    }

    /**
     * Calling unregisterReceiver on LocalBroadcastManager is harmless when the passive receiver is
     * not registered, for example on first appearance.
     */
    @Override
    public void onUiAppear() {
        super.onUiAppear();

        updateActionButtonLabel();

        if (mIsDirty) {
            mIsDirty = false;
            updateProgressUi(false);
        }

        // Stop listening for the background updates.
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        lbm.unregisterReceiver(mPassiveReceiver);
    }

    /**
     * Returns early when the activity is finishing so no receiver is registered for a screen that
     * is going away.
     */
    @Override
    public void onUiDisappear() {
        super.onUiDisappear();

        if (getActivity().isFinishing()) {
            return;
        }

        // Only listen for updates while in the background.
        IntentFilter filter = new IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");
        filter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        lbm.registerReceiver(mPassiveReceiver, filter);
    }

    /**
     * Shows the refresh spinner only when the view model reports it started a request; the spinner
     * is hidden when the sync or the fetch completes.
     */
    private void fetchMetadata() {
        if (mViewModel.getWork() == null || mViewModel.getWork().getIdentifier() == null) {
            this.showErrorMessage(getActivity().getString(R.string.learning_path_load_error_message));
        } else {
            if (mViewModel.fetchMetadata(
                    getActivity(),
                    () -> this.successfullyFetchedMetadata(),
                    e -> this.failedToFetchMetadata(e))) {
                this.showLoadingUi();
            }
        }
    }

    /**
     * When the flag is true the snackbar is touched only for started or pending downloads; every
     * call in this class passes false.
     */
    private void updateProgressUi(boolean checkStatusBeforeUpdating) {
        if (mViewModel == null || mViewModel.getWork() == null) {
            return;
        }

        Work work = mViewModel.getWork();

        Downloadable.Status status = work.getDownloadStatus();
        if (checkStatusBeforeUpdating) {
            if (!Downloadables.isStartedOrPending(status)) {
                return;
            }
        }

        updateSnackbarForStatus(status, work.getDownloadProgress());

    }

    /**
     * HAS_SUPPLEMENTAL_DATA first shows or dismisses the snackbar depending on whether any child
     * is active, then falls through to the general handling below. The percent is truncated, so
     * 0.375 becomes 37.
     */
    private void updateSnackbarForStatus(Downloadable.Status status, float progress) {
        if (status == Downloadable.Status.HAS_SUPPLEMENTAL_DATA) {
            boolean isDownloading = QueueApplication.Companion.from(getActivity()).getDownloadManifest().isChildDownloadingOrPending(mViewModel.getWork().getIdentifier());
            if (isDownloading) {
                if (!getSnackbar().isShownOrQueued()) {
                    getSnackbar().show();
                }
            } else {
                if (mSnackbar != null) {
                    mSnackbar.dismiss();
                }
            }
        }

        if (Downloadables.normalizeForUi(status) == Downloadable.Status.NOT_STARTED) {
            if (mSnackbar != null) {
                mSnackbar.dismiss();
            }
            return;
        }

        int messageId = Downloadables.getMessageId(status);
        int percentage = (int) (progress * 100.0f);

        String message = getActivity().getString(messageId, percentage);

        // Statuses whose message resource formats to an empty string hide the snackbar instead of
        // showing a blank bar.
        if (!Strings.validate(message)) {
            if (mSnackbar != null) {
                QueueLogger.d(this, "no message, dismissing snackbar: " + status);

                mSnackbar.dismiss();
            }
            return;
        }

        getSnackbar().setText(message);
        if (!getSnackbar().isShownOrQueued()) {
            getSnackbar().show();
        }

        // For dismissable statuses, add an action that lets the user dismiss the snackbar.
        if (Downloadables.isDismissable(status)) {
            getSnackbar().setAction(R.string.dismiss, view -> getSnackbar().dismiss());
        }
    }

    /**
     * The downloading flag matters only for HAS_SUPPLEMENTAL_DATA. NOT_STARTED inserts the content
     * type label, or an empty string when no work is loaded.
     */
    private void updateDownloadButtonText(Downloadable.Status status, boolean isDownloading) {
        switch (status) {
            case ERROR:
                mDownloadButtonLabel.setText(R.string.download_retry);
                break;

            case COMPLETE:
                mDownloadButtonLabel.setText(R.string.download_downloaded);
                break;

            case HAS_SUPPLEMENTAL_DATA:
                mDownloadButtonLabel.setText(isDownloading ? R.string.download_downloading : R.string.download_downloaded);
                break;

            case NOT_STARTED:
                mDownloadButtonLabel.setText(getContext()
                        .getString(R.string.download_download, mViewModel.getWork() !=
                                null ? mViewModel.getWork().getContentType().getLabel(getContext()) : ""));
                break;

            default:
                mDownloadButtonLabel.setText(R.string.download_downloading);
                break;
        }
    }

    /**
     * Created lazily, anchored to the FAB with an empty message and indefinite length; callers set
     * the text before showing it.
     */
    private Snackbar getSnackbar() {
        if (mSnackbar == null) {
            mSnackbar = Snackbar.make(mFab, R.string.empty, Snackbar.LENGTH_INDEFINITE);
        }

        return mSnackbar;
    }

    /**
     * Only the book, video and learning path formats report a screen name; any other format sends
     * nothing.
     */
    private void setScreenName(Work work) {
        if (work == null) {
            return;
        }

        String screenName = null;

        switch (work.getFormat()) {
            case "book":
                screenName = "book_overview";
                break;

            case "video":
                screenName = "video_overview";
                break;

            case "learning path":
                screenName = "learning_path_overview";
                break;
        }

        if (screenName != null) {
            AnalyticsClient.setScreenName(getActivity(), screenName);
        }
    }

    /**
     * A visible snackbar wins, so a new error is dropped while one is showing. Otherwise the
     * shared field is replaced by an error snackbar on the coordinator layout.
     */
    private void showErrorMessage(String message) {
        if (mSnackbar != null) {
            if (mSnackbar.isShown()) {
                return;
            }
        }

        mSnackbar = Snackbar.make(mCoordinatorLayout, message, Snackbar.LENGTH_INDEFINITE);
        mSnackbar.show();
    }

    private void showLoadingUi() {
        mSwipeRefreshLayout.setRefreshing(true);
    }

    private void hideLoadingUi() {
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Removing the click listener and halving the alpha disables the view button until
     * hideSyncProgressUi restores both.
     */
    private void showSyncProgressUi() {
        mSyncIcon.startSpinning();
        mViewButton.setOnClickListener(null);
        mViewButton.setText(R.string.chapter_collection_syncing_in_progress);
        mViewButton.setAlpha(0.5f);
    }

    private void hideSyncProgressUi() {
        mSyncIcon.stopSpinning();
        updateActionButtonLabel();

        mViewButton.setOnClickListener(view -> this.viewButtonTapped(view));
        mViewButton.setAlpha(1.0f);
    }

    /**
     * With a work, the FAB carries it in its tag for the menu, and the menu hides both download
     * items, which the download control already covers.
     */
    private void enableFab(Work work) {
        if (work == null) {
            mFab.setVisibility(View.GONE);
            mFab.setTag(null);
            mFab.setOnClickListener(null);
        } else {
            mFab.setVisibility(View.VISIBLE);
            mFab.setTag(work);
            mFab.setOnClickListener(view -> {
                buildMenu(true, view)
                        .hideItems(R.id.menu_item_contentelement_download_all, R.id.menu_item_contentelement_download);
            });

            // Move down if we're already showing the mini player.
            this.updateFabForMiniPlayer();
        }
    }

    /**
     * Lifts the FAB above the mini player while an audiobook plays. At density 2.0 the margins are
     * 48 px normally and 148 px with a player; the right margin stays at the base value.
     */
    private void updateFabForMiniPlayer() {
        final QueueBaseActivity parentActivity = (QueueBaseActivity) activity;
        final CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mFab.getLayoutParams();

        final float density = this.getActivity().getResources().getDisplayMetrics().density;

        final int combinedIconAndMargin = (int)(74.0f * density);
        final int baseBottomMargin = (int)(24.0f * density);
        final int fabBottomMargin = parentActivity.getPlayingAudiobook() == null  ? baseBottomMargin : combinedIconAndMargin;

        params.setMargins(0, 0, baseBottomMargin, fabBottomMargin);
        mFab.setLayoutParams(params);
    }

    /**
     * The flag turns playlist options on for the FAB menu and off for the download control; the
     * menu is returned so callers can hide items.
     */
    private UserContentMenu buildMenu(Boolean isBig, View view) {
        UserContentMenu menu = UserContentMenu.showFromView(view);
        menu.enablePlaylistOptions(isBig);
        menu.buildMenu();

        return menu;
    }

    /**
     * A restricted work only shows a dialog here and the screen still loads. After that the sync
     * starts, the header and pages fill in, and an audiobook plays if the launching intent asked
     * for it.
     */
    private void successfullyFetchedMetadata() {
        if (mViewModel.getWork() != null && JwtPermissions.INSTANCE.isRestrictedForCurrentUser(mViewModel.getWork(), this.getQueueApplication())) {
            JwtPermissions.INSTANCE.showNoPermissionToViewDialogNoActionOnClose(getActivity());
        }

        // Show a UI to let the user know we're syncing.
        this.showSyncProgressUi();

        // Update the last_viewed_section.
        QueueLogger.d("1834", "WorkDetailVC, uiCreated, about to call updateLastViewedSection(false)");
        this.updateLastViewedSection(false);

        populateHeaderViews();

        mPagerAdapter.updateViews();

        QueueBaseActivity parent = getQueueBaseActivity();
        Bundle extras = parent.getIntent().getExtras();

        // launch the mp3 playlist if we were asked to.
        if (extras != null) {
            if (extras.containsKey("KEY_LAUNCH_AUDIOBOOK")) {

                // Without a toc_index extra, -1 is passed as the track index.
                int tocIndex = -1;
                if (extras.containsKey("toc_index")) {
                    tocIndex = extras.getInt("toc_index");
                }
                parent.removeActiveAudiobook();
                parent.setActiveAudiobook((Audiobook) mViewModel.getWork(), null, tocIndex, AudioPlayerState.MAX.INSTANCE);
            }
        }
    }

    /**
     * Stops the spinner and shows the failure's message in the shared snackbar.
     */
    private void failedToFetchMetadata(Throwable e) {
        hideLoadingUi();
        showErrorMessage(e.getMessage());
    }

    /**
     * The view model returns true when a request starts. Only the manual sync asks for the sync UI
     * here, because the metadata path shows it itself before calling.
     */
    private void updateLastViewedSection(boolean handleProgressUi) {
        QueueLogger.d("1834", "WorkDetailVC, calling updateLastViewedSection(" + handleProgressUi + ")");

        if (mViewModel == null) {
            return;
        }

        if (mViewModel.updateProgress(
                getActivity(),
                handleProgressUi,
                () -> this.successfullySyncedLastViewedSection(),
                e -> this.failedToSyncLastViewedSection(e))) {
            if (handleProgressUi) {
                showSyncProgressUi();
            }
        }
    }

    /**
     * Ends both the sync UI and the spinner started by fetchMetadata, then relabels the button and
     * refreshes the pages with the new last-viewed section.
     */
    private void successfullySyncedLastViewedSection() {
        QueueLogger.d("1834", "WorkDetailVC, successfullySyncedLastViewedSection");
        // - update the label.
        this.hideSyncProgressUi();
        this.hideLoadingUi();

        QueueLogger.d("1834", "successfullySyncedLastViewedSection, about to update label");

        QueueLogger.d("1834", "has last section? "
          + (mViewModel.getWork().getLastProgress() != null ? "has LVS" : "does NOT HAVE LVS"));
        QueueLogger.d("1834", "has last section? "
          + (!mViewModel.hasLastViewedSection() ? "does NOT HAVE LVS" : "has LVS"));

        this.updateActionButtonLabel();

        mPagerAdapter.updateViews();
    }

    private void failedToSyncLastViewedSection(Throwable e) {
        // Bail out, something went wrong.
        QueueLogger.d("1834", "failed to fetch last read: " + e.getMessage());

        this.hideSyncProgressUi();
        this.showErrorMessage(e.getMessage());
    }

    /**
     * Audiobooks use listen wording and other works use start wording; either switches to continue
     * wording once a last-viewed section exists.
     */
    private void updateActionButtonLabel() {
        if (this.mViewModel != null) {
            int resId = 0;

            if (mViewModel.getWork() instanceof Audiobook) {
                resId = mViewModel.hasLastViewedSection() ? R.string.continue_listening : R.string.listen_now;
            } else {
                resId = mViewModel.hasLastViewedSection() ? R.string.continuation : R.string.start;
            }

            mViewButton.setText(resId);
        }
    }

    /**
     * An audiobook plays in this screen's mini player, so the FAB moves up. Any other work is
     * handed to its presentation activity through the data store, and any playing audiobook is
     * removed first.
     */
    @OnClick(R.id.button_view)
    private void viewButtonTapped(View view) {
        QueueApplication app = QueueApplication.Companion.from(getActivity());

        // Upload analytics.
        this.postFirebaseAnalytics();

        Class audioActivity = mViewModel.getWork().getPresentationActivityClass();
        Intent viewIntent = new Intent(this.getActivity(), audioActivity);

        if (mViewModel.getWork() instanceof Audiobook) {
            ((QueueBaseActivity) getActivity()).setActiveAudiobook((Audiobook) mViewModel.getWork(), null, -1, AudioPlayerState.MAX.INSTANCE);
            updateFabForMiniPlayer();
        } else {
            ((QueueBaseActivity) getActivity()).removeActiveAudiobook();
            app.getDataStore().put("chapter_collection_transfer_key", mViewModel.getWork());
            getActivity().startActivity(viewIntent);
        }
    }

    /**
     * Only runs with a loaded work. The authors line is formatted with a fixed US locale and is
     * cleared when no authors are set; the duration line appears only for a positive duration.
     */
    private void populateHeaderViews() {

        Work work = mViewModel.getWork();
        if (work == null) {
            return;
        }

        mToolbar.setTitle(work.getTitle());
        mTitleTextView.setText(work.getTitle());

        if (Strings.validate(work.getConcatenatedAuthors())) {
            String contributorFormat = getActivity().getString(R.string.work_detail_authors_label);
            String contributorString = String.format(Locale.US, contributorFormat, work.getConcatenatedAuthors());

            mContributorsTextView.setText(contributorString);
        } else {
            mContributorsTextView.setText("");
        }

        String releaseDateFormat = getActivity().getString(R.string.common_ui_released_label, Dates.monthYearFormat(work.getIssuedDate()));
        mReleaseDateTextView.setText(releaseDateFormat);

        if (work.getDurationSeconds() > 0) {
            String completionTimeString = work.getFormattedDuration();
            mCompletionTimeTextView.setText(completionTimeString);
            mCompletionTimeTextView.setVisibility(View.VISIBLE);
        } else {
            mCompletionTimeTextView.setVisibility(View.GONE);
        }

        // Show the progress ellipsis until image loads.
        mProgressEllipsis.setVisibility(View.VISIBLE);

        ContentElements.decorateLabelForContentType(mContentTypeTextView, work.getContentType());

        String remoteImagePath = work.getCoverImageUri();
        QueueApplication app = QueueApplication.Companion.from(getActivity());
        // The ellipsis is hidden whether the cover loads or fails, so it never stays on screen.
        app.getImageLoader()
                .load(remoteImagePath)
                .into(mCoverImageView,
                    new Callback() {
                            @Override
                            public void onSuccess() {
                                mProgressEllipsis.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                mProgressEllipsis.setVisibility(View.GONE);
                            }
                    }
                );
    }

    /**
     * Records two events per tap. The second one flags content_continue or content_start with 1,
     * depending on whether a last-viewed section exists.
     */
    private void postFirebaseAnalytics() {
        Work work = mViewModel.getWork();
        if (work == null) {
            return;
        }

        Activity parent = this.getActivity();

        boolean hasLastViewedSection = mViewModel.hasLastViewedSection();
        String contentType = work.getFormat();

        new AnalyticsEvent.Builder()
                .addEventName("View Content")
                .addAttribute("titleId", work.getIdentifier())
                .addAttribute("title", work.getTitle())
                .addAttribute("contentType", contentType)
                .addAttribute("downloaded", work.isDownloaded())
                .build()
                .recordAmplitudeEvent(getActivity());

        String progressKey = hasLastViewedSection ? "content_continue" : "content_start";

        new AnalyticsEvent.Builder()
                .addEventName("select_content")
                .addAttribute("content_type", contentType)
                .addAttribute("item_id", work.getTitle())
                .addAttribute(progressKey, 1)
                .addAttribute("author", work.getConcatenatedAuthors())
                .addAttribute("publisher", work.getConcatenatedPublishers())
                .addAttribute("release_date", work.getIssuedDate())
                .addAttribute("product_id", work.getIsbn())
                .build()
                .recordFirebaseEvent(parent);
    }

    /**
     * The first time the Contents tab is selected it broadcasts a table-of-contents request, then
     * ignores later selections.
     */
    ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        private boolean mHasRequestedPopulation;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (mHasRequestedPopulation) {
                return;
            }

            String pageTitle = (String) mPagerAdapter.getPageTitle(position);
            if (getActivity().getString(R.string.contents).equals(pageTitle)) {
                Intent intent = new Intent(WorkContentsViewController.INTENT_REQUEST_TOC);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                mHasRequestedPopulation = true;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    {
        // Unregisters itself after the first broadcast, so each hidden period marks the screen
        // dirty at most once.
        mPassiveReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // Mark this view as dirty and unregister from the intents. We only
                // care if something changed, we don't care what it was.
                mIsDirty = true;

                LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this);
            }
        };
    }
}
