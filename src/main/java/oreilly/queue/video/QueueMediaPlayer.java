/*
 * Wraps an ExoPlayer for playing a single video. The constructor builds a track selector and one
 * MediaCodec audio renderer and one video renderer, then hands them to the inner player.
 * Preparing, seeking, play-when-ready and position queries are forwarded to that player. One
 * private listener object receives renderer events, player state changes and SurfaceHolder
 * callbacks, and turns them into VideoListener calls and log lines. Output surfaces reach the
 * video renderer as player messages through setVideoSurfaceInternal. disableVideoRenderer and
 * enableVideoRenderer switch video off and on through track-selector parameters and announce each
 * change with a local broadcast.
 */
package oreilly.queue.video;

import a2.AdaptiveTrackSelection;
import a2.DefaultTrackSelector;
import a2.MappingTrackSelector;
import a2.TrackSelectionArray;
import a2.TrackSelectionParameters;
import a2.TrackSelector;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import c2.DefaultBandwidthMeter;

import d0.DefaultLoadControl;
import d0.DeviceInfo;
import d0.ExoPlaybackException;
import d0.ExoPlayer;
import d0.Format;
import d0.MediaItem;
import d0.MediaMetadata;
import d0.PlaybackParameters;
import d0.Player;
import d0.PlayerMessage;
import d0.Renderer;
import d0.SeekParameters;
import d0.Timeline;
import d0.TracksInfo;

import d2.Clock;
import d2.PriorityTaskManager;

import e0.AnalyticsCollector;
import e0.AnalyticsListener;

import e2.MediaCodecVideoRenderer;
import e2.VideoFrameMetadataListener;
import e2.VideoRendererEventListener;
import e2.VideoSize;

import f0.AudioAttributes;
import f0.AudioRendererEventListener;
import f0.AuxEffectInfo;
import f0.MediaCodecAudioRenderer;

import f2.CameraMotionListener;

import g0.DecoderCounters;

import h1.MediaSource;
import h1.ShuffleOrder;
import h1.TrackGroupArray;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import oreilly.queue.logging.QueueLogger;

import q1.Cue;

import x0.MediaCodecSelector;

// Wraps an ExoPlayer built with its own audio and video renderers; most Player calls are no-ops.
public class QueueMediaPlayer implements ExoPlayer {
  public static final String BROADCAST_VIDEO_COMPLETED = "broadcast_video_completed";

  /**
   * Action of the local broadcast sent on each renderer toggle, built from the canonical class
   * name, so it reads "oreilly.queue.video.QueueMediaPlayer:INTENT_VIDEO_RENDERING_CHANGE".
   */
  public static final String INTENT_VIDEO_RENDERING_CHANGE = QueueMediaPlayer.class.getCanonicalName() + ":INTENT_VIDEO_RENDERING_CHANGE";
  /**
   * Boolean extra on that broadcast: false when sent from disableVideoRenderer, true when sent
   * from enableVideoRenderer.
   */
  public static final String EXTRA_VIDEO_RENDERING_ENABLED = "EXTRA_VIDEO_RENDERING_ENABLED";

  /**
   * Passed to the video renderer as its dropped-frame reporting threshold; those reports arrive at
   * QueueMediaPlayerListener.onDroppedFrames.
   */
  private static final int MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY = 50;

  private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

  /**
   * The real player that every forwarding method delegates to, and the target of the renderer
   * messages for surface and volume.
   */
  private final ExoPlayer mPlayer;
  /**
   * The same selector instance is given to the player builder, so parameters set on it here in the
   * renderer toggles apply to the running player.
   */
  private DefaultTrackSelector mDefaultTrackSelector;

  private final MediaCodecAudioRenderer mMediaCodecAudioRenderer;
  private final MediaCodecVideoRenderer mMediaCodecVideoRenderer;

  private final QueueMediaPlayerListener mQueueMediaPlayerListener;
  /**
   * Created with no looper argument, so it binds to the constructing thread's looper; the
   * constructor must therefore run on a thread that has one. Renderer events are delivered through
   * it.
   */
  private final Handler mMainHandler;

