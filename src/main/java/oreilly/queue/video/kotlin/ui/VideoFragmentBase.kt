/*
 * Binds a FragmentVideoBinding layout to a Hilt-provided VideoViewModel. onViewCreated wires
 * clicks to view-model calls, observes the player and play state, and collects uiState while
 * started, passing each state to handleState. Control visibility is tracked in plain flags and
 * hidden by a posted runnable, which is removed before the view goes. Closed captions are created
 * with the view and destroyed with it, and the surface view is cleared from the view model on
 * destroy. The open methods let a subclass replace key handling, back handling and how controls
 * are shown.
 */
package oreilly.queue.video.kotlin.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentVideoBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import oreilly.queue.content.TableOfContentsFragmentBase
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.video.Transcription
import oreilly.queue.video.ClosedCaptions

/**
 * The playback speeds offered, in the order their option rows show them.
 */
val AVAILABLE_SPEEDS = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)

/**
 * The side of a remote's D-pad ring that was pressed.
 */
enum class TvRemoteRingSideType { LEFT, RIGHT }

/**
 * The video screen: plays the clips of a video series through [VideoViewModel], with the playback
 * controls, captions and the table of contents.
 */
@AndroidEntryPoint
open class VideoFragmentBase : Hilt_VideoFragmentBase(), ClosedCaptions.Listener, ClosedCaptions.SectionProvider {

    private var _binding: FragmentVideoBinding? = null
    /**
     * binding is valid only between onCreateView and onDestroyView; reading it outside that window
     * throws a NullPointerException.
     */
    val binding get() = _binding!!

    /**
     * viewModels scopes the model to this fragment, so it survives configuration changes while the
     * binding does not.
     */
    val viewModel by viewModels<VideoViewModel>()

    var closedCaptions: ClosedCaptions? = null

    /**
     * Flags read by the tap handler and by subclasses; hidingControlsAutomatically records the
     * last choice passed to showControls.
     */
    var isShowingControls = false
    var isShowingFastForwardRewindViews = false
    var hidingControlsAutomatically = true

    /**
     * A speed not in the list makes indexOf return -1, which is raised to 0, the 0.5x entry; 1.25
     * gives index 3.
     */
    val currentPlaybackSpeedIndex: Int
        get() = AVAILABLE_SPEEDS.indexOf(viewModel.uiState.value.playbackSpeed).coerceAtLeast(0)

    /**
     * Kept as one instance so the same runnable can be removed in showControls and onDestroyView.
     */
    val hideControlsRunnable = Runnable { hideControls() }

