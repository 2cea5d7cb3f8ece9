/*
 * Runs media playback as an Android service that screens bind to through LocalBinder and then
 * drive with the MediaPlayerControl methods. preparePlayer reads the section, work and stream URL,
 * builds a media source and passes it to a QueueMediaPlayer. Downloaded sections get an
 * encrypted-file source and the rest get an HLS source. startPlayingMedia then either plays on the
 * device or loads the media onto the cast session, depending on mPlaybackLocation. Notification
 * actions, media buttons, headset unplugging, audio focus, ringing calls and seek-bar drags all
 * arrive as callbacks that lead into the same start, pause and resume paths. While media plays, a
 * handler loop writes progress into the work, a per-section progress map and the app's usage event
 * manager.
 */
package oreilly.queue.video;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.MediaController;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c2.s_2;

import com.fullstory.instrumentation.InstrumentInjector;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.h_2;

import d0.k2_2;
import d0.r1_2;

import h1.b0_2;
import h1.i0_2;
import h1.s0_2;

import h9.z_2;

import j2.i_2;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import k2.b;
import k2.e_2;
import k2.r_2;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.app.InstallationSettings;
import oreilly.queue.crypto.EncryptedFileDataSource;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Sections;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.remote.networking.UserAgent;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.media.MediaHardwareInteractionReceiver;
import oreilly.queue.notifications.NotificationProvider;
import oreilly.queue.simplehttp.Request;

import t2.a_2;

/**
 * A foreground AudioPlaybackService that handles Player calls and calculates user progress.
 */
