/*
 * Runs the downloads screen. It inflates a layout, places a child DownloadsViewController in the
 * container, and wires swipe-to-refresh, a search field, a filter banner, a filter and sort panel
 * and a toolbar around it. When the child finishes a read, the adapter's filter query is updated
 * and reapplied through setFilteredResults. Search text and panel choices then refine that same
 * query, and each change refreshes the result count and banner. The filter panel controller is
 * built lazily and shared by read completion, banner dismissal and the menu button. The state and
 * listener methods all dereference the child controller created in uiCreated.
 */
package oreilly.queue.downloads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadalor.queue.R;

import java.util.ArrayList;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.controller.ViewController;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.history.ContentElementsFilterQuery;
import oreilly.queue.filters.FilterViewController;
import oreilly.queue.history.presentation.ContentElementsFilterViewController;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.Ui;
import oreilly.queue.view.Views;
import oreilly.queue.widget.BannerView;
import oreilly.queue.widget.OrmTextInputLayout;
import oreilly.queue.widget.SupportSearchPanelLayout;

/**
 * Manages downloads
 */

public class DownloadManagerViewController extends QueueViewController {

    /**
     * Views from here to the toolbar are injected by BindView from ids in the inflated layout.
     */
    @BindView(R.id.framelayout_container)
    private ViewGroup mContainer;

    @BindView(R.id.searchview_downloads)
    private OrmTextInputLayout mSearchView;

    @BindView(R.id.searchview_count_downloads)
    private SupportSearchPanelLayout mSupportSearchView;

    @BindView(R.id.downloads_bannerview)
    private BannerView mBannerView;

