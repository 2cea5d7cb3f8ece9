/*
 * Drives a screen that lists annotations in a RecyclerView, with a swipe-to-refresh spinner, error
 * and empty views, and a toolbar menu for filtering by type and sorting. Subclasses supply the
 * adapter, the toolbar, the fetch and the loading check. uiCreated wires the views, subscribes
 * broadcast receivers for annotation events and connectivity changes, and then starts a forced
 * fetch. The receivers update the error flag, the spinner and the adapter. Tapping edit slides a
 * lazily created editor over the parent view. The editor's position and the chosen filter and sort
 * menu ids survive instance-state save and restore. uiCreated must run before refresh or any
 * receiver fires, because they use the swipe layout.
 */
package oreilly.queue.annotations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadalor.queue.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueListsViewController;
import oreilly.queue.controller.ViewController;
import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.functional.Predicate;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.view.Views;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.SafeLinearLayoutManager;

public abstract class BaseAnnotationsViewController extends QueueListsViewController implements AnnotationsAdapter.AnnotationClickListener {

    /**
     * Bundle keys written by onSaveInstanceState and read back by onRestoreInstanceState.
     */
    public static final String SELECTED_ANNOTATION_POSITION = "selected_annotation_position";
    public static final String SELECTED_CHAPTER_COLLECTION_IDS = "selected_chapter_collection_ids";
    public static final String SELECTED_TYPE_FILTER_MENU_ID = "selected_filter_menu_id";
    public static final String SELECTED_SORT_MENU_ID = "selected_sort_menu_id";
    /**
     * Initial menu choices; resetFilters returns to these same ids.
     */
    private static final int DEFAULT_TYPE_FILTER_MENU_ID = R.id.menu_item_annotations_all;
    private static final int DEFAULT_SORT_FILTER_MENU_ID = R.id.menu_item_annotations_sort_date_added;

    /**
     * Set to true only by the changed receiver when an error extra arrives, and set back to false
     * only by refresh.
     */
    private boolean mIsInError = false;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Posted to the view so that the spinner update runs later from the view's message queue
     * rather than inline; onRestoreInstanceState removes any pending post.
     */
    private Runnable mAfterMeasureRefreshingRunnable = new Runnable() {
        public void run() {
            updateSwipeRefreshLayout();
        }
    };
    private AnnotationsEditorViewController mAnnotationsEditorViewController;
    /**
     * -1 means no annotation is open in the editor. onEditClick sets it; the editor listener and
     * resetFilters clear it; a restore reopens the editor only for an index inside the list.
     */
    private int mSelectedAnnotationPosition = -1;
    private int mSelectedTypeFilterMenuId = DEFAULT_TYPE_FILTER_MENU_ID;
    private int mSelectedSortMenuId = DEFAULT_SORT_FILTER_MENU_ID;
    private SelectedListener mSelectedListener;
    /**
     * The same predicate instances are passed to addPredicate and removePredicate, so holding them
     * in fields lets toggleItemSelected take off exactly what it put on.
     */
    private Predicate<Annotation> mHighlightsOnlyPredicate = (annotation -> !annotation.isNote());
    private Predicate<Annotation> mNotesOnlyPredicate = Annotation::isNote;

