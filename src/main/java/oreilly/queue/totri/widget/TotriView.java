/*
 * Hosts the book reader: a ChapterNavigator that shows the work's chapters, with a toolbar and a
 * bottom paging bar drawn over it that slide in and out. The navigator and its chapter views call
 * back into this view, which refreshes the seek bar and labels, reports reading usage, and passes
 * events on to its Listener. Callers supply the work through setChapterCollection and jump to
 * places through setHref, which splits an href into a chapter URL and an anchor. Link taps in a
 * chapter go through shouldOverrideUrlLoading, and local broadcasts from the table-of-contents and
 * highlight sheets feed back into setHref and the Listener. The receivers are registered in the
 * constructor and unregistered by clearReceivers.
 */
package oreilly.queue.totri.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.view.MenuCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager2.widget.ViewPager2;

import coil.request.ImageRequest;
import coil.target.Target;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.quadalor.queue.R;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.analytics.OrmAnalyticsImpl;
import oreilly.queue.annotations.data.mapper.AnnotationMapper;
import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.annotations.domain.AnnotationModel;
import oreilly.queue.annotations.presentation.model.BookArguments;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.DirectoryItem;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.graphics.ContrastPaint;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.totri.AnalyticsFacadeTotriView;
import oreilly.queue.totri.TotriChapterRenderer;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.utils.ViewsKt;
import oreilly.queue.widget.DownloadStateIndicator;
import oreilly.queue.widget.WorkProgressBarLayout;

import org.joda.time.DateTime;

/**
 * Reader view that shows the chapters of a work, together with its toolbar and chapter navigation.
 */
public class TotriView extends FrameLayout implements ChapterNavigator.ActionModeStateProvider, ChapterNavigator.Listener, ChapterNavigator.SectionLockProvider, ChapterView.RequestHandler, ChapterView.TapReceiver {
    /**
     * HORIZONTAL makes setOrientation install a ChapterPager, and VERTICAL installs a
     * ChapterRecycler.
     */
    public enum Orientation {HORIZONTAL, VERTICAL}

    /**
     * Interface used to intercept URL-loading events. Typically used for handling "hyperlink" clicks.
     *
     * @see #shouldOverrideUrlLoading(WebView, String)
     */
    public interface UrlHandler {
        /**
         * Returning true claims the link, and shouldOverrideUrlLoading then only fires
         * onBeforeLoadingNewUrl before it returns. Returning false lets the built-in routing go
         * on.
         */
        boolean handleUrl(String url, ChapterView view, Section section);
    }

    /**
     * Set through setListener. It gets callbacks passed on from the navigator and chapter views,
     * plus requests from the toolbar buttons and the overflow menu.
     */
    public interface Listener {
        void onAfterLoadingNewUrl();
        void onAnnotationClicked(Annotation annotation);
        void onBeforeLoadingNewUrl(String href);
        void onChapterViewAllAssetsLoaded(Section chapter, ChapterView view);
        void onChapterViewMarkupLoaded(Section chapter, ChapterView view);
        void onExplodeElement();
        void onHighlightConflictDetected(String quoteText, List<Annotation> possibleMatches);
        void onInitialContentShown(Section chapter, ChapterView view);
        void onPagingModeChanged(boolean isPaging);
        void onRequestShowCustomizationEditor();
        void onRequestShowSearchInBook();
        void onSyncPosition();
        void onUnsupportedDirectoryItemTapped(String href, DirectoryItem item, int childIndex);
        void onUnsupportedSectionRequested(Section chapter, int childIndex);
        void onUsageEnd(String rootUrl, int scrollPositionPixels, int durationSeconds, int verticalScrollableRangePixels, boolean isLockedToChapter, boolean completedDirectoryItem);
        void onUsagePositionCaptured(Section chapter, int scrollPositionPixels, int durationSeconds, int verticalScrollableRangePixels, boolean isLockedToChapter);
    }

    private Context mContext;
    private AnalyticsFacadeTotriView analyticsFacadeTotriView;

    /**
     * A new dialog is built on each tablet table-of-contents open. It is kept here so
     * onConfigurationChanged can resize it and the broadcast receivers can dismiss it. It stays
     * null until the first open.
     */
    private SideSheetDialog sideSheetDialog = null;
    /**
     * Supplied through setBottomSheetBehavior. hideBottomSheet reads it on every page change and
     * vertical scroll, so it must be set before content starts moving.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private ChapterNavigator mChapterNavigator;
    private AppBarLayout mAppBarLayout;
    private Toolbar mToolbar;
    private TextView mPageNumberTextView;
    private SeekBar mSeekBar;
    private ImageButton mSearchButton;
    private ImageButton mDisplayButton;
    private ImageButton mTocButton;
    /**
     * The action view of the book_options toolbar item. It holds the download indicator, the
     * overflow button and, on tablets, the playlist and share icons.
     */
    private LinearLayout menuActionLayoutView;
    private DownloadStateIndicator downloadStateIndicator;
    private View mBottomNavigation;
    private ImageButton mPreviousChapterButton;
    private ImageButton mNextChapterButton;
    private TextView mTotriTitleTextView;
    private TextView mTotriCurrentChapterTitleTextView;

