/*
 * Tracks reading and playback usage per section and hands each finished UsageEvent to a
 * UsageEventQueue. Scrolling and timed events are held in maps keyed by section reference id. A
 * begin-or-update call opens or refreshes an event; an end call removes, finalizes and queues it.
 * Each new event also gets a delayed Handler message that ends it through handleMessage after the
 * queue's tracking interval. A single idle event is kept apart and is ended either directly or by
 * a java.util.Timer whose ticks are posted back onto the same Handler. Viewport snapshots shared
 * between begin and end calls let a scrolling event record only the pixels newly seen since the
 * last ended event. A connectivity receiver keeps a shared offline flag that splits events when
 * the network state changes.
 */
package oreilly.queue.usageevents;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.CrashlyticsHelper;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.entities.utils.Maths;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Manager for added, removing, and updating usage events, as well as tracking usage events.
 */
public class UsageEventManager implements Handler.Callback {

    /* Static constants */
    private static final String MESSAGE_KEY_EVENT_TYPE = "eventType";
    private static final String MESSAGE_KEY_IS_IDLE = "isIdle";
    private static final String MESSAGE_KEY_REFID = "refId";

    /**
     * Static, so one value is shared by every manager instance. The connectivity receiver
     * refreshes it, each new event is stamped with it, and a mismatch with an open event's flag
     * makes the begin-or-update methods end that event and start another.
     */
    private static volatile boolean mIsOffline;

    /* Member variables */
    private Map<String, UsageEvent> mActiveUsageEventsTimeMap = new HashMap<>();
    /**
     * Open scrolling events keyed by section reference id, at most one per section. The timed map
     * above follows the same rule for the time methods, and an end call removes the entry before
     * finalizing it.
     */
    private Map<String, UsageEvent> mActiveUsageEventsScrollingMap = new HashMap<>();
    private Map<String, UsageEvent> mActiveUsageEventsIdleMap = new HashMap<>();
    /**
     * Viewport of the most recently ended scrolling event, kept unless the end call asked to clear
     * it. The next end for the same section compares against it so that only newly seen pixels are
     * reported.
     */
    private LastScrollingViewportSnapshot mLastEndedUsageEventScrollingViewportSnapshot;
    /**
     * Viewport from the latest beginOrUpdateUsageEventScrolling call. endUsageEventScrolling only
     * finalizes an event when this snapshot exists and belongs to the same section, and it always
     * nulls this field on that path.
     */
    private LastScrollingViewportSnapshot mLastScrollingViewportSnapshot;

    /**
     * Handler(Callback) binds to the looper of the constructing thread, so the manager must be
     * created on a thread with a looper. Expiration messages and idle ticks therefore run on that
     * thread.
     */
    private Handler mUsageEventDurationExpirationHandler = new Handler(this);

    private Context mContext;
    /**
     * Stays "unknown" until updateScrollOrientation is called. Scrolling and idle events copy
     * whatever value is current when they begin or end.
     */
    private String mScrollOrientation = "unknown";

    /* Bookeeping member variables */
    private UsageEvent mCurrentIdleUsageEvent = null;
    /**
     * Non-null only between a startIdleTimer call and destoryIdleTimer. While it is set, the
     * public startIdleTimer overloads ignore new tasks.
     */
    private Timer mIdleTimer;
    private TimerTask mTimerTask;


    private UsageEventQueue mUsageEventQueue;
    /**
     * Delay used for every expiration message. It starts with the value returned by addListener
     * and follows later changes reported through the listener below.
     */
    private long mUsageEventTrackingIntervalMillis;