  /**
   * Application context kept only to look up the LocalBroadcastManager in the renderer toggles.
   */
  private Context mContext;

  /**
   * Holder whose callbacks currently point at the inner listener; cleared by
   * removeSurfaceCallbacks so that a replaced view stops driving surface changes.
   */
  private SurfaceHolder mSurfaceHolder;
  private Surface mSurface;
  /**
   * Whether mSurface must be released by this class when replaced or on release; every caller in
   * this class passes false, so surfaces from a SurfaceView are left to the view.
   */
  private boolean mOwnsSurface;

  private VideoListener mVideoListener;

  /**
   * Renderer index found by the last disableVideoRenderer scan and reused by enableVideoRenderer;
   * it stays 0 until a scan finds a video renderer.
   */
  private int mVideoTrackIndex;

  public QueueMediaPlayer(Context context) {
    mContext = context.getApplicationContext();

    // The handler and listener must exist before the renderers are built on the next lines,
    // because both are passed into the renderer constructors; reordering would hand them nulls.
    mMainHandler = new Handler();

    mQueueMediaPlayerListener = new QueueMediaPlayerListener();

    AdaptiveTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
    mDefaultTrackSelector = new DefaultTrackSelector(context, videoTrackSelectionFactory);

    // Both renderers are built once and kept in fields, so the messages in setVolume and
    // setVideoSurfaceInternal target the exact instances the player uses.
    mMediaCodecAudioRenderer = buildAudioRenderer(context);
    mMediaCodecVideoRenderer = buildVideoRenderer(context);

    // The renderers factory ignores the handler and listeners the builder supplies and returns the
    // two prebuilt renderers, audio at index 0 and video at index 1. Their events therefore go
    // through mMainHandler to mQueueMediaPlayerListener.
    mPlayer = new ExoPlayer.Builder(
        context,
        (handler, videoRendererEventListener, audioRendererEventListener, textRendererOutput, metadataRendererOutput) -> {
          final ArrayList<Renderer> audioRenderers = new ArrayList<>();
          audioRenderers.add(mMediaCodecAudioRenderer);
          audioRenderers.add(mMediaCodecVideoRenderer);
          return audioRenderers.toArray(new Renderer[audioRenderers.size()]);
        }
    )
        .setTrackSelector(mDefaultTrackSelector)
        .setLoadControl(new DefaultLoadControl())
        .build();
    // Registers the inner listener so player state changes reach onPlayerStateChanged, which
    // drives the VideoListener ready and ended callbacks.
    mPlayer.addListener(mQueueMediaPlayerListener);
  }

  /**
   * Audio renderer using the default codec selector, reporting its events to the inner listener on
   * the main handler.
   */
  private MediaCodecAudioRenderer buildAudioRenderer(Context context) {
    return new MediaCodecAudioRenderer(
        context,
        MediaCodecSelector.DEFAULT,
        mMainHandler,
        mQueueMediaPlayerListener);
  }

  /**
   * Video renderer with the default codec selector, reporting decoder, size and dropped-frame
   * events to the inner listener on the main handler.
   */
  private MediaCodecVideoRenderer buildVideoRenderer(Context context) {
    return new MediaCodecVideoRenderer(context, MediaCodecSelector.DEFAULT,
        5000L, mMainHandler,
        mQueueMediaPlayerListener, MAX_DROPPED_VIDEO_FRAME_COUNT_TO_NOTIFY);
  }

  @Override
  public Commands getAvailableCommands() {
    return null;
  }

  @Override
  public boolean isCommandAvailable(int command) {
    return false;
  }

  @Override
  public void addMediaItems(int index, List<MediaItem> mediaItems) {

  }

  @Override
  public void removeMediaItems(int fromIndex, int toIndex) {

  }

  @Override
  public void clearMediaItems() {

  }

  @Override
  public void prepare() {

  }

  @Nullable
  @Override
  public ExoPlaybackException getPlayerError() {
    return null;
  }

  @Override
  public int getCurrentAdGroupIndex() {
    return 0;
  }

  @Override
  public int getCurrentAdIndexInAdGroup() {
    return 0;
  }