    /**
     * The fragment id that getHref appends after "#" and that setAnchorIdentifier turns into a
     * scroll script. Null means the href has no fragment.
     */
    private String mAnchorIdentifier;
    /**
     * Declared as Work but cast to ChapterCollection for analytics and the table-of-contents
     * sheets, so the work passed in must be that type.
     */
    private Work mChapterCollection;
    /**
     * Returned by isLocked, which answers the navigator's SectionLockProvider question.
     */
    private boolean mIsLockedToSection;
    /**
     * Handed to the navigator once in the constructor. getTemplate returns this same instance, so
     * later changes to it reach the navigator.
     */
    private Template mTemplate = new Template();
    /**
     * Shared with the navigator in the same way and returned by getPaint.
     */
    private ContrastPaint mPaint = new ContrastPaint();
    /**
     * While true, onPageChanged and onVerticallyScrolled skip their usage reports.
     */
    private boolean mIsUpdatingFromSeekBar;
    /**
     * Starts false, so onLayout keeps both bars translated off screen until showNavigation runs.
     */
    private boolean mNavigationIsShowing;
    /**
     * Starts null, so the first setOrientation call in the constructor is never skipped by the
     * equality check.
     */
    private Orientation mOrientation;
    private UrlHandler mUrlHandler;
    private Listener mListener;
    /**
     * Stays -1 until a table-of-contents broadcast arrives. It is passed to both sheet variants so
     * they can open at the last chosen entry.
     */
    private int mLastTocIndex = -1;


    public TotriView(final Context context) {
        this(context, null);
    }

    public TotriView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. Receivers are registered first: their fields are initialised right after
     * super() returns, so they already exist. The navigator is wired before setOrientation runs,
     * because setOrientation swaps its navigation behavior. The bottom bar and directory layouts
     * are inflated after the navigator, so FrameLayout draws them on top of it.
     */
    public TotriView(final Context context, final AttributeSet attrs, final int defaultStyleAttr) {
        super(context, attrs, defaultStyleAttr);
        mContext = context;

        // getActivity casts the context, so this view must be created with an Activity context.
        attachReceivers();

        final LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.totri_layout, this);

        mChapterNavigator = findViewById(R.id.chapternavigator);
        mChapterNavigator.setListener(this);
        mChapterNavigator.setRequestHandler(this);
        mChapterNavigator.setTapReceiver(this);
        mChapterNavigator.setLockProvider(this);
        mChapterNavigator.setTemplate(mTemplate);
        mChapterNavigator.setOrInvalidateDrawingPaint(mPaint);
        // Nothing has set this field yet, so the facade is created here from the view's context.
        if (analyticsFacadeTotriView == null) {
            analyticsFacadeTotriView = new AnalyticsFacadeTotriView(new OrmAnalyticsImpl(getContext()));
        }

        // Added after the chapter navigator, so FrameLayout stacks these bars above the content.
        inflater.inflate(R.layout.totri_navigation_bottom, this);
        inflater.inflate(R.layout.totri_directory_layout, this);

        // Populate our navigation objects
        mAppBarLayout = findViewById(R.id.totri_appbarlayout);
        mToolbar = findViewById(R.id.totri_toolbar);
        mPageNumberTextView = findViewById(R.id.tv_totri_position_label);
        mSeekBar = findViewById(R.id.seekbar_totri);
        // Used only to show progress. setChapterCollection sets its range, and updateNavigationUi
        // moves it.
        mSeekBar.setEnabled(false);
        mSearchButton = findViewById(R.id.btn_totri_search);
        // The click casts mChapterCollection, so a work must already be set.
        mSearchButton.setOnClickListener(v -> {
            analyticsFacadeTotriView.trackSearch((ChapterCollection) mChapterCollection);
            mListener.onRequestShowSearchInBook();
        });
        mDisplayButton = findViewById(R.id.btn_totri_display);
        mDisplayButton.setOnClickListener(v -> {
            analyticsFacadeTotriView.trackReaderSettings((ChapterCollection) mChapterCollection);
            mListener.onRequestShowCustomizationEditor();
        });
        mTocButton = findViewById(R.id.btn_totri_toc);

        // Inflate the menu and populate the page options
        mToolbar.setNavigationOnClickListener(v -> {
            // Before finishing, an "appReview" local broadcast is sent and the application is
            // flagged as coming back from the reader.
            LocalBroadcastManager.getInstance(QueueApplication.instance).sendBroadcast(new Intent("appReview"));
            QueueApplication.Companion.from(getActivity()).setComingFromTotri(true);
            getActivity().finish();
        });

        mToolbar.inflateMenu(R.menu.book);
        MenuItem bookOptionMenu = mToolbar.getMenu().findItem(R.id.book_options);

        // The menu item's action view stands in for the whole action bar row, so its children are
        // looked up inside it.
        menuActionLayoutView = (LinearLayout) bookOptionMenu.getActionView();
        downloadStateIndicator = menuActionLayoutView.findViewById(R.id.downloadStateIndicatorBook);
        downloadStateIndicator.setOnClickListener(v -> onPressDownloadStatusIcon(v));
        // The playlist and share icons are wired only on tablets. The null checks cover layouts
        // that don't contain those views.
        if (QueueApplication.instance.isTablet()) {
            View addToPlaylist = menuActionLayoutView.findViewById(R.id.imageview_add_to_playlist);
            View share = menuActionLayoutView.findViewById(R.id.imageview_share);
            if (addToPlaylist != null) {
                addToPlaylist.setOnClickListener(v -> addBookToPlaylists());
            }
            if (share != null) {
                share.setOnClickListener(v -> shareBook());
            }
        }

        View overflowMenu = menuActionLayoutView.findViewById(R.id.iv_overflow);
        overflowMenu.setOnClickListener(v -> tapOnOverflowMenu(v));
        // Populate the views for previous/next chapter navigation
        mBottomNavigation = findViewById(R.id.linearlayout_totri_paging_nav);

        // Swallow taps on the bottom navigation bar
        mBottomNavigation.setOnClickListener(v -> {
        });

        mPreviousChapterButton = findViewById(R.id.button_previous_chapter);
        mNextChapterButton = findViewById(R.id.button_next_chapter);

