/*
 * Shows a swipe-to-refresh list of recommended content elements, filled by a
 * RecommendationsManager that reports results, failures and title rejections back through
 * mListener. uiCreated builds the adapter and manager, subscribes receivers for connectivity,
 * download progress and status, storage mounts and rejections, then either fetches or shows the
 * offline state. A rejection arrives as a local broadcast carrying an identifier; the manager's
 * callback records analytics and removes that item. While the UI is hidden, a passive receiver
 * only marks the list dirty, and the list is redrawn when it appears again.
 */
package oreilly.queue.recommendations;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueListsViewController;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.binding.spatula.OnClick;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.utils.Exceptions;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.search.SearchActivity;
import oreilly.queue.widget.ListErrorView;


public class RecommendationsViewController extends QueueListsViewController {
    /**
     * Broadcast action handled by mRecommendedRejectedReceiver; senders must put the element
     * identifier under EXTRA_CONTENT_ELEMENT_IDENTIFIER.
     */
    public static final String INTENT_RECOMMENDATION_REJECTED = "oreilly.queue.downloads.DownloadManifest:INTENT_RECOMMENDATION_REJECTED";
    public static final String EXTRA_CONTENT_ELEMENT_IDENTIFIER = "EXTRA_CONTENT_ELEMENT_IDENTIFIER";

