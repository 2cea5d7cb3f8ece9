/*
 * Builds an ExoPlayer inside a PlayerView and feeds it one clip at a time. createUi must run
 * before any play call, because the start methods use the player without checking for null;
 * setWork must come first too, since they read the work's progress and sections.
 * startPlayingSection picks the source, seeks when resuming and starts playback, and the other
 * play methods choose a section and delegate to it. stopAndUnbindAudioService releases the player.
 */
package oreilly.queue.video;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.ui.PlayerView;

import com.quadalor.queue.R;

import java.util.Objects;

import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.VideoClip;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.learningpaths.LearningPathContainerViewController;
import oreilly.queue.video.kotlin.data.local.Media3EncryptedFileDataSourceFactory;
import oreilly.queue.video.kotlin.util.ExtensionsKt;

/**
 * Plays the video clips of a work in a player view: a downloaded clip from its encrypted file,
 * any other from its streaming URL. When a clip ends inside a learning path, the container is
 * asked for the next section.
 */
public class VideoViewController extends ContentPresenterViewController {

    public static final String INTENT_SEEKBAR_SEEK_EVENT = "oreilly.queue.video.VideoViewController:INTENT_SEEKBAR_SEEK_EVENT";

    /**
     * Created in createUi; released and set to null by stopAndUnbindAudioService, after which only
     * onUiDisappear tolerates its absence.
     */
    private ExoPlayer mPlayer;
    private Work mWork;
    /**
     * The section last started; the end-of-playback listener passes it to the container.
     */
    private MediaSection mSection;
    private LearningPathContainerViewController.SectionUpdateListener mContainerViewListener;

    @Override
    public View createUi(Context context) {
        PlayerView playerView = new PlayerView(context);
        mPlayer = new ExoPlayer.Builder(context).build();
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Fires only for a finished clip, and only once a listener is set and some section
                // has been started.
                if (playbackState == Player.STATE_ENDED && mContainerViewListener != null && mSection != null) {
                    mContainerViewListener.onPresentNextSection(mSection);
                }
            }
        });
        playerView.setPlayer(mPlayer);
        return playerView;
    }

    public void setContainerViewListener(LearningPathContainerViewController.SectionUpdateListener listener) {
        mContainerViewListener = listener;
    }

    public void setWork(Work work) {
        mWork = work;
        notifyReady();
    }

    public void startPlayingSection(MediaSection section, boolean fromStart) {
        mSection = section;
        if (section.isDownloaded()) {
            // A null user id becomes an empty string before it reaches the encrypted-file data
            // source.
            String userId = getUser().getIdentifier();
            Media3EncryptedFileDataSourceFactory dataSourceFactory = new Media3EncryptedFileDataSourceFactory(
                    userId == null ? "" : userId, section, new DefaultBandwidthMeter.Builder(getContext()).build());
            mPlayer.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(ExtensionsKt.toDownloadMediaItem((VideoClip) section)));
        } else if (Strings.validate(section.getStreamingUrl())) {
            MediaItem mediaItem = ExtensionsKt.toStreamingMediaItem((VideoClip) section);
            mPlayer.setMediaItem(mediaItem);
        } else {
            // With neither a download nor a valid streaming URL, the method returns here, before
            // the seek, prepare and play steps.
            Toast.makeText(getContext(), R.string.work_unable_to_parse, Toast.LENGTH_SHORT).show();
            return;
        }
        // A clip resumed rather than started from the start seeks to its saved fraction of its length.
        UserProgress lastProgress = mWork.getLastProgress();
        // Seeks only when resuming the very section the saved progress names, for example 0.4 of
        // 60000 ms required gives seekTo(24000).
        if (!fromStart && lastProgress != null && Objects.equals(section.getApiUrl(), lastProgress.getApiUrl())) {
            mPlayer.seekTo((long) (lastProgress.getLatestProgressEndPercentage() * section.getMillisecondsRequired()));
        }
        mPlayer.prepare();
        mPlayer.play();
    }

    public void playVideoChapterFromTocItemIndex(int tocIndex) {
        // A table-of-contents entry that is not a media section plays nothing.
        Section section = (Section) mWork.getSectionFromTocIndex(getContext(), tocIndex);
        if (section instanceof MediaSection) {
            startPlayingSection((MediaSection) section, true);
        }
    }

    /**
     * Plays the clip last watched, or else the work's first clip.
     */
    public void populateVideoClipAndPlay(boolean atLastPosition) {
        UserProgress lastProgress = mWork.getLastProgress();
        // The last-watched section is looked up only when resuming. With no progress or no match,
        // the first section plays from its start only when atLastPosition is false; when it is
        // true it is passed fromStart false, and the seek check then skips it because its URL
        // differs from the saved one.
        Section section = atLastPosition && lastProgress != null ? (Section) mWork.getSectionFromApiUrl(lastProgress.getApiUrl()) : null;
        if (section == null) {
            section = (Section) mWork.getFirstSection();
        }
        if (section instanceof MediaSection) {
            startPlayingSection((MediaSection) section, !atLastPosition);
        }
    }

    @Override
    public void onUiDisappear() {
        super.onUiDisappear();
        // Pauses without releasing, so playback can continue when the view returns.
        if (mPlayer != null) mPlayer.pause();
    }

    public void stopAndUnbindAudioService() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
