/*
 * A concurrent map from content identifiers to Record objects that tracks each download's status,
 * progress, storage location and parent/child links, and announces changes through local
 * broadcasts. Records enter the map only through getOrCreateRecord, which gives each record a
 * back-reference to this manifest. A record's setters use that reference to reach the private
 * broadcast helpers here, so the back-reference must be set before any broadcasting setter runs.
 * initialize clears the map, lets an Initializer fill it, then broadcasts INTENT_INITIALIZED.
 * Queries fall back to NOT_STARTED, zero, null or false for empty or unknown identifiers, and a
 * separate set marks identifiers being read from the database.
 */
package oreilly.queue.downloads;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadable.Status;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Objects;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.Manifest;

public class DownloadManifest extends ConcurrentHashMap<String, DownloadManifest.Record> implements Manifest {

	public static final String EXTRA_IDENTIFIER = "EXTRA_IDENTIFIER";

	public static final String EXTRA_STATUS = "EXTRA_STATUS";

	public static final String INTENT_DOWNLOAD_DELETED = "oreilly.queue.downloads.DownloadManifest::INTENT_DOWNLOAD_DELETED";

	public static final String INTENT_DOWNLOAD_STARTED = "oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STARTED";

	public static final String INTENT_DOWNLOAD_STATUS_CHANGE = "oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE";

	public static final String INTENT_INITIALIZED = "oreilly.queue.downloads.DownloadManifest:INITIALIZED";

	public static final String INTENT_UPDATE_PROGRESS = "oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS";

	/**
	 * Used for every per-record broadcast, and by Record.setDownloadStatus to look up the
	 * application and check for a valid user.
	 */
	private Context mContext;

	// Set of identifiers for downloads that are currently being read from the database.
	private Set<String> mDownloadsBeingRead = new HashSet<String>();

	public DownloadManifest(Context context) {
		mContext = context;
	}