    val hideFastForwardRewindViews = Runnable {
        // Goes through _binding, so it does nothing if it runs after the view is gone.
        _binding?.apply {
            ffRwAmount.visibility = View.GONE
            leftRipple.visibility = View.GONE
            rightRipple.visibility = View.GONE
        }
        isShowingFastForwardRewindViews = false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentVideoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { handleBackPressed() }
        binding.surfaceview.setOnClickListener {
            // A tap toggles the controls; shown this way, they hide themselves only while the
            // video is playing.
            if (isShowingControls) hideControls() else showControls(viewModel.isPlaying.value == true)
        }
        binding.includedVideoControls.apply {
            buttonPlayPause?.setOnClickListener { viewModel.playOrPause() }
            buttonNext?.setOnClickListener { viewModel.playNextChapter() }
            buttonPrevious?.setOnClickListener { viewModel.playPreviousChapter() }
            // The skip buttons share the double-tap handlers, so a button press is also recorded
            // as a skip shortcut.
            buttonSkipForward?.setOnClickListener { handleDoubleTapRightSide() }
            buttonSkipBackward?.setOnClickListener { handleDoubleTapLeftSide() }
            seekbarProgress?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags seek; progress set by handleState is ignored here, so
                    // updating the bar does not feed back into the player.
                    if (fromUser) viewModel.seek(progress)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        binding.videoFragmentTocCollapseButton.setOnClickListener { showToc() }

        closedCaptions = ClosedCaptions(requireContext()).also {
            it.setListener(this)
            it.setSectionProvider(this)
        }
        // The surface is handed to the view model here and cleared again in onDestroyView.
        viewModel.setVideoSurfaceView(binding.surfaceview)
        // The captions are given every non-null player the view model publishes.
        viewModel.player.observe(viewLifecycleOwner) { player -> player?.let { closedCaptions?.setPlayer(it) } }
        viewModel.isPlaying.observe(viewLifecycleOwner) { updatePausePlayButton() }
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle stops collecting when the view falls below STARTED and starts
            // again on return, so no state is applied to a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { handleState(it) }
            }
        }
    }

    open fun handleState(uiState: VideoUiState) {
        binding.videoFragmentVideoTitleTextView.text = uiState.currentClipTitle
        binding.loadingOverlayLayout.root.visibility = if (uiState.isLoading) View.VISIBLE else View.GONE
        // max is set before progress because a SeekBar clamps progress to its current max; both
        // are millisecond values cut to Int.
        binding.includedVideoControls.seekbarProgress?.max = uiState.duration.toInt()
        binding.includedVideoControls.seekbarProgress?.progress = uiState.progress.toInt()
        binding.includedVideoControls.textviewVideoTime?.text =
            "${formatTime(uiState.progress)} / ${formatTime(uiState.duration)}"
        uiState.videoSize?.let {
            // The display aspect is width times pixel ratio over height: 1920 by 1080 with square
            // pixels gives about 1.78. A zero height is skipped so there is no division by zero.
            if (it.height > 0) binding.aspectratioframelayout.setAspectRatio(it.width * it.pixelWidthHeightRatio / it.height)
        }
        // A toast needs both the error flag and a non-null message.
        if (uiState.hasError && uiState.errorMessage != null) {
            Toast.makeText(requireContext(), uiState.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun formatTime(millis: Long): String {
        // Milliseconds become m:ss, so 125000 gives 2:05; minutes are not split into hours, so
        // 3725000 gives 62:05.
        val seconds = millis / 1000
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }

    open fun handleBackPressed() {
        activity?.finish()
    }

    open fun hideControls() {
        binding.includedVideoControls.relativeLayoutControlsContainer?.visibility = View.GONE
        isShowingControls = false
    }

    /**
     * With hideControls false the controls stay until hidden explicitly; dismissTimeMs is the
     * auto-hide delay.
     */
    open fun showControls(hideAutomatically: Boolean = true, hideControls: Boolean = true, dismissTimeMs: Long = 3000L) {
        hidingControlsAutomatically = hideAutomatically
        isShowingControls = true
        binding.includedVideoControls.relativeLayoutControlsContainer?.visibility = View.VISIBLE
        updatePausePlayButton()
        // Any pending hide is cancelled first, so showing again restarts the timer instead of
        // stacking timers.
        requireView().removeCallbacks(hideControlsRunnable)
        if (hideAutomatically && hideControls) {
            requireView().postDelayed(hideControlsRunnable, dismissTimeMs)
        }
    }

    /**
     * Uses every default, so the controls auto-hide after 3000 ms.
     */
    fun show() = showControls()

    open fun showToc() {
        // Nothing opens until the view model has a video series; the contents then open at the
        // last TOC index held in the state.
        val videoSeries = viewModel.currentVideoSeries ?: return
        viewModel.recordTOCOpen()
        TableOfContentsFragmentBase.newInstance(videoSeries, viewModel.uiState.value.lastTocIndex)
            .show(childFragmentManager, TableOfContentsFragmentBase.TAG)
    }

    fun updatePausePlayButton() {
        binding.includedVideoControls.buttonPlayPause?.setImageResource(
            if (viewModel.isPlaying.value == true) R.drawable.ic_pause else R.drawable.ic_play
        )
    }

    fun handleDoubleTapLeftSide() {
        viewModel.skipBackward()
        viewModel.recordSkipShortcut("backward")
    }

    fun handleDoubleTapRightSide() {
        viewModel.skipForward()
        viewModel.recordSkipShortcut("forward")
    }

    /**
     * Key events that the hosting activity passes on; true when handled here.
     */
    open fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean = false

    open fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean = false

    override fun onCurrentTranscriptionChanged(currentTranscription: Transcription?) {
        binding.textviewCaptions.text = currentTranscription?.text
        // A null transcription clears the caption text and hides the view.
        binding.textviewCaptions.visibility = if (currentTranscription == null) View.GONE else View.VISIBLE
    }

    override fun onShouldShowCaptionsPreferenceChanged(shouldShow: Boolean) {
        viewModel.onClosedCaptionsClick(shouldShow)
    }

    /**
     * The captions get the section through this method; it is the view model's current clip, which
     * is null when none is set.
     */
    override fun getCurrentSection(): Section? = viewModel.currentVideoClip

    override fun onPause() {
        super.onPause()
        // The position is saved on every pause, whether the user leaves the screen or the
        // configuration changes.
        viewModel.saveLastChapterPosition()
    }

    override fun onDestroyView() {
        // Pending hides are removed before the view is destroyed, because hideControls reads
        // binding and would throw once it is null.
        view?.removeCallbacks(hideControlsRunnable)
        super.onDestroyView()
        closedCaptions?.destroy()
        closedCaptions = null
        // The view model outlives the view, so it must drop the surface here.
        viewModel.setVideoSurfaceView(null)
        // Cleared last, after the steps above that may still touch the views.
        _binding = null
    }

    companion object {
        const val PREF_PLAYBACK = "PREF_PLAYBACK"

        fun newInstance(
            ourn: String,
            chapterOurn: String? = null,
            tocIndex: Int = -1,
            loadAtLastPosition: Boolean = false
        ): VideoFragmentBase {
            // Arguments go in the bundle so they survive the system recreating the fragment.
            return VideoFragmentBase().apply {
                arguments = bundleOf(
                    "ARG_OURN" to ourn,
                    "ARG_CHAPTER_OURN" to chapterOurn,
                    "ARG_TOC_INDEX" to tocIndex,
                    "ARG_LOAD_LAST_POSITION" to loadAtLastPosition
                )
            }
        }
    }
}

/**
 * Grows a skip ripple from its centre while it fades out, over the 1000 ms that the ripple stays
 * shown before hideFastForwardRewindViews hides it.
 */
fun View.startScaleAnimation() {
    // Starting at scale 0 and full opacity resets any earlier run, so each skip replays the ripple
    // from nothing.
    scaleX = 0f
    scaleY = 0f
    alpha = 1f
    animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(1000).start()
}
