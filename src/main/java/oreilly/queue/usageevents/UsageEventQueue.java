/*
 * Buffers usage events in memory, ordered by client start time, saves each one locally, and
 * uploads them to the server in batches from a background op. add() queues and saves an event, and
 * starts a post when the queue goes from empty to one item. performBatchPost() starts BatchPostOp
 * only when no run, minimum-interval wait or connection wait is under way. After each attempt on a
 * non-empty queue, a Handler timer waits the minimum interval and then tries again. With no
 * connection, a broadcast receiver waits for connectivity instead. A successful response deletes
 * the posted events from storage and can change the batch size, the post interval and the
 * listeners' tracking interval.
 */
package oreilly.queue.usageevents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Queue;

import okhttp3.Headers;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetUsageEventsReader;
import oreilly.queue.data.sources.local.transacter.writers.DeleteUsageEventsWriter;
import oreilly.queue.data.sources.local.transacter.writers.SaveUsageEventWriter;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.CallbackOp;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Response;

public class UsageEventQueue {
    /**
     * Longest active-time span an event may keep, 120000 ms; normalizeUsageEvent() collapses
     * longer spans to zero.
     */
    public static final long DEFAULT_HEALTHY_USAGE_EVENT_LENGTH_IN_MILLIS = 120000L;
    /**
     * Tracking interval that addListener() hands back, 15000 ms.
     */
    public static final long DEFAULT_USAGE_EVENT_TRACKING_INTERVAL_MILLIS = 15000L;
    private static final long DEFAULT_BATCH_POST_MIN_INTERVAL_MILLIS = 15000L;
    private static final int DEFAULT_BATCH_POST_MAX_SIZE = 5;
    /**
     * On HTTP 500 the post interval doubles, capped at 300000 ms: 15000, 30000, 60000, 120000,
     * 240000, then 300000.
     */
    private static final int POST_BACKOFF_INTERVAL_MULTIPLIER = 2;
    private static final int POST_BACKOFF_MAX_INTERVAL_MILLIS = 300000;

    /**
     * Assigned only in the constructor; tracking intervals sent later by the server go straight to
     * listeners and are not stored here.
     */
    private long mUsageEventTrackingIntervalMillis;
    private long mBatchPostMinIntervalMillis;
    private int mBatchPostMaxSize;
    /**
     * mIsBatchPosting, mIsAwaitingBatchPostMinInterval and mIsAwaitingConnection are the three
     * gates that performBatchPost() checks; any one of them set blocks a new run.
     */
    private boolean mIsBatchPosting;
    private boolean mIsAwaitingBatchPostMinInterval;
    private boolean mIsAwaitingConnection;

    /**
     * Heap ordered by client start time. Adds and removes synchronize on the heap itself because
     * it is filled by the constructor's op, by add() callers and by the post op.
     */
    private PriorityQueue<UsageEvent> mUsageEventQueue;
    private Context mContext;
    private Handler mBatchPostDelayedHandler;
    private BroadcastReceiver mConnectivityBroadcastReceiver;
    private AsyncOp mBatchPostAsyncOp;

    /**
     * Holds weak references, so the queue does not keep listeners alive; notifyListeners() skips
     * entries that have been cleared.
     */
    private List<WeakReference<OnTrackingIntervalChangeListener>> mOnTrackingIntervalChangeListeners;

    interface OnTrackingIntervalChangeListener {
        void onIntervalChanged(long milliseconds);
    }

    public UsageEventQueue(Context context) {
        // Keeps the application context, which outlives any activity passed in.
        mContext = context.getApplicationContext();
        // The capacity of 20 only sizes the heap at the start; it grows past that as needed.
        mUsageEventQueue = new PriorityQueue<UsageEvent>(20, new UsageEventComparator());
        mOnTrackingIntervalChangeListeners = new ArrayList<>();
        mUsageEventTrackingIntervalMillis = DEFAULT_USAGE_EVENT_TRACKING_INTERVAL_MILLIS;
        mBatchPostAsyncOp = new BatchPostOp();
        mBatchPostMaxSize = DEFAULT_BATCH_POST_MAX_SIZE;
        mBatchPostMinIntervalMillis = DEFAULT_BATCH_POST_MIN_INTERVAL_MILLIS;
        // The no-argument Handler binds to the looper of the thread that builds the queue, so that
        // thread needs a looper; the delayed retries run on it.
        mBatchPostDelayedHandler = new Handler();

        // Reloads events saved earlier off the calling thread. Loading does not start a post by
        // itself; these events go out in a later batch.
        new CallbackOp(() -> addAllSavedUsageEventsToQueue()).start();
    }

    private void addAllSavedUsageEventsToQueue() {
        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
        List<UsageEvent> usageEvents = transacter.read(new GetUsageEventsReader());
        if (!usageEvents.isEmpty()) {
            synchronized (mUsageEventQueue) {
                mUsageEventQueue.addAll(usageEvents);
            }
        }
    }