  @Override
  public void seekToNext() {

  }

  @Override
  public void seekToPrevious() {

  }

  @Override
  public void setPlaybackSpeed(float speed) {

  }

  @Override
  public Timeline getCurrentTimeline() {
    // Timeline, manifest, loading state, seeks, playback parameters and position queries below are
    // passed straight to the inner player, so they reflect whatever source was given to prepare.
    return mPlayer.getCurrentTimeline();
  }

  @Override
  public int getCurrentMediaItemIndex() {
    return 0;
  }

  public int getNextMediaItemIndex() {
    return 0;
  }

  public int getPreviousMediaItemIndex() {
    return 0;
  }

  @Nullable
  @Override
  public MediaItem getCurrentMediaItem() {
    return null;
  }

  public int getMediaItemCount() {
    return 0;
  }

  public MediaItem getMediaItemAt(int index) {
    return null;
  }

  @Override
  public MediaMetadata getMediaMetadata() {
    return null;
  }

  @Override
  public void addListener(EventListener listener) {
    // Listeners added here go to the inner player directly, alongside the inner listener
    // registered in the constructor.
    mPlayer.addListener(listener);
  }

  @Override
  public void removeListener(EventListener listener) {
    mPlayer.removeListener(listener);
  }

  /**
   * Single slot: a new listener replaces the previous one, and null stops all VideoListener
   * callbacks because each call site checks for null.
   */
  public void setVideoListener(VideoListener videoListener) {
    mVideoListener = videoListener;
  }

  public void setMediaItem(MediaItem mediaItem) {

  }

  public void setMediaItem(MediaItem mediaItem, boolean resetPosition) {

  }

  public void setMediaItem(MediaItem mediaItem, long startPositionMs) {

  }

  public void setMediaItems(List<MediaItem> mediaItems) {

  }

