/*
 * Tracks which caption line matches the player's position in the current section and reports
 * changes to a listener. Captions are loaded per section in a background ResultOp, trying a
 * compressed JSON file beside a completed download first and otherwise the network. They are then
 * cached in a map, while a set marks sections still loading. update drives the rest: while
 * captions are shown, not paused and not destroyed, it polls the player once a second through a
 * Handler and swaps the current line when the position leaves it. The show preference is stored
 * per user, local broadcasts about video rendering pause or resume polling, and destroy
 * unregisters the receiver and stops pending work.
 */
package oreilly.queue.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.video.Transcription;
import oreilly.queue.data.entities.video.VideoClipModel;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.functional.ErrorHandler;
import oreilly.queue.functional.ResultHandler;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.ResultOp;
import oreilly.queue.utils.Files;

import retrofit2.Call;
import retrofit2.Response;

public class ClosedCaptions {

  public static final String CAPTIONS_FILE_EXTENSION = ".captions";
  public static final String INTENT_VIDEO_RENDERING_CHANGE = "INTENT_VIDEO_RENDERING_CHANGE";
  public static final String EXTRA_VIDEO_RENDERING_ENABLED = "EXTRA_VIDEO_RENDERING_ENABLED";
  /**
   * Prefixed with the class's canonical name so the key stays distinct inside the shared per-user
   * preferences.
   */
  private static final String PREF_SHOW_CC = ClosedCaptions.class.getCanonicalName() + ":PREF_SHOW_CC";