    @BindView(R.id.recommendationsToolbar)
    private Toolbar mToolbar;
    private RecommendationsAdapter mAdapter;
    private RecommendationsManager mManager;
    /**
     * Set by mPassiveReceiver while the UI is hidden and cleared in onUiAppear once the adapter
     * has been notified.
     */
    private boolean mIsDirty;
    /**
     * Connectivity as last seen: set in uiCreated and changed only when mConnectionChangedReceiver
     * sees a transition. It takes precedence over the manager's error in getErrorMessage.
     */
    private boolean mIsOffline;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };
    /**
     * fetch posts this to the view's message queue instead of calling it directly, so the spinner
     * is switched on in a later pass of the main thread rather than inside uiCreated.
     */
    private Runnable mAfterMeasureRefreshingRunnable = new Runnable() {
        @Override
        public void run() {
            getSwipeRefreshLayout().setRefreshing(true);
        }
    };

    @BindView(R.id.linearlayout_empty_recommendations)
    private View mEmptyListView;

    @BindView(R.id.listerrorview)
    private ListErrorView mErrorView;

    @BindView(R.id.listerrorview_offline)
    private ListErrorView mOfflineView;

    @BindView(R.id.recyclerview_recommendations)
    private RecyclerView mRecyclerView;

    @BindView(R.id.swiperefreshlayout_recommendations)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Redraws only the row matching the broadcast identifier; mDownloadStatusChangeReceiver below
     * does the same for status changes.
     */
    private BroadcastReceiver mUpdateProgressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("EXTRA_IDENTIFIER");
            mAdapter.updateItemProgress(id);
        }
    };
    private BroadcastReceiver mDownloadStatusChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("EXTRA_IDENTIFIER");
            mAdapter.updateItemProgress(id);
        }
    };
    /**
     * Registered in onUiDisappear. The first matching broadcast sets the dirty flag and
     * unregisters the receiver, so further events while hidden do no work.
     */
    private BroadcastReceiver mPassiveReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsDirty = true;
            LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).unregisterReceiver(this);
        }
    };
    private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Reacts only to transitions. For example, if wasOffline is false and isOffline is
            // true, state is updated once, and repeated broadcasts with the same state are
            // ignored.
            boolean isOffline = !QueueApplication.Companion.from(activity).getNetworkState().hasConnection();
            boolean wasOffline = mIsOffline;
            if(wasOffline != isOffline) {
              mIsOffline = isOffline;

              // On any transition, including going offline, a refresh is started if no fetch has
              // yet completed or failed.
              if ( ! mManager.hasFetched() ) refresh();
              updateStateFromResults();
              mAdapter.notifyDataSetChanged();
            }
        }
    };
    private BroadcastReceiver mMountChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mAdapter.notifyDataSetChanged();
        }
    };

    private BroadcastReceiver mRecommendedRejectedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String identifier = intent.getStringExtra(EXTRA_CONTENT_ELEMENT_IDENTIFIER);
            // The position is passed along with the request; the reject callbacks look the element
            // up again by identifier for analytics. A reject arriving for an identifier not in the list
            // depends on what getPositionForItem returns.
            int item = mAdapter.getPositionForItem(identifier);
            mManager.rejectTitle(identifier, item);
        }
    };
    /**
     * Both completion callbacks stop the spinner and mark the manager as fetched, so later
     * connectivity changes do not refetch. onResults populates the adapter before
     * updateStateFromResults so that isEmpty and hasCachedData read the new entries.
     */
    RecommendationsManager.Listener mListener = new RecommendationsManager.Listener() {
        @Override
        public void onFailure(Throwable error) {
            QueueLogger.e("error fetching recommendations: " + Exceptions.describe(error));
            mSwipeRefreshLayout.setRefreshing(false);
            mManager.setHasFetched(true);
            updateStateFromResults();
        }

        @Override
        public void onResults(List<ContentElement> entries) {
            mAdapter.populate(entries);
            mSwipeRefreshLayout.setRefreshing(false);
            mManager.setHasFetched(true);
            updateStateFromResults();
        }

        @Override
        public void onRejectSuccess(String message, int position) {
            QueueLogger.d("Removing title " + message);
            // The position argument is not used. The element is looked up by identifier and sent
            // to analytics before remove, because after removal it could no longer be found.
            sendRejectionAnalytics(mAdapter.getItem(mAdapter.getPositionForItem(message)), "recommendationRejectedSuccessOnServer");
            mAdapter.remove(message);
        }

        @Override
        public void onRejectFailure(String message, int position) {
            // A server-side failure also removes the title locally, so the list ends the same
            // either way; only the analytics event name differs.
            QueueLogger.d("Removing title " + message);
            sendRejectionAnalytics(mAdapter.getItem(mAdapter.getPositionForItem(message)), "recommendationRejectedFailedOnServer");
            mAdapter.remove(message);
        }
    };

    @Override
    public View createUi(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_recommendations, null);
    }

    @Override
    public String getErrorMessage() {
        // Precedence is offline message, then the manager's last error message, otherwise null.
        if (mIsOffline) {
            return getActivity().getString(R.string.error_server_no_connection);
        } else if (mManager.getLastError() != null) {
            return mManager.getLastError().getMessage();
        } else {
            return null;
        }
    }

    public RecommendationsManager getManager() {
        return mManager;
    }

    @Override
    public boolean hasCachedData() {
        return mAdapter.getElements().size() > 0;
    }

    @Override
    public boolean hasFetched() {
        return mManager.hasFetched();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.getElements().isEmpty();
    }

    @Override
    public boolean isInError() {
        return mManager.getLastError() != null;
    }

    @Override
    public boolean isOffline() {
        return mIsOffline;
    }

    @Override
    public void onUiAppear() {
        super.onUiAppear();

        // Redraws everything once for whatever download events arrived while hidden.
        if (mIsDirty) {
            mIsDirty = false;
            mAdapter.notifyDataSetChanged();
        }

        // Also unregisters here in case no broadcast arrived while hidden and the receiver is
        // still registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mPassiveReceiver);
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();

        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.destroyDrawingCache();
        mSwipeRefreshLayout.clearAnimation();

        // When the activity is finishing, no passive receiver is registered because the list will
        // not reappear.
        if (!getActivity().isFinishing()) {
            // while hidden, only note that the list needs redrawing
            IntentFilter filter = new IntentFilter("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");

            // Progress updates also count as changes needing a redraw.
            filter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS");
            filter.addAction("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE");

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mPassiveReceiver, filter);
        }
    }

    /**
     * Clears the last error and the fetched flag before fetching, so isInError is false until a
     * callback reports again. Unlike fetch, this does not turn the spinner on; a swipe shows its
     * own.
     */
    public void refresh() {
        mManager.setLastError(null);
        mManager.setHasFetched(false);
        mManager.prepopulateAndFetch();
    }

    @OnClick(R.id.btn_search)
    private void showSearchActivity(View v) {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * uiCreated assigns a new manager, replacing any manager set before it runs.
     */
    public void setManager(RecommendationsManager manager) {
        mManager = manager;
    }

    @Override
    public void uiCreated(Bundle state) {
        super.uiCreated(state);

        final Activity activity = getActivity();

        // The adapter starts empty and is filled only through mListener.onResults.
        mAdapter = new RecommendationsAdapter(new ArrayList<ContentElement>());

        mManager = new RecommendationsManager(getActivity());
        mManager.setListener(mListener);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, notifyDataSetChanged and remove redraw rows without animation.
        mRecyclerView.setItemAnimator(null);

        setEmptyView(mEmptyListView);
        setErrorView(mErrorView);
        setListView(mRecyclerView);
        setOfflineView(mOfflineView);
        // Starts in the OK state; updateStateFromResults changes it once results, errors or the
        // offline state are known.
        setState(State.OK);

        getSubscriber().subscribe(ConnectivityManager.CONNECTIVITY_ACTION, mConnectionChangedReceiver);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE", mDownloadStatusChangeReceiver, true);
        getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS", mUpdateProgressReceiver, true);
        getSubscriber().subscribe(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE, mMountChangedReceiver);
        getSubscriber().subscribe(RecommendationsViewController.INTENT_RECOMMENDATION_REJECTED, mRecommendedRejectedReceiver);

        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);

        // Connectivity must be known before the fetch-or-offline decision below.
        mIsOffline = !QueueApplication.Companion.from(activity).getNetworkState().hasConnection();

        // Starts the parent activity with CLEAR_TOP when one is declared, then finishes this
        // activity in either case.
        mToolbar.setNavigationOnClickListener(v -> {
            Intent upIntent = NavUtils.getParentActivityIntent(activity);
            if (upIntent != null) {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(upIntent);
            }
          activity.finish();
        });

        // When offline, no fetch is made and hasFetched stays false, so the connectivity receiver
        // calls refresh once a connection returns.
        if (mIsOffline) {
            updateStateFromResults();
        } else {
            fetch();
        }
    }

    /**
     * Posts the spinner only if it is not already showing, then fetches. Unlike refresh, this
     * leaves the error and fetched flags as they are.
     */
    private void fetch() {
        if (!mSwipeRefreshLayout.isRefreshing()) {
            getView().post(mAfterMeasureRefreshingRunnable);
        }
        mManager.prepopulateAndFetch();
    }

    private SwipeRefreshLayout getSwipeRefreshLayout () {
      return mSwipeRefreshLayout;
    }

  /**
   * Records an event named by the result string, carrying the element's attributes, against the
   * current activity.
   */
  private void sendRejectionAnalytics(ContentElement contentElement, String result) {
    new AnalyticsEvent.Builder()
        .addEventName(result)
        .addContentElementAttributes(contentElement)
        .build()
        .recordEvent(this.getActivity());
  }


}