    private BroadcastReceiver mOnConnectivityChangeBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (mContext != null) {
                mIsOffline = !QueueApplication.Companion.from(mContext).getNetworkState().hasConnection();
            }
        }
    };

    private UsageEventQueue.OnTrackingIntervalChangeListener mOnTrackingIntervalChangeListener = new UsageEventQueue.OnTrackingIntervalChangeListener() {

        @Override
        public void onIntervalChanged(long milliseconds) {
            mUsageEventTrackingIntervalMillis = milliseconds;
        }
    };

    /**
     * Usage Event Manager constructor will setup the necessary infrastructure to support real-time usage tracking.
     *
     * @param context - Activity context
     */
    public UsageEventManager(Context context) {
        // Keeps the application context rather than the caller's, so the receiver registration and
        // analytics calls do not hold on to an activity.
        mContext = context.getApplicationContext();
        mUsageEventQueue = new UsageEventQueue(mContext);
        // addListener both subscribes to interval changes and returns the current interval, so the
        // field is valid before any event is scheduled.
        mUsageEventTrackingIntervalMillis = mUsageEventQueue.addListener(mOnTrackingIntervalChangeListener);

        mIsOffline = !QueueApplication.Companion.from(context).getNetworkState().hasConnection();

        // The receiver is registered as soon as the manager exists; unregisterReceivers undoes
        // this registration.
        registerReceivers();
    }

    /**
     * Receives the zero-based tick count from the idle TimerTask. It is invoked on the Timer's
     * background thread, so implementations that touch manager state post back to the Handler, as
     * startIdleUsageInExploderActivity does.
     */
    public interface IdleTimerTask {
        void onTick(int iterations);
    }

    /**
     * Records a debug analytics event when an event lacks a user or account id. The location
     * string is whatever the caller passes, and isOffline is the flag of the event being checked.
     */
    private void sendAnalyticsForNullValues(String eventName, String location, boolean isOffline) {
        new AnalyticsEvent.Builder()
                .addEventName(eventName)
                .addAttribute("location", location)
                .addAttribute("usageEventIsOffline", isOffline)
                .build().recordEvent(mContext);
    }

    /**
     * Creates the idle event only when none is open; a repeated call keeps the existing event and
     * its start times. Unlike the scrolling and time events, it is neither put in a map nor given
     * an expiration message, so it ends only through endIdleUsageEvent or the idle timer.
     */
    public void beginIdleUsageEvent(Section section, int startPostionPixels, int endPostionPixels, int totalLengthPixels, String sectionWorkFormat) {
        if (mCurrentIdleUsageEvent == null) {
            AppLogger.d("1179", "No existing idle event, make a new one");
            mCurrentIdleUsageEvent = new UsageEvent(section);
            mCurrentIdleUsageEvent.setIdle(true);
            mCurrentIdleUsageEvent.setScrollOrientation(mScrollOrientation);
            mCurrentIdleUsageEvent.setClientStartTimestamp(new DateTime(DateTimeZone.UTC));
            // Active times are whole epoch seconds: integer division drops the milliseconds, e.g.
            // 12345678 ms becomes 12345.
            mCurrentIdleUsageEvent.setActiveTimeStart(new DateTime(DateTimeZone.UTC).getMillis() / 1000);
            mCurrentIdleUsageEvent.setOffline(mIsOffline);
            if (!Strings.validate(mCurrentIdleUsageEvent.getUserIdentifier()))
                sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventManager.class.getSimpleName() + "::beginOrUpdateUsageEventScrolling", mIsOffline);
            if (!Strings.validate(mCurrentIdleUsageEvent.getUserPrimaryAccount()))
                sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventManager.class.getSimpleName() + "::beginOrUpdateUsageEventScrolling", mIsOffline);

            mCurrentIdleUsageEvent.setWorkFormat(sectionWorkFormat);
            mCurrentIdleUsageEvent.setScrollingStartPositionPixels(startPostionPixels);
            // The restore position starts equal to the start position; later calls may move it.
            mCurrentIdleUsageEvent.setScrollingRestorePositionPixels(startPostionPixels);
            mCurrentIdleUsageEvent.setScrollingEndPositionPixels(endPostionPixels);
            mCurrentIdleUsageEvent.setScrollingTotalLengthPixels(totalLengthPixels);
            mCurrentIdleUsageEvent.setType("idle");
            mCurrentIdleUsageEvent.setOurn(section.getOurnString());
        }
    }

    /**
     * Opens a scrolling event for the section or refreshes the open one. Every call then replaces
     * the latest viewport snapshot that endUsageEventScrolling reads.
     */
    public void beginOrUpdateUsageEventScrolling(Section section, int usageStartPostionPixels, int usageEndPositionPixels, int totalLengthPixels, String sectionWorkFormat) {

        AppLogger.d("1179", ">>> usageevents: beginOrUpdateUsageEventScrolling - section refId = " + section.getReferenceId() + ", usageStartPostionPixels = " + usageStartPostionPixels + ", usageEndPositionPixels = " + usageEndPositionPixels + ", totalLengthPixels = " + totalLengthPixels);

        UsageEvent usageEvent = mActiveUsageEventsScrollingMap.get(section.getReferenceId());

        if (usageEvent != null) {
            // An open event is only refreshed while the content length and the offline state both
            // match. Only the restore position changes, so the start position set at creation is
            // kept.
            if ((totalLengthPixels == usageEvent.getScrollingTotalLengthPixels()) && mIsOffline == usageEvent.isOffline()) {
                AppLogger.d("1179", ">>> usageevents: Updating ongoing usage event, only update restore position");
                usageEvent.setScrollingRestorePositionPixels(usageStartPostionPixels);
            } else {
                if (mIsOffline != usageEvent.isOffline()) {
                    AppLogger.d(">>> usageevents: usage event has switched between online and offline, end ongoing and begin a new one");
                } else {
                    AppLogger.d(">>> usageevents: totalLengthPixels for usage event has changed! end ongoing and begin a new one");
                }
                // Ending first removes the map entry, so the recursive call takes the new-event
                // branch. The end call uses the snapshot from the previous call, because this
                // call's snapshot is only stored afterwards.
                endUsageEventScrolling(section.getReferenceId(), null, null, null, false);
                beginOrUpdateUsageEventScrolling(section, usageStartPostionPixels, usageEndPositionPixels, totalLengthPixels, sectionWorkFormat);
            }
        } else {
            AppLogger.d("1179", ">>> usageevents: This is a new usage event");
            UsageEvent newUsageEvent = new UsageEvent(section);
            newUsageEvent.setScrollOrientation(mScrollOrientation);
            newUsageEvent.setClientStartTimestamp(new DateTime(DateTimeZone.UTC));
            newUsageEvent.setActiveTimeStart(new DateTime(DateTimeZone.UTC).getMillis() / 1000);
            newUsageEvent.setOffline(mIsOffline);
            if (!Strings.validate(newUsageEvent.getUserIdentifier()))
                sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventManager.class.getSimpleName() + "::beginOrUpdateUsageEventScrolling", mIsOffline);
            if (!Strings.validate(newUsageEvent.getUserPrimaryAccount()))
                sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventManager.class.getSimpleName() + "::beginOrUpdateUsageEventScrolling", mIsOffline);
            newUsageEvent.setWorkFormat(sectionWorkFormat);
            newUsageEvent.setScrollingStartPositionPixels(usageStartPostionPixels);
            newUsageEvent.setScrollingRestorePositionPixels(usageStartPostionPixels);
            newUsageEvent.setScrollingEndPositionPixels(usageEndPositionPixels);
            newUsageEvent.setScrollingTotalLengthPixels(totalLengthPixels);
            newUsageEvent.setOurn(section.getOurnString());
            // The expiration message is keyed by the event identifier's hash, which lets the end
            // methods cancel it with removeMessages.
            scheduleNewEventExpiration(section.getReferenceId(), newUsageEvent);

            mActiveUsageEventsScrollingMap.put(section.getReferenceId(), newUsageEvent);
        }

        AppLogger.d("1566", "create snapshot refId: " + section.getReferenceId() + ", start: " + usageStartPostionPixels + ", end: " + usageEndPositionPixels);
        // Stored on every path, including after the recursive restart, so the snapshot always
        // holds the viewport of this latest call.
        mLastScrollingViewportSnapshot = new LastScrollingViewportSnapshot(section.getReferenceId(), usageStartPostionPixels, usageEndPositionPixels);

    }

    /**
     * Opens a timed event for the section or refreshes the open one. Positions are converted from
     * milliseconds to seconds, and the event's start position stays fixed while its end and
     * restore positions follow each call.
     */
    public void beginOrUpdateUsageEventTime(Section section, long usageStartPositionMillis, long totalLengthMillis, float playbackSpeed, String sectionWorkFormat) {

        AppLogger.d("1179", ">>> usageevents: beginOrUpdateUsageEventTime - section refId = " + section.getReferenceId() + ", timePositionMillis = " + usageStartPositionMillis + ", " + ", timeTotalLengthMillis =" + totalLengthMillis + ", playbackSpeed =" + playbackSpeed);

        UsageEvent usageEvent = mActiveUsageEventsTimeMap.get(section.getReferenceId());

        // Locale.US keeps a dot as the decimal mark, e.g. 1.5f becomes "1.50x". That string is
        // compared with the open event's speed to detect a speed change.
        String formattedPlaybackSpeed = String.format(Locale.US, "%.2fx", playbackSpeed);
        // Floating-point division keeps fractions, e.g. 90500 ms becomes 90.5 s.
        double timePositionSeconds = usageStartPositionMillis / 1000.0;
        double timeTotalLengthSeconds = totalLengthMillis / 1000.0;

        if (usageEvent != null) {
            // A change in offline state or in formatted speed ends the open event and recursively
            // starts a new one at the current position. The end call finds the entry and removes
            // it, so the recursion always creates a new one.
            if (mIsOffline != usageEvent.isOffline() || !usageEvent.getPlaybackSpeed().equals(formattedPlaybackSpeed)) {
                AppLogger.d(">>> usageevents: usage event has switched between online and offline, end ongoing and begin a new one");
                endUsageEventTime(section.getReferenceId(), null, null);
                beginOrUpdateUsageEventTime(section, usageStartPositionMillis, totalLengthMillis, playbackSpeed, sectionWorkFormat);
            } else {
                // End and restore both move to the current position, and the total length is
                // refreshed in case it changed.
                usageEvent.setTimeEndPositionSecs(timePositionSeconds);
                usageEvent.setTimeRestorePositionSecs(timePositionSeconds);
                usageEvent.setTimeTotalLengthSecs(timeTotalLengthSeconds);
            }
        } else {
            AppLogger.d(">>> usageevents: this is a new time usage event");
            UsageEvent newUsageEvent = new UsageEvent(section);
            newUsageEvent.setClientStartTimestamp(new DateTime(DateTimeZone.UTC));
            newUsageEvent.setActiveTimeStart(new DateTime(DateTimeZone.UTC).getMillis() / 1000);
            newUsageEvent.setOffline(mIsOffline);
            if (!Strings.validate(newUsageEvent.getUserIdentifier()))
                sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventManager.class.getSimpleName() + "::beginOrUpdateUsageEventScrolling", mIsOffline);
            if (!Strings.validate(newUsageEvent.getUserPrimaryAccount()))
                sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventManager.class.getSimpleName() + "::beginOrUpdateUsageEventScrolling", mIsOffline);
            // Timed events always report an "unknown" orientation, regardless of the last scroll
            // orientation.
            newUsageEvent.setScrollOrientation("unknown");
            newUsageEvent.setWorkFormat(sectionWorkFormat);
            newUsageEvent.setTimeStartPositionSecs(timePositionSeconds);
            newUsageEvent.setTimeRestorePositionSecs(timePositionSeconds);
            newUsageEvent.setTimeEndPositionSecs(timePositionSeconds);
            newUsageEvent.setTimeTotalLengthSecs(timeTotalLengthSeconds);
            newUsageEvent.setPlaybackSpeed(formattedPlaybackSpeed);
            newUsageEvent.setOurn(section.getOurnString());
            scheduleNewEventExpiration(section.getReferenceId(), newUsageEvent);

            mActiveUsageEventsTimeMap.put(section.getReferenceId(), newUsageEvent);
        }

    }

    /**
     * Drops only the current viewport snapshot and leaves the last ended one in place. A later
     * endUsageEventScrolling for a still-open section then takes the diagnostic branch and queues
     * nothing.
     */
    public void clearLastEndedScrollingUsageEvent() {
        AppLogger.d("1566", "clearLastEndedScrollingUsageEvent");
        mLastScrollingViewportSnapshot = null;
    }

    /**
     * Cancels the task and the timer and clears both fields so that a new timer can be started.
     * Timer.cancel may be called from inside the running task; the task in progress still
     * finishes.
     */
    public void destoryIdleTimer() {
        if (mIdleTimer != null) {
            AppLogger.d("1179 >>> usageevents: destorying timer()");
            // mTimerTask is set by setNewIdleTimerTask before every timer is created, so it is
            // non-null whenever mIdleTimer is.
            mTimerTask.cancel();
            mTimerTask = null;
            mIdleTimer.purge();
            mIdleTimer.cancel();
            mIdleTimer = null;
        }
    }

    /**
     * Finalizes the open idle event and queues a copy of it. The event's start position is set to
     * its own end position, so the queued record covers zero pixels of movement.
     */
    public void endIdleUsageEvent() {
        if (mCurrentIdleUsageEvent != null) {
            AppLogger.d("1179", "Ending current idle usage event " + mCurrentIdleUsageEvent.getSectionIdentifier());
            int endPos = mCurrentIdleUsageEvent.getScrollingEndPositionPixels();
            int restorePos = mCurrentIdleUsageEvent.getScrollingRestorePositionPixels();
            int totalLenPixels = mCurrentIdleUsageEvent.getScrollingTotalLengthPixels();
            // Both positions go through Maths.constrain with bounds 0 and the total length before
            // being stored.
            int constrainedEnd = Maths.constrain(endPos, 0, totalLenPixels);
            int constrainedRestore = Maths.constrain(restorePos, 0, totalLenPixels);
            mCurrentIdleUsageEvent.setScrollingStartPositionPixels(constrainedEnd);
            mCurrentIdleUsageEvent.setScrollingEndPositionPixels(constrainedEnd);
            mCurrentIdleUsageEvent.setScrollingRestorePositionPixels(constrainedRestore);
            mCurrentIdleUsageEvent.setClientEndTimestamp(new DateTime(DateTimeZone.UTC));
            mCurrentIdleUsageEvent.setActiveTimeEnd(new DateTime(DateTimeZone.UTC).getMillis() / 1000);
            mCurrentIdleUsageEvent.setScrollOrientation(mScrollOrientation);
            // The idle event is queued with type "scrolling", replacing the "idle" type it was
            // created with.
            mCurrentIdleUsageEvent.setType("scrolling");
            if (!Strings.validate(mCurrentIdleUsageEvent.getUserIdentifier()))
                sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventManager.class.getSimpleName() + "::endUsageEventScrolling", mCurrentIdleUsageEvent.isOffline());
            if (!Strings.validate(mCurrentIdleUsageEvent.getUserPrimaryAccount()))
                sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventManager.class.getSimpleName() + "::endUsageEventScrolling", mCurrentIdleUsageEvent.isOffline());
            // A copy is queued, so startIdleUsageInExploderActivity can keep reusing its stashed
            // event object after this one becomes current.
            mUsageEventQueue.add(mCurrentIdleUsageEvent.copy());
            mCurrentIdleUsageEvent = null;
        }
    }

    /**
     * Ends the section's open scrolling event and queues it. The null override arguments fall back
     * to the latest viewport snapshot, and clearLastUsageViewport decides whether this viewport
     * becomes the reference for the next end call.
     */
    public void endUsageEventScrolling(String sectionRefId, Integer
            overrideUsageStartPostion, Integer overrideUsageEndPosition,
                                       Integer overrideTotalLength, boolean clearLastUsageViewport) {
        AppLogger.d("1179", ">>> usageevents: endUsageEventScrolling - section refId = " + sectionRefId + ", usageStartPostionPixels = " + overrideUsageStartPostion + ", usageEndPositionPixels = " + overrideUsageEndPosition + ", totalLengthPixels = " + overrideTotalLength + ", clearLastUsageViewport = " + clearLastUsageViewport);

        // Removing the entry up front means that on every return path below the event is no longer
        // open, even when it is not queued.
        UsageEvent usageEvent = mActiveUsageEventsScrollingMap.remove(sectionRefId);

        if (usageEvent != null) {

            // Cancels the pending expiration so that handleMessage does not end this section again
            // later.
            mUsageEventDurationExpirationHandler.removeMessages(usageEvent.getIdentifier().hashCode());

            // Finalizing needs a snapshot from the same section; otherwise the event is dropped
            // after diagnostics are logged.
            if (mLastScrollingViewportSnapshot != null && Strings.matches(mLastScrollingViewportSnapshot.sectionId, sectionRefId)) {
                int usageStartPostionPixels = overrideUsageStartPostion != null ? overrideUsageStartPostion : mLastScrollingViewportSnapshot.startPixels;
                int usageEndPositionPixels = overrideUsageEndPosition != null ? overrideUsageEndPosition : mLastScrollingViewportSnapshot.endPixels;
                Integer previousViewportStartPixels = null;
                Integer previousViewportEndPixels = null;

                // A previous ended viewport for the same section marks this event as a
                // continuation, so only the difference between the two viewports is reported.
                if (mLastEndedUsageEventScrollingViewportSnapshot != null && mLastEndedUsageEventScrollingViewportSnapshot.sectionId
                        .equals(mLastScrollingViewportSnapshot.sectionId)) {
                    previousViewportStartPixels = mLastEndedUsageEventScrollingViewportSnapshot.startPixels;
                    previousViewportEndPixels = mLastEndedUsageEventScrollingViewportSnapshot.endPixels;
                    AppLogger.d("1179", ">>> usageevents: This event is a continuation of a previous event, previousViewportStartPixels = " + previousViewportStartPixels + ", previousViewportEndPixels = " + previousViewportEndPixels + ", currentViewportStartPixels = " + usageStartPostionPixels + ", currentViewportEndPixels = " + usageEndPositionPixels);
                }
                AppLogger.d("1566", "setting snapshot to null");
                // Rotates the snapshots: the current viewport becomes the last ended one, or
                // nothing when the caller asks to clear it.
                if (clearLastUsageViewport) {
                    mLastEndedUsageEventScrollingViewportSnapshot = null;
                } else {
                    mLastEndedUsageEventScrollingViewportSnapshot = mLastScrollingViewportSnapshot;
                }
                mLastScrollingViewportSnapshot = null;

                usageEvent.getScrollingStartPositionPixels();
                usageEvent.getScrollingEndPositionPixels();
                int startPositionPixels = usageStartPostionPixels;
                int endPositionPixels = usageEndPositionPixels;
                int restorePositionPixels = usageEvent.getScrollingRestorePositionPixels();
                int totalLengthPixels = usageEvent.getScrollingTotalLengthPixels();


                // An explicit start override also becomes the restore position.
                if (overrideUsageStartPostion != null) {
                    restorePositionPixels = overrideUsageStartPostion;
                }

                if (previousViewportStartPixels != null && previousViewportEndPixels != null) {
                    // The Integer fields unbox to int here, so the values are compared
                    // numerically. An identical viewport returns without queuing; the event has
                    // already been removed and its expiration cancelled.
                    if (previousViewportStartPixels == usageStartPostionPixels && previousViewportEndPixels == usageEndPositionPixels) {
                        AppLogger.d("1179", ">>> usageevents: this usage event is identical to last ended one, just ignore");
                        return;
                    } else {
                        // Worked cases: previous 1000..1800 and current 400..1200 is scrolling up
                        // and records 400..1000. Previous 0..800 and current 600..1400 is
                        // scrolling down and records 800..1400.
                        if (usageStartPostionPixels < previousViewportStartPixels) {
                            AppLogger.d("1179", ">>> usageevents: scrolling up, record delta from current start and previous start");
                            startPositionPixels = usageStartPostionPixels;
                            endPositionPixels = previousViewportStartPixels;
                        } else {
                            AppLogger.d("1179", ">>> usageevents: scrolling down, record delta from previous end and current end");
                            startPositionPixels = previousViewportEndPixels;
                            endPositionPixels = usageEndPositionPixels;
                        }

                    }
                }


                // Each position goes through Maths.constrain with bounds 0 and the event's total
                // length before being stored.
                startPositionPixels = Maths.constrain(startPositionPixels, 0, totalLengthPixels);
                endPositionPixels = Maths.constrain(endPositionPixels, 0, totalLengthPixels);
                restorePositionPixels = Maths.constrain(restorePositionPixels, 0, totalLengthPixels);

                usageEvent.setScrollingStartPositionPixels(startPositionPixels);
                usageEvent.setScrollingEndPositionPixels(endPositionPixels);
                usageEvent.setScrollingRestorePositionPixels(restorePositionPixels);
                usageEvent.setClientEndTimestamp(new DateTime(DateTimeZone.UTC));
                usageEvent.setActiveTimeEnd(new DateTime(DateTimeZone.UTC).getMillis() / 1000);
                usageEvent.setScrollOrientation(mScrollOrientation);


                AppLogger.d("1179", ">>> usageevents: end usage event for refId = " + sectionRefId + ", startPixels = " + startPositionPixels + ", endPixels = " + endPositionPixels + ", totalPixels = " + totalLengthPixels + ", isOffline = " + usageEvent.isOffline());

                if (!Strings.validate(usageEvent.getUserIdentifier()))
                    sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventManager.class.getSimpleName() + "::endUsageEventScrolling", usageEvent.isOffline());

                if (!Strings.validate(usageEvent.getUserPrimaryAccount()))
                    sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventManager.class.getSimpleName() + "::endUsageEventScrolling", usageEvent.isOffline());

                // The event itself is queued, not a copy; it is no longer referenced by the map.
                mUsageEventQueue.add(usageEvent);

            } else {
                // Reached when the snapshot is missing or belongs to another section. The state is
                // logged to Crashlytics and an IllegalStateException is logged, but the removed
                // event is not queued.
                AppLogger.d("1566", "!!!ending usage event without one started!!!");
                AppLogger.d("1566", "snapshot is null? " + (mLastScrollingViewportSnapshot == null));
                String log1 = "mLastScrollingViewportSnapshot is null? " + (mLastScrollingViewportSnapshot == null);
                CrashlyticsHelper.INSTANCE.log(log1);

                if (mLastScrollingViewportSnapshot != null) {


                    String log2 = "mLastScrollingViewportSnapshot.sectionId = " + mLastScrollingViewportSnapshot.sectionId;
                    String log3 = "snapshot is different? " + !Strings.matches(mLastScrollingViewportSnapshot.sectionId, sectionRefId);

                    CrashlyticsHelper.INSTANCE.log(log2);
                    AppLogger.d("1566", log3);


                }

                if (mActiveUsageEventsScrollingMap != null) {
                    String log5 = "mActiveUsageEventsScrollingMap size = " + mActiveUsageEventsScrollingMap.size();

                    CrashlyticsHelper.INSTANCE.log(log5);
                    for (String key : mActiveUsageEventsScrollingMap.keySet()) {
                        String log6 = "mActiveUsageEventsScrollingMap key = " + key;
                        CrashlyticsHelper.INSTANCE.log(log6);
                    }

                }

                AppLogger.e(new IllegalStateException("Attempting to endUsageScrollingEvent for a section which hasn't begun, sectionRefId = " + sectionRefId));
            }
        } else {
            AppLogger.d("1179", ">>> usageevents: no current active usage event for refId = " + sectionRefId + ", ignoring attempt to end");
            // Even when there is no open event, a clearing request still resets both snapshots so
            // that a later event does not compare against stale viewports.
            if (clearLastUsageViewport) {
                mLastEndedUsageEventScrollingViewportSnapshot = null;
                mLastScrollingViewportSnapshot = null;
            }
        }
    }


    /**
     * Ends the section's open timed event. A null position or length keeps the value stored by the
     * last beginOrUpdateUsageEventTime call.
     */
    public void endUsageEventTime(String sectionRefId, Long timePositionMillis, Long
            totalLengthMillis) {
        AppLogger.d("1179", ">>> usageevents: endUsageEventTime - section refId = " + sectionRefId + ", timePositionMillis = " + timePositionMillis + ", totalLengthMillis = " + totalLengthMillis);

        UsageEvent usageEvent = mActiveUsageEventsTimeMap.remove(sectionRefId);

        if (usageEvent != null) {

            // Cancels the pending expiration for this event, as in the scrolling path.
            mUsageEventDurationExpirationHandler.removeMessages(usageEvent.getIdentifier().hashCode());

            if (timePositionMillis != null) {
                double timePositionSeconds = timePositionMillis / 1000.0;
                usageEvent.setTimeEndPositionSecs(timePositionSeconds);
                usageEvent.setTimeRestorePositionSecs(timePositionSeconds);
            }

            if (totalLengthMillis != null) {
                double totalLengthSeconds = totalLengthMillis / 1000.0;
                usageEvent.setTimeTotalLengthSecs(totalLengthSeconds);
            }

            usageEvent.setClientEndTimestamp(new DateTime(DateTimeZone.UTC));
            usageEvent.setActiveTimeEnd(new DateTime(DateTimeZone.UTC).getMillis() / 1000);

            AppLogger.d("1179", ">>> usageevents: end usage event for refId = " + sectionRefId + ", timeStartPositionSecs = " + usageEvent.getTimeStartPositionSecs() + ", timeEndPositionSecs = " + usageEvent.getTimeEndPositionSecs() + ", timeTotalLengthSecs = " + usageEvent.getTimeTotalLengthSecs() + ", isOffline = " + usageEvent.isOffline());

            // Elapsed wall-clock time between the client start and end timestamps, compared below
            // only for logging.
            long timeStampMillis = usageEvent.getClientEndTimestamp().getMillis() - usageEvent.getClientStartTimestamp().getMillis();
            // The cast applies to the difference in seconds before the multiplication, so
            // fractions are dropped, e.g. 12.7 - 10.0 gives 2, then 2000.
            long usageMillis = (long) (usageEvent.getTimeEndPositionSecs() - usageEvent.getTimeStartPositionSecs()) * 1000L;
            if (usageMillis > timeStampMillis) {
                AppLogger.d("1179", "usageevents: *******Timed usage is longer than diff in time stamps********, usageMillis: " + usageMillis + " timeStampMillis: " + timeStampMillis);
            }

            // Only events whose end position is past the start are queued; a playback that never
            // advanced, such as 10.0 to 10.0, is discarded.
            if ((usageEvent.getTimeEndPositionSecs() > usageEvent.getTimeStartPositionSecs())) {
                if (!Strings.validate(usageEvent.getUserIdentifier()))
                    sendAnalyticsForNullValues("debugUsageEventNullUserId", UsageEventManager.class.getSimpleName() + "::endUsageEventTime", usageEvent.isOffline());
                if (!Strings.validate(usageEvent.getUserPrimaryAccount()))
                    sendAnalyticsForNullValues("debugUsageEventNullAccountId", UsageEventManager.class.getSimpleName() + "::endUsageEventTime", usageEvent.isOffline());
                usageEvent.setScrollOrientation("unknown");
                mUsageEventQueue.add(usageEvent);
            }
        } else {
            AppLogger.d("1179", ">>> usageevents: no current active usage event for refId = " + sectionRefId + ", ignoring attempt to end");
        }
    }

    protected Map<String, UsageEvent> getActiveUsageEventsScrollingMap() {
        return mActiveUsageEventsScrollingMap;
    }

    protected Map<String, UsageEvent> getActiveUsageEventsTimeMap() {
        return mActiveUsageEventsTimeMap;
    }

    public UsageEvent getCurrentIdleUsageEvent() {
        return mCurrentIdleUsageEvent;
    }

    public Timer getIdleTimer() {
        return mIdleTimer;
    }

    protected LastScrollingViewportSnapshot getLastEndedUsageEventScrollingViewportSnapshot() {
        return mLastEndedUsageEventScrollingViewportSnapshot;
    }

    protected LastScrollingViewportSnapshot getLastScrollingViewportSnapshot() {
        return mLastScrollingViewportSnapshot;
    }

    protected UsageEventQueue getUsageEventQueue() {
        return mUsageEventQueue;
    }

    protected long getUsageEventTrackingIntervalMillis() {
        return mUsageEventTrackingIntervalMillis;
    }

    /**
     * Receives delayed expiration messages and ends the matching event by the type stored when it
     * was scheduled. It returns true only for the three known types; a null or unknown type
     * returns false.
     */
    @Override
    public boolean handleMessage(Message message) {
        Bundle data = message.getData();
        String refId = data.getString(MESSAGE_KEY_REFID);
        String usageEventType = data.getString(MESSAGE_KEY_EVENT_TYPE);

        AppLogger.d("1179", ">>> usageevents: received event durating expiration message for referenceId = " + refId + ", usageEventType = " + usageEventType);

        if (usageEventType == null) {
            return false;
        }

        switch (usageEventType) {
            case "idle":
                AppLogger.d("1179", ">>> usageevents: end usage event idle");
                endIdleUsageEvent();
                break;
            case "time":
                endUsageEventTime(refId, null, null);
                break;
            case "scrolling":
                AppLogger.d("1179", ">>> usageevents: end usage event scrolling");
                endUsageEventScrolling(refId, null, null, null, false);
                break;
            default:
                AppLogger.e("1179", ">>> usagevents: duration expiration handler received message for unknown usage type");
                return false;
        }

        return true;
    }

    public void registerReceivers() {
        mContext.registerReceiver(mOnConnectivityChangeBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Asks the queue to post its batch now.
     */
    public void resumeBatchPosting() {
        mUsageEventQueue.performBatchPost();
    }

    /**
     * The message carries the reference id and the event's type read at scheduling time.
     * handleMessage dispatches on that type, so the type must be set before this call to be
     * handled.
     */
    protected void scheduleNewEventExpiration(String refId, UsageEvent newUsageEvent, long delayTimeMillis) {
        Message message = new Message();
        Bundle data = new Bundle();
        data.putString(MESSAGE_KEY_REFID, refId);
        data.putString(MESSAGE_KEY_EVENT_TYPE, newUsageEvent.getType());
        data.putBoolean(MESSAGE_KEY_IS_IDLE, newUsageEvent.isIdle());
        message.setData(data);
        // "what" is the identifier's hash, the same value the end methods pass to removeMessages.
        message.what = newUsageEvent.getIdentifier().hashCode();
        mUsageEventDurationExpirationHandler.sendMessageDelayed(message, delayTimeMillis);
    }

    /**
     * Restarts the current idle event on each idle timer tick. Tick 0 only resets the start times.
     * Every later tick first ends and queues the idle event, then reinstates the stashed event
     * with fresh start times. Nothing happens when no idle event is open, and an already running
     * timer keeps its old task.
     */
    public void startIdleUsageInExploderActivity() {

        AppLogger.d("1179 Starting exploder activity timer");

        if (mCurrentIdleUsageEvent != null) {

            // The stash is taken once. After the first reinstatement, endIdleUsageEvent modifies
            // this same object and queues a copy of it.
            UsageEvent tempIdleUsageEventStashForExploderActivity = mCurrentIdleUsageEvent.copy();

            // The tick arrives on the Timer thread and is posted to the Handler, so the idle event
            // is changed on the Handler's thread.
            startIdleTimer(count -> mUsageEventDurationExpirationHandler.post(() -> {
                if (count > 0) {
                    endIdleUsageEvent();
                }
                mCurrentIdleUsageEvent = tempIdleUsageEventStashForExploderActivity;
                tempIdleUsageEventStashForExploderActivity.setClientStartTimestamp(new DateTime(DateTimeZone.UTC));
                mCurrentIdleUsageEvent.setActiveTimeStart(new DateTime(DateTimeZone.UTC).getMillis() / 1000);
            }));

        }
    }

    public void unregisterReceivers() {
        mContext.unregisterReceiver(mOnConnectivityChangeBroadcastReceiver);
    }

    private void scheduleNewEventExpiration(String refId, UsageEvent
            newUsageEvent) {
        scheduleNewEventExpiration(refId, newUsageEvent, mUsageEventTrackingIntervalMillis);
    }

    /**
     * Later scrolling and idle events pick up this value when they begin or end.
     */
    public void updateScrollOrientation(boolean isScrollingHorizontal) {
        mScrollOrientation = isScrollingHorizontal ? "horizontal" : "vertical";
    }

    /**
     * Starts the idle timer with a custom delay and period, but only when no timer is running;
     * otherwise the task is ignored.
     */
    public void startIdleTimer(IdleTimerTask task, long delay, long period) {

        if (mIdleTimer == null) {

            setNewIdleTimerTask(task);

            startIdleTimer(mTimerTask, delay, period);
        }
    }

    /**
     * Same as the overload above, with a first tick after 15000 ms and a tick every 15000 ms after
     * that.
     */
    public void startIdleTimer(IdleTimerTask task) {

        if (mIdleTimer == null) {
            setNewIdleTimerTask(task);

            startIdleTimer(mTimerTask, 15000, 15000);
        }
    }

    /**
     * Builds the task that drives the tick callback and keeps its own iteration count. Counts 0 to
     * 8 are passed to onTick, which is nine ticks. The tenth run clears the idle event and
     * destroys the timer; at the default 15000 ms period that happens 150 s after starting.
     */
    private void setNewIdleTimerTask(IdleTimerTask task) {
        mTimerTask = new TimerTask() {

            int mIterations = 0;
            final int MAX_ITERATIONS = 8;

            @Override
            public void run() {
                if (mIterations <= MAX_ITERATIONS) {
                    AppLogger.d("1179 >>> usageevents: calling onTick(" + mIterations + ")");
                    task.onTick(mIterations);
                    mIterations++;
                } else {
                    AppLogger.d("1179 >>> usageevents: max idle events sent, destory the timer");
                    // Runs on the Timer thread and drops the idle event without queuing it.
                    mCurrentIdleUsageEvent = null;
                    destoryIdleTimer();
                }
            }
        };
    }

    /**
     * Destroys any existing timer first, so at most one idle timer exists at a time.
     */
    private void startIdleTimer(TimerTask task, long delay, long period) {
        destoryIdleTimer();

        AppLogger.d("1179 >>> usageevents: startIdleTimer()");

        mIdleTimer = new Timer();
        mIdleTimer.schedule(task, delay, period);
    }

    /**
     * Immutable record of a viewport (start and end pixels) for one section, used to compare the
     * latest and last ended scrolling positions.
     */
    static class LastScrollingViewportSnapshot {
        public final String sectionId;
        public final int startPixels;
        public final int endPixels;

        public LastScrollingViewportSnapshot(String sectionId, int startPixels, int endPixels) {
            this.sectionId = sectionId;
            this.startPixels = startPixels;
            this.endPixels = endPixels;
        }
    }
}
