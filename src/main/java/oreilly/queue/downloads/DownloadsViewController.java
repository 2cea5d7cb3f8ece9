/*
 * Shows the user's downloaded chapter collections in a vertical list, reading them from the local
 * database on a background thread and showing list, empty or error views through the base class.
 * Broadcasts about the download manifest, saved elements, storage and connectivity either refresh
 * single rows or trigger a full re-read. Reads never overlap: a request made during a read is
 * folded into one follow-up refresh, and an optional Listener is told when each read starts and
 * ends. The empty view's text and buttons depend on connectivity and on whether any playlists
 * exist.
 */
package oreilly.queue.downloads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueListsViewController;
import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Works;
import oreilly.queue.data.entities.history.ContentElementsFilterQuery;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.NetworkState;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.DeterminativeAsyncOp;
import oreilly.queue.playlists.PlaylistsActivity;
import oreilly.queue.search.SearchActivity;
import oreilly.queue.widget.ListErrorView;
import oreilly.queue.widget.SafeLinearLayoutManager;

public class DownloadsViewController extends QueueListsViewController {

	private static final int DOWNLOAD_LIMIT = 10;

	protected DownloadedChapterCollectionsAdapter mAdapter;
	/**
	 * True from the start of a read until onReadComplete; any read request seen in that window
	 * only sets mReadRequestReceivedWhileReading instead of starting another read.
	 */
	private boolean mIsReadingFromDisk;
	private boolean mReadRequestReceivedWhileReading;

	@BindView(R.id.recyclerview_downloads)
	private RecyclerView mRecyclerView;

	@BindView(R.id.linearlayout_empty_downloads)
	private View mEmptyView;

	@BindView(R.id.textview_empty_downloads_title)
	private TextView mEmptyViewTitle;

	@BindView(R.id.textview_empty_downloads_subtitle)
	private TextView mEmptyViewSubtitle;

	@BindView(R.id.textview_empty_downloads_view_playlists)
	private TextView mViewPlaylists;

	@BindView(R.id.button_empty_playlist)
	private Button mDiscoverContent;

	@BindView(R.id.listerrorview)
	private ListErrorView mErrorView;

	private Listener mListener;

	/**
	 * These three fields are reported to the base class through hasFetched, isInError and
	 * getErrorMessage, and are set only when a read finishes or fails.
	 */
	private boolean mHasFetched;
	private boolean mIsInError;

	private String mErrorMessage;

	public interface Listener {
		void onReadStarted(boolean isRefresh);

		void onReadComplete();
	}

	@Override
	public View createUi(Context context) {
		return LayoutInflater.from(context).inflate(R.layout.viewcontroller_download_manager, null);
	}

	@Override
	public void uiCreated(Bundle savedInstanceState) {
		super.uiCreated(savedInstanceState);
		// The adapter starts with an empty list; each completed read replaces its contents through
		// setOriginalResults.
		mAdapter = new DownloadedChapterCollectionsAdapter(new ArrayList<ChapterCollection>());
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new SafeLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
		// With no item animator, the frequent row updates from progress broadcasts redraw in place
		// without change animations.
		mRecyclerView.setItemAnimator(null);

		// The base class uses these three views to pick which one to show when
		// updateStateFromResults runs.
		setListView(mRecyclerView);
		setEmptyView(mEmptyView);
		setErrorView(mErrorView);

		getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INITIALIZED", mManifestInitializedReceiver);
		// Status changes and progress updates share one receiver, which decides per event whether
		// to update a row or re-read.
		getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE", mDownloadStatusAndProgressUpdateReceiver, true);
		getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS", mDownloadStatusAndProgressUpdateReceiver, true);
		getSubscriber().subscribe("oreilly.queue.downloads.DownloadManifest::INTENT_DOWNLOAD_DELETED", mDownloadDeletedReceiver);
		getSubscriber().subscribe(DownloadedContentManager.INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE, mMountChangedReceiver);
		getSubscriber().subscribe("oreilly.queue.data.entities.content.ContentElement:SAVED", mElementSavedReceiver, true);
		getSubscriber().subscribe(ConnectivityManager.CONNECTIVITY_ACTION, mConnectionChangedReceiver);

		setupEmptyViews();
	}

	@Override
	public void onUiAppear() {
		super.onUiAppear();
		// Every time the UI appears, the list is re-read as a refresh.
		readDownloadedContent(true /* is refresh */);
	}