    /**
     * Earliest client start first. Equal timestamps compare as 0, so the heap leaves their
     * relative order unspecified.
     */
    private static class UsageEventComparator implements Comparator<UsageEvent> {

        @Override
        public int compare(UsageEvent lhs, UsageEvent rhs) {
            if (lhs.getClientStartTimestamp().isBefore(rhs.getClientStartTimestamp())) {
                return -1;
            } else if (lhs.getClientStartTimestamp().isAfter(rhs.getClientStartTimestamp())) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Registered only while waiting for a connection. On each broadcast it rechecks the network on
     * a background op, and once connected it unregisters itself, clears the wait and retries the
     * post.
     */
    private class ConnectivityChangeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            new AsyncOp() {
                @Override
                public void performWorkInBackgroundThread() {
                    if (mContext == null) {
                        return;
                    }

                    if (QueueApplication.Companion.from(mContext).getNetworkState().hasConnection()) {
                        // Unregisters before posting, so a later broadcast cannot start a second
                        // retry; the same receiver object is registered again if the connection
                        // drops again.
                        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(ConnectivityChangeBroadcastReceiver.this);
                        // Must be cleared before performBatchPost(), whose gate would otherwise
                        // reject the retry.
                        mIsAwaitingConnection = false;
                        performBatchPost();
                    }
                }
            }.start();
        }
    }

    /**
     * One run removes up to mBatchPostMaxSize events from the head of the queue, drops those with
     * no user or account, repairs reversed or overlong times, posts the rest in one call and
     * schedules the next run.
     */
    private class BatchPostOp extends AsyncOp {