	private void broadcastDownloadDeleted(String identifier) {
		Intent intent = new Intent(INTENT_DOWNLOAD_DELETED);
		intent.putExtra(EXTRA_IDENTIFIER, identifier);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * Sent together with, not instead of, the general status-change broadcast when a record moves
	 * to STARTED.
	 */
	private void broadcastDownloadStarted(String identifier, Status status) {
		Intent intent = new Intent(INTENT_DOWNLOAD_STARTED);
		intent.putExtra(EXTRA_IDENTIFIER, identifier);
		intent.putExtra(EXTRA_STATUS, status);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	private void broadcastDownloadStatusChange(String identifier, Status status) {
		Intent intent = new Intent(INTENT_DOWNLOAD_STATUS_CHANGE);
		intent.putExtra(EXTRA_IDENTIFIER, identifier);
		intent.putExtra(EXTRA_STATUS, status);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * Progress broadcasts always carry DOWNLOADING_RESOURCES_TRACKING as the status, whatever the
	 * record's stored status is.
	 */
	private void broadcastDownloadUpdate(String identifier) {
		Intent intent = new Intent(INTENT_UPDATE_PROGRESS);
		intent.putExtra(EXTRA_IDENTIFIER, identifier);
		intent.putExtra(EXTRA_STATUS, Status.DOWNLOADING_RESOURCES_TRACKING);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
	}

	/**
	 * Returns NOT_STARTED in three cases: the identifier is empty, no record exists for it, or the
	 * record's status is null.
	 */
	public Status getDownloadStatus(String identifier) {
		if (Strings.isNullOrEmpty(identifier)) {
			return Status.NOT_STARTED;
		}
		Record record = this.get(identifier);
		if (record == null) {
			return Status.NOT_STARTED;
		}

		Status status = record.getDownloadStatus();
		if (status == null) {
			status = Status.NOT_STARTED;
		}
		return status;
	}

	/**
	 * An empty or null identifier skips the lookup and always gets a fresh record. An empty key
	 * stores it, replacing any record already there; a null key cannot be stored in the map.
	 */
	public Record getOrCreateRecord(String identifier) {
		if (Strings.isNullOrEmpty(identifier) == false && this.containsKey(identifier)) {
			return this.get(identifier);
		}
		Record record = new Record();
		record.setIdentifier(identifier);
		// The back-reference must be set before the record is handed out, because its progress and
		// status setters broadcast through it.
		record.setDownloadManifest(this);
		// put() is blocked on this class, so go to the map directly
		if (identifier != null) {
			super.put(identifier, record);
		}

		return record;
	}

	public Record getOrCreateRecord(ContentElement element) {
		return getOrCreateRecord(element.getIdentifier());
	}

	@Override
	public Record put(String identifier, Record item) {
		// Blocking put keeps insertion going through getOrCreateRecord, which sets the manifest on
		// each record before storing it.
		throw new IllegalStateException("Do not call put directly from DownloadManifest, use getOrCreateRecord instead");
	}

	public Status getDownloadStatus(ContentElement element) {
		return getDownloadStatus(element.getIdentifier());
	}

	public int getDownloadedChildCount(ContentElement element) {
		return getDownloadedChildCount(element.getIdentifier());
	}

	/**
	 * Resolves the key in two steps. A chapter with a parent identifier is looked up under the
	 * parent, so a chapter whose parent is "book1" finds the "book1" record. If nothing is found
	 * and the element has an API URL, the normalized chapter API URL is tried as a second key.
	 */
	public Record getByContentElement(ContentElement element) {
		if (element == null || Strings.isNullOrEmpty(element.getIdentifier())) {
			AppLogger.e("content element or identifier is null or empty");
			return null;
		}
		String identifier = element.getIdentifier();
		// For Chapters, we store in the manifest under the parent object's identifier
		if (element instanceof HtmlChapter) {
			String parentId = element.getParentIdentifier();
			if (parentId != null) {
				identifier = parentId;
			}
		}
		Record record = get(identifier);
		// if not in the manifest already, check based on API url
		if (element.getApiUrl() != null && record == null) {
			record = this.get(Urls.normalizeChapterApiUrl(element.getApiUrl()));
		}
		return record;
	}

	public float getDownloadProgress(ContentElement element) {
		Record record = getByContentElement(element);
		if (record == null) {
			return 0f;
		}
		return record.getDownloadProgress();
	}

	/**
	 * Counts only children whose own record is COMPLETE. For children {a, b, c} where a is
	 * COMPLETE, b is STARTED and c has no record, the result is 1.
	 */
	public int getDownloadedChildCount(String identifier) {
		if (Strings.isNullOrEmpty(identifier)) {
			AppLogger.e("identifier is null or empty");
			return 0;
		}
		Record record = this.get(identifier);
		if (record == null) {
			return 0;
		}
		// iterate over a copy of the children
		Set<String> tempChildren = new HashSet<String>(record.getChildren());
		int completeChildren = 0;
		AppLogger.d("2190", "getDownloadedChildCount");
		for (String childIdentifier : tempChildren) {
			if (Strings.isNullOrEmpty(childIdentifier)) {
				AppLogger.e("childIdentifier is null or empty, skipping iteration");
				continue;
			}
			Record childRecord = this.get(childIdentifier);
			if (childRecord != null) {
				if (childRecord.getDownloadStatus() == Status.COMPLETE) {
					completeChildren++;
				}
			}
		}
		return completeChildren;
	}

	public File getStorageLocation(ContentElement element) {
		Record record = getByContentElement(element);
		if (record == null) {
			return null;
		}
		return record.getStorageLocation();
	}

	/**
	 * Stops at the first record that Downloadables counts as complete, and returns false for an
	 * empty manifest.
	 */
	public boolean hasCompletedDownloads() {
		Collection<Record> values = this.values();
		for (Record record : values) {
			Status status = record.getDownloadStatus();
			if (Downloadables.isComplete(status)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Mirrors hasCompletedDownloads but tests for started or pending states.
	 */
	public boolean hasDownloadsInProgress() {
		Collection<Record> values = this.values();
		for (Record record : values) {
			Status status = record.getDownloadStatus();
			if (Downloadables.isStartedOrPending(status)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Order matters here. The reset drops stale records before the initializer repopulates the
	 * map, and listeners hear INITIALIZED only after population finishes. The broadcast goes
	 * through the application instance rather than mContext.
	 */
	public void initialize(Initializer initializer) {
		reset();
		AppLogger.d("713", "about to call initializer.initialize");
		initializer.initialize(this);

		Intent intent = new Intent(INTENT_INITIALIZED);
		LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).sendBroadcast(intent);
	}

	/**
	 * Scans children in set order and returns true at the first started or pending child. Children
	 * without a record are skipped, but an empty child identifier ends the scan with false.
	 */
	public boolean isChildDownloadingOrPending(String identifier) {
		if (Strings.isNullOrEmpty(identifier)) {
			return false;
		}
		Record record = this.get(identifier);
		if (record == null) {
			return false;
		}
		Set<String> children = record.getChildren();
		if (CollectionUtils.isNullOrEmpty(children)) {
			return false;
		}
		for (String childIdentifier : children) {
			if (Strings.isNullOrEmpty(childIdentifier)) {
				return false;
			}
			Record childRecord = this.get(childIdentifier);
			if (childRecord == null) {
				continue;
			}
			Status status = childRecord.getDownloadStatus();
			if (Downloadables.isStartedOrPending(status)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True while the identifier is marked as being read from the database, or while any of its
	 * children is started or pending.
	 */
	public boolean isDownloading(String identifier) {
		return isDownloadedReadingFromDatabase(identifier) || isChildDownloadingOrPending(identifier);
	}


	public boolean isDownloadedReadingFromDatabase(String identifier) {
		return mDownloadsBeingRead.contains(identifier);
	}

	@Override
	public void readThenFetch() {
	}

	@Override
	public void reset() {
		this.clear();
	}

	/**
	 * Walks every record and applies the status to those whose parent identifier equals the
	 * argument. The argument must be non-null, since equals is called on it. Each child's setter
	 * broadcasts its own change.
	 */
	public void setChildrenStatus(String identifier, Status status) {
		Collection<Record> values = this.values();
		for (Record record : values) {
			String parentIdentifier = record.getParentIdentifier();
			if (identifier.equals(parentIdentifier)) {
				record.setDownloadStatus(status);
			}
		}
	}

	/**
	 * Adds or removes the identifier from mDownloadsBeingRead, which
	 * isDownloadedReadingFromDatabase and isDownloading read.
	 */
	public void setDownloadedBeingReadFromDatabase(String identifier, boolean reading) {
		if (reading) {
			mDownloadsBeingRead.add(identifier);
		} else {
			mDownloadsBeingRead.remove(identifier);
		}
	}

	/**
	 * Callback that initialize hands the freshly cleared manifest to for repopulation.
	 */
	public static interface Initializer {
		void initialize(DownloadManifest manifest);
	}


	/**
	 * Download state of a single manifest entry.
	 */
	public static class Record {



		private int mChapterCount;
		/**
		 * Copy-on-write, so parents can gain children through setParentIdentifier while other code
		 * iterates the set.
		 */
		private Set<String> mChildren = new CopyOnWriteArraySet<String>();
		/**
		 * Transient, so serializers that honour the modifier skip the back-reference to the
		 * manifest.
		 */
		private transient DownloadManifest mDownloadManifest;
		private float mDownloadProgress;
		/**
		 * Volatile, so a status written on one thread is seen by readers on other threads.
		 */
		private volatile Status mStatus = Status.NOT_STARTED;
		private String mIdentifier;
		private String mParentIdentifier;
		private File mStorageLocation;

		public void setDownloadProgress(float progress) {
			setDownloadProgress(progress, true);
		}

		public void setDownloadStatus(Status status) {
			AppLogger.d("dl", "setDownloadStatus " + status);
			setDownloadStatus(status, true);
		}

		/**
		 * Does nothing when the value is exactly equal to the stored one, so repeated identical
		 * progress values send no broadcast. Broadcasting needs mDownloadManifest to be set.
		 */
		public void setDownloadProgress(float progress, boolean shouldSendProgressMessage) {
			if (mDownloadProgress != progress) {
				mDownloadProgress = progress;
				if (shouldSendProgressMessage) {
					mDownloadManifest.broadcastDownloadUpdate(getIdentifier());
				}
			}
		}

		/**
		 * Setting the current status again is a no-op. On a real change the status is stored even
		 * when nothing is broadcast, which happens when the flag is false or there is no valid
		 * user. Moving to STARTED sends a started broadcast and then a status change. Moving to
		 * NOT_STARTED sends a deleted broadcast and then a status change. Any other new status
		 * sends only the status change.
		 */
		public void setDownloadStatus(Status status, boolean shouldSendBroadcastIntent) {
			AppLogger.d("dl", "BEFORE CHANGE TEST, setDownloadStatus for: " + this.mIdentifier + ", is " + status + ", was " + this.mStatus);
			if (mStatus != status) {
				AppLogger.d("dl", "PASSED CHANGE TEST, setDownloadStatus for: " + this.mIdentifier + ", is " + status + ", was " + this.mStatus);
				Status statusWas = mStatus;
				mStatus = status;
				// only broadcast the change if there is a valid user
				if (shouldSendBroadcastIntent && QueueApplication.Companion.from(mDownloadManifest.mContext).hasValidUser()) {
					AppLogger.d("1527", "download status change about to be broadcast.  " + status + " != " + statusWas + " should be " + (status != statusWas));

					if (status == Status.STARTED) {
						AppLogger.d("1527", "should broadcast download started");
						mDownloadManifest.broadcastDownloadStarted(getIdentifier(), status);
					}
					if (status == Status.NOT_STARTED) {
						mDownloadManifest.broadcastDownloadDeleted(getIdentifier());
					}
					mDownloadManifest.broadcastDownloadStatusChange(getIdentifier(), status);
				}

			}
		}

		public int getChapterCount() {
			return mChapterCount;
		}

		public Set<String> getChildren() {
			return mChildren;
		}

		public float getDownloadProgress() {
			return mDownloadProgress;
		}

		public Status getDownloadStatus() {
			return mStatus;
		}

		public String getIdentifier() {
			return mIdentifier;
		}

		public String getParentIdentifier() {
			return mParentIdentifier;
		}

		public File getStorageLocation() {
			return mStorageLocation;
		}

		public void setChapterCount(int count) {
			mChapterCount = count;
		}

		public void setDownloadManifest(DownloadManifest manifest) {
			mDownloadManifest = manifest;
		}

		public void setIdentifier(String identifier) {
			mIdentifier = identifier;
		}

		/**
		 * Also creates the parent record if it is missing and registers this record as one of its
		 * children. An empty parent id still creates a record under that key; a null one creates an unstored record.
		 */
		public void setParentIdentifier(String identifier) {
			mParentIdentifier = identifier;
			// get parent, add this record id to the parent's record.
			Record parentRecord = mDownloadManifest.getOrCreateRecord(identifier);
			AppLogger.d("2190", "setParentIdentifier");
			if (parentRecord != null) {
				parentRecord.getChildren().add(getIdentifier());
			}
		}

		/**
		 * Assigns only when Objects.matches reports that the new location differs from the stored
		 * one.
		 */
		public void setStorageLocation(File location) {
			if (Objects.matches(mStorageLocation, location) == false) {
				mStorageLocation = location;
			}
		}

		@Override
		public String toString() {
			// Produces "identifier,STATUS,progress", for example "abc,COMPLETE,1.0".
			return getIdentifier() + "," + getDownloadStatus() + "," + getDownloadProgress();
		}

	}

}