        mTotriTitleTextView = findViewById(R.id.tv_totri_title);
        mTotriCurrentChapterTitleTextView = findViewById(R.id.totri_current_chapter_title);

        // Tapping the current chapter title opens the table of contents, like the TOC button does.
        mTotriCurrentChapterTitleTextView.setOnClickListener(v -> displayTocSheet());

        setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // The per-user PREFS_PAGING_MODE preference picks the start mode: true gives paging, false
        // gives vertical scrolling.
        setOrientation(SharedPreferencesManager.getSharedPreferencesForCurrentUser().getBoolean("PREFS_PAGING_MODE", false) ? Orientation.HORIZONTAL : Orientation.VERTICAL);

        // With TalkBack on, the bars are shown at once, and hideNavigation refuses to hide them
        // after that.
        if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled())
            showNavigation();

    }

    private void addBookToPlaylists() {
        Playlists.addContentElementToPlaylists(getChapterCollection(), getContext(), false);
    }

    /**
     * Shows a UserContentMenu anchored at the view, with its playlist options turned off before
     * the items are built.
     */
    private UserContentMenu buildMenu(View view) {
        UserContentMenu menu = UserContentMenu.showFromView(view);
        menu.enablePlaylistOptions(false);
        menu.buildMenu();
        return menu;
    }

    /**
     * Builds a fresh side sheet for each open. The cover is loaded asynchronously through the
     * app's image loader, and the progress overlay is hidden on either success or error. Two tabs,
     * contents and highlights, are wired to a ViewPager2 before the dialog is shown.
     */
    private void displaySideSheetForTablet() {
        sideSheetDialog = new SideSheetDialog(getContext(), R.style.OrmTheme_SideSheetDialog);
        sideSheetDialog.setContentView(R.layout.fragment_side_sheet_totri);

        ViewPager2 viewPager = sideSheetDialog.findViewById(R.id.viewPager);
        TabLayout tabLayout = sideSheetDialog.findViewById(R.id.tabLayout);
        TextView tvTitle = sideSheetDialog.findViewById(R.id.tv_book_name);
        ImageView ivClose = sideSheetDialog.findViewById(R.id.iv_close);
        // Applied right after setContentView, so the sheet container exists and takes the
        // totri_side_sheet_width dimension before the dialog shows.
        resizeSideSheetDialog();
        ImageView coverImageView = sideSheetDialog.findViewById(R.id.iv_detail_cover);

        ViewsKt.reduceDragSensitivity(viewPager, 4);

        ivClose.setOnClickListener(v -> sideSheetDialog.dismiss());

        ImageRequest imageRequest = new ImageRequest.Builder(getActivity())
                .data(mChapterCollection.getCoverImageUri())
                .allowConversionToBitmap(true)
                .crossfade(true)
                .target(new Target() {
                    @Override
                    public void onError(@Nullable Drawable error) {
                        // On failure only the loading overlay is removed, and the cover view keeps
                        // whatever it had.
                        sideSheetDialog.findViewById(R.id.relativelayout_progress).setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart(@Nullable Drawable placeholder) {}

                    @Override
                    public void onSuccess(@NonNull Drawable result) {
                        coverImageView.setImageDrawable(result);
                        sideSheetDialog.findViewById(R.id.relativelayout_progress).setVisibility(View.GONE);
                    }
                })
                .build();

        QueueApplication.Companion.getInstance().newImageLoader().enqueue(imageRequest);
        WorkProgressBarLayout workProgressBarLayout = sideSheetDialog.findViewById(R.id.layout_work_progress);
        // The bar gets both the work's overall progress and the seek-bar fraction from
        // getCurrentPositionPercentage.
        workProgressBarLayout.updateProgressViews(mChapterCollection.getApproximateOverallProgress(), getCurrentPositionPercentage(), null, false);

        BookArguments arguments = new BookArguments(mChapterCollection.getOurnString(), mChapterCollection.getTitle(), mChapterCollection.getCoverImageUrl(), getCurrentPositionPercentage());

        tvTitle.setText(mChapterCollection.getTitle());

        TotriSideSheetDialogAdapter bounceBottomSheetPagerAdapter = new TotriSideSheetDialogAdapter((FragmentActivity) mContext, (ChapterCollection) mChapterCollection, mLastTocIndex, arguments);

        viewPager.setAdapter(bounceBottomSheetPagerAdapter);

        // Position 0 is labelled as contents and position 1 as highlights, both upper-cased. Any
        // other position keeps an empty label.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (position == 0) {
                tab.setText(getContext().getString(R.string.contents).toUpperCase());
            } else if (position == 1) {
                tab.setText(getContext().getString(R.string.your_oreilly_highlights_label).toUpperCase());
            }
        });
        tabLayoutMediator.attach();

        sideSheetDialog.show();
    }

    /**
     * The is_tablet resource chooses between the side sheet dialog and the bottom sheet fragment.
     * Both get the same BookArguments and the last table-of-contents index.
     */
    private void displayTocSheet() {
        BookArguments arguments = new BookArguments(mChapterCollection.getOurnString(), mChapterCollection.getTitle(), mChapterCollection.getCoverImageUrl(), getCurrentPositionPercentage());
        analyticsFacadeTotriView.trackOpenTableOfContent((ChapterCollection) mChapterCollection);

        if (getContext().getResources().getBoolean(R.bool.is_tablet)) {
            displaySideSheetForTablet();
        } else {
            TotriBottomSheetDialogFragment.Companion.newInstance((ChapterCollection) mChapterCollection, mLastTocIndex, arguments).show(getQueueBaseActivity().getSupportFragmentManager(), "TableOfContentsDialogFragment");
        }
    }

    /**
     * Divides the seek bar progress by its max. For example, 300 out of a max of 1200 gives 0.25.
     * With a max of 0 the float division gives NaN instead of throwing.
     */
    private Float getCurrentPositionPercentage() {
        return (float) mSeekBar.getProgress() / (float) mSeekBar.getMax();
    }

    private QueueBaseActivity getQueueBaseActivity() {
        return ((QueueBaseActivity) getActivity());
    }

    /**
     * Acts only when the sheet is fully expanded. Other states are left alone.
     */
    private void hideBottomSheet() {
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    private void onPressDownloadStatusIcon(View view) {
        // The work rides on the view's tag, and the menu is then built from that view.
        view.setTag(getChapterCollection());
        UserContentMenu popup = buildMenu(view);
        popup.hideItems(R.id.menu_item_contentelement_view_detail, R.id.menu_item_contentelement_add_and_download);
    }


    private void resizeSideSheetDialog() {
        if (sideSheetDialog != null) {
            // Does nothing when no dialog exists or its container isn't found. Only the width is
            // changed.
            FrameLayout layout = sideSheetDialog.findViewById(com.oreilly.base_ui.R.id.m3_side_sheet);
            if (layout != null) {
                layout.getLayoutParams().width = getContext().getResources().getDimensionPixelSize(R.dimen.totri_side_sheet_width);
            }
        }
    }

    private void shareBook() {
        // Sharing is skipped entirely when the work has no web URL.
        if (!Strings.isNullOrEmpty(getChapterCollection().getWebUrl())) {
            analyticsFacadeTotriView.trackShareContent((ChapterCollection) getChapterCollection());

            String shareTitle = getResources().getString(R.string.totri_share_subject);
            // Locale.US keeps the share body from being formatted with the device's number and
            // date conventions.
            String shareBody = String.format(Locale.US, getResources().getString(R.string.totri_share_body), getChapterCollection().getFullWebUrl());
            new ShareCompat.IntentBuilder(mContext).setType("text/plain")
                    .setChooserTitle(R.string.totri_share_popup_title)
                    .setSubject(shareTitle)
                    .setText(shareBody)
                    .startChooser();
        }
    }

    private void tapOnOverflowMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(R.menu.overflow_totri, popup.getMenu());
        // The view-mode item is labelled with the mode you would switch to: paging shows the
        // vertical-scroll label, and scrolling shows the horizontal-page label.
        MenuItem itemViewMode = popup.getMenu().findItem(R.id.totri_menu_item_viewmode);
        if (mOrientation == Orientation.HORIZONTAL) {
            itemViewMode.setTitle(R.string.totri_overflow_menu_vertical_scroll);
        } else {
            itemViewMode.setTitle(R.string.totri_overflow_menu_horizontal_page);
        }

        MenuCompat.setGroupDividerEnabled(popup.getMenu(), true);
        popup.setOnMenuItemClickListener(mOnMenuItemClickListener);

        // Force the popup menu to show its item icons
        try {
            // Reflection calls setOptionalIconsVisible on the menu's runtime class. If the method
            // can't be found or called, the stack trace is printed and the popup still shows
            // without icons.
            Method method = popup.getMenu()
                    .getClass()
                    .getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            method.setAccessible(true);
            method.invoke(popup.getMenu(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.show();


    }

    /**
     * Download broadcasts can arrive before a work is set or after the view loses its context, so
     * both are checked first.
     */
    private void updateDownloadActionView() {
        if (getContext() != null && getChapterCollection() != null) {
            downloadStateIndicator.setDownloadStatus(getChapterCollection(), false);
        }
    }

    @Override
    public void actionModeStateChanged(boolean hasActionMode) {
        // Scrolling stays frozen while an action mode is open and is released when it closes.
        mChapterNavigator.setScrollingFrozen(hasActionMode);
    }

    /**
     * Local broadcasts stay inside the app's process. The status receiver is registered for two
     * actions, status change and progress update, so either one refreshes the indicator.
     */
    public void attachReceivers() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.registerReceiver(onTocItemChanged, new IntentFilter("INTENT_TOC_ITEM_CHANGED"));
        localBroadcastManager.registerReceiver(onHighlightItemChanged, new IntentFilter("INTENT_HIGHLIGHT_ITEM_CHANGED"));
        localBroadcastManager.registerReceiver(downloadStatusChangeReceiver, new IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"));
        localBroadcastManager.registerReceiver(downloadStatusChangeReceiver, new IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS"));
        localBroadcastManager.registerReceiver(onHighlightEdit, new IntentFilter("INTENT_HIGHLIGHT_ITEM_EDIT"));

    }

    /**
     * LocalBroadcastManager keeps references to registered receivers, so the owner must call this
     * when the view goes away.
     */
    public void clearReceivers() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        localBroadcastManager.unregisterReceiver(onTocItemChanged);
        localBroadcastManager.unregisterReceiver(onHighlightItemChanged);
        localBroadcastManager.unregisterReceiver(downloadProgressReceiver);
        localBroadcastManager.unregisterReceiver(downloadStatusChangeReceiver);
        localBroadcastManager.unregisterReceiver(onHighlightEdit);
    }

    /**
     * Unchecked cast of the view's context. Callers get whatever Activity subtype they ask for,
     * and a ClassCastException if the context is not that type.
     */
    public <T extends Activity> T getActivity() {
        return (T) getContext();
    }

    public Work getChapterCollection() {
        return mChapterCollection;
    }

    public ChapterNavigator getChapterNavigator() {
        return mChapterNavigator;
    }

    public Section getCurrentChapter() {
        // Returns null before the navigator exists or when it has no current chapter.
        return mChapterNavigator == null ? null : mChapterNavigator.getCurrentChapter();
    }

    public String getHref() {
        // Joins the chapter's API URL and the anchor. For example, "ch01.html" with anchor "sec2"
        // gives "ch01.html#sec2". Returns null when no chapter is current.
        if (getCurrentChapter() == null)
            return null;
        else if (mAnchorIdentifier != null)
            return getCurrentChapter().getApiUrl() + "#" + mAnchorIdentifier;
        else
            return getCurrentChapter().getApiUrl();
    }

    public Listener getListener() {
        return mListener;
    }

    public Orientation getOrientation() {
        return mOrientation;
    }

    public ContrastPaint getPaint() {
        return mPaint;
    }

    public Template getTemplate() {
        return mTemplate;
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Slides the app bar up by its own height and the bottom bar down by its own height, and
     * leaves seek mode. It does nothing if the bars are already hidden or TalkBack is on.
     */
    public void hideNavigation() {
        // The navigation stays visible while TalkBack is enabled
        if (mNavigationIsShowing && !OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
            mNavigationIsShowing = false;
            mAppBarLayout.animate().translationY(-mAppBarLayout.getHeight());
            mBottomNavigation.animate().translationY(mBottomNavigation.getHeight());
            mChapterNavigator.setInSeekMode(false);
        }
    }

    @Override
    public boolean isLocked() {
        return mIsLockedToSection;
    }

    // region: ChapterNavigator.Listener Delegation
    @Override
    public void onBeforeNextChapter() {
        if (mListener != null) {
            // Passes the href of the chapter being left, before the navigator moves on.
            mListener.onBeforeLoadingNewUrl(getHref());
        }
    }

    @Override
    public void onBeforePreviousChapter() {
        if (mListener != null) {
            mListener.onBeforeLoadingNewUrl(getHref());
        }
    }

    @Override
    public void onBeforeSeekScroll(ChapterView view) {
        AppLogger.d("1179", "TotriView.onBeforeSeekScroll() - reportUsageEnd");
        // Closes the current usage segment before a seek jumps to a new position.
        mChapterNavigator.reportUsageEnd(mListener, true, false);
    }

    @Override
    public void onChapterChanged(Section chapter, ChapterView view, int index, int previousIndex) {
        AppLogger.d("2050", "TotriView.onChapterChanged() - index = " + index + ", previous = " + previousIndex + ", reportEndUsage");
        mChapterNavigator.reportUsageEnd(mListener, false, false);

        setNavigationEnabled(true);
        mPageNumberTextView.setText("...");

        if (view != null && view.isMarkupLoaded()) {
            updateNavigationUi();
            AppLogger.d("1179", "TotriView.onChapterChanged() - reportUsage");
            mChapterNavigator.reportUsage(mListener, false);
        }
    }

    @Override
    public void onChapterViewAllAssetsLoaded(ChapterView view) {
        // Records a DOCUMENT_LOADED timestamp for the chapter and reports its collected timing
        // stamps.
        Section chapter = mChapterNavigator.getChapterForView(view);
        TotriChapterRenderer.getStampsForChapter(chapter).put("DOCUMENT_LOADED", TotriChapterRenderer.getTimestamp());
        TotriChapterRenderer.reportStampsForChapter(chapter);

        updateNavigationUi();

        // Neighbouring chapter views can finish loading too, so only the active view starts a
        // usage report.
        if (view.isActive())
            mChapterNavigator.reportUsage(mListener, false);

        if (mListener != null)
            mListener.onChapterViewAllAssetsLoaded(chapter, view);
    }

    @Override
    public void onChapterViewMarkupLoaded(ChapterView view) {
        Section chapter = mChapterNavigator.getChapterForView(view);
        // Only the view being shown updates the buttons and labels, so a background load doesn't
        // overwrite them.
        if (view.isActive()) {
            setNavigationEnabled(true);
            updateNavigationUi();
        }

        if (mListener != null) {
            mListener.onChapterViewMarkupLoaded(chapter, view);
        }
    }
    // endregion

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps an open side sheet at the configured width after rotation or a resize.
        resizeSideSheetDialog();
    }

    @Override
    public void onDisableScrolling(boolean disableScrolling) {
        // The navigator can be missing if this is called before construction has finished.
        if(mChapterNavigator != null) {
            mChapterNavigator.setScrollingFrozen(disableScrolling);
        }
    }

    @Override
    public void onExplodeElement() {
        if (mListener != null) {
            mListener.onExplodeElement();
        }
    }

    @Override
    public void onHighlightConflictDetected(String quoteText, List<Annotation> possibleMatches) {
        if (mListener != null) {
            mListener.onHighlightConflictDetected(quoteText, possibleMatches);
        }
    }

    @Override
    public void onInitialContentShown(ChapterView view) {
        Section chapter = mChapterNavigator.getChapterForView(view);

        if (mListener != null)
            mListener.onInitialContentShown(chapter, view);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // While the bars are hidden, their off-screen offsets are reapplied from the new measured
        // heights. If the layout changed, the current usage segment is ended, as long as both the
        // navigator and the listener exist.
        super.onLayout(changed, left, top, right, bottom);

        if (!mNavigationIsShowing) {
            mAppBarLayout.setTranslationY(-mAppBarLayout.getMeasuredHeight());
            mBottomNavigation.setTranslationY(mBottomNavigation.getMeasuredHeight());
        }

        if (changed) {
            if (mChapterNavigator == null || mListener == null) {
                AppLogger.d("1711", "TotriView.onLayout() changed true and mChapterNavigator is null");
            } else {
                AppLogger.d("1711", "TotriView.onLayout() changed true and mChapterNavigator is not null");
                mChapterNavigator.reportUsageEnd(mListener, true, false);
            }
        }
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void onPageChanged(ChapterView view, int currentPage, int previousPage) {
        AppLogger.d("1179", "TotriView.onPageChanged() - currentPage = " + currentPage + ", previousPage = " + previousPage);
        hideBottomSheet();
        updateNavigationUi();

        int numberOfPages = view.getPageCount();
        if (!mIsUpdatingFromSeekBar && mListener != null && numberOfPages > 0) {
            if (Math.abs(currentPage - previousPage) > 1) {
                AppLogger.d("1179", "TotriView.onPageChanged() - reportUsageEnd");
                mChapterNavigator.reportUsageEnd(mListener, false, false);
            }

            AppLogger.d("1179", "TotriView.onPageChanged() - reportUsage");
            mChapterNavigator.reportUsage(mListener, false);
        }
    }

    @Override
    public void onPageCountChanged(ChapterView view, int currentPageCount, int previousPageCount) {
        updateNavigationUi();
    }

    @Override
    public void onUnconsumedTap() {
        // Taps the content didn't use show or hide the bars.
        toggleNavigation();
    }

    @Override
    public void onUnsupportedContentRequested(Section section, int requestCode) {
        if (mListener != null)
            mListener.onUnsupportedSectionRequested(section, requestCode);
    }

    @Override
    public void onVerticallyScrolled(ChapterView view, float dx, float dy, float currentRelativePosition) {
        hideBottomSheet();
        updateNavigationUi();

        if (!mIsUpdatingFromSeekBar) {
            AppLogger.d("1179", "TotriView.onVerticallyScrolled() - reportUsage");
            mChapterNavigator.reportUsage(mListener, false);
        }
    }

    public void restoreInstanceState() {

    }

    public void saveInstanceState() {

    }

    /**
     * The anchor is stored even when invalid. A scroll script is built only for a valid id, and it
     * is attached only to the current chapter view, which runs it when it loads its position.
     */
    public void setAnchorIdentifier(String anchorIdentifier) {
        mAnchorIdentifier = anchorIdentifier;
        if (Strings.validate(mAnchorIdentifier)) {
            // Escape the identifier so it stays inside the JavaScript string literal
            String escapedIdentifier = mAnchorIdentifier.replace("\\", "\\\\").replace("'", "\\'");
            String script = "Oreilly.scrollToId('" + escapedIdentifier + "')";
            ChapterView view = mChapterNavigator.getCurrentChapterView();
            if (view != null)
                view.setOnLoadPositionScript(script);
        }
    }

    public void setBottomSheetBehavior(BottomSheetBehavior bottomSheetBehavior) {
        mBottomSheetBehavior = bottomSheetBehavior;
    }

    /**
     * Must be called before most user actions, since many handlers read or cast the work. It fills
     * the navigator with the work's content elements. It sets the seek bar range to the work's
     * duration in seconds, then refreshes the download indicator.
     */
    public void setChapterCollection(Work mChapterCollection) {
        this.mChapterCollection = mChapterCollection;

        mChapterCollection.getTotalDurationForWork();
        if (QueueApplication.Companion.getInstance().isTablet() && mTotriTitleTextView != null) {
            mTotriTitleTextView.setText(mChapterCollection.getTitle());
        }

        AppLogger.d("967", "populate navigator");
        // Logs the work's identifier to Crashlytics so later crash reports can be tied to the open
        // work.
        CrashlyticsHelper.INSTANCE.log("Work ID: " + mChapterCollection.getIdentifier());
        mChapterNavigator.populate(mChapterCollection.getContentElements());
        mSeekBar.setMax(mChapterCollection.getDurationSeconds());
        updateDownloadActionView();
    }

    /**
     * Finds the first chapter controller whose chapter API URL exactly equals the given URL.
     * Fragments must already be removed and the argument must not be null. When nothing matches,
     * it returns false and the current chapter stays.
     */
    public boolean setChapterIndexByUrl(final String urlHref) {
        final List<ChapterNavigator.ChapterController> finalList = mChapterNavigator.getChapterControllers();
        int foundIndex = CollectionUtils.getIndex(finalList, input -> {
            if (input.getChapter() == null)
                return false;
            else {
                String url = urlHref;
                return url.equals(input.getChapter().getApiUrl());
            }
        });

        if (foundIndex != -1) {
            mChapterNavigator.scrollToIndex(foundIndex);

            // Don't scroll to the end of the newly selected chapter
            ChapterView currentView = mChapterNavigator.getCurrentChapterView();
            if (currentView != null) {
                // Otherwise the newly chosen chapter could open scrolled to its end instead of its
                // start or anchor.
                currentView.setShouldScrollToEndOnLoad(false);
            }

            return true;
        }
        return false;
    }

    public void setChapterRenderer(ChapterRenderer renderer) {
        mChapterNavigator.setChapterRenderer(renderer);
    }

    /**
     * Splits the href, selects the chapter, then sets the anchor. For example, "ch02.html#fig3"
     * selects "ch02.html" and scrolls to "fig3". The anchor comes second so its script attaches to
     * the newly current view. When no chapter matches, the anchor is applied to the chapter
     * already shown.
     */
    public void setHref(String href) {
        AppLogger.d("967", "TotriView.setHref");
        String urlPlusFragment = href;
        String anchorIdentifier = Urls.getFragment(urlPlusFragment);
        String urlWithoutFragment = Urls.trimFragment(urlPlusFragment);

        setChapterIndexByUrl(urlWithoutFragment);

        setAnchorIdentifier(anchorIdentifier);
    }


    public void setIsLockedToSection(boolean lockStateEnabled) {
        mIsLockedToSection = lockStateEnabled;
    }

    public void setLastTocIndex(int lastTocInde) {
        mLastTocIndex = lastTocInde;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Next and previous are live only when enabled is true and the navigator is not at the last or
     * first chapter. A button that isn't live loses its listener, is disabled and drops to half
     * alpha. The TOC button is rewired every time whatever the flag.
     */
    public void setNavigationEnabled(boolean enabled) {
        boolean hasNextChapter = enabled && !mChapterNavigator.isAtLastChapter();
        boolean hasPreviousChapter = enabled && !mChapterNavigator.isAtFirstChapter();

        View.OnClickListener nextButtonClickListener = hasNextChapter ? mNextChapterButtonClickListener : null;
        View.OnClickListener previousButtonClickListener = hasPreviousChapter ? mPreviousChapterButtonClickListener : null;

        mPreviousChapterButton.setOnClickListener(previousButtonClickListener);
        mTocButton.setOnClickListener(view -> displayTocSheet());
        mNextChapterButton.setOnClickListener(nextButtonClickListener);

        float previousButtonAlpha = hasPreviousChapter ? 1.0f : 0.5f;
        mPreviousChapterButton.setEnabled(hasPreviousChapter);
        mPreviousChapterButton.setAlpha(previousButtonAlpha);

        float nextButtonAlpha = hasNextChapter ? 1.0f : 0.5f;
        mNextChapterButton.setEnabled(hasNextChapter);
        mNextChapterButton.setAlpha(nextButtonAlpha);
    }

    /**
     * Does nothing if the mode is unchanged. Before switching, the current view's relative
     * position is written into the work's last progress and saved, so the new behavior can resume
     * near the same place. A new navigation behavior object replaces the old one, then the
     * buttons, labels and listener are updated.
     */
    public void setOrientation(Orientation orientation) {
        if(mOrientation == orientation) {
            return;
        }

        if(mChapterNavigator != null && mChapterNavigator.getCurrentChapterView() != null) {
            float positionPercentage = mChapterNavigator.getCurrentChapterView().getRelativePosition();
            AppLogger.d(this, "last scroll position: " + positionPercentage);

            AppLogger.d("TACT-1456", "TotriView.setOrientation()");
            UserProgress userProgress = mChapterCollection.getLastProgress();
            if(userProgress != null) {
                userProgress.setLatestProgressEndPercentage(positionPercentage);
                userProgress.setLatestUsageDateTime(DateTime.now());
                // This branch reads mChapterCollection, so it expects a work to be set whenever a
                // chapter view is current.
                mChapterCollection.saveProgress(mContext, -1.0f, null);
            }
        }

        mOrientation = orientation;

        boolean isHorizontal = orientation == Orientation.HORIZONTAL;
        mChapterNavigator.setNavigationBehavior(isHorizontal ? new ChapterPager() : new ChapterRecycler());
        setNavigationEnabled(true);
        updateNavigationUi();

        if (mListener != null)
            mListener.onPagingModeChanged(isHorizontal);
    }

    public void setUrlHandler(UrlHandler handler) {
        mUrlHandler = handler;
    }

    /**
     * Implements this so the override is applied by default
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The listener is always notified on this path.
        return shouldOverrideUrlLoading(view, url, true);
    }

    @SuppressWarnings("WeakerAccess")
    public boolean shouldOverrideUrlLoading(WebView view, String url, boolean notifyListener) {
        AppLogger.d(this, "shouldOverrideUrlLoading:" + url);
        // An empty or invalid URL is claimed and ignored.
        if (!Strings.validate(url))
            return true;

        ChapterView chapterView = (ChapterView) view;

        // If we have a URL handler, ask it if we should process a link
        if (mUrlHandler != null) {
            // The href is read before the handler runs, because the handler may navigate and
            // change it.
            String currentHref = getHref();
            if (mUrlHandler.handleUrl(url, chapterView, getCurrentChapter())) {
                if (notifyListener && mListener != null)
                    mListener.onBeforeLoadingNewUrl(currentHref);
                return true;
            }
        }

        if (url.startsWith("mailto:")) {
            // Otherwise, if the link is a mailto, assume the user wants to start composing an email
            try {
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                // With no mail app installed, the exception is swallowed and the link is still
                // treated as handled.
                getActivity().startActivity(mIntent);
            } catch (ActivityNotFoundException ignored) {
            }
            return true;

        } else {
            // Otherwise, assume the user wants to navigate within the app
            String baseUrl = chapterView.getBaseUrl();

            AppLogger.d(this, "baseUrl: " + baseUrl + ", BuildConfig.URL: https://learning.example/");

            // Removes the chapter's base URL prefix. For example, base "book/" with URL
            // "book/ch03.html#x" leaves "ch03.html#x", which the checks below then classify.
            if (Strings.validate(baseUrl) && url.startsWith(baseUrl))
                url = url.substring(baseUrl.length());

            AppLogger.d(this, "url is now: " + url);

            if (url.startsWith("#")) {
                // It's a simple anchor xref

                AppLogger.d(this, "simple anchor xref");

                if (notifyListener && mListener != null)
                    mListener.onBeforeLoadingNewUrl(getHref());

                // The leading "#" is dropped and only the anchor changes, so the chapter stays the
                // same.
                setAnchorIdentifier(url.substring(1));
                return true;

            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                // Full web links open in another app through ACTION_VIEW. No activity-not-found
                // handling is done here.
                Intent mIntent = new Intent(Intent.ACTION_VIEW);
                mIntent.setData(Uri.parse(url));
                getActivity().startActivity(mIntent);
                return true;

            } else {
                // It's some other internal link; resolve it against the current chapter
                if (Strings.validate(getCurrentChapter().getPath()))
                    url = getCurrentChapter().getPath() + "/" + url;

                String currentHref = getHref();
                // With no current chapter href, there is nothing to navigate from, so the link is
                // dropped.
                if (!Strings.validate(currentHref))
                    return true;

                // The target is matched against the work's chapter URLs. An empty result means it
                // isn't a chapter of this work, and the link is ignored.
                String urlPlusFragment = Urls.getUrlPlusFragment(url, mChapterCollection.getChapterUrls());
                if (!Strings.validate(urlPlusFragment))
                    return true;

                AppLogger.d(this, "currentHref: " + currentHref);
                AppLogger.d(this, "urlPlusFragment: " + urlPlusFragment);

                if (notifyListener && mListener != null)
                    mListener.onBeforeLoadingNewUrl(currentHref);

                // setHref selects the matched chapter and applies any fragment as the new anchor.
                setHref(urlPlusFragment);
                AppLogger.d(this, "about to return true");
                return true;
            }
        }
    }

    /**
     * Moves both bars back to their resting position and turns on the navigator's seek mode. It
     * does nothing if they are already showing.
     */
    public void showNavigation() {
        if (!mNavigationIsShowing) {
            mNavigationIsShowing = true;
            mAppBarLayout.animate().translationY(0);
            mBottomNavigation.animate().translationY(0);
            mChapterNavigator.setInSeekMode(true);
        }
    }

    protected void toggleNavigation() {
        if (mNavigationIsShowing)
            hideNavigation();
        else
            showNavigation();
    }

    public void toggleOrientation() {
        // Flips between the two modes, and setOrientation saves progress and swaps the navigation
        // behavior.
        setOrientation(mOrientation == Orientation.VERTICAL ? Orientation.HORIZONTAL : Orientation.VERTICAL);
    }

    public void updateNavigationUi() {
        // The navigator fills the seek bar, chapter title and page label from the work and the
        // current chapter view.
        mChapterNavigator.updateNavigationUi(mChapterCollection, mSeekBar, mTotriCurrentChapterTitleTextView, mPageNumberTextView);
    }


    /**
     * Turns the parcelled AnnotationModel into an Annotation and passes it on as a click. On
     * tablets it also closes the side sheet so the reader is visible.
     */
    BroadcastReceiver onHighlightItemChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AnnotationModel annotationModel = intent.getParcelableExtra("INTENT_HIGHLIGHT_ITEM_CHANGED");
            Annotation annotation = AnnotationMapper.INSTANCE.mapAnnotationModelToAnnotation(annotationModel);
            mListener.onAnnotationClicked(annotation);
            if (QueueApplication.instance.isTablet()) {
                if ((sideSheetDialog != null) && sideSheetDialog.isShowing()) {
                    sideSheetDialog.dismiss();
                }
            }
        }
    };

    /**
     * Only closes an open side sheet on tablets. Editing itself is left to other code.
     */
    BroadcastReceiver onHighlightEdit = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (QueueApplication.instance.isTablet()) {
                if ((sideSheetDialog != null) && sideSheetDialog.isShowing()) {
                    sideSheetDialog.dismiss();
                }
            }
        }
    };

    /**
     * Stores the chosen entry's index first, so the next sheet opens there. Only "book-chapter"
     * and "epub-section" entries navigate through setHref. Other formats still close the tablet
     * sheet and fire onAfterLoadingNewUrl. The format extra must be present, because switching on
     * a null string throws.
     */
    BroadcastReceiver onTocItemChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mLastTocIndex = intent.getExtras().getInt("EXTRA_TOC_ITEM_INDEX");
            String href = intent.getExtras().getString("EXTRA_TOC_ITEM_HREF");
            String format = intent.getExtras().getString("EXTRA_TOC_ITEM_FORMAT");

            switch (format) {
                case "book-chapter":
                case "epub-section":
                    if (mListener != null)
                        mListener.onBeforeLoadingNewUrl(getHref());
                    setHref(href);
                    break;
            }

            if (QueueApplication.instance.isTablet()) {
                if ((sideSheetDialog != null) && sideSheetDialog.isShowing()) {
                    sideSheetDialog.dismiss();
                }
            }

            if (mListener != null) {
                mListener.onAfterLoadingNewUrl();
            }
        }
    };

    /**
     * Registered for both the status-change and progress actions. Each one refreshes the indicator
     * from the current work.
     */
    BroadcastReceiver downloadStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TotriView.this.updateDownloadActionView();
        }
    };

    BroadcastReceiver downloadProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            TotriView.this.updateDownloadActionView();
        }
    };


    /**
     * These are installed only by setNavigationEnabled, and only when a chapter exists in that
     * direction.
     */
    private OnClickListener mPreviousChapterButtonClickListener = v -> mChapterNavigator.scrollToPreviousChapter();
    private OnClickListener mNextChapterButtonClickListener = v -> mChapterNavigator.scrollToNextChapter();

    /**
     * Every item click first broadcasts CANCEL_TIME_BASED_USAGE_TIMER, even for ids this switch
     * doesn't handle, which return false.
     */
    private PopupMenu.OnMenuItemClickListener mOnMenuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("CANCEL_TIME_BASED_USAGE_TIMER"));
            switch (item.getItemId()) {
                case R.id.totri_menu_item_add_to_playlist:
                    addBookToPlaylists();
                    return true;

                case R.id.totri_menu_item_viewmode:
                    toggleOrientation();
                    return true;

                case R.id.totri_menu_item_sync:
                    if (mListener != null) {
                        mListener.onSyncPosition();
                    }
                    return true;
                case R.id.totri_menu_share:
                    shareBook();
                    return true;

                default:
                    return false;
            }
        }
    };
}