public class AudioPlaybackService extends Service implements
        MediaController.MediaPlayerControl,
        SimpleVideoServer.StreamProvider {

    /**
     * Used as the log tag when releasing the player fails after audio focus is lost.
     */
    private static final String TAG = AudioPlaybackService.class.getSimpleName();

    /**
     * Returned from onBind; its getService hands bound clients this instance, so they call the
     * public setters and controls directly.
     */
    private LocalBinder mBinder = new LocalBinder();

    // mPlayer object holds the media that is currently playing
    private QueueMediaPlayer mPlayer;

    /**
     * Supplied by the bound screen and may be null until setMediaController is called; several
     * handlers skip their work while it is null, and progress is read through its getPlayer().
     */
    private oreilly.queue.widget.MediaController mMediaController;

    /**
     * Attached with mMainHandler to every media source that getMediaSourceFromUri builds, so it
     * only affects sources built after it is set.
     */
    private i0_2 mMediaSourceEventListener;
    /**
     * Built lazily by getExtractorFactory and set back to null by parseIntentData, so each newly
     * parsed section gets a factory that captures that section.
     */
    private s0_2.b mExtractorFactory;
    /**
     * Built once, on first use, and then reused for the life of the service, because it does not
     * depend on the current section.
     */
    private HlsMediaSource.Factory mHlsFactory;

    /**
     * Both come from the application data store in parseIntentData; usage tracking, notifications
     * and casting dereference them, so playback must be prepared before those paths run.
     */
    private MediaSection mCurrentSection;
    private Work mWork;
    private String mCollectionTitle;
    /**
     * Stays null until setPlaybackSpeed is first called; after that it is applied to each new
     * player, to cast load options and to every usage event.
     */
    private Float mPendingPlaybackSpeed;

    /**
     * Passed to the HLS data source factory that getHlsFactory builds.
     */
    private z_2 mKulturaDataSourceClient;

    /**
     * Parsed from EXTRA_VIDEO_URL; it is the source the device player prepares and the URL sent to
     * the cast receiver when the section is not downloaded.
     */
    private Uri mUri;
    private Handler mMainHandler;
    /**
     * Set by setInBackground; notifications are only created or updated while this is true.
     */
    private boolean mIsInBackground = false;
    /**
     * Set by pause() and cleared by start(); it stops an audio-focus gain from restarting playback
     * the user stopped.
     */
    private boolean mPausedByUser = false;
    /**
     * Set when the phone rings and checked on audio-focus gain; nothing in this class clears it.
     */
    private boolean mPausedByCall = false;
    private String mCoverUrl;
    /**
     * Together with mWasPausedWhenDragStarted, this lets onSeekStart and onSeekEnd act once per
     * drag and restore the play state that was there before the drag.
     */
    private boolean mMayBeDraggingSeekbar;
    private boolean mWasPausedWhenDragStarted;

    private AudioManager mAudioManager;
    private TelephonyManager mTelephonyManager;
    /**
     * Guards registerHardwareEvents so the headset and media-button receivers are registered at
     * most once.
     */
    private boolean mIsRegisteredForHardwareEvents;

    /**
     * Filled by initializeCastSession; if that throws, mCastContext stays null and onDestroy skips
     * removing the session listener.
     */
    private b mCastContext;
    private e_2 mCastSession;
    private CastListener mCastListener;
    /**
     * buildChromeCastMediaInfoFromUrl uses the MP4 type for downloaded sections and the playlist
     * type for streamed ones.
     */
    public static final String CONTENT_TYPE_MP4 = "videos/mp4";
    public static final String CONTENT_TYPE_M3U8 = "application/vnd.apple.mpegurl";

    // A local server that we start up when we need it to stream from encrypted
    // content offline
    private SimpleVideoServer mServer;

    // Used to keep track of what user watched, and keep a local list of that
    // segmented by the work.
    private Map<String, UserProgress> mProgressMap = new HashMap<>();

    // This handler loop updates usage tracking every TRACKING_INTERVAL milliseconds
    private Handler mTrackingHandler;
    /**
     * In milliseconds, so one minute of uninterrupted playback runs the tracking runnable about
     * 120 times.
     */
    private static final int TRACKING_INTERVAL = 500;
    /**
     * Intent extra read by parseIntentData as the media URI string.
     */
    public static final String EXTRA_VIDEO_URL = "EXTRA_VIDEO_URL";

    private NotificationProvider mNotificationProvider;

    private NotificationActionListener mNotificationActionListener;

    /**
     * Set only by the cancel broadcast; after it is set, onBind stops the service and returns
     * null, and start() no longer begins playback.
     */
    private boolean mIsCancelled;

    /**
     * onBind prepares the player only for intents carrying this action.
     */
    public static final String ACTION_START = "action_start";
    /**
     * Broadcast action that the cancel receiver listens for; it stops playback and the service.
     */
    public static final String INTENT_CANCEL = "oreilly.queue.video.AudioPlaybackService:CANCEL";
    private boolean mIsRunningOnTv;
    /**
     * Recomputed by updatePlaybackLocation; startPlayingMedia branches on it, so it has to be
     * current before playback starts.
     */
    private PlaybackLocation mPlaybackLocation;

    /**
     * Represents the location of playback, either the device or connected cast device
     */
    public enum PlaybackLocation {
        DEVICE,
        CHROMECAST
    }

    /**
     * An observer contract used when a notification action is triggered
     */
    public interface NotificationActionListener {
        /**
         * Invoked by the notification's next and previous actions; the service does not move the
         * position itself.
         */
        void onSkipForward();

        void onSkipBackward();
    }

    /**
     * Receives cast session changes from the session manager listener and cast media status
     * changes from the remote media client callback.
     */
    public interface CastListener {
        void onCastVideoStartedPlaying();

        void onCastVideoEnded();

        void onCastVideoStatusUpdated();

        void onCastApplicationConnecting(e_2 castSession);

        void onCastApplicationConnected(e_2 castSession);

        void onCastApplicationDisconnecting();

        void onCastApplicationDisconnected();
    }

    /**
     * Handles the player notification's buttons, registered in onCreate for the five actions
     * below.
     */
    private BroadcastReceiver mNotificationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // set update to true for ff/rewind operations to force a ui update (button pressed on remote)
            boolean update = true;
            // isStop will be true if the stop button gets pressed
            boolean isStop = false;
            // The filter registered in onCreate only matches the five listed actions, so the
            // default branch only clears the update flag.
            switch (action) {
                // Play updates the notification right here, and then again in the shared block
                // below when the service is in the background.
                case "ACTION_PLAY":
                    update = false;
                    startPlayingMedia();
                    mNotificationProvider.updatePlayerNotification(
                            mCurrentSection, mPlayer, mMediaController.isPlaying(), update);
                    break;
                case "ACTION_PAUSE":
                    update = false;
                    if (mMediaController != null) {
                        mMediaController.pause();
                    }
                    break;
                case "ACTION_NEXT":
                    if (mNotificationActionListener != null) {
                        mNotificationActionListener.onSkipForward();
                    }
                    break;
                case "ACTION_PREVIOUS":
                    if (mNotificationActionListener != null) {
                        mNotificationActionListener.onSkipBackward();
                    }
                    break;
                // Stop removes the foreground notification and sets isStop, so the shared block
                // below does not recreate the notification that was just cancelled.
                case "ACTION_STOP":
                    update = false;
                    isStop = true;
                    stopForeground(true);
                    mNotificationProvider.cancelMediaPlayerControl();
                    mMediaController.pause();
                    break;
                default:
                    update = false;
                    break;
            }
            // For next and previous, update stays true so the notification is redrawn after the
            // listener has moved the position.
            if (mIsInBackground && mMediaController != null && !isStop) {
                mNotificationProvider.updatePlayerNotification(mCurrentSection, mPlayer, mMediaController.isPlaying(), update);
            }
        }
    };

    /**
     * Receives seek-bar drag events as a local broadcast; a start-or-continue extra and an end
     * extra map onto onSeekStart and onSeekEnd.
     */
    private BroadcastReceiver mOnSeekEventBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("EXTRA_SEEK_EVENT_START_CONTINUE", false)) {
                AudioPlaybackService.this.onSeekStart();
            } else if (intent.getBooleanExtra("EXTRA_SEEK_EVENT_END", false)) {
                AudioPlaybackService.this.onSeekEnd();
            }
        }
    };

    /**
     * Registered by audioFocusRequestGranted and abandoned in onDestroy or on permanent loss.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        /**
         * Callback for {@link AudioManager} used for requesting and controlling audio focus for this player.
         */
        @Override
        public void onAudioFocusChange(int focusChange) {
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_GAIN:
                    // Focus coming back resumes playback only if the user did not pause and no
                    // ringing call did; volume is restored to full in every case, undoing any
                    // ducking.
                    if (!mPlayer.getPlayWhenReady() && !AudioPlaybackService.this.mPausedByUser && !AudioPlaybackService.this.mPausedByCall) {
                        AudioPlaybackService.this.resumeAudio();
                    }
                    mPlayer.setVolume(1.0f);
                    break;
                // Permanent loss gives up focus and releases the player entirely, so mPlayer is
                // null afterwards until initializePlayer runs again.
                case AudioManager.AUDIOFOCUS_LOSS:
                    mAudioManager.abandonAudioFocus(this);
                    try {
                        releasePlayer();
                    } catch (Exception e) {
                        InstrumentInjector.log_e(TAG, "Exception releasing player: " + e.getMessage());
                    }
                    stopForeground(true);
                    break;
                // Transient loss pauses through pauseAudio, which also stops usage tracking, but
                // it leaves mPausedByUser unset so a later gain resumes playback.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    if (mPlayer.getPlayWhenReady()) {
                        AudioPlaybackService.this.pauseAudio();
                    }
                    break;
                // Ducking lowers the volume to 30% only while playing; if playback is paused it
                // returns without touching the volume.
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (!mPlayer.getPlayWhenReady()) {
                        return;
                    }
                    mPlayer.setVolume(0.3f);
                    break;
            }
        }
    };

    /**
     * Marks the service cancelled, stops the player from playing if one exists, then removes the
     * foreground state and stops the service.
     */
    private BroadcastReceiver mCancelBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsCancelled = true;
            if (mPlayer != null) {
                mPlayer.setPlayWhenReady(false);
            }
            stopAudioPlaybackService();
        }
    };

    /**
     * Registered only below Android S in onCreate; a ringing call pauses playback and sets
     * mPausedByCall.
     */
    private PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    pauseAudio();
                    // Phone call started
                    mPausedByCall = true;
                    break;
            }
        }
    };

    /**
     * One tick of the usage-tracking loop, scheduled by startTrackingUsage and reposted by itself
     * while playback continues.
     */
    private Runnable mUsageTrackingRunnable = new Runnable() {
        @Override
        public void run() {
            // Saves the latest progress to the work and the progress map, and updates the usage event.
            if (mMediaController == null) {
                return;
            }

            MediaController.MediaPlayerControl player = mMediaController.getPlayer();
            // Returning here does not repost, so pausing ends the loop until startTrackingUsage
            // schedules it again.
            if (player == null || !player.isPlaying()) return;

            // For example, a position of 30000 ms in a 60000 ms player gives 0.5; the work's last
            // progress is created at 0 on first use so it can then be updated.
            float percentageNew = getVideoProgress();
            if (mWork.getLastProgress() == null) {
                mWork.setLastProgress(mCurrentSection.createUserProgressForWork(0.0f));
            }
            mWork.getLastProgress().setLatestProgressEndPercentage(percentageNew);
            QueueLogger.d("1179", ">>> usageevents: updateLastPosition for video, positionPercentage = " + percentageNew);

            // Tracking stops once the end is reached; otherwise the usage event is updated and the
            // runnable reposts itself.
            if (percentageNew >= 1.0d) {
                stopTrackingUsage();
            } else {
                beginOrUpdateUsageEventTime();

                mTrackingHandler.postDelayed(this, TRACKING_INTERVAL);
            }

            // A section seen for the first time gets a new UserProgress keyed by its reference id.
            UserProgress progress = mProgressMap.get(mCurrentSection.getReferenceId());
            if (progress == null) {
                progress = new UserProgress();
                progress.setReferenceId(mCurrentSection.getReferenceId());
            }

            // Update content-specific progress set
            progress.setTotalProgressPercentage(Math.max(progress.getTotalProgressPercentage(), percentageNew));
            // The total keeps the furthest point reached while the latest value follows the
            // current position: with a total of 0.8 and a current value of 0.3, the total stays
            // 0.8 and the latest becomes 0.3.
            progress.setLatestProgressEndPercentage(percentageNew);
            mProgressMap.put(mCurrentSection.getReferenceId(), progress);
        }
    };


    /**
     * Handles media button key events; stop pauses, skip-type keys are ignored, and any other key
     * toggles play and pause.
     */
    private BroadcastReceiver mMediaButtonDownReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mMediaController == null || intent == null) {
                return;
            }

            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            if (event == null) {
                return;
            }

            int keycode = event.getKeyCode();

            // Next, previous, rewind, fast-forward, skip and step keys fall through to break and
            // do nothing here.
            switch (keycode) {
                case KeyEvent.KEYCODE_MEDIA_STOP:
                    mMediaController.pause();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
                case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
                    break;
                default:
                    mMediaController.togglePausePlay();
                    break;
            }
        }
    };

    /**
     * The headset plug broadcast carries a state extra; 0 pauses playback, and a missing extra
     * reads as -1 and is ignored.
     */
    private BroadcastReceiver mHeadsetUnpluggedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mMediaController == null) {
                return;
            }

            int state = intent.getIntExtra("state", -1);
            if (state == 0) {
                mMediaController.pause();
            }
        }
    };

    /**
     * The SessionManagerListener for the {@link e_2} that is
     * connected to this app.
     */
    private r_2<e_2> mCastSessionSessionManagerListener =
            new r_2<e_2>() {

                // Notifies the listener first, then stores the session; if the session has a
                // remote media client, the status callback is registered on it.
                private void onCastApplicationConnected(e_2 castSession) {
                    if (mCastListener != null) {
                        mCastListener.onCastApplicationConnected(castSession);
                    }

                    mCastSession = castSession;
                    if (null == mCastSession) {
                        return;
                    }
                    h_2 remoteMediaClient = mCastSession.p();
                    if (null != remoteMediaClient) {
                        remoteMediaClient.H(mRemoteMediaClientCallback);
                    }
                    // if pausing content on the app, we want to continue play on chromecast, rather than resume on the app
                    pauseAudio();
                    // The location must be updated before startPlayingMedia, otherwise that call
                    // would take the device branch instead of loading the media on the cast
                    // session.
                    updatePlaybackLocation();
                    startPlayingMedia();
                }

                // Recomputes the location after the listener is told, so the next
                // startPlayingMedia goes back to the device if the session is no longer connected.
                private void onCastApplicationDisconnected() {
                    if (mCastListener != null) {
                        mCastListener.onCastApplicationDisconnected();
                    }
                    updatePlaybackLocation();
                }

                // Ended, start-failed and resume-failed sessions all take the disconnected path;
                // started and resumed sessions take the connected path.
                @Override
                public void onSessionEnded(e_2 session, int error) {
                    onCastApplicationDisconnected();
                }

                @Override
                public void onSessionEnding(e_2 session) {
                    if (mCastListener != null) {
                        mCastListener.onCastApplicationDisconnecting();
                    }
                }

                @Override
                public void onSessionResumed(e_2 session, boolean wasSuspended) {
                    onCastApplicationConnected(session);
                }

                @Override
                public void onSessionResumeFailed(e_2 session, int error) {
                    onCastApplicationDisconnected();
                }

                @Override
                public void onSessionResuming(e_2 session, String sessionId) {
                    if (mCastListener != null) {
                        mCastListener.onCastApplicationConnecting(session);
                    }
                }

                @Override
                public void onSessionStarted(e_2 session, String sessionId) {
                    onCastApplicationConnected(session);
                }

                @Override
                public void onSessionStartFailed(e_2 session, int error) {
                    onCastApplicationDisconnected();
                }

                @Override
                public void onSessionStarting(e_2 session) {
                    if (mCastListener != null) {
                        mCastListener.onCastApplicationConnecting(session);
                    }
                }

                // Suspension is ignored, so the location and the stored session are kept as they
                // were.
                @Override
                public void onSessionSuspended(e_2 session, int reason) {
                }
            };

    /**
     * Reacts to cast media status changes: a playing status starts usage tracking, and an idle
     * status with a finished reason reports the end.
     */
    private h_2.a_2 mRemoteMediaClientCallback =
            new h_2.a_2() {
                @Override
                public void onStatusUpdated() {
                    super.onStatusUpdated();

                    if (mCastListener != null) {
                        mCastListener.onCastVideoStatusUpdated();
                    }

                    // Status is only read from a connected session that has a remote media client.
                    if (null == mCastSession || !mCastSession.c() || mCastSession.p() == null) {
                        return;
                    }
                    com.google.android.gms.cast.h_2 mediaStatus = mCastSession
                            .p().j();

                    if (mediaStatus == null) {
                        return;
                    }
                    switch (mediaStatus.S()) {
                        // playing
                        case 2:
                            if (mCastListener != null) {
                                mCastListener.onCastVideoStartedPlaying();
                            }
                            startTrackingUsage();
                            break;
                        // idle; idle reason 1 means playback finished
                        case 1:
                            if (mediaStatus.I() == 1) {
                                // A finished report while the controller's position is 0 or less
                                // is dropped without notifying the listener.
                                if (mMediaController.getCurrentPosition() <= 0) {
                                    break;
                                }
                                if (mCastListener != null) {
                                    mCastListener.onCastVideoEnded();
                                }
                            }
                    }
                }
            };

    /**
     * Handlers are created before any receiver can fire, and initializeCastSession runs before
     * updatePlaybackLocation so an already-running cast session is picked up.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        QueueApplication application = QueueApplication.Companion.from(this);

        mMainHandler = new Handler();
        mTrackingHandler = new Handler();

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        mTelephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // On Android S and newer no call-state listener is registered, so ringing calls do not
        // pause playback there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        mNotificationProvider = application.getNotificationProvider();
        mIsRunningOnTv = application.isTv();

        mKulturaDataSourceClient = application.getServiceStore().getKalturaDataSourceClient();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY");
        filter.addAction("ACTION_PAUSE");
        filter.addAction("ACTION_NEXT");
        filter.addAction("ACTION_PREVIOUS");
        filter.addAction("ACTION_STOP");

        QueueLogger.d("812", "adding cancel receiver");

        // Notification and cancel actions are system broadcasts; seek events come through
        // LocalBroadcastManager inside the app.
        registerReceiver(mNotificationBroadcastReceiver, filter);
        registerReceiver(mCancelBroadcastReceiver, new IntentFilter(AudioPlaybackService.INTENT_CANCEL));
        LocalBroadcastManager.getInstance(this).registerReceiver(mOnSeekEventBroadcastReceiver,
                new IntentFilter(VideoViewController.INTENT_SEEKBAR_SEEK_EVENT));

        registerHardwareEvents();

        initializeCastSession();
        updatePlaybackLocation();
    }

    /**
     * Undoes what onCreate registered, broadcasts the last section position, stops the local
     * server, ends usage tracking and releases the player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterReceiver(mNotificationBroadcastReceiver);
        unregisterReceiver(mCancelBroadcastReceiver);

        MediaHardwareInteractionReceiver.unregisterHeadsetPlugEvents(this, mHeadsetUnpluggedReceiver);
        MediaHardwareInteractionReceiver.unregisterMediaButtonDownReceiver(this, mMediaButtonDownReceiver);

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOnSeekEventBroadcastReceiver);

        // Also removes the MediaHardwareInteractionReceiver component as the media-button event
        // receiver with AudioManager.
        ComponentName mediaButtonEventReceiver = new ComponentName(this, MediaHardwareInteractionReceiver.class);
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.unregisterMediaButtonEventReceiver(mediaButtonEventReceiver);

        // Only sent when a section was parsed, since the broadcast needs its identifier.
        if (mCurrentSection != null) {
            Sections.broadcastChangeInLastReadChapterAndPosition(this, mCurrentSection.getIdentifier());
        }

        if (mCastContext != null) {
            mCastContext.c().e(mCastSessionSessionManagerListener, e_2.class);
        }

        // The local server exists only if a downloaded section was cast; it is shut down and
        // cleared.
        if (mServer != null) {
            mServer.shutdown();
            mServer = null;
        }

        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        mAudioManager.abandonAudioFocus(mOnAudioFocusChangeListener);
        stopTrackingUsage();
        releasePlayer();
    }

    /**
     * Only shown in the background and never on TV; it reads mMediaController.isPlaying, so the
     * controller must be set.
     */
    public void createPlayerNotification(Section section) {
        if (mIsInBackground && !mIsRunningOnTv) {
            mNotificationProvider.createPlayerNotification(this, section, mPlayer, mMediaController.isPlaying());
        }
    }

    /**
     * Same conditions as createPlayerNotification; backward is passed through as the provider's
     * update flag.
     */
    public void updatePlayerNotification(Section section, boolean backward) {
        if (mIsInBackground && !mIsRunningOnTv) {
            mNotificationProvider.updatePlayerNotification(section, mPlayer, mMediaController.isPlaying(), backward);
        }
    }

    /**
     * Drops the foreground notification before stopping, so the notification does not outlive the
     * service.
     */
    public void stopAudioPlaybackService() {

        stopForeground(true);
        stopSelf();
    }

    /**
     * A cancelled service stops itself and refuses the bind; otherwise an ACTION_START intent
     * prepares the player before the binder is returned.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (mIsCancelled) {
            stopAudioPlaybackService();
            return null;
        }
        if (intent.getAction().equals(ACTION_START)) {
            preparePlayer(intent);
        }
        return mBinder;
    }

    public void setMediaController(oreilly.queue.widget.MediaController mediaController) {
        mMediaController = mediaController;
    }

    public void setCollectionTitle(String collectionTitle) {
        mCollectionTitle = collectionTitle;
    }

    public void setCoverUrl(String coverUrl) {
        mCoverUrl = coverUrl;
    }

    /**
     * Parsing must come first, because initializePlayer prepares the source from the mUri that
     * parseIntentData sets.
     */
    public void preparePlayer(Intent intent) {
        parseIntentData(intent);
        initializePlayer();
    }

    /**
     * CHROMECAST only while the stored session exists and reports connected; in every other case
     * playback is on the device.
     */
    private void updatePlaybackLocation() {
        if (mCastSession != null && mCastSession.c()) {
            mPlaybackLocation = PlaybackLocation.CHROMECAST;
        } else {
            mPlaybackLocation = PlaybackLocation.DEVICE;
        }
    }

    public void setMediaSourceEventListener(i0_2 mediaSourceEventListener) {
        QueueLogger.d("3514", "setMediaSourceEventListener " + mediaSourceEventListener);
        mMediaSourceEventListener = mediaSourceEventListener;
    }

    /**
     * Going to the background while playing keeps the foreground state and, for video-clip
     * sections or video works, turns off the video renderer.
     */
    public void setInBackground(boolean isInBackground) {
        mIsInBackground = isInBackground;
        if (isInBackground) {
            if (mMediaController != null && mMediaController.isPlaying()) {
                boolean isVideo = mCurrentSection.getFormat().equals("video-clip") || mWork.getFormat().equals("video");
                if (mPlayer != null && isVideo) {
                    mPlayer.disableVideoRenderer();
                }
                return;
            }
        }

        // Reached when the service comes to the foreground, or goes to the background while not
        // playing; the foreground notification is removed and the video renderer is turned back
        // on.
        stopForeground(true);
        if (mPlayer != null) {
            mPlayer.enableVideoRenderer();
        }
    }

    /**
     * Stops and releases the player, then clears the field so later calls see no player and
     * initializePlayer builds a new one.
     */
    private void releasePlayer() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    //region Video Specific
    private void parseIntentData(Intent intent) {
        // With a null intent, the section, work, URI and extractor factory all keep their previous
        // values.
        if (intent == null) {
            return;
        }

        QueueApplication application = QueueApplication.Companion.from(this);

        mCurrentSection = (MediaSection) application.getDataStore().fetch("chapter_key");
        mWork = (Work) application.getDataStore().fetch("chapter_collection_transfer_key");
        // Clearing the factory forces getExtractorFactory to rebuild it around the newly fetched
        // section.
        mExtractorFactory = null;

        mUri = Uri.parse(intent.getStringExtra(EXTRA_VIDEO_URL));
    }

    public Map<String, UserProgress> getProgressMap() {
        return mProgressMap;
    }

    /**
     * Returns 0 when there is no controller or controller player; otherwise it uses the controller
     * player's position and duration.
     */
    public float getVideoProgress() {
        if (!hasMediaPlayer()) {
            return 0.0f;
        }
        return getVideoProgress(mMediaController.getPlayer().getCurrentPosition(), mMediaController.getPlayer().getDuration());
    }

    /**
     * For example, 90000 ms of 60000 ms gives 1.5, which is capped to 1; a duration of 0 or less
     * gives 0 rather than dividing.
     */
    public float getVideoProgress(long progress, long duration) {
        float percentage = duration > 0 ? (float) progress / duration : 0.0f;
        return percentage > 1 ? 1 : percentage;
    }

    /**
     * Closes the usage event, writes the current fraction into the work's last progress and
     * broadcasts the section identifier.
     */
    public void endCurrentUsageEventAndUpdateLastPosition() {
        endUsageEventTime();
        if (mWork.getLastProgress() == null) {
            mWork.setLastProgress(mCurrentSection.createUserProgressForWork(0.0f));
        }
        mWork.getLastProgress().setLatestProgressEndPercentage(getVideoProgress());
        Sections.broadcastChangeInLastReadChapterAndPosition(this, mCurrentSection.getIdentifier());
    }

    /**
     * Downloaded sections use the extractor factory and the rest use HLS; if building fails, the
     * error is logged and null is returned and passed on to prepare.
     */
    private b0_2 getMediaSourceFromUri(Uri uri) {
        // Prepare the player with the source.
        b0_2 mediaSource = null;
        try {
            QueueLogger.d(3514, "Media source uri=" + uri);

            mediaSource = (mCurrentSection.isDownloaded() ? getExtractorFactory() : getHlsFactory()).d(r1_2.d(uri));
            QueueLogger.d(3514, "mMediaSourceEventListener=" + mMediaSourceEventListener);
            mediaSource.p(mMainHandler, mMediaSourceEventListener);
        } catch (Exception ex) {
            ex.printStackTrace();
            QueueLogger.d(3514, "error building media source for video player: " + ex.getMessage());
            QueueLogger.e(ex);
        }
        return mediaSource;
    }

    /**
     * Both lengths return null without a controller player, which makes
     * beginOrUpdateUsageEventTime skip its update.
     */
    private Long getVideoProgressMillis() {
        if (hasMediaPlayer()) {
            return Long.valueOf(mMediaController.getPlayer().getCurrentPosition());
        }
        return null;
    }

    private Long getVideoLengthMillis() {
        if (hasMediaPlayer()) {
            return Long.valueOf(mMediaController.getPlayer().getDuration());
        }
        return null;
    }

    private boolean hasMediaPlayer() {
        return mMediaController != null && mMediaController.getPlayer() != null;
    }

    /**
     * Requests permanent music-stream focus; the listener above then handles later focus changes.
     */
    private boolean audioFocusRequestGranted() {
        int audioFocusResult = mAudioManager.requestAudioFocus(
                mOnAudioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        return audioFocusResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Nothing happens if focus is refused; otherwise the player is rebuilt or reused, re-prepared,
     * moved to the stored position and started.
     */
    public void resumeAudio() {
        if (audioFocusRequestGranted()) {
            initializePlayer();
            UserProgress latestStoredProgress = mWork.getProgresses().getBestProgress();
            // A section more than 99% finished is set back to 0 so it restarts;
            // getMillisecondsLastPosition reads getBestProgress again and gets 0 if it returns the
            // same object.
            if (latestStoredProgress != null && latestStoredProgress.getLatestProgressEndPercentage() > .99) {
                latestStoredProgress.setLatestProgressEndPercentage(0.0f);
            }
            long position = getMillisecondsLastPosition();
            QueueLogger.d(this, "jumping to: " + position);
            mPlayer.seekTo(position);
            startPlayingMedia();
            if (mIsInBackground && !mIsRunningOnTv) {
                mNotificationProvider.updatePlayerNotification(mCurrentSection, mPlayer, mMediaController.isPlaying(), false);
            }
        }
    }

    /**
     * Usage tracking stops whether or not anything was playing; the notification is redrawn as
     * paused only when an actual play-to-pause change happens.
     */
    public void pauseAudio() {
        stopTrackingUsage();

        if (mPlayer != null && mPlayer.getPlayWhenReady()) {
            mPlayer.setPlayWhenReady(false);
            if (!mIsRunningOnTv) {
                mNotificationProvider.createPlayerNotification(this, mCurrentSection, mPlayer, false);
            }
        }
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        if (mPlayer != null) {
            mPlayer.setVideoSurfaceView(surfaceView);
        }
    }

    public void setVideoListener(QueueMediaPlayer.VideoListener videoListener) {
        if (mPlayer != null) {
            mPlayer.setVideoListener(videoListener);
        }
    }

    /**
     * A changed speed closes the current usage event and opens a new one at the new speed, so one
     * event never spans two speeds; repeating the same speed does nothing.
     */
    public void setPlaybackSpeed(float speed) {
        if (mPendingPlaybackSpeed == null || mPendingPlaybackSpeed != speed) {
            endUsageEventTime();
            mPendingPlaybackSpeed = speed;
            beginOrUpdateUsageEventTime();
            if (mPlayer != null) {
                // Without a player, the speed is only stored and initializePlayer applies it when
                // the player is created.
                k2_2 params = new k2_2(speed, 1.0f);
                mPlayer.setPlaybackParameters(params);
            }
        }
    }

    public void setCastListener(CastListener castListener) {
        mCastListener = castListener;
    }

    /**
     * Converts the best stored fraction into milliseconds of the section: 0.25 of a 600000 ms
     * section gives 150000 ms, and with no stored progress it gives 0.
     */
    private long getMillisecondsLastPosition() {
        long lastPosition = 0;
        UserProgress actualProgress = mWork.getProgresses().getBestProgress();

        if (actualProgress != null) {
            long millisecondsRequired = mCurrentSection.getMillisecondsRequired();
            lastPosition = (long) (actualProgress.getLatestProgressEndPercentage() * millisecondsRequired);
        }
        return lastPosition;
    }

    /**
     * Acts only after a matching onSeekStart; playback resumes only if it was playing when the
     * drag began, and tracking restarts in both cases.
     */
    private void onSeekEnd() {
        if (!mMayBeDraggingSeekbar) {
            return;
        }
        mMayBeDraggingSeekbar = false;
        if (!mWasPausedWhenDragStarted) {
            start();
        }
        startTrackingUsage();
    }

    /**
     * Repeated start-or-continue events during one drag are ignored; the first one records whether
     * playback was paused, pauses it if not, and stops tracking.
     */
    private void onSeekStart() {
        if (mMayBeDraggingSeekbar) {
            return;
        }
        mMayBeDraggingSeekbar = true;
        // With no player, the drag counts as started while paused, so onSeekEnd will not start
        // playback.
        mWasPausedWhenDragStarted = mPlayer == null || !mPlayer.getPlayWhenReady();
        if (!mWasPausedWhenDragStarted) {
            pause();
        }
        stopTrackingUsage();
    }

    /**
     * Does nothing without a controller player; a section missing its parent identifier is
     * reported and then decorated from the work before the event is sent.
     */
    private void beginOrUpdateUsageEventTime() {
        Long progress = getVideoProgressMillis();
        Long length = getVideoLengthMillis();
        if (progress != null && length != null) {
            if (mCurrentSection.getParentIdentifier() == null) {
                new AnalyticsEvent.Builder()
                        .addEventName("sectionMissingParentIdentifier")
                        .addPayload(AnalyticsHelper.createSectionAttributes(mCurrentSection))
                        .build()
                        .recordEvent(this);
                mWork.decorateSection(mCurrentSection);
            }
            boolean hasError = false;
            // Out-of-range positions are clamped and reported: 70000 ms of a 60000 ms length
            // becomes 60000, and -200 becomes 0.
            if (progress > length) {
                progress = length;
                hasError = true;
            }
            if (progress < 0) {
                progress = 0L;
                hasError = true;
            }
            if (hasError) {
                new AnalyticsEvent.Builder()
                        .addEventName("usageEventBadVideoProgress")
                        .addPayload(AnalyticsHelper.createSectionAttributes(mCurrentSection))
                        .addAttribute("usageEventVideoProgress", getVideoProgressMillis())
                        .addAttribute("usageEventVideoLength", getVideoLengthMillis())
                        .addAttribute("usageEventVideoPlaybackSpeed", mPendingPlaybackSpeed)
                        .build()
                        .recordEvent(this);
            }
            // The manager receives the clamped progress, the length, the current speed (possibly
            // null) and the work's usage format.
            QueueApplication
                    .Companion
                    .from(this)
                    .getUsageEventManager()
                    .beginOrUpdateUsageEventTime(mCurrentSection, progress, length, mPendingPlaybackSpeed, mWork.getUsageEventWorkFormat());
        }
    }

    /**
     * Ends the usage event for the current section's reference id, so mCurrentSection must be set.
     */
    private void endUsageEventTime() {
        QueueApplication
                .Companion
                .from(this)
                .getUsageEventManager()
                .endUsageEventTime(mCurrentSection.getReferenceId(), null, null);
    }

    /**
     * Any failure getting the cast context is logged and casting stays off; otherwise the current
     * session is stored and the session listener is added.
     */
    private void initializeCastSession() {
        try {
            mCastContext = b.e(this);
            mCastSession = mCastContext.c().c();
            mCastContext.c().a(mCastSessionSessionManagerListener, e_2.class);
        } catch (Exception e) {
            QueueLogger.e(e);
        }
    }
    //endregion

    //region SimpleExoPlayer
    private void initializePlayer() {

        // A player is created only when none exists, and a stored speed is applied to it; the
        // source is prepared from mUri on every call.
        if (mPlayer == null) {
            mPlayer = new QueueMediaPlayer(getApplicationContext());
            if (mPendingPlaybackSpeed != null) {
                mPlayer.setPlaybackParameters(new k2_2(mPendingPlaybackSpeed, 1.0f));
            }
        }

        prepareDataSource(mUri);
    }

    /**
     * Prepares the player with whatever getMediaSourceFromUri returned, including null after a
     * failure.
     */
    private void prepareDataSource(Uri uri) {
        b0_2 mediaSource = getMediaSourceFromUri(uri);

        mPlayer.prepare(mediaSource);
    }

    private s0_2.b getExtractorFactory() {
        // The factory is built once per parsed section and captures the current section.
        if (mExtractorFactory == null) {
            // The factory uses the signed-in user's identifier together with the current section,
            // which is why it must be rebuilt when the section changes.
            s_2 options = new s_2.b(this).a();
            QueueApplication application = QueueApplication.Companion.from(this);
            String signedInUserIdentifier = application.getUser().getIdentifier();
            EncryptedFileDataSourceFactory encryptedFileDataSourceFactory = new EncryptedFileDataSourceFactory(signedInUserIdentifier, mCurrentSection, options);
            mExtractorFactory = new s0_2.b(encryptedFileDataSourceFactory);
        }
        return mExtractorFactory;
    }

    /**
     * The data source factory uses the client from the service store and the app's generated user
     * agent.
     */
    public HlsMediaSource.Factory getHlsFactory() {
        if (mHlsFactory == null) {
            k0.a_2.b dataSourceFactory = new k0.a_2.b(mKulturaDataSourceClient)
                    .c(UserAgent.generateUserAgent(this))
                    .b(new s_2.b(this).a());
            mHlsFactory = new HlsMediaSource.Factory(dataSourceFactory);
        }
        return mHlsFactory;
    }

    /**
     * Valid only within this process, because it returns the service object itself.
     */
    public class LocalBinder extends Binder {
        public AudioPlaybackService getService() {
            return AudioPlaybackService.this;
        }
    }

    //endregion

    //region SimpleVideoServer handling
    private void startPlayingMedia() {
        // On the device, playback starts only if a player exists, and tracking starts with it; for
        // cast, the listener gets the connected callback again after the media is loaded.
        switch (mPlaybackLocation) {
            case DEVICE:
                if (mPlayer != null) {
                    mPlayer.setPlayWhenReady(true);
                    startTrackingUsage();
                }
                break;
            case CHROMECAST:
                playMediaOnChromecast();
                if (mCastListener != null) {
                    mCastListener.onCastApplicationConnected(mCastSession);
                }
                break;
        }
    }
    /**
     * Serves requests from the local server: the leading slash is removed, so "/a/b.mp4" becomes
     * "a/b.mp4", and the file is opened with the user's stored keys and the current section.
     */
    @Override
    public InputStream getInputStream(Request request) throws Exception {
        // when downloaded, the requests will all be decrypted
        // This means we have to give the connection the secret keys.
        QueueApplication application = QueueApplication.Companion.from(this);
        String signedInUserIdentifier = application.getUser().getIdentifier();

        InstallationSettings installationSettings = application.getInstallationSettings();

        Map dataSourceKeys = installationSettings.getSecretKeysForUser(signedInUserIdentifier);

        byte[] intervalSecretKey = installationSettings.getSecretKeyForUser(signedInUserIdentifier);

        String uri = request.getUri();
        uri = uri.startsWith("/") ? uri.substring(1) : uri;

        InputStream stream =
                EncryptedFileDataSource.getInputStream(uri, mCurrentSection, signedInUserIdentifier, dataSourceKeys, intervalSecretKey);
        return stream;
    }

    /**
     * Needs a session with a remote media client, and stops silently otherwise; load options carry
     * the current device position and the current speed.
     */
    private void playMediaOnChromecast() {
        if (null == mCastSession) {
            return;
        }
        h_2 remoteMediaClient = mCastSession.p();
        if (null == remoteMediaClient) {
            return;
        }

        j2.h_2 options = new j2.h_2.a_2()
                .c(getCurrentPosition())
                .d(mPendingPlaybackSpeed)
                .b(true)
                .a();
        String url;
        if (mCurrentSection.isDownloaded()) {
            // The local server is started on first use and kept; a downloaded section URL "/x.mp4"
            // becomes the server URL followed by "x.mp4".
            if (mServer == null) {
                mServer = new SimpleVideoServer(this);
                mServer.start();
            }
            String relativeUrl = mCurrentSection.getDownloadedSectionUrl();
            if (relativeUrl.startsWith("/")) {
                relativeUrl = relativeUrl.substring(1);
            }
            url = mServer.getUrl() + relativeUrl;
        } else {
            url = mUri.toString();
        }

        MediaInfo mediaInfo = buildChromeCastMediaInfoFromUrl(url);

        if (mediaInfo == null) {
            return;
        }
        remoteMediaClient.u(mediaInfo, options);
    }

    /**
     * Returns null when the URL fails Strings.validate, and playMediaOnChromecast then loads
     * nothing.
     */
    private MediaInfo buildChromeCastMediaInfoFromUrl(String url) {
        if (!Strings.validate(url)) {
            return null;
        }

        // media type 1: movie
        i_2 metaData = new i_2(1);
        metaData.N("com.google.android.gms.cast.metadata.TITLE", mCurrentSection.getTitle());
        metaData.N("com.google.android.gms.cast.metadata.SUBTITLE", mCurrentSection.getWorkTitle());

        // The cover image is only added when the work has a valid cover URL; its relative path is
        // turned into an absolute one.
        if (Strings.validate(mWork.getCoverImageUrl())) {
            metaData.A(new a_2(Uri.parse(Urls.buildAbsoluteUrl(mWork.getCoverImageUrl(300), "https://learning.example/"))));
        }

        // The duration comes from the section's required milliseconds rather than the device
        // player.
        String contentType = mCurrentSection.isDownloaded() ? CONTENT_TYPE_MP4 : CONTENT_TYPE_M3U8;
        // stream type 1: buffered
        return new MediaInfo.a_2(url)
                .f(1)
                .b(contentType)
                .d(metaData)
                .e(mCurrentSection.getMillisecondsRequired())
                .a();
    }
    //endregion

    //region Usage Tracking
    private void startTrackingUsage() {
        // Removing pending callbacks before posting keeps a single loop running when tracking is
        // started twice.
        QueueLogger.d("1179", ">>> usageevents: start tracking usage");
        beginOrUpdateUsageEventTime();
        mTrackingHandler.removeCallbacks(mUsageTrackingRunnable);
        mTrackingHandler.postDelayed(mUsageTrackingRunnable, TRACKING_INTERVAL);
    }

    /**
     * Ends the usage event first, so the current event is closed even when no loop is pending.
     */
    private void stopTrackingUsage() {
        QueueLogger.d("2554", ">>> usageevent: stop tracking usage");
        endUsageEventTime();
        mTrackingHandler.removeCallbacks(mUsageTrackingRunnable);
    }
    //endregion

    //region Hardware Interaction Events

    /**
     * Handler to capture media hardware interactions with the device
     */
    private void registerHardwareEvents() {
        // Repeat calls return early, so a receiver is never registered twice.
        if (mIsRegisteredForHardwareEvents) return;

        mIsRegisteredForHardwareEvents = true;

        MediaHardwareInteractionReceiver.registerHeadsetPlugEvents(this, mHeadsetUnpluggedReceiver);
        MediaHardwareInteractionReceiver.registerMediaButtonDownReceiver(this, mMediaButtonDownReceiver);
    }

    //endregion

    //region MediaController.MediaPlayerControl
    @Override
    public void start() {
        // Clears the user pause flag, starts playback only with a controller player and no cancel,
        // and shows the controller.
        mPausedByUser = false;
        if (mMediaController != null) {

            if (mMediaController.getPlayer() != null && !mIsCancelled) {
                startPlayingMedia();
            }

            try {
                mMediaController.show();
            } catch (WindowManager.BadTokenException e) {
                //ignore, user probably moved away from the window.
            } catch (Exception e) {
                QueueLogger.e(e);
            }

        }
    }

    /**
     * Records that the user paused, so a later audio-focus gain will not resume; the controller is
     * then shown.
     */
    @Override
    public void pause() {
        mPausedByUser = true;

        pauseAudio();
        if (mMediaController != null) {
            try {
                mMediaController.show();
            } catch (WindowManager.BadTokenException e) {
                //ignore, user probably moved away from the window.
            } catch (Exception e) {
                QueueLogger.e(e);
            }

        }
    }

    /**
     * Reports the section's required length rather than the player's duration, and 0 before a
     * section is parsed.
     */
    @Override
    public int getDuration() {
        if (mCurrentSection == null) {
            return 0;
        }
        return (int) mCurrentSection.getMillisecondsRequired();
    }

    /**
     * Reports 0 without a player; the long position is cast to int.
     */
    @Override
    public int getCurrentPosition() {
        if (mPlayer == null) {
            return 0;
        }
        return (int) mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int position) {
        if (mPlayer != null) {
            // The position is clamped to 0..getDuration(): -500 becomes 0, and 700000 with a
            // 600000 ms section becomes 600000.
            long durationValue = Math.min(Math.max(0, position), getDuration());
            long progress = durationValue;
            mPlayer.seekTo(progress);
        }
    }

    @Override
    public boolean isPlaying() {
        // Tracks the play-when-ready flag, so a buffering player that is set to play counts as
        // playing.
        return mPlayer != null && mPlayer.getPlayWhenReady();
    }

    @Override
    public int getBufferPercentage() {
        if (mPlayer == null) {
            return 0;
        }
        return mPlayer.getBufferedPercentage();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        // Callers through MediaPlayerControl get an UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    //endregion

    //Services calls onTaskRemoved so that notifications can be removed
    @Override
    public void onTaskRemoved(final Intent rootIntent) {
        // Swiping the app away stops the service and also cancels the media notification.
        super.onTaskRemoved(rootIntent);
        stopAudioPlaybackService();
        mNotificationProvider.cancelMediaPlayerControl();
    }
}