    @BindView(R.id.swiperefreshlayout_downloads)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.modalContentContainer)
    private RelativeLayout mModalContentContainer;

    @BindView(R.id.downloadsToolBar)
    private Toolbar mToolBar;

    /**
     * Child controller that reads downloaded content and owns the adapter. It is created in
     * uiCreated and stays null if the factory throws there.
     */
    private DownloadsViewController mDownloadsViewController;
    /**
     * Built on the first call to getFilterViewController. It stays null if creation fails, and
     * showFilterView reports that with a toast.
     */
    private FilterViewController mFilterViewController = null;
    /**
     * Set on the search panel's menu view by initializeMenu.
     */
    private View.OnClickListener mOnClickListener = v -> showFilterView();

    /**
     * Turns the refresh spinner on; run from onReadStarted.
     */
    private final Runnable mAfterMeasureRefreshingRunnable = () -> mSwipeRefreshLayout.setRefreshing(true);

    /**
     * Reacts to the child's reads: the spinner shows while reading, and on completion the search
     * views are hidden for an empty list or the count, filter formats and filtered list are
     * refreshed.
     */
    private final DownloadsViewController.Listener mDownloadsViewControllerListener = new DownloadsViewController.Listener() {
        @Override
        public void onReadStarted(final boolean forced) {
            // Forced reads start no spinner, and a spinner already showing is not restarted.
            if (!forced && !mSwipeRefreshLayout.isRefreshing()) {
                mAfterMeasureRefreshingRunnable.run();
            }
        }

        @Override
        public void onReadComplete() {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            // With no downloads, the search field and count panel are hidden.
            if (mDownloadsViewController.isEmpty()) {
                mSearchView.setVisibility(View.GONE);
                mSupportSearchView.setVisibility(View.GONE);
            } else {
                updateResultCount();
                mSearchView.setVisibility(View.VISIBLE);
                mSupportSearchView.setVisibility(View.VISIBLE);
                DownloadedChapterCollectionsAdapter adapter = mDownloadsViewController.mAdapter;

                ContentElementsFilterQuery query = adapter.getFilterQuery();
                FilterViewController filterViewController = getFilterViewController();

                // Formats are re-derived from the loaded elements before the query goes to the
                // panel, so its options match the new items. Reapplying the query afterwards keeps
                // earlier filter choices in effect after a reload.
                query.updateFormatsForItems(adapter.getElements());
                filterViewController.updateFilterQuery(query);

                adapter.setFilteredResults(query);
            }
        }
    };

    /**
     * Up navigation starts the parent activity with CLEAR_TOP when one is declared, then finishes
     * this activity in either case.
     */
    private void initializeToolbar() {
        if (mToolBar != null) {
            FragmentActivity activity = (FragmentActivity) getActivity();
            mToolBar.setNavigationOnClickListener(v -> {
                Intent upIntent = NavUtils.getParentActivityIntent(activity);
                if (upIntent != null) {
                    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(upIntent);
                }
                activity.finish();
            });
        }
    }

    /**
     * Shows the search panel's menu view and makes a tap on it open the filter panel.
     */
    private void initializeMenu() {
        if(mSupportSearchView != null) {
            mSupportSearchView.showMenuView();
            mSupportSearchView.getMenuView().setOnClickListener(mOnClickListener);
        }
    }

    /**
     * Receives events from the filter panel; errors are ignored.
     */
    private final FilterViewController.Listener mFilterViewControllerListener = new FilterViewController.Listener() {
        @Override
        public void onError() {

        }

        @Override
        public void onFilterSelected(final FilterQuery filterQuery, final FilterViewController.FilterType filterType) {
            // Only ContentElementsFilterQuery is handled. The adapter is filtered first so
            // updateResultCount reads the new list, then the banner and analytics follow.
            if (filterQuery instanceof ContentElementsFilterQuery) {
                if (mDownloadsViewController.mAdapter != null) {
                    mDownloadsViewController.mAdapter.setFilteredResults((ContentElementsFilterQuery) filterQuery);
                }
                updateResultCount();
                updateFilterBannerDisplay((ContentElementsFilterQuery) filterQuery);
                sendFilterAnalytics(filterType, (ContentElementsFilterQuery) filterQuery);
            }
        }

        @Override
        public void onDismissView() {
            hideFilterView();
        }
    };

    /**
     * Called when the banner is dismissed. It restores the unfiltered list, repopulates the panel
     * so its selections reset, and updates the count.
     */
    private void onBannerDismissed() {
        mDownloadsViewController.mAdapter.resetFilters();
        getFilterViewController().populateFilters();
        updateResultCount();
    }

    /**
     * The banner shows while the query has any filter applied (only if not already showing) and is
     * dismissed otherwise.
     */
    private void updateFilterBannerDisplay(final ContentElementsFilterQuery filterQuery) {
        if (mBannerView != null) {
            if (filterQuery.areFiltersApplied()) {
                if (!mBannerView.isShowing()) {
                    mBannerView.show();
                }
            } else {
                mBannerView.dismiss();
            }
        }
    }

    private void readDownloadedContent() {
        if (mDownloadsViewController != null) {
            mDownloadsViewController.readDownloadedContent();
        }
    }

    /**
     * Lazily builds the panel controller and attaches the listener. Exceptions are printed and
     * leave the result null, so callers check for null.
     */
    private FilterViewController getFilterViewController() {
        if (mFilterViewController == null) {
            try {
                ViewController.Factory factory = new ViewController.Factory(getActivity());
                mFilterViewController = factory.create(ContentElementsFilterViewController.class, null);
                mFilterViewController.setListener(mFilterViewControllerListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mFilterViewController;
    }

    /**
     * Adds the panel to the modal container and slides it in; a null panel shows a long toast
     * instead.
     */
    private void showFilterView() {
        FilterViewController filterViewController = getFilterViewController();

        if (filterViewController == null) {
            final String uh_oh = getActivity().getString(R.string.filters_error_launching_sort);
            Toast.makeText(getActivity(), uh_oh, Toast.LENGTH_LONG).show();
            return;
        }

        filterViewController.addTo(mModalContentContainer);
        Views.slideIn(mModalContentContainer);
    }

    /**
     * Slides the modal container out only when a panel controller exists.
     */
    private void hideFilterView() {
        if (getFilterViewController() != null) {
            Views.slideOut(mModalContentContainer);
        }
    }

    /**
     * Shows how many chapter collections the child controller reports.
     */
    private void updateResultCount() {
        mSupportSearchView.setCount(mDownloadsViewController.getChapterCollections().size());
    }

    /**
     * FILTERING records "Downloads Filtered" with the query's filter string under filterSelected.
     * Any other type records "Downloads Sorted" with the sort string under sortSelected.
     */
    private void sendFilterAnalytics(FilterViewController.FilterType filterType, ContentElementsFilterQuery query) {
        String attrKey;
        String attrValue;

        AnalyticsEvent.Builder eventBuilder = new AnalyticsEvent.Builder();

        if (filterType == FilterViewController.FilterType.FILTERING) {
            eventBuilder.addEventName("Downloads Filtered");
            attrKey = "filterSelected";
            attrValue = query.getFilterBy();
        } else {
            eventBuilder.addEventName("Downloads Sorted");
            attrKey = "sortSelected";
            attrValue = query.getSortBy();
        }
        eventBuilder.addAttribute(attrKey, attrValue);
        eventBuilder.build().recordAmplitudeEvent(getContext());
    }

    /**
     * Inflated without a parent, so no container layout params are applied.
     */
    @Override
    public View createUi(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.viewcontroller_download_manager_view, null);
    }

    /**
     * Reads back the three keys written by onSaveInstanceState and reapplies them to the adapter.
     * A missing key gives a null value.
     */
    @Override
    public void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        ContentElementsFilterQuery query = mDownloadsViewController.mAdapter.getFilterQuery();
        query.setSortBy(savedInstanceState.getString("sortQuery"));
        query.setFilterBy(savedInstanceState.getString("filterQuery"));
        query.setSelectedFormats(savedInstanceState.getStringArrayList("selectedFormats"));
        mDownloadsViewController.mAdapter.setFilteredResults(query);
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        ContentElementsFilterQuery query = mDownloadsViewController.mAdapter.getFilterQuery();
        savedInstanceState.putString("sortQuery", query.getSortBy());
        savedInstanceState.putString("filterQuery", query.getFilterBy());
        // The formats are copied into an ArrayList because the Bundle call takes that type.
        savedInstanceState.putStringArrayList("selectedFormats", new ArrayList<>(query.getSelectedFormats()));
    }

    /**
     * Wires the refresh, banner-dismiss and search listeners, then creates the child, starts its
     * first read and puts its view in the container. It then records the screen open and sets up
     * the toolbar and menu.
     */
    @Override
    public void uiCreated(final Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this::readDownloadedContent);
        mBannerView.setOnDismissListener(this::onBannerDismissed);
        mSearchView.clearFocus();
        mSearchView.setListener(mSearchViewListener);

        try {
            QueueViewController.Factory factory = new QueueViewController.Factory(getActivity());
            mDownloadsViewController = factory.create(DownloadsViewController.class);
            mDownloadsViewController.readDownloadedContent();
            // Emptied so the child's view is the only one in the container.
            mContainer.removeAllViews();

            mDownloadsViewController.setListener(mDownloadsViewControllerListener);
            mDownloadsViewController.addTo(mContainer);
        } catch (Exception e) {
            AppLogger.e(e);
        }

        // Records the open with an offline flag from the network state and the adapter's item
        // count at this moment.
        new AnalyticsEvent.Builder()
                .addEventName("Tap on Downloads")
                .addAttribute("page", "downloads")
                .addAttribute("offline", !QueueApplication.Companion.from(getActivity()).getNetworkState().hasConnection())
                .addAttribute("totalItems", mDownloadsViewController.mAdapter.getItemCount())
                .build()
                .recordAmplitudeEvent(getActivity());

        initializeToolbar();
        initializeMenu();
    }

    /**
     * Search listener. Each text change stores the text as the shared query's search query,
     * refilters and updates the count; afterwards the banner is re-evaluated from the same query.
     */
    private final OrmTextInputLayout.Listener mSearchViewListener = new OrmTextInputLayout.Listener() {
        @Override
        public boolean onSearchExecuted(final String query) {
            // Submitting only clears focus and hides the keyboard, since filtering already
            // happened on each change. Returning true marks the action handled.
            mSearchView.clearFocus();
            Ui.hideKeyboard(getView());
            return true;
        }

        @Override
        public void onSearchQueryChanged(final CharSequence s) {
            ContentElementsFilterQuery filterQuery = mDownloadsViewController.getFilterQuery();

            filterQuery.setSearchQuery(s.toString());
            mDownloadsViewController.mAdapter.setFilteredResults(filterQuery);

            updateResultCount();
        }

        @Override
        public void afterSearchQueryChanged() {
            updateFilterBannerDisplay(mDownloadsViewController.getFilterQuery());
        }

        // The clear icon empties the field and the search query, then refilters.
        @Override
        public void onEndIconTapped() {
            mSearchView.setText("");
            ContentElementsFilterQuery filterQuery = mDownloadsViewController.getFilterQuery();
            filterQuery.setSearchQuery("");
            mDownloadsViewController.mAdapter.setFilteredResults(filterQuery);
        }

        @Override
        public void onSearchViewFocusChange(final View view, final boolean hasFocus) {

        }
    };
}