  public void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) {

  }

  @Override
  public void setMediaItems(List<MediaItem> mediaItems, int startIndex, long startPositionMs) {

  }

  @Override
  public void addMediaItem(MediaItem mediaItem) {

  }

  public void addMediaItem(int index, MediaItem mediaItem) {

  }

  public void addMediaItems(List<MediaItem> mediaItems) {

  }

  /**
   * The source must be set before prepare is called on the inner player; preparing first would
   * prepare whatever source was set earlier.
   */
  public void prepare(MediaSource mediaSource) {
    mPlayer.setMediaSource(mediaSource);
    mPlayer.prepare();
  }

  /**
   * Only resetPosition is passed on to setMediaSource; preparation then proceeds as in the
   * single-argument overload.
   */
  public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
    mPlayer.setMediaSource(mediaSource, resetPosition);
    mPlayer.prepare();
  }

  @Override
  public Looper getApplicationLooper() {
    return null;
  }

  public Clock getClock() {
    return null;
  }

  public AnalyticsCollector getAnalyticsCollector() {
    return null;
  }

  public void addAnalyticsListener(AnalyticsListener listener) {

  }

  public void removeAnalyticsListener(AnalyticsListener listener) {

  }

  public int getRendererCount() {
    return 0;
  }

  @Override
  public int getRendererType(int index) {
    return 0;
  }

  @Nullable
  public TrackSelector getTrackSelector() {
    return null;
  }

  public TrackGroupArray getCurrentTrackGroups() {
    return null;
  }

  public TrackSelectionArray getCurrentTrackSelections() {
    return null;
  }

  public TracksInfo getCurrentTracksInfo() {
    return null;
  }

  public TrackSelectionParameters getTrackSelectionParameters() {
    return null;
  }

  public void setTrackSelectionParameters(TrackSelectionParameters parameters) {

  }

  public MediaMetadata getPlaylistMetadata() {
    return null;
  }

  public void setPlaylistMetadata(MediaMetadata mediaMetadata) {

  }

  @Override
  public Object getCurrentManifest() {
    return mPlayer.getCurrentManifest();
  }

  /**
   * The inner player is released first so its renderer stops using the surface. The holder
   * callbacks are then removed so a later surface event cannot send a message to the released
   * player.
   */
  @Override
  public void release() {
    mPlayer.release();
    removeSurfaceCallbacks();
    if (mSurface != null) {
      // Only a surface this class created is released; one taken from a SurfaceView holder is only
      // dropped from the field.
      if (mOwnsSurface) {
        mSurface.release();
      }
      mSurface = null;
    }
  }

  @Override
  public void setRepeatMode(int repeatMode) {

  }

  @Override
  public int getRepeatMode() {
    return 0;
  }

  @Override
  public void setShuffleModeEnabled(boolean shuffleModeEnabled) {

  }

  @Override
  public boolean getShuffleModeEnabled() {
    return false;
  }

  @Override
  public boolean isLoading() {
    return mPlayer.isLoading();
  }

  @Override
  public void seekToDefaultPosition() {
    mPlayer.seekToDefaultPosition();
  }

  @Override
  public void seekToDefaultPosition(int windowIndex) {
    mPlayer.seekToDefaultPosition(windowIndex);
  }

  @Override
  public void seekTo(long positionMs) {
    mPlayer.seekTo(positionMs);
  }

  @Override
  public void seekTo(int windowIndex, long positionMs) {
    mPlayer.seekTo(windowIndex, positionMs);
  }

  @Override
  public long getSeekBackIncrement() {
    return 0;
  }

  @Override
  public void seekBack() {

  }

  @Override
  public long getSeekForwardIncrement() {
    return 0;
  }

  @Override
  public void seekForward() {

  }

  @Override
  public long getMaxSeekToPreviousPosition() {
    return 0;
  }

  @Override
  public void setPlaybackParameters(@Nullable PlaybackParameters playbackParameters) {
    mPlayer.setPlaybackParameters(playbackParameters);
  }

  @Override
  public PlaybackParameters getPlaybackParameters() {
    return mPlayer.getPlaybackParameters();
  }

  @Override
  public void stop() {
    mPlayer.stop();
  }

  @Override
  public void stop(boolean reset) {

  }

  public Looper getPlaybackLooper() {
    return null;
  }

  @Override
  public int getPlaybackState() {
    return mPlayer.getPlaybackState();
  }

  @Override
  public boolean getPlayWhenReady() {
    return mPlayer.getPlayWhenReady();
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady) {
    // The listener is told on every call, even when the value is unchanged. Its argument is the
    // inverse of the flag: setPlayWhenReady(false) calls onPlayerPaused(true).
    mPlayer.setPlayWhenReady(playWhenReady);
    if (mVideoListener != null) {
      mVideoListener.onPlayerPaused(!playWhenReady);
    }
  }

  @Override
  public void play() {

  }

  @Override
  public void pause() {

  }

  @Override
  public boolean isPlaying() {
    return false;
  }

  @Override
  public int getCurrentPeriodIndex() {
    return mPlayer.getCurrentPeriodIndex();
  }

  @Override
  public int getCurrentWindowIndex() {
    return mPlayer.getCurrentWindowIndex();
  }

  public int getNextWindowIndex() {
    return 0;
  }

  public int getPreviousWindowIndex() {
    return 0;
  }

  @Override
  public long getDuration() {
    return mPlayer.getDuration();
  }

  @Override
  public long getCurrentPosition() {
    return mPlayer.getCurrentPosition();
  }

  @Override
  public long getBufferedPosition() {
    return mPlayer.getBufferedPosition();
  }

  @Override
  public int getBufferedPercentage() {
    return mPlayer.getBufferedPercentage();
  }

  @Override
  public long getTotalBufferedDuration() {
    return 0;
  }

  public boolean isCurrentWindowDynamic() {
    return false;
  }

  @Override
  public boolean isCurrentMediaItemDynamic() {
    return false;
  }

  public boolean isCurrentWindowLive() {
    return false;
  }

  public boolean isCurrentMediaItemLive() {
    return false;
  }

  public long getCurrentLiveOffset() {
    return 0;
  }

  public boolean isCurrentWindowSeekable() {
    return false;
  }

  public boolean isCurrentMediaItemSeekable() {
    return false;
  }

  @Override
  public boolean isPlayingAd() {
    return false;
  }

  public long getContentDuration() {
    return 0;
  }

  @Override
  public long getContentPosition() {
    return mPlayer.getContentPosition();
  }

  public long getContentBufferedPosition() {
    return 0;
  }

  public boolean hasPrevious() {
    return false;
  }

  public boolean hasPreviousWindow() {
    return false;
  }

  public boolean hasPreviousMediaItem() {
    return false;
  }

  public void previous() {

  }

  public void seekToPreviousWindow() {

  }

  public void seekToPreviousMediaItem() {

  }

  public boolean hasNext() {
    return false;
  }

  public boolean hasNextWindow() {
    return false;
  }

  public boolean hasNextMediaItem() {
    return false;
  }

  public void next() {

  }

  public void seekToNextWindow() {

  }

  public void seekToNextMediaItem() {

  }

  public AudioAttributes getAudioAttributes() {
    return null;
  }

  @Override
  public PlayerMessage createMessage(PlayerMessage.Target target) {
    // Exposes message creation on the inner player, the same mechanism setVolume and
    // setVideoSurfaceInternal use to reach a renderer.
    return mPlayer.createMessage(target);
  }

  /**
   * The volume message is sent without waiting, so the new level takes effect on the playback
   * thread some time after this returns.
   */
  public void setVolume(float volume) {
    // Message type 2 sets the audio renderer's volume.
    mPlayer.createMessage(mMediaCodecAudioRenderer)
        .setType(2)
        .setPayload(volume)
        .send();
  }

  public float getVolume() {
    return 0;
  }

  public DeviceInfo getDeviceInfo() {
    return null;
  }

  public int getDeviceVolume() {
    return 0;
  }

  public boolean isDeviceMuted() {
    return false;
  }

  public void setDeviceVolume(int volume) {

  }

  public void increaseDeviceVolume() {

  }

  public void setDeviceMuted(boolean muted) {

  }

  public void clearVideoSurface() {

  }

  public void clearVideoSurface(@Nullable Surface surface) {

  }

  public void setVideoSurface(@Nullable Surface surface) {

  }

  public void setVideoSurfaceHolder(@Nullable SurfaceHolder surfaceHolder) {

  }

  public void clearVideoSurfaceHolder(@Nullable SurfaceHolder surfaceHolder) {

  }

  /**
   * Switches video output to the given view's holder. Callbacks on any previous holder are removed
   * first so it can no longer change the surface. A null view clears the output surface.
   */
  public void setVideoSurfaceView(SurfaceView surfaceView) {
    removeSurfaceCallbacks();
    mSurfaceHolder = surfaceView == null ? null : surfaceView.getHolder();
    if (mSurfaceHolder == null) {
      setVideoSurfaceInternal(null, false);
    } else {
      // The holder's surface is sent right away. If it is not yet created, surfaceCreated later
      // sends the same Surface object again, and because it equals mSurface no blocking wait
      // happens.
      setVideoSurfaceInternal(mSurfaceHolder.getSurface(), false);

      // From here on, surfaceCreated and surfaceDestroyed in the inner listener keep the
      // renderer's surface in step with the view's lifecycle.
      mSurfaceHolder.addCallback(mQueueMediaPlayerListener);
    }
  }

  public void clearVideoSurfaceView(@Nullable SurfaceView surfaceView) {

  }

  public void setVideoTextureView(@Nullable TextureView textureView) {

  }

  public void clearVideoTextureView(@Nullable TextureView textureView) {

  }

  public VideoSize getVideoSize() {
    return null;
  }

  public List<Cue> getCurrentCues() {
    return null;
  }

  @Override
  public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {

  }

  @Override
  public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {

  }

  public void setHandleWakeLock(boolean handleWakeLock) {

  }

  public void addAudioOffloadListener(AudioOffloadListener listener) {

  }

  public void removeAudioOffloadListener(AudioOffloadListener listener) {

  }

  public boolean experimentalIsSleepingForOffload() {
    return false;
  }

  public void experimentalSetOffloadSchedulingEnabled(boolean offloadSchedulingEnabled) {

  }

  public void setWakeMode(int wakeMode) {

  }

  public void setForegroundMode(boolean foregroundMode) {

  }

  public int getVideoChangeFrameRateStrategy() {
    return 0;
  }

  public void setVideoChangeFrameRateStrategy(int videoChangeFrameRateStrategy) {

  }

  public int getVideoScalingMode() {
    return 0;
  }

  public void setVideoScalingMode(int videoScalingMode) {

  }

  public boolean getSkipSilenceEnabled() {
    return false;
  }

  public void setSkipSilenceEnabled(boolean skipSilenceEnabled) {

  }

  @Nullable
  public AudioComponent getAudioComponent() {
    return null;
  }

  @Nullable
  public VideoComponent getVideoComponent() {
    return null;
  }

  @Nullable
  public TextComponent getTextComponent() {
    return null;
  }

  @Nullable
  public DeviceComponent getDeviceComponent() {
    return null;
  }

  public void retry() {

  }

  public boolean canAdvertiseSession() {
    return false;
  }

  public void setThrowsWhenUsingWrongThread(boolean throwsWhenUsingWrongThread) {

  }

  @Override
  public void addListener(Player.Listener listener) {

  }

  @Override
  public void removeListener(Player.Listener listener) {

  }

  @Override
  public int getPlaybackSuppressionReason() {
    return 0;
  }

  public void setShuffleOrder(ShuffleOrder shuffleOrder) {

  }

  public boolean getPauseAtEndOfMediaItems() {
    return false;
  }

  public void setPauseAtEndOfMediaItems(boolean pauseAtEndOfMediaItems) {

  }

  public void setMediaSources(List<MediaSource> mediaSources, boolean resetPosition) {

  }

  public void setMediaSources(List<MediaSource> mediaSources, int startWindowIndex, long startPositionMs) {

  }

  @Override
  public void addMediaSource(MediaSource mediaSource) {

  }

  public void addMediaSource(int index, MediaSource mediaSource) {

  }

  public void addMediaSources(List<MediaSource> mediaSources) {

  }

  public void addMediaSources(int index, List<MediaSource> mediaSources) {

  }

  public void setMediaSources(List<MediaSource> mediaSources) {

  }

  @Override
  public void setMediaSource(MediaSource mediaSource) {

  }

  @Override
  public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {

  }

  public void setMediaSource(MediaSource mediaSource, long startPositionMs) {

  }

  public void moveMediaItem(int currentIndex, int newIndex) {

  }

  public void moveMediaItems(int fromIndex, int toIndex, int newIndex) {

  }

  public void setSeekParameters(@Nullable SeekParameters seekParameters) {

  }

  public SeekParameters getSeekParameters() {
    return null;
  }

  public void setPriorityTaskManager(@Nullable PriorityTaskManager priorityTaskManager) {

  }

  public void setAudioSessionId(int audioSessionId) {

  }

  public int getAudioSessionId() {
    return 0;
  }

  public void setAuxEffectInfo(AuxEffectInfo auxEffectInfo) {

  }

  public void clearAuxEffectInfo() {

  }

  public void setVideoFrameMetadataListener(VideoFrameMetadataListener listener) {

  }

  public void clearVideoFrameMetadataListener(VideoFrameMetadataListener listener) {

  }

  public void setCameraMotionListener(CameraMotionListener listener) {

  }

  public void clearCameraMotionListener(CameraMotionListener listener) {

  }

  @Nullable
  public Format getVideoFormat() {
    return null;
  }

  @Nullable
  public Format getAudioFormat() {
    return null;
  }

  @Nullable
  public DecoderCounters getVideoDecoderCounters() {
    return null;
  }

  @Nullable
  public DecoderCounters getAudioDecoderCounters() {
    return null;
  }

  public void removeMediaItem(int index) {

  }

  /**
   * Nulling the holder makes repeated calls harmless, as release and setVideoSurfaceView may both
   * call this.
   */
  private void removeSurfaceCallbacks() {
    if (mSurfaceHolder != null) {
      mSurfaceHolder.removeCallback(mQueueMediaPlayerListener);
      mSurfaceHolder = null;
    }
  }

  public void decreaseDeviceVolume() {

  }

  /**
   * Finds the video renderer's index, disables it through the track selector and broadcasts the
   * change. Track info is mapped only after the player has selected tracks for a prepared source.
   */
  public void disableVideoRenderer() {
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = mDefaultTrackSelector.getCurrentMappedTrackInfo();
    // Before tracks are mapped there is nothing to scan, so the method returns here without
    // changing parameters or broadcasting.
    if (mappedTrackInfo == null) {
      return;
    } else {
      // The last renderer whose type is video and that has track groups wins. With the
      // constructor's order, audio at 0 and video at 1, a video stream gives mVideoTrackIndex = 1.
      // If nothing matches, the earlier value is kept.
      for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
        TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
        // Renderer type 2 is the video renderer.
        if (trackGroups.length != 0 && mPlayer.getRendererType(i) == 2) {
          mVideoTrackIndex = i;
        }
      }
    }

    // The builder is made from the current parameters and applied back to the selector.
    mDefaultTrackSelector.setParameters(mDefaultTrackSelector
        .buildUponParameters()
        .setRendererDisabled(mVideoTrackIndex, true)
        .build());

    // The broadcast is sent after the parameters are set, so receivers see the change already
    // requested of the selector.
    Intent intent = new Intent(INTENT_VIDEO_RENDERING_CHANGE);
    intent.putExtra(EXTRA_VIDEO_RENDERING_ENABLED, false);

    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
  }

  /**
   * No scan is done here; the index from the last disableVideoRenderer is re-enabled, so that
   * method must have found the video renderer first.
   */
  public void enableVideoRenderer() {
    mDefaultTrackSelector.setParameters(mDefaultTrackSelector
        .buildUponParameters()
        .setRendererDisabled(mVideoTrackIndex, false)
        .build());

    Intent intent = new Intent(INTENT_VIDEO_RENDERING_CHANGE);
    intent.putExtra(EXTRA_VIDEO_RENDERING_ENABLED, true);

    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
  }

  /**
   * Callbacks from the player to the screen that shows the video, all invoked from the inner
   * listener or setPlayWhenReady.
   */
  public interface VideoListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
    /**
     * Called only when the player reaches the ready state while play-when-ready is true, not when
     * it is ready but paused.
     */
    void onPlayerStateReady();
    void onPlayerPaused(boolean isPaused);
    /**
     * Called only on the ended state with a position above zero and at or past the duration.
     */
    void onVideoEnded();
  }

  /**
   * Sends the surface, or null to detach output, to the video renderer as a message and then
   * records it as current. When a different, non-null surface was current, the call waits up to
   * 1000 ms for delivery before releasing the old one. This keeps the renderer from drawing into a
   * surface that has just been freed.
   */
  private void setVideoSurfaceInternal(Surface surface, boolean ownsSurface) {
    PlayerMessage playerMessage = mPlayer.createMessage(mMediaCodecVideoRenderer);
    // Message type 1 sets the video renderer's output surface.
    playerMessage
        .setType(1)
        .setPayload(surface)
        .send();

    // If we created the previous surface, we are responsible for releasing it.
    if (mSurface != null && mSurface != surface) {
      try {
        // Wait for the surface message to be delivered.
        playerMessage.blockUntilDelivered(1000);
      } catch (InterruptedException e) {
        // Restore the interrupted status.
        Thread.currentThread().interrupt();
      } catch (TimeoutException timeoutException) {
        // The message may be sent late. Proceeding anyhow.
      }
      if (mOwnsSurface) {
        mSurface.release();
      }
    }
    // Updated after the wait so release sees the new surface and its ownership.
    mSurface = surface;
    mOwnsSurface = ownsSurface;
  }

  /**
   * One object serves as the audio and video renderer listener, the SurfaceHolder callback and the
   * player listener. Most events are only logged; state changes, video size and surface lifecycle
   * also act.
   */
  private final class QueueMediaPlayerListener implements VideoRendererEventListener,
      AudioRendererEventListener, SurfaceHolder.Callback, Player.Listener {

    @Override
    public void onRepeatModeChanged(int repeatMode) {
      QueueLogger.d("QueueMediaPlayer Event", "onRepeatModeChanged");
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
      QueueLogger.d("QueueMediaPlayer Event", "onShuffleModeEnabledChanged");
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
      QueueLogger.d("QueueMediaPlayer Event", "onLoadingChanged");
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
      QueueLogger.d("QueueMediaPlayer Event", "onPlayerStateChanged " + playbackState);

      // Only the ready and ended states reach the VideoListener; buffering and idle are logged and
      // ignored.
      switch (playbackState) {
        case Player.STATE_READY:
          if (playWhenReady && mVideoListener != null) {
            mVideoListener.onPlayerStateReady();
          }
          break;
        case Player.STATE_ENDED:
          // The position checks stop an end report when nothing has played. With a duration of
          // 60000 ms and a position of 60000, onVideoEnded fires; with a position of 0 it does
          // not.
          if (mVideoListener != null
              && mPlayer.getCurrentPosition() > 0
              && mPlayer.getCurrentPosition() >= mPlayer.getDuration()) {
            mVideoListener.onVideoEnded();
          }
          break;
        default:
          break;
      }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
      QueueLogger.d("QueueMediaPlayer Event", "onPositionDiscontinuity");
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
      QueueLogger.d("QueueMediaPlayer Event", "onTracksChanged");
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
      QueueLogger.d("QueueMediaPlayer Event", "onPlaybackParametersChanged");
    }

    @Override
    public void onSeekProcessed() {
      QueueLogger.d("QueueMediaPlayer Event", "onSeekProcessed");
    }

    @Override
    public void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs,
                                          long initializationDurationMs) {
      QueueLogger.d("QueueMediaPlayer Event", "onVideoDecoderInitialized");
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
      QueueLogger.d("QueueMediaPlayer Event", "onVideoEnabled");
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {
      QueueLogger.d("QueueMediaPlayer Event", "onVideoInputFormatChanged");
    }

    @Override
    public void onDroppedFrames(int count, long elapsed) {
      QueueLogger.d("QueueMediaPlayer Event", "onDroppedFrames");
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
      QueueLogger.d("QueueMediaPlayer Event", "onVideoDisabled");
    }

    // Both listener interfaces provide this default; use the video renderer's.
    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
      VideoRendererEventListener.super.onVideoSizeChanged(videoSize);
      // The size object is unpacked into the four plain values the VideoListener signature takes.
      if (mVideoListener != null) {
        mVideoListener.onVideoSizeChanged(videoSize.width, videoSize.height,
            videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
      }
    }

    @Override
    public void onAudioEnabled(DecoderCounters counters) {
      QueueLogger.d("QueueMediaPlayer Event", "onAudioEnabled");
    }

    @Override
    public void onAudioDecoderInitialized(String decoderName, long initializedTimestampMs,
                                          long initializationDurationMs) {
      QueueLogger.d("QueueMediaPlayer Event", "onAudioDecoderInitialized");
    }

    @Override
    public void onAudioInputFormatChanged(Format format) {
      QueueLogger.d("QueueMediaPlayer Event", "onAudioInputFormatChanged");
    }

    @Override
    public void onAudioDisabled(DecoderCounters counters) {
      QueueLogger.d("QueueMediaPlayer Event", "onAudioDisabled");
    }

    // Both listener interfaces provide this default; use the audio renderer's.
    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
      AudioRendererEventListener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
      QueueLogger.d("QueueMediaPlayer Event", "surfaceCreated");

      // The newly created surface is sent as not owned, since the SurfaceView owns it.
      setVideoSurfaceInternal(holder.getSurface(), false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
      QueueLogger.d("QueueMediaPlayer Event", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
      QueueLogger.d("QueueMediaPlayer Event", "surfaceDestroyed");

      // Detaching with null makes setVideoSurfaceInternal wait for delivery before this callback
      // returns, so the renderer stops drawing before the view tears the surface down.
      setVideoSurfaceInternal(null, false);
    }
  }
}