    /**
     * Runs when the editor finishes. It clears the selection so that a later restore does not
     * reopen the editor, then slides the editor out.
     */
    private final AnnotationsEditorViewController.AnnotationEditorListener mAnnotationEditorListener = () -> {
        mSelectedAnnotationPosition = -1;
        hideAnnotationsEditor();
    };
    /**
     * Registered for the CHANGED, READ and IDLE events. An error extra marks the screen as in
     * error, but this receiver never clears the flag. The spinner then follows the loading state,
     * and the list and state views are redrawn.
     */
    private final BroadcastReceiver mAnnotationsChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String annotationMessage = intent.getStringExtra("EXTRA_ERROR_MESSAGE");
            if (annotationMessage != null) {
                AppLogger.d("2059", "in annotations changed receiver, has error, set isInError to true: " + annotationMessage);
                mIsInError = true;
                AppLogger.d("2059", "set isInError to true: " + isInError());
            }
            mSwipeRefreshLayout.setRefreshing(isLoadingAnnotations());
            notifyAndUpdateState();
        }
    };
    private final BroadcastReceiver mAnnotationsBatchFetchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyItemsInserted();
        }
    };
    /**
     * Stops the spinner first, but notifyAndUpdateState then sets it again from
     * isLoadingAnnotations, so the spinner ends up matching the loading state.
     */
    private final BroadcastReceiver mAnnotationsFetchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mSwipeRefreshLayout.setRefreshing(false);
            notifyAndUpdateState();
        }
    };
    /**
     * Refetches only when connectivity actually flips compared with the offline flag stored on the
     * adapter. For example, if the adapter holds offline=true and a connection comes back,
     * isOffline is false, which differs, so the flag is set to false and refresh runs. Repeated
     * broadcasts with no change do nothing.
     */
    private final BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no activity the network state cannot be read, so the broadcast is ignored.
            final Activity activity = getActivity();
            if (activity == null) {
                return;
            }

            final boolean isOffline = !QueueApplication.Companion.from(activity).getNetworkState().hasConnection();
            final boolean isOfflinePreviously = getAnnotationsAdapter().isOffline();
            if (isOffline != isOfflinePreviously) {
                final AnnotationsAdapter adapter = getAnnotationsAdapter();
                adapter.setOffline(isOffline);
                refresh();
            }
        }
    };

    public BaseAnnotationsViewController() {
        super();
    }

    /**
     * onSelected may throw; onShowAnnotationClick catches the exception and shows its message in a
     * dialog.
     */
    public interface SelectedListener {
        public void onSelected(Annotation selectedPrivateAnnotation) throws Exception ;
    }

    /**
     * The editor is added to this parent so that it overlays this controller's own view rather
     * than sitting inside it.
     */
    protected ViewGroup getModalViewParent() {
        return Views.getParent(getView());
    }

    /**
     * Returns true only when a visible editor was hidden, letting the caller consume the back
     * press; otherwise it returns false.
     */
    public boolean onBackPressed() {
        return hideAnnotationsEditor();
    }

    public void dismiss() {
        hideAnnotationsEditor();
        Views.slideOut(getView());
    }

    @Override
    public boolean isInError() {
        AppLogger.d("2059", "calling isInError(), return " + mIsInError);
        return mIsInError;
    }

    public String getErrorMessage() {
        return null;
    }

    /**
     * Reports false when there is no adapter yet; otherwise it reports the flag last set by
     * uiCreated or the connection receiver.
     */
    @Override
    public boolean isOffline() {
        final AnnotationsAdapter adapter = getAnnotationsAdapter();
        return (adapter != null && adapter.isOffline());
    }

    /**
     * Creates the editor on first use and attaches the finish listener. If reflection fails, the
     * field stays null, the method returns null, and creation is tried again on the next call.
     */
    private AnnotationsEditorViewController getAnnotationsEditorViewController() {
        if (mAnnotationsEditorViewController == null) {
            try {
                mAnnotationsEditorViewController = new ViewController.Factory(getActivity()).create(AnnotationsEditorViewController.class, null);
                mAnnotationsEditorViewController.setAnnotationEditorListener(mAnnotationEditorListener);
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        return mAnnotationsEditorViewController;
    }

    /**
     * Returns false when the editor was never created or is not visible. Otherwise it slides the
     * editor out and returns true; the editor view is not removed.
     */
    private boolean hideAnnotationsEditor() {
        if (mAnnotationsEditorViewController == null || mAnnotationsEditorViewController.getView().getVisibility() != View.VISIBLE) {
            return false;
        }

        Views.slideOut(mAnnotationsEditorViewController.getView());
        return true;
    }

    /**
     * The editor receives a one-element list holding the tapped annotation. It is added to the
     * modal parent each time before it slides in.
     */
    private void showAnnotationsEditor(Annotation privateAnnotation) {
        getAnnotationsEditorViewController().setAnnotations(Collections.singletonList(privateAnnotation));
        getAnnotationsEditorViewController().addTo(getModalViewParent());
        Views.slideIn(getAnnotationsEditorViewController().getView());
    }


    /**
     * Records the menu id so that it can be saved, then sorts the adapter. The chapter id picks
     * the chapter comparator and the date-added id picks the date comparator.
     */
    private void sortItemSelected(MenuItem menuItem) {
        menuItem.setChecked(!menuItem.isChecked());
        mSelectedSortMenuId = menuItem.getItemId();

        Comparator<Annotation> sortByComparator = null;
        switch (menuItem.getItemId()) {
            case R.id.menu_item_annotations_sort_chapter:
                sortByComparator = Annotation.getSortByChapterComparator();
                break;
            case R.id.menu_item_annotations_sort_date_added:
                sortByComparator = Annotation.getSortByDateComparator();
                break;
        }

        final AnnotationsAdapter adapter = getAnnotationsAdapter();
        adapter.sort(sortByComparator);
    }

    /**
     * Records the id, then adjusts the adapter's predicates. "All" removes both type predicates.
     * "Notes" removes the highlights predicate and adds the notes predicate, and "highlights" does
     * the reverse. For example, switching from notes to highlights removes the notes predicate and
     * adds the highlights one.
     */
    private void toggleItemSelected(MenuItem menuItem) {
        menuItem.setChecked(!menuItem.isChecked());
        mSelectedTypeFilterMenuId = menuItem.getItemId();

        final AnnotationsAdapter adapter = getAnnotationsAdapter();
        switch (menuItem.getItemId()) {
            case R.id.menu_item_annotations_all:
                adapter.removePredicate(mNotesOnlyPredicate);
                adapter.removePredicate(mHighlightsOnlyPredicate);
                break;
            case R.id.menu_item_annotations_notes:
                adapter.removePredicate(mHighlightsOnlyPredicate);
                adapter.addPredicate(mNotesOnlyPredicate);
                break;
            case R.id.menu_item_annotations_highlights:
                adapter.removePredicate(mNotesOnlyPredicate);
                adapter.addPredicate(mHighlightsOnlyPredicate);
                break;
        }
    }

    /**
     * Drops the click listener and menu items so the shared toolbar carries none of this screen's
     * actions.
     */
    protected void resetToolbar() {
        final Toolbar toolbar = getToolbar();
        if (toolbar == null) {
            return;
        }

        toolbar.setOnMenuItemClickListener(null);
        toolbar.getMenu().clear();
    }

    /**
     * Does nothing without a toolbar or an activity. Otherwise it sets the title, menu and up
     * navigation, then replays the stored filter and sort ids so that the menu checks and the
     * adapter match the saved state.
     */
    protected void setupToolbar() {
        final Toolbar toolbar = getToolbar();
        final Activity activity = getActivity();
        if (toolbar == null || activity == null) {
            return;
        }

        toolbar.setTitle(R.string.annotations_title);
        toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
        toolbar.inflateMenu(R.menu.overflow_annotations);
        // Up navigation starts the parent activity with CLEAR_TOP when one is declared, and
        // finishes this activity either way.
        toolbar.setNavigationOnClickListener(view -> {
            final Intent upIntent = NavUtils.getParentActivityIntent(activity);
            if (upIntent != null) {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(upIntent);
            }
            activity.finish();
        });

        final Menu menu = toolbar.getMenu();
        // After a restore these ids come from the bundle; otherwise they are the defaults or the
        // last choices.
        toggleItemSelected(menu.findItem(mSelectedTypeFilterMenuId));
        sortItemSelected(menu.findItem(mSelectedSortMenuId));
    }

    /**
     * Requires a toolbar with the annotations menu inflated. It removes every predicate, checks
     * the default items, re-sorts by date added, and resets the selection and stored ids to their
     * defaults.
     */
    protected void resetFilters() {
        getAnnotationsAdapter().removeAllPredicates();

        final Menu menu = getToolbar().getMenu();
        menu.findItem(R.id.menu_item_annotations_filter_title).setChecked(false);
        menu.findItem(R.id.menu_item_annotations_all).setChecked(true);
        getAnnotationsAdapter().sort(Annotation.getSortByDateComparator());
        menu.findItem(R.id.menu_item_annotations_sort_date_added).setChecked(true);

        mSelectedAnnotationPosition = -1;
        mSelectedTypeFilterMenuId = DEFAULT_TYPE_FILTER_MENU_ID;
        mSelectedSortMenuId = DEFAULT_SORT_FILTER_MENU_ID;
    }

    public void setSelectedListener(SelectedListener selectedListener) {
        mSelectedListener = selectedListener;
    }

    /**
     * Returns true for the filter, sort and clear ids it handles, and false for any other id so
     * the click is not consumed.
     */
    protected boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_annotations_all:
            case R.id.menu_item_annotations_highlights:
            case R.id.menu_item_annotations_notes:
                toggleItemSelected(item);
                return true;
            case R.id.menu_item_annotations_sort_date_added:
            case R.id.menu_item_annotations_sort_chapter:
                sortItemSelected(item);
                return true;
            case R.id.menu_item_annotations_filter_clear:
                resetFilters();
                return true;
        }
        return false;
    }

    /**
     * The order matters here. The adapter gets its click listener and offline flag before it is
     * attached. The error, list and empty views are handed to the base class before
     * updateStateFromResults. The receivers are subscribed before the first forced fetch so that
     * its events are caught. If loading has already started, the spinner update is posted.
     */
    @Override
    public void uiCreated(Bundle state) {
        super.uiCreated(state);

        final AnnotationResultsEmptyView emptyView = getView().findViewById(R.id.annotationresultsemptyview);
        emptyView.setAnimateFakeSelection(true);

        final AnnotationsAdapter adapter = getAnnotationsAdapter();
        adapter.setAnnotationClickListener(this);
        // This seeds the offline flag that the connection receiver later compares against.
        boolean isOffline = !QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection();
        adapter.setOffline(isOffline);

        mRecyclerView = getView().findViewById(R.id.recyclerview_annotations);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        mSwipeRefreshLayout = getView().findViewById(R.id.swiperefreshlayout_annotations);
        mSwipeRefreshLayout.setOnRefreshListener(this::refresh);

        setErrorView((ListErrorView) getView().findViewById(R.id.listerrorview));
        setListView(mRecyclerView);
        setEmptyView(emptyView);
        updateStateFromResults();

        getSubscriber().subscribe("AnnotationsManifest:INTENT_ANNOTATIONS_CHANGED", mAnnotationsChangedReceiver);
        getSubscriber().subscribe("AnnotationsManifest:INTENT_ANNOTATIONS_FETCHED", mAnnotationsFetchedReceiver);
        getSubscriber().subscribe("AnnotationsManifest:INTENT_ANNOTATIONS_BATCH_FETCHED", mAnnotationsBatchFetchedReceiver, true);
        getSubscriber().subscribe("AnnotationsManifest:INTENT_ANNOTATIONS_READ", mAnnotationsChangedReceiver);
        getSubscriber().subscribe("AnnotationsManifest:INTENT_ANNOTATIONS_IDLE", mAnnotationsChangedReceiver);
        getSubscriber().subscribe(ConnectivityManager.CONNECTIVITY_ACTION, mConnectionChangedReceiver);

        fetchAnnotations(true);
        if (isLoadingAnnotations()) {
            getView().post(mAfterMeasureRefreshingRunnable);
        }
    }

    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);

        state.putInt(SELECTED_ANNOTATION_POSITION, mSelectedAnnotationPosition);
        state.putInt(SELECTED_TYPE_FILTER_MENU_ID, mSelectedTypeFilterMenuId);
        state.putInt(SELECTED_SORT_MENU_ID, mSelectedSortMenuId);
    }

    /**
     * Cancels any pending spinner update, then reads the three values back; the position defaults
     * to -1 when it is absent.
     */
    public void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);

        getView().removeCallbacks(mAfterMeasureRefreshingRunnable);
        mSelectedAnnotationPosition = state.getInt(SELECTED_ANNOTATION_POSITION, -1);
        mSelectedTypeFilterMenuId = state.getInt(SELECTED_TYPE_FILTER_MENU_ID);
        mSelectedSortMenuId = state.getInt(SELECTED_SORT_MENU_ID);

        final List<Annotation> annotations = getAnnotationsAdapter().getItems();
        // Only reopen the editor when a saved selection still exists in the list
        if (mSelectedAnnotationPosition >= 0 && mSelectedAnnotationPosition < annotations.size()) {
            final Annotation privateAnnotation = annotations.get(mSelectedAnnotationPosition);
            showAnnotationsEditor(privateAnnotation);
        }
    }

    /**
     * Refresh the list of visible annotations
     */
    public void refresh() {
        getView().post(mAfterMeasureRefreshingRunnable);
        AppLogger.d("2059", "setting isInError to false");
        mIsInError = false;
        fetchAnnotations(true);
    }

    /**
     * Display the spinner if we're fetching annotations
     */
    protected void updateSwipeRefreshLayout() {
        mSwipeRefreshLayout.setRefreshing(isLoadingAnnotations());
    }

    /**
     * Redraws the whole list, then lets the base class pick the error, empty or list view from the
     * results, and finally syncs the spinner.
     */
    protected void notifyAndUpdateState() {
        AppLogger.d("2059", "has an error? " + mIsInError);
        getAnnotationsAdapter().notifyDataSetChanged();
        updateStateFromResults();
        updateSwipeRefreshLayout();
    }

    protected void notifyItemsInserted() {
        // The batch size is not known here, so the whole list is redrawn.
        getAnnotationsAdapter().notifyDataSetChanged();
        updateStateFromResults();
        updateSwipeRefreshLayout();
    }

    @Override
    public void onEditClick(Annotation privateAnnotation, int position) {
        // Stores the position so that a save and restore can reopen the same annotation in the
        // editor.
        mSelectedAnnotationPosition = position;
        showAnnotationsEditor(privateAnnotation);
    }

    @Override
    public void onSaveClick(Annotation annotation, int position) {

    }

    @Override
    public void onDeleteClick(Annotation annotation, int position) {
        // Should we check for success?
        annotation.delete();
        // Removes the item only from the filtered list held by the adapter, then notifies it.
        getAnnotationsAdapter().getFilteredItems().remove(annotation);
        // Redraws the list and may switch to the empty view when the last visible item is gone.
        notifyAndUpdateState();
    }

    /**
     * The shared text always starts with the quote. The note is added only if it is not empty. A
     * book line is added only if the title is not empty: it carries a link when the chapter URL is
     * not empty, and the plain title otherwise. For example, with an empty note, title X and no
     * chapter URL, the text is the quote line plus the book line. The subject is the formatted
     * title, or the raw title when that is empty.
     */
    @Override
    public void onShareClick(Annotation annotation, int position) {
        final String quote = annotation.getQuote();
        final String note = annotation.getText();
        String epubTitle = annotation.getEpubTitle();
        final String chapterUrl = annotation.getChapterUrl();

        final Activity activity = getActivity();
        final StringBuilder textBuilder = new StringBuilder();
        textBuilder.append(activity.getString(R.string.share_annotation_message_quote, quote));
        if (!Strings.isNullOrEmpty(note)) {
            textBuilder.append(activity.getString(R.string.share_annotation_message_note, note));
        }
        if (!Strings.isNullOrEmpty(epubTitle)) {
            epubTitle = activity.getString(R.string.share_annotation_title, epubTitle);
            final String bookMessage;
            if (!Strings.isNullOrEmpty(chapterUrl)) {
                // A relative chapter path is made absolute against a fixed base so that the shared
                // link works outside the app.
                final String url = Urls.buildAbsoluteUrl(chapterUrl, "https://learning.example/");
                bookMessage = activity.getString(R.string.share_annotation_message_link, epubTitle, url);
            } else {
                bookMessage = activity.getString(R.string.share_annotation_message_book, epubTitle);
            }

            textBuilder.append(bookMessage);
        }

        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, epubTitle);
        shareIntent.putExtra(Intent.EXTRA_TEXT, textBuilder.toString());
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_title)));
    }

    @Override
    public void onShowAnnotationClick(Annotation annotation, int position) {
        if (mSelectedListener != null) {
            try {
                mSelectedListener.onSelected(annotation);
            } catch (Exception e) {
                AppLogger.e(e.getMessage());
                final Activity activity = getActivity();
                QueueApplication.Companion.from(activity).getDialogProvider().showMessage(R.string.oops, e.getMessage());
            }
        }
    }

    /**
     * forceSync is always true here: uiCreated and refresh pass true.
     */
    public abstract void fetchAnnotations(boolean forceSync);

    public abstract boolean isLoadingAnnotations();

    public abstract Toolbar getToolbar();

    public abstract AnnotationsAdapter getAnnotationsAdapter();
}