  /**
   * Cache of loaded lines per section; a section present here is never fetched again, and lookups
   * use Section's equals and hashCode.
   */
  private Map<Section, List<Transcription>> mClipCaptionMap = new HashMap<>();
  /**
   * Sections with a fetch in progress; this stops a second fetch for the same section, and entries
   * are removed on success or error.
   */
  private Set<Section> mIsFetchingSet = new HashSet<>();
  /**
   * Bound to the constructing thread's looper, so the polling runs there; destroy sets it to null.
   */
  private Handler mHandler = new Handler();
  private Context mContext;
  private Player mPlayer;
  private boolean mShouldShow;
  private boolean mIsDestroyed;
  private boolean mIsPaused;
  private Transcription mCurrentTranscription;
  private SectionProvider mSectionProvider;
  private Listener mListener;
  private Call mFetchCall;
  /**
   * Holds the latest fetch so destroy can cancel it.
   */
  private AsyncOp mFetchOp;
  private ResultHandler<List<Transcription>> mResultHandler;
  private ErrorHandler mErrorHandler;
  private BroadcastReceiver mVideoRenderChangeReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Rendering disabled pauses polling; a missing extra counts as disabled and also pauses.
      setPaused(!intent.getBooleanExtra(EXTRA_VIDEO_RENDERING_ENABLED, false));
    }
  };

  /**
   * mShouldShow starts false, so setShouldShow only acts when the saved value is true; it writes
   * the value back and calls update, which returns early because no player is set yet.
   */
  public ClosedCaptions(Context context) {
    mContext = context.getApplicationContext();

    SharedPreferences prefs = SharedPreferencesManager.getSharedPreferencesForCurrentUser();
    setShouldShow(prefs.getBoolean(PREF_SHOW_CC, false));

    LocalBroadcastManager.getInstance(context)
        .registerReceiver(mVideoRenderChangeReceiver, new IntentFilter(INTENT_VIDEO_RENDERING_CHANGE));
  }

  /**
   * Marks the object as destroyed first so any later update returns at once, then cancels the
   * fetch, drops queued polls and clears references.
   */
  public void destroy() {
    mIsDestroyed = true;

    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mVideoRenderChangeReceiver);

    if (mFetchOp != null) {
      mFetchOp.cancel(true);
      mFetchOp = null;
    }

    if (mFetchCall != null) {
      mFetchCall.cancel();
      mFetchCall = null;
    }

    if (mHandler != null) {
      mHandler.removeCallbacksAndMessages(null);
      mHandler = null;
    }

    mContext = null;
    mPlayer = null;
    mListener = null;
    mSectionProvider = null;
  }

  /**
   * Hands cached lines to the result handler at once, skips sections already loading, and
   * otherwise starts a background load whose outcome goes to onCaptionsFetched or
   * onCaptionsErrored.
   */
  public void fetchCaptions() {
    Section section = getCurrentSection();
    if (section == null) {
      return;
    }

    if (mClipCaptionMap.containsKey(section)) {
      if (mResultHandler != null) {
        mResultHandler.onResult(mClipCaptionMap.get(section));
      }

      return;
    }

    if (mIsFetchingSet.contains(section)) {
      return;
    }

    mFetchOp = new ResultOp<>(() -> {
      return fetchCaptionsForClip(section);
    }, (lines) -> onCaptionsFetched(section, lines), (e) -> onCaptionsErrored(section, e));
    mFetchOp.start();
    mIsFetchingSet.add(section);
  }

  /**
   * Only an IOException triggers the remote attempt; the IllegalStateException thrown for a
   * missing directory, missing file, empty content or unparseable JSON propagates out of this
   * method.
   */
  private List<Transcription> fetchCaptionsForClip(Section section) throws IOException {
    if (section.getDownloadStatus() == Downloadable.Status.COMPLETE) {
      try {
        return fetchDownloadedCaptions(section);
      } catch (IOException e) {
        // fall back to fetching remotely
      }
    }
    return fetchRemoteCaptions(section);
  }

  private List<Transcription> fetchDownloadedCaptions(Section section) throws IOException {
    File videoFile = section.getStorageLocation();
    File dir = videoFile.getParentFile();
    if (dir == null || !dir.exists()) {
      throw new IllegalStateException("Can not find directory to store captions");
    }

    // Captions sit next to the video file, named by reference id plus the captions extension; an
    // id of 42 gives 42.captions.
    File captionsFile = new File(dir, section.getReferenceId() + CAPTIONS_FILE_EXTENSION);
    if (!captionsFile.exists()) {
      throw new IllegalStateException("Can not find downloaded captions file");
    }

    String compressed = Files.readFile(captionsFile);
    if (!Strings.validate(compressed)) {
      throw new IllegalStateException("Downloaded transcriptions file is empty");
    }

    // The decompressed text is parsed with the app's shared Gson into a VideoClipModel, the same
    // type the remote service returns.
    String decompressed = Files.uncompress(compressed);
    VideoClipModel model = ServiceGenerator.getGson().fromJson(decompressed, VideoClipModel.class);
    if (model == null) {
      throw new IllegalStateException("Could not parse downloaded transcriptions");
    }

    // Only the local path records this analytics event; remote fetches do not.
    new AnalyticsEvent.Builder()
        .addEventName("closedCaptionsFetched")
        .addPayload(AnalyticsHelper.createContentElementAttributes(section))
        .build()
        .recordEvent(mContext);

    return model.getLines();
  }

  private List<Transcription> fetchRemoteCaptions(Section section) throws IOException {
    QueueApplication app = QueueApplication.Companion.from(mContext);
    // Checked up front so an offline device fails with an IllegalStateException rather than
    // attempting the request.
    if (!app.getNetworkState().hasConnection()) {
      throw new IllegalStateException("Cannot fetch captions without a good connection");
    }

    // execute runs the Retrofit call synchronously on the calling thread, which here is the
    // ResultOp's background work.
    Response<VideoClipModel> response = app.getServiceStore().getVideoClipService().getVideoClip(section.getReferenceId()).execute();
    if (!response.isSuccessful() || response.body() == null) {
      throw new IllegalStateException("Unable to fetch transcriptions");
    }

    return response.body().getLines();
  }

  private void onCaptionsFetched(Section section, List<Transcription> transcriptions) {
    // Clearing the loading mark and then caching keeps isFetchedOrFetching true for this section
    // throughout.
    mIsFetchingSet.remove(section);
    mClipCaptionMap.put(section, transcriptions);
    if (mResultHandler != null) {
      mResultHandler.onResult(transcriptions);
    }

    // refresh the shown caption for whichever section is current now
    update();
  }

  /**
   * Nothing is cached on error, so a later update call sees the section as neither fetched nor
   * loading and starts a new fetch.
   */
  private void onCaptionsErrored(Section section, Throwable error) {
    mIsFetchingSet.remove(section);
    if (mErrorHandler != null) {
      mErrorHandler.onError(error);
    }
  }

  public void setErrorHandler(ErrorHandler errorHandler) {
    mErrorHandler = errorHandler;
  }

  /**
   * Assigning a different listener runs update, which restarts polling; passing the same listener
   * again does nothing.
   */
  public void setListener(Listener listener) {
    if (mListener == listener) {
      return;
    }

    mListener = listener;
    if (mListener != null) {
      update();
    }
  }

  /**
   * Pausing drops queued polls but keeps the current line; resuming calls update, which restarts
   * the one-second loop.
   */
  public void setPaused(boolean paused) {
    mIsPaused = paused;

    if (paused) {
      if (mHandler != null) {
        mHandler.removeCallbacksAndMessages(null);
      }
    } else {
      update();
    }
  }

  /**
   * A null player makes update return early, so polling ends after any queued run.
   */
  public void setPlayer(Player player) {
    AppLogger.d("101", "setting player");
    mPlayer = player;
    update();
  }

  public void setResultHandler(ResultHandler<List<Transcription>> resultHandler) {
    mResultHandler = resultHandler;
  }

  /**
   * No update follows; the new provider takes effect on the next poll or update call.
   */
  public void setSectionProvider(SectionProvider sectionProvider) {
    mSectionProvider = sectionProvider;
  }

  /**
   * Equal values return early, so the preference write and listener callback happen only on a real
   * change. Hiding clears the current line and notifies the listener with null; a queued poll
   * still runs once and then returns without rescheduling.
   */
  public void setShouldShow(boolean shouldShow) {
    AppLogger.d("101", "setShouldShow: " + shouldShow);
    if (shouldShow == mShouldShow) {
      return;
    }

    mShouldShow = shouldShow;
    SharedPreferences prefs = SharedPreferencesManager.getSharedPreferencesForCurrentUser();
    prefs.edit().putBoolean(PREF_SHOW_CC, shouldShow).apply();

    if (mShouldShow) {
      update();
    } else {
      setCurrentTranscription(null);
    }

    if (mListener != null) {
      mListener.onShouldShowCaptionsPreferenceChanged(shouldShow);
    }
  }

  public boolean shouldShow() {
    return mShouldShow;
  }

  /**
   * Returns the state after the flip.
   */
  public boolean toggle() {
    setShouldShow(!mShouldShow);
    return mShouldShow;
  }

  /**
   * Queued runs are removed before rescheduling, so repeated calls leave at most one pending poll.
   * A poll is scheduled only when captions for the section are cached or loading. When a fetch is
   * started instead, polling stops until onCaptionsFetched calls update again.
   */
  public void update() {
    AppLogger.d("101", "update");
    if (!mShouldShow || mIsPaused || mIsDestroyed || mPlayer == null) {
      return;
    }

    mHandler.removeCallbacksAndMessages(null);

    Section section = getCurrentSection();
    if (section == null || !isFetchedOrFetching(section)) {
      fetchCaptions();
      return;
    }

    mHandler.postDelayed(this::update, 1000);

    int currentPosition = (int) mPlayer.getCurrentPosition();
    // Position is in milliseconds, cast to int. The current line is kept while the position stays
    // inside its inclusive range; a line spanning 5000 to 8000 survives polls at 5000, 6500 and
    // 8000.
    if (isInCurrentTranscription(currentPosition)) {
      AppLogger.d("101", "dropping out because we're within the current caption's time window");
      return;
    }

    // Null when no line covers the position, which clears the shown caption.
    Transcription t = findCaptionForPosition(currentPosition);
    setCurrentTranscription(t);
  }

  /**
   * Linear scan that returns the first line whose inclusive range contains the position, so
   * overlapping lines resolve to the earlier one in list order.
   */
  private Transcription findCaptionForPosition(int currentPosition) {
    Section section = getCurrentSection();
    if (section == null) {
      return null;
    }

    if (!mClipCaptionMap.containsKey(section)) {
      return null;
    }

    List<Transcription> lines = mClipCaptionMap.get(section);
    // A key can map to null if the fetch produced a null list.
    if (lines == null) {
      return null;
    }
    for (Transcription t : lines) {
      if (isInTranscription(t, currentPosition)) {
        return t;
      }
    }

    return null;
  }

  private boolean isFetchedOrFetching(Section section) {
    return mIsFetchingSet.contains(section) || mClipCaptionMap.containsKey(section);
  }

  private boolean isInCurrentTranscription(int currentPosition) {
    return isInTranscription(mCurrentTranscription, currentPosition);
  }

  private boolean isInTranscription(Transcription transcription, int position) {
    if (transcription == null) {
      return false;
    }

    return position >= transcription.getStart() && position <= transcription.getEnd();
  }

  private Section getCurrentSection() {
    if (mSectionProvider == null) {
      return null;
    }

    return mSectionProvider.getCurrentSection();
  }

  /**
   * Returns early on an identity or equals match, including null to null, so the listener hears
   * only real changes.
   */
  private void setCurrentTranscription(Transcription transcription) {
    if (transcription == mCurrentTranscription || (transcription != null && transcription.equals(mCurrentTranscription))) {
      return;
    }

    mCurrentTranscription = transcription;
    if (mListener != null) {
      mListener.onCurrentTranscriptionChanged(mCurrentTranscription);
    }
  }

  /**
   * Queried on every update and fetch, so a section change in the provider switches captions on
   * the next poll.
   */
  public interface SectionProvider {
    Section getCurrentSection();
  }

  public interface Listener {
    void onCurrentTranscriptionChanged(Transcription currentTranscription);
    void onShouldShowCaptionsPreferenceChanged(boolean shouldShow);
  }
}