        @Override
        public void performWorkInBackgroundThread() {
            AppLogger.d("1179", "performWorkInBackgroundThread - USAGE EVENT QUEUE SIZE: " + mUsageEventQueue.size());

            if (QueueApplication.Companion.from(mContext).getNetworkState().hasConnection()) {
                if (!mUsageEventQueue.isEmpty()) {
                    List<UsageEvent> usageEventsToPost = new ArrayList<>();
                    List<String> usageEventIdentifiers = new ArrayList<>();
                    // Snapshot of the size, so the loop ignores events added during the run; with
                    // a maximum of 5 and 3 events queued, it removes 3.
                    int queueSizeEach = mUsageEventQueue.size();

                    for (int i = 0; i < queueSizeEach && i < mBatchPostMaxSize; i++) {
                        UsageEvent usageEvent;
                        synchronized (mUsageEventQueue) {
                            // Each event leaves the in-memory queue before the post result is
                            // known; if the post fails, the event stays only in local storage
                            // until the saved events are reloaded.
                            usageEvent = mUsageEventQueue.remove();
                        }
                        AppLogger.d("1179", "batch posting usage event, isIdle? " + usageEvent.isIdle());

                        // Events with no user or account id are reported and dropped from the
                        // queue. They are never added to the id list, so they are not deleted from
                        // storage either.
                        if (!Strings.validate(usageEvent.getUserIdentifier())) {
                            sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventQueue.class.getSimpleName(), usageEvent.isOffline());
                            continue;
                        }

                        if (!Strings.validate(usageEvent.getUserPrimaryAccount())) {
                            sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventQueue.class.getSimpleName(), usageEvent.isOffline());
                            continue;
                        }
                        usageEventsToPost.add(usageEvent);
                        usageEventIdentifiers.add(usageEvent.getIdentifier());

                        // A missing or "0" work identifier is only reported; the event is still
                        // posted.
                        if (usageEvent.getWorkIdentifier() == null || usageEvent.getWorkIdentifier().equals("0")) {
                            new AnalyticsEvent.Builder().addEventName("usageEventMissingParentIdentifier").
                                    addPayload(AnalyticsHelper.createUsageEventAttributes(usageEvent)).build().recordEvent(mContext);
                        }

                        // Reversed client timestamps or active times are swapped back by
                        // normalizeUsageEvent(); for example, an active start of 5000 and end of
                        // 2000 become 2000 and 5000.
                        if (usageEvent.getClientEndTimestamp().isBefore(usageEvent.getClientStartTimestamp()) ||
                                usageEvent.getActiveTimeEnd() < usageEvent.getActiveTimeStart()) {
                            new AnalyticsEvent.Builder().addEventName("usageEventHasNegativeActiveTimePeriod").
                                    addPayload(AnalyticsHelper.createUsageEventAttributes(usageEvent)).build().recordFirebaseEvent(mContext);
                            AppLogger.d("3590", "Normalize usage event with negative values (startTimestamp is greater than endTimestamp)");
                            normalizeUsageEvent(usageEvent);
                        }

                        // Checked after any swap. A span over 120000 ms, for example start 0 and
                        // end 150000, is collapsed so that start equals end at 150000.
                        if (usageEvent.getActiveTimeEnd() - usageEvent.getActiveTimeStart() > UsageEventQueue.DEFAULT_HEALTHY_USAGE_EVENT_LENGTH_IN_MILLIS) {
                            AppLogger.d("3715", "Normalize usage event with more than 2 minutes difference between activeTimeStart and activeTimeEnd");
                            normalizeUsageEvent(usageEvent);
                        }
                    }

                    boolean success = false;

                    AppLogger.d("3481", "Sort events before sending them out");
                    // Swapping client timestamps can change an event's start time, so the batch is
                    // sorted again rather than trusting the order in which it left the heap.
                    Collections.sort(usageEventsToPost, new UsageEventComparator());
                    AppLogger.d("1179 >>> usageevents: attempting to batch post " + usageEventsToPost.size() + " usageEvents");

                    // If every event was skipped, this still posts an empty list.
                    Call<List<UsageEvent>> postUsageEvent = QueueApplication.Companion.from(mContext).getServiceStore().getUsageEventService().postUsageEvent(usageEventsToPost);

                    try {
                        // A blocking call on the op's background thread; it returns the response
                        // or throws IOException.
                        Response<List<UsageEvent>> response = postUsageEvent.execute();

                        if (response.isSuccessful()) {
                            success = true;
                            Headers headers = response.headers();
                            // The server sets the batch size and post interval; a missing header
                            // keeps the current value.
                            String batchSizeHeader = headers.get("usage-batch-size");
                            if (batchSizeHeader != null) {
                                // The new size bounds the loop on the next run.
                                mBatchPostMaxSize = Integer.parseInt(batchSizeHeader);
                            }
                            String postIntervalHeader = headers.get("post-events-interval");
                            if (postIntervalHeader != null) {
                                // The header is in seconds and may be fractional: "7.5" gives 7500
                                // ms. An earlier 500 backoff is undone only when this header is
                                // present.
                                mBatchPostMinIntervalMillis = (long) (Double.parseDouble(postIntervalHeader) * 1000.0);
                            }

                            String trackingIntervalHeader = headers.get("usage-event-interval");
                            if (trackingIntervalHeader != null) {
                                long intervalMillis = (long) (Double.parseDouble(trackingIntervalHeader) * 1000.0);
                                // The interval goes only to listeners;
                                // mUsageEventTrackingIntervalMillis keeps its constructor value.
                                notifyListeners(intervalMillis);
                            }

                            AppLogger.d(">>> usageevents: batch posting usageEvents was successful");
                        } else {
                            // Only a 500 response backs off; any other failure keeps the current
                            // interval.
                            if (response.code() == 500) {
                                mBatchPostMinIntervalMillis *= POST_BACKOFF_INTERVAL_MULTIPLIER;

                                if (mBatchPostMinIntervalMillis > POST_BACKOFF_MAX_INTERVAL_MILLIS) {
                                    mBatchPostMinIntervalMillis = POST_BACKOFF_MAX_INTERVAL_MILLIS;
                                }
                            }

                            AppLogger.d(">>> usageevents: batch posting usageEvents was unsuccessful");
                        }
                    } catch (IOException e) {
                        // An IOException leaves success false, so nothing is deleted from storage.
                        AppLogger.e(e.getMessage());
                    } finally {
                        // Runs after success, failure or exception alike: it blocks new runs until
                        // the timer fires, and the delay used is the value just changed by headers
                        // or backoff.
                        mIsAwaitingBatchPostMinInterval = true;

                        mBatchPostDelayedHandler.postDelayed(() -> UsageEventQueue.this.onBatchPostMinIntervalElapsed(), mBatchPostMinIntervalMillis);
                    }

                    // Deletes by the ids of the events actually sent; skipped events were never
                    // added to that list.
                    if (success) {
                        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
                        DeleteUsageEventsWriter writer = new DeleteUsageEventsWriter(usageEventIdentifiers);
                        transacter.write(writer);
                        transacter.close();
                    }
                }

