/*
 * Base runnable for downloading a content element. run lowers the thread priority, marks the
 * element STARTED and calls the subclass's attemptDownload. The outcome then goes to success,
 * cancel, error or out-of-space handling, and onFinished runs on every path. From construction
 * until the download ends, a broadcast receiver watches connectivity changes and sets a volatile
 * flag when the device leaves Wi-Fi and the user's settings forbid cellular. Subclasses poll that
 * flag with assertCanUseCellular. Results reach listeners kept in insertion-ordered sets, plus
 * analytics events and a local error broadcast.
 */
package oreilly.queue.chaptercollection.networking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Process;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CancellationException;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.concurrent.CancellableCallback;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.downloads.DownloadInterruptedException;
import oreilly.queue.downloads.OutOfSpaceException;
import oreilly.queue.settings.Settings;

public abstract class ContentElementDownloader<T extends ContentElement>
		extends CancellableCallback implements Runnable {

	/**
	 * Action name built from the canonical class name; receivers of the error broadcast filter on
	 * it.
	 */
	public static final String INTENT_DOWNLOAD_ERROR = ContentElementDownloader.class.getCanonicalName() + ":INTENT_DOWNLOAD_ERROR";

	public static final String EXTRA_ERROR_TITLE = "EXTRA_ERROR_TITLE";
	public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";

	private T mContentElement;
	private volatile boolean mCellularProhibited;
	/**
	 * LinkedHashSet notifies listeners in the order they were added and ignores a listener added
	 * twice.
	 */
	private Set<SuccessListener> mSuccessListeners = new LinkedHashSet<>();
	private Set<ErrorListener> mErrorListeners = new LinkedHashSet<>();
	private Set<CompleteListener> mCompleteListeners = new LinkedHashSet<>();

	/**
	 * The receiver only ever sets the flag to true. Returning to Wi-Fi does not clear it; only
	 * setCellularProhibited can.
	 */
	private BroadcastReceiver mConnectionChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context receivedContext, Intent intent) {
			if (receivedContext != null) {
				boolean isOnWifi = QueueApplication.Companion.from(receivedContext).getNetworkState().isOnWifi();

				if (!isOnWifi && Settings.isProhibitedToUseCellular(
						SharedPreferencesManager.getSharedPreferencesForUser(
								QueueApplication.Companion.from(receivedContext).getUser()), receivedContext)) {
					mCellularProhibited = true;
				}
			}
		}
	};

	public ContentElementDownloader(T contentElement, Context context) {
		super();
		mContentElement = contentElement;
		// Registered here and unregistered in download's finally block.
		LocalBroadcastManager.getInstance(context).registerReceiver(mConnectionChangedReceiver,
				new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	private void broadcastResult(String result) {
		new AnalyticsEvent.Builder()
				.addEventName(result)
				.addContentElementAttributes(mContentElement)
				.build()
				.recordEvent(QueueApplication.Companion.getInstance());
	}

	private void download() {
		// Lowers both the Java priority and the Linux thread priority used by Android.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

		onStart();
		try {
			attemptDownload();
			onSuccess();
		} catch (CancellationException | InterruptedException e) {
			onCancelled();
		} catch (OutOfSpaceException e) {
			// Runs in this order: normal error or cancel handling, the onFailed hook, the
			// out-of-space hook, then the element's own cancelDownload.
			handleException(e);
			onFailed();
			handleOutOfSpaceException();
			mContentElement.cancelDownload();
		} catch (Exception e) {
			// Any other exception, including the cellular interruption, goes through
			// handleException, which still reports a cancel if cancel was called.
			handleException(e);
			onFailed();
		} finally {
			LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance())
					.unregisterReceiver(mConnectionChangedReceiver);
			onFinished();
		}
	}

	/**
	 * An exception raised while a cancel is in effect is reported as a cancel, not as an error.
	 */
	private void handleException(Exception e) {
		if (isCancelled()) {
			onCancelled();
		} else {
			onError(e);
		}
	}

	public void addCompleteListener(CompleteListener listener) {
		mCompleteListeners.add(listener);
	}

	public void addErrorListener(ErrorListener listener) {
		mErrorListeners.add(listener);
	}

	public void addSuccessListener(SuccessListener listener) {
		mSuccessListeners.add(listener);
	}

	public void assertCanUseCellular() {
		if (mCellularProhibited) {
			throw new DownloadInterruptedException();
		}
	}

	@Override
	public void assertIsNotCancelled() {
		if (getContentElement() == null) {
			throw new IllegalStateException("Element to download is null");
		}
		super.assertIsNotCancelled();
	}

	/**
	 * Subclasses signal failure by throwing; a normal return leads to onSuccess.
	 */
	public abstract void attemptDownload() throws Exception;

	protected void broadcastSuccess() {
		for (SuccessListener listener : mSuccessListeners) {
			listener.onSuccess(ContentElementDownloader.this);
		}
	}

	public T getContentElement() {
		return mContentElement;
	}

	protected void handleOutOfSpaceException() {
		// Subclasses can override
	}

	public boolean isCellularProhibited() {
		return mCellularProhibited;
	}

	/**
	 * Also reached from handleException, so it can run after an exception as well as after a
	 * CancellationException.
	 */
	public void onCancelled() {
		if (mContentElement != null) {
			mContentElement.setDownloadStatus(Downloadable.Status.NOT_STARTED);
			QueueApplication queueApplication = QueueApplication.Companion.getInstance();
			User user = queueApplication.getUser();
			queueApplication.getContentElementRepository().deleteSavedResources(
					user.getIdentifier(), mContentElement);
		}
		broadcastResult("downloadCancelled");
	}

	/**
	 * Sets ERROR, records analytics, then broadcasts the element's title and the exception message
	 * locally before notifying the error listeners.
	 */
	public void onError(Exception e) {
		e.printStackTrace();
		QueueApplication queueApplication = QueueApplication.Companion.getInstance();
		mContentElement.setDownloadStatus(Downloadable.Status.ERROR);
		broadcastResult("downloadFailed");
		Intent errorIntent = new Intent(INTENT_DOWNLOAD_ERROR);
		errorIntent.putExtra(EXTRA_ERROR_TITLE, mContentElement.getTitle());
		errorIntent.putExtra(EXTRA_ERROR_MESSAGE, e.getMessage());
		LocalBroadcastManager.getInstance(queueApplication).sendBroadcast(errorIntent);
		for (ErrorListener listener : mErrorListeners) {
			listener.onError(ContentElementDownloader.this);
		}
	}

	public void onFailed() {
		// Subclasses can override
	}

	/**
	 * Runs after every outcome: notifies the complete listeners first, then records an analytics
	 * event for the element.
	 */
	public void onFinished() {
		for (CompleteListener listener : mCompleteListeners) {
			listener.onComplete(ContentElementDownloader.this);
		}
		new AnalyticsEvent.Builder()
				.addEventName("downloadStarted")
				.addContentElementAttributes(mContentElement)
				.build()
				.recordEvent(QueueApplication.Companion.getInstance());
	}

	public void onStart() {
		mContentElement.setDownloadStatus(Downloadable.Status.STARTED);
	}

	/**
	 * The COMPLETE status is set before the save, so the stored record carries it. The listeners
	 * are told last.
	 */
	public void onSuccess() {
		mContentElement.setDownloadStatus(Downloadable.Status.COMPLETE);
		QueueApplication queueApplication = QueueApplication.Companion.getInstance();
		User user = queueApplication.getUser();
		queueApplication.getContentElementRepository().save(user.getIdentifier(), mContentElement, false);
		broadcastResult("downloadCompleted");
		broadcastSuccess();
	}

	@Override
	public void run() {
		download();
	}

	/**
	 * Callers can clear the flag here; the connectivity receiver can only set it.
	 */
	public void setCellularProhibited(boolean prohibited) {
		mCellularProhibited = prohibited;
	}

	public interface CompleteListener {
		void onComplete(ContentElementDownloader downloader);
	}

	public interface ErrorListener {
		void onError(ContentElementDownloader downloader);
	}

	public interface SuccessListener {
		void onSuccess(ContentElementDownloader downloader);
	}
}