	/**
	 * Never returns null: before uiCreated, or if the adapter has no list, a new empty list is
	 * returned.
	 */
	public List<ContentElement> getChapterCollections(){
		if (mAdapter != null && mAdapter.getChapterCollections() != null)
			return mAdapter.getChapterCollections();

		return new ArrayList<>();
	}

	/**
	 * Callable only after uiCreated, since mAdapter is assigned there.
	 */
	public ContentElementsFilterQuery getFilterQuery(){
		return mAdapter.getFilterQuery();
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	public void readDownloadedContent() {
		readDownloadedContent(false /* is refresh */);
	}

	/** Starts reading downloaded content from disk. Requests that arrive while a read is in
	 * progress are remembered and trigger one follow-up refresh once the current read completes.
	 * */
	private void readDownloadedContent(boolean isRefresh) {
		// For example, three requests during one read set this flag three times, but
		// onReadComplete starts only one follow-up refresh.
		if (mIsReadingFromDisk) {
			mReadRequestReceivedWhileReading = true;
			return;
		}
		mIsReadingFromDisk = true;
		if (mListener != null) {
			mListener.onReadStarted(isRefresh);
		}
		mReadDownloadedChapterCollectionsOp.start();
	}

	private boolean hasConnection() {
		// A missing NetworkState counts as no connection.
		NetworkState networkState = QueueApplication.Companion.from(this.getActivity()).getNetworkState();
		return networkState != null && networkState.hasConnection();
	}

	private void notifyAndSetState() {
		mAdapter.notifyDataSetChanged();
		updateStateFromResults();
	}

	private void onPressDiscoverContent(View v) {
		Intent startSearchIntent = new Intent(getActivity(), SearchActivity.class);
		getActivity().startActivity(startSearchIntent);
	}

	private void onPressViewPlaylists(View v) {
		Intent startPlaylistsIntent = new Intent(getActivity(), PlaylistsActivity.class);
		getActivity().startActivity(startPlaylistsIntent);
	}

	private DeterminativeAsyncOp<Boolean> mReadDownloadedChapterCollectionsOp = new DeterminativeAsyncOp<Boolean>() {
		private volatile List<ChapterCollection> mReadChapterCollections;

		@Override
		public Boolean generateResultOnBackgroundThread() throws Exception {
			// Besides completed downloads, the query asks for ones that errored, started or are
			// pending, so unfinished downloads also appear in the list.
			List<ChapterCollection> chapterCollections = Works.readChapterCollectionsSync(QueueApplication.Companion.from(
					DownloadsViewController.this.getActivity()).getUser().getIdentifier(), -1, Downloadable.Status.COMPLETE,
					Downloadable.Status.HAS_SUPPLEMENTAL_DATA,
					Downloadable.Status.ERROR,
					Downloadable.Status.STARTED,
					Downloadable.Status.PENDING
			);
			// The unfiltered list is kept here and handed to the adapter on the main thread in
			// onResultGenerated, followed by notifyDataSetChanged.
			mReadChapterCollections = chapterCollections;
			// The Boolean result is not read by onResultGenerated; the list itself is passed
			// through mReadChapterCollections.
			return chapterCollections.isEmpty() == false;
		}

		@Override
		public void onResultGenerated(Boolean result) {
			// onReadComplete runs before the state fields are set, so a queued follow-up read can
			// already be started when the list is redrawn.
			mAdapter.setOriginalResults(mReadChapterCollections);
			onReadComplete();
			mHasFetched = true;
			mIsInError = false;
			mErrorMessage = null;
			notifyAndSetState();
		}

		@Override
		public void onFailedToGenerateResult(Exception e) {
			// The adapter keeps its previous list on failure; only the error state is updated, and
			// the adapter is not notified.
			AppLogger.e("Failed to read downloaded ChapterCollections: " + e.getMessage());
			onReadComplete();
			mHasFetched = true;
			mIsInError = true;
			mErrorMessage = e.getMessage();
			updateStateFromResults();
		}
	};

	/**
	 * The listener is notified before the flag is cleared, and any queued follow-up is always
	 * started as a refresh.
	 */
	private void onReadComplete() {
		if (mListener != null) {
			mListener.onReadComplete();
		}

		mIsReadingFromDisk = false;
		if (mReadRequestReceivedWhileReading) {
			mReadRequestReceivedWhileReading = false;
			readDownloadedContent(true /* is refresh */);
		}
	}

	private void setupEmptyViews() {
		mEmptyViewTitle.setText(R.string.downloads_empty_title);
		// Online, the empty view offers a search button when the playlist manifest is empty and a
		// playlists link otherwise; offline, both are hidden.
		if (hasConnection()) {
			mViewPlaylists.setVisibility(View.VISIBLE);
			mEmptyViewSubtitle.setText(R.string.downloads_empty_subtitle_online);
			if (QueueApplication.Companion.from(getActivity()).getPlaylistManifest().isEmpty()) {
				mViewPlaylists.setVisibility(View.GONE);
				mDiscoverContent.setVisibility(View.VISIBLE);
				mDiscoverContent.setOnClickListener(v -> onPressDiscoverContent(v));
			} else {
				mViewPlaylists.setVisibility(View.VISIBLE);
				mDiscoverContent.setVisibility(View.GONE);
				mViewPlaylists.setOnClickListener(v -> onPressViewPlaylists(v));
			}
		} else {
			mEmptyViewSubtitle.setText(R.string.downloads_empty_subtitle_offline);
			mViewPlaylists.setVisibility(View.GONE);
			mDiscoverContent.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean hasFetched() {
		return mHasFetched;
	}

	@Override
	public boolean isOffline() {
		// `Remote` networking is not involved
		return false;
	}

	@Override
	public boolean isInError() {
		return mIsInError;
	}

	@Override
	public String getErrorMessage() {
		return mErrorMessage;
	}

	@Override
	public boolean hasCachedData() {
		// `Remote` networking is not involved
		return true;
	}

	@Override
	public boolean isEmpty() {
		// Treats a missing adapter or list as empty, so the base class shows the empty view before
		// the first read.
		if (mAdapter == null || mAdapter.getChapterCollections() == null) {
			return true;
		}
		return mAdapter.getChapterCollections().isEmpty();
	}

	private BroadcastReceiver mManifestInitializedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			readDownloadedContent();
		}
	};

	private BroadcastReceiver mDownloadStatusAndProgressUpdateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String manifestRecordIdentifier = intent.getStringExtra("EXTRA_IDENTIFIER");
			// Events for a shown row only update that row; otherwise the manifest record is looked
			// up to refresh its shown parent collection.
			if (mAdapter.hasItem(manifestRecordIdentifier)) {
				// it's an item we know about, update the row
				AppLogger.d("997", "it's an item we know about, update the row");
				mAdapter.updateItemProgress(manifestRecordIdentifier);
			} else {
				DownloadManifest downloadManifest = QueueApplication.Companion.from(context).getDownloadManifest();
				DownloadManifest.Record downloadRecord = downloadManifest.get(manifestRecordIdentifier);

				if(downloadRecord != null) {
					// Update the parent ChapterCollection if it is shown.
					final String parentIdentifier = downloadRecord.getParentIdentifier();
					// The parent is refreshed only if its identifier passes Strings.validate and
					// the adapter shows it.
					if (Strings.validate(parentIdentifier) && mAdapter.hasItem(parentIdentifier)) {
						mAdapter.updateItemProgress(parentIdentifier);
					}
				}
				else {
					// it's an item we haven't seen before; re-read from the database only on status changes
					if ("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE".equals(intent.getAction())) {
						AppLogger.d("997","event is status change, not progress");
						readDownloadedContent(true);
					}
				}
			}
		}
	};

	private BroadcastReceiver mElementSavedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			AppLogger.d("997", "element was saved to database");
			// The extra is compared by identity with ChapterCollection.class, so a save of any
			// other class, including a subclass, does not trigger a read.
			if (intent.getSerializableExtra("class") == ChapterCollection.class) {
				AppLogger.d("997", "element saved was a chaptercollection, read from db");
				readDownloadedContent(true);
			}
		}
	};

	private BroadcastReceiver mDownloadDeletedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			readDownloadedContent(true);
		}
	};

	private BroadcastReceiver mMountChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A storage mount change only rebinds the existing rows; no new read is started.
			mAdapter.notifyDataSetChanged();
		}
	};

	private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The empty view is rebuilt first so its online or offline text is current before the
			// base class picks which view to show.
			setupEmptyViews();
			updateStateFromResults();
		}
	};
}