                // An empty queue schedules no timer, so the next add() that leaves one event
                // starts a new run.
                mIsBatchPosting = false;
            } else {
                // No connection: the interval wait is cleared too, so only the connection gate
                // remains and the receiver's retry can pass performBatchPost().
                mIsBatchPosting = false;
                mIsAwaitingBatchPostMinInterval = false;
                mIsAwaitingConnection = true;

                // One receiver instance is reused, so the unregister in onReceive() matches the
                // receiver that was registered.
                if (mConnectivityBroadcastReceiver == null) {
                    mConnectivityBroadcastReceiver = new ConnectivityChangeBroadcastReceiver();
                }
                LocalBroadcastManager.getInstance(mContext).registerReceiver(
                        mConnectivityBroadcastReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                );
            }
        }
    }

    private void notifyListeners(long intervalMillis) {
        for (WeakReference<OnTrackingIntervalChangeListener> listenerRef : mOnTrackingIntervalChangeListeners) {
            OnTrackingIntervalChangeListener listener = listenerRef.get();
            if (listener != null) {
                listener.onIntervalChanged(intervalMillis);
            }
        }
    }

    /**
     * Clears the wait before calling performBatchPost(), whose gate checks it.
     */
    private void onBatchPostMinIntervalElapsed() {
        mIsAwaitingBatchPostMinInterval = false;
        performBatchPost();
    }

    /**
     * Records where the event was dropped and whether it was an offline event.
     */
    private void sendAnalyticsForNullValues(String eventName, String location, boolean usageEventIsOffline) {
        new AnalyticsEvent.Builder().addEventName(eventName).
                addAttribute("location", location)
                .addAttribute("usageEventIsOffline", usageEventIsOffline)
                .build()
                .recordEvent(mContext);
    }

    /**
     * Returns the heap's add result. A post starts only when this add leaves exactly one event
     * queued, for example the first add after a batch emptied the queue.
     */
    public boolean add(final UsageEvent usageEvent) {
        if (usageEvent.isIdle()) {
            AppLogger.d(">>> usageevents: Adding Idle Usage Event");
        } else {
            AppLogger.d(">>> usageevents: Adding Regular Usage Event");
        }

        boolean addResult;
        int queueSize;
        synchronized (mUsageEventQueue) {
            addResult = mUsageEventQueue.add(usageEvent);
            queueSize = mUsageEventQueue.size();
        }
        if (addResult && queueSize == 1) {
            performBatchPost();
        }

        // Every event is saved whether or not it has been posted yet; a successful batch later
        // deletes it by identifier.
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
                SaveUsageEventWriter writer = new SaveUsageEventWriter(usageEvent);
                transacter.write(writer);
                transacter.close();
            }
        }.start();

        return addResult;
    }

    /**
     * Always returns the constructor's default, never an interval the server sent later.
     */
    public long addListener(OnTrackingIntervalChangeListener listener) {
        mOnTrackingIntervalChangeListeners.add(new WeakReference<>(listener));
        return mUsageEventTrackingIntervalMillis;
    }

    protected long getBatchPostMaxSize() {
        return mBatchPostMaxSize;
    }

    protected long getBatchPostMinIntervalMillis() {
        return mBatchPostMinIntervalMillis;
    }

    /**
     * Returns the live heap, not a copy; callers that change it must synchronize on it as this
     * class does.
     */
    protected Queue<UsageEvent> getUsageEventQueue() {
        return mUsageEventQueue;
    }

    /**
     * Changes the event in place. It swaps reversed client timestamps, then swaps reversed active
     * times, then sets the start to the end when the active span exceeds 120000 ms.
     */
    public void normalizeUsageEvent(UsageEvent usageEvent) {
        if (usageEvent.getClientEndTimestamp().isBefore(usageEvent.getClientStartTimestamp())) {
            DateTime temp = usageEvent.getClientEndTimestamp();
            usageEvent.setClientEndTimestamp(usageEvent.getClientStartTimestamp());
            usageEvent.setClientStartTimestamp(temp);
        }

        if (usageEvent.getActiveTimeEnd() < usageEvent.getActiveTimeStart()) {
            long temp = usageEvent.getActiveTimeEnd();
            usageEvent.setActiveTimeEnd(usageEvent.getActiveTimeStart());
            usageEvent.setActiveTimeStart(temp);
        }

        if (usageEvent.getActiveTimeEnd() - usageEvent.getActiveTimeStart() > UsageEventQueue.DEFAULT_HEALTHY_USAGE_EVENT_LENGTH_IN_MILLIS) {
            usageEvent.setActiveTimeStart(usageEvent.getActiveTimeEnd());
        }
    }

    protected void performBatchPost() {
        // All three gates must be clear. A call made during a run, an interval wait or a
        // connection wait is dropped, not queued.
        if (!mIsBatchPosting && !mIsAwaitingBatchPostMinInterval && !mIsAwaitingConnection) {
            mIsBatchPosting = true;
            mBatchPostAsyncOp.start();
        }
    }

    /**
     * Matches by identity and removes every reference to that listener, including duplicates.
     */
    public void removeListener(OnTrackingIntervalChangeListener listener) {
        Iterator<WeakReference<OnTrackingIntervalChangeListener>> it = mOnTrackingIntervalChangeListeners.iterator();
        while (it.hasNext()) {
            OnTrackingIntervalChangeListener i = it.next().get();
            if (i == listener) {
                it.remove();
            }
        }
    }
}
