/*
 * Adapts the video player screen to TV remotes: D-pad, media keys and hardware broadcasts become
 * view model calls and changes to which controls are visible and focused. Key presses arrive
 * through onKeyDown and onKeyUp, and showControls plus hideControlsRunnable decide how long the
 * controls stay up. An options panel with two horizontal lists, for subtitles and speed, pauses
 * playback while open. The tvOptionsShowing flag it sets blocks auto-hiding and redirects Back.
 * Fast forward and rewind repeat on a main-thread handler until the key is released, and the
 * broadcast receivers are registered in onViewCreated and released across onDestroyView and
 * onDestroy.
 */
package oreilly.queue.video.kotlin.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.databinding.WidgetMediaControllerBinding
import dagger.hilt.android.AndroidEntryPoint
import java.text.DecimalFormat
import java.text.NumberFormat
import oreilly.queue.content.TvTableOfContentsFragment
import oreilly.queue.logging.AppLogger
import oreilly.queue.media.MediaHardwareInteractionReceiver
import oreilly.queue.tv.video.TvVideoOptionsAdapter

@AndroidEntryPoint
class TvVideoFragment : Hilt_TvVideoFragment() {

    /**
     * Guards the one-time receiver registration in onViewCreated and decides whether onDestroy
     * unregisters the headset receiver.
     */
    private var isRegisteredForHardwareEvents = false
    /**
     * True only between showTvVideoOptions and hideTvVideoOptions; while set, hideControls does
     * nothing, onKeyDown skips re-arming the hide timer, and Back closes the panel first.
     */
    private var tvOptionsShowing = false
    private var tvSpeedOptionsAdapter: TvVideoOptionsAdapter? = null
    private var tvSubtitlesOptionsAdapter: TvVideoOptionsAdapter? = null
    /**
     * Both repeating seek runnables are posted here, so stopFastForwardOrRewind can cancel either
     * one with a single removeCallbacksAndMessages(null).
     */
    private var fastForwardAndRewindHandler = Handler(Looper.getMainLooper())

    /**
     * Reads the KeyEvent carried in the broadcast, using the typed getParcelableExtra overload on
     * API 33 and later, and returns early when the extra is missing; key codes not listed below
     * are ignored.
     */
    private val mMediaButtonDownReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            @Suppress("deprecation", "UNCHECKED_CAST")
            val action = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            } else {
                intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT, KeyEvent::class.java)
            } ?: return

            when (action.keyCode) {
                KeyEvent.KEYCODE_MEDIA_PREVIOUS -> viewModel.playPreviousChapter()
                KeyEvent.KEYCODE_MEDIA_NEXT -> viewModel.playNextChapter()
                // Skip and step keys are treated alike: both forward codes call skipForward and
                // both backward codes call skipBackward.
                KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> viewModel.skipForward()
                KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> viewModel.skipBackward()
                KeyEvent.KEYCODE_MEDIA_STEP_FORWARD -> viewModel.skipForward()
                KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD -> viewModel.skipBackward()
            }
        }
    }

    /**
     * Re-posts itself after each skip, so one post turns into a skip every 300 ms until the
     * handler is cleared; holding the key for about one second gives skips at roughly 0, 300, 600
     * and 900 ms.
     */
    private val mFastForward: Runnable = object : Runnable {
        override fun run() {
            viewModel.skipForward()
            HandlerCompat.postDelayed(fastForwardAndRewindHandler, this, null, 300)
        }
    }

    /**
     * Mirror of mFastForward that calls skipBackward every 300 ms on the same handler.
     */
    private val mRewind: Runnable = object : Runnable {
        override fun run() {
            viewModel.skipBackward()
            HandlerCompat.postDelayed(fastForwardAndRewindHandler, this, null, 300)
        }
    }

    /**
     * We only care about state 0, which mean headset removed! Good to pause then!
     */
    private val mHeadsetUnpluggedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra yields -1, which, like any nonzero value, leaves playback running.
            val state = intent.getIntExtra("state", -1)
            if (state == 0) {
                viewModel.pause()
            }
        }
    }

    private val tvSubtitlesOptionsListener: TvVideoOptionsAdapter.OnOptionSelectedListener = object : TvVideoOptionsAdapter.OnOptionSelectedListener {
        override fun onSelected(selectedIndex: Int) {
            // Index 1 turns the captions on and index 0 turns them off, so picking the row that is
            // already active changes nothing.
            closedCaptions?.setShouldShow(selectedIndex == 1)
            // Closing the panel and calling play resumes the playback that showTvVideoOptions
            // paused.
            hideTvVideoOptions()
            viewModel.play()
        }
    }

    private val tvSpeedOptionsListener: TvVideoOptionsAdapter.OnOptionSelectedListener = object : TvVideoOptionsAdapter.OnOptionSelectedListener {
        override fun onSelected(selectedIndex: Int) {
            // selectedIndex lines up with AVAILABLE_SPEEDS because getAvailableSpeedsTvLabels
            // builds the adapter's labels from that list in the same order.
            val speed = AVAILABLE_SPEEDS[selectedIndex]

            viewModel.setPlaybackSpeed(speed)
            viewModel.recordPlaybackSpeedAnalytics(speed)

            hideTvVideoOptions()
            viewModel.play()
        }
    }

    /**
     * Shared listener that only logs; the per-view listeners below call it after their own work,
     * so every focus change in the TV controls is logged.
     */
    private val mOnFocusChangeListener = View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
        AppLogger.d("4225", "On Focus change TV")
    }

    private fun addClickListeners() {
        binding.includedVideoControls.apply {
            // Opening the options panel pauses playback; see showTvVideoOptions.
            tvVideoOptionsIcon?.setOnClickListener { v -> showTvVideoOptions(v) }

            tvVideoTocIcon?.setOnClickListener {
                showToc()
            }
        }
    }

    private fun addFocusChangeListenersForTv() {
        binding.includedVideoControls.apply {
            tvVideoOptionsIcon?.onFocusChangeListener = mOnFocusChangeListener
            tvVideoTocIcon?.apply {
                // Focusing the table-of-contents icon tints the clip title with the selected
                // colour, and losing focus sets it back to white.
                onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    if (hasFocus) {
                        textviewTvVideoTitle?.setTextColor(this@TvVideoFragment.resources.getColor(com.quadalor.queue.R.color.tv_selector_selected))
                    } else {
                        textviewTvVideoTitle?.setTextColor(Color.WHITE)
                    }

                    mOnFocusChangeListener.onFocusChange(v, hasFocus)
                }
            }
            // Focusing the subtitles or speed button swaps which option list is visible, so only
            // one list shows at a time. Losing focus changes nothing, so the last focused button
            // keeps its list on screen.
            tvVideoButtonSubtitles?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    tvVideoSpeedsRecyclerview?.visibility = View.GONE
                    tvVideoSubtitlesRecyclerview?.visibility = View.VISIBLE
                }
                mOnFocusChangeListener.onFocusChange(v, hasFocus)
            }
            tvVideoButtonSpeed?.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    tvVideoSubtitlesRecyclerview?.visibility = View.GONE
                    tvVideoSpeedsRecyclerview?.visibility = View.VISIBLE
                }
                mOnFocusChangeListener.onFocusChange(v, hasFocus)
            }
        }
    }

    override fun handleState(uiState: VideoUiState) {
        super.handleState(uiState)
        // The base class handles the state first; the TV title text then follows currentClipTitle.
        binding.includedVideoControls?.textviewTvVideoTitle?.text = uiState.currentClipTitle
    }

    private fun focusOnPlayPauseButton() {
        binding.includedVideoControls?.buttonPlayPause?.requestFocus()
    }

    private fun focusOnSeekBar() {
        binding.includedVideoControls?.seekbarProgress?.requestFocus()
    }

    private fun getAvailableSpeedsTvLabels(): List<String> {
        val speedsLabels: MutableList<String> = ArrayList(AVAILABLE_SPEEDS.size)

        for (speed in AVAILABLE_SPEEDS) {
            speedsLabels.add(getTvOptionsFormattedPlaybackSpeed(speed))
        }

        return speedsLabels
    }

    /**
     * The "##.##" pattern keeps at most two decimals and drops trailing zeros, so 1.0f gives "1x",
     * 1.5f gives "1.5x" and 0.75f gives "0.75x".
     */
    private fun getTvOptionsFormattedPlaybackSpeed(speedVal: Float): String {
        return String.format("%sx", TV_PLAYBACK_SPEEDS_LABEL_NUMBER_FORMAT.format(speedVal))
    }

    private fun initializeTvRecyclerViews() {
        val context: Context = requireActivity()

        binding.includedVideoControls.apply {
            tvVideoSubtitlesRecyclerview?.layoutManager = LinearLayoutManager(this@TvVideoFragment.context, RecyclerView.HORIZONTAL, false)

            // Order matters: index 0 is off and index 1 is English, matching
            // tvSubtitlesOptionsListener and onShouldShowCaptionsPreferenceChanged.
            val subtitlesOptions: MutableList<String> = ArrayList(2)
            subtitlesOptions.add(context.getString(com.quadalor.queue.R.string.tv_video_subtitles_off))
            subtitlesOptions.add(context.getString(com.quadalor.queue.R.string.tv_video_subtitles_english))

            tvSubtitlesOptionsAdapter = TvVideoOptionsAdapter(context,
                com.quadalor.queue.R.id.tv_video_button_subtitles, com.quadalor.queue.R.id.button_play_pause,
                tvSubtitlesOptionsListener,
                mOnFocusChangeListener,
                subtitlesOptions
            )
            tvVideoSubtitlesRecyclerview?.adapter = tvSubtitlesOptionsAdapter

            tvVideoSpeedsRecyclerview?.layoutManager = LinearLayoutManager(this@TvVideoFragment.context, RecyclerView.HORIZONTAL, false)
            tvSpeedOptionsAdapter = TvVideoOptionsAdapter(context,
                com.quadalor.queue.R.id.tv_video_button_speed, com.quadalor.queue.R.id.button_play_pause,
                tvSpeedOptionsListener,
                mOnFocusChangeListener)
            tvVideoSpeedsRecyclerview?.adapter = tvSpeedOptionsAdapter
            // Marks the current speed as selected before the labels are handed over, so the row
            // for the active speed is highlighted when the list first appears.
            tvSpeedOptionsAdapter?.updateSelectedIndex(currentPlaybackSpeedIndex)
            tvSpeedOptionsAdapter?.updateDataset(getAvailableSpeedsTvLabels())
        }
    }

    /**
     * Runs only when neither the seek overlay nor the controls are showing, so repeated D-pad
     * presses during the one-second overlay are absorbed. It always returns true, even when it
     * does nothing.
     */
    private fun onRemoteControlRingClick(side: TvRemoteRingSideType): Boolean {
        if (!isShowingFastForwardRewindViews && !isShowingControls) {
            isShowingFastForwardRewindViews = true
            when (side) {
                TvRemoteRingSideType.LEFT -> {
                    binding.leftRipple.visibility = View.VISIBLE
                    binding.leftRipple.startScaleAnimation()
                    handleDoubleTapLeftSide()
                }
                TvRemoteRingSideType.RIGHT -> {
                    binding.rightRipple.visibility = View.VISIBLE
                    binding.rightRipple.startScaleAnimation()
                    handleDoubleTapRightSide()
                }
                else -> {}
            }
            // Shows the controls with a 1000 ms auto-hide, matching the 1000 ms after which
            // hideFastForwardRewindViews is posted on the amount label.
            showControls(true, true, 1000L)
            binding.ffRwAmount.visibility = View.VISIBLE
            binding.ffRwAmount.postDelayed(hideFastForwardRewindViews, 1000)
        }
        return true
    }

    private fun showTvVideoOptions(anchor: View) {
        tvOptionsShowing = true

        // Once the tv video options are shown, set remaining focusable views to be not focusable, avoid to get out of "traps".
        viewModel.pause()
        // hideAutomatically is false, so no hide timer is armed while the panel is open.
        showControls(hideAutomatically = false)
        binding.includedVideoControls?.tvVideoTocIcon?.isFocusable = false
        binding.includedVideoControls?.tvVideoTocIcon?.isFocusableInTouchMode = false
        binding.includedVideoControls?.tvVideoOptionsIcon?.visibility = View.GONE
        binding.includedVideoControls?.tvVideoOptionsGroup?.visibility = View.VISIBLE

        // Focus moves into the subtitles list, which becomes visible once the subtitles button's
        // focus listener or another path shows it.
        binding.includedVideoControls?.tvVideoSubtitlesRecyclerview?.requestFocus()
    }

    /**
     * Back closes the innermost layer first: the options panel, then the visible controls, and
     * only then finishes the activity.
     */
    override fun handleBackPressed() {
        if (tvOptionsShowing) {
            hideTvVideoOptions()
        } else if (isShowingControls) {
            hideControls()
        } else {
            activity?.finish()
        }
    }

    override fun hideControls() {
        // Any hide request while the options panel is open is ignored, so the panel's controls
        // stay on screen until hideTvVideoOptions runs.
        if (!tvOptionsShowing) {
            super.hideControls()
        }
    }

    fun hideTvVideoOptions() {
        binding.includedVideoControls!!.apply {
            // The flag is cleared first so the next key press in onKeyDown re-arms the auto-hide
            // timer.
            tvOptionsShowing = false

            // Set remaining focusable views to be focusable to continue navigation.
            tvVideoSubtitlesRecyclerview?.clearFocus()
            tvVideoSpeedsRecyclerview?.clearFocus()
            tvVideoOptionsGroup?.visibility = View.GONE
            tvVideoSubtitlesRecyclerview?.visibility = View.GONE
            tvVideoSpeedsRecyclerview?.visibility = View.GONE
            tvVideoOptionsIcon?.visibility = View.VISIBLE
            tvVideoTocIcon?.isFocusable = true
            tvVideoTocIcon?.isFocusableInTouchMode = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The headset receiver is not released here but in onDestroy, guarded by
        // isRegisteredForHardwareEvents.
        MediaHardwareInteractionReceiver.unregisterMediaButtonDownReceiver(context, mMediaButtonDownReceiver)
    }

    override fun onDestroy() {
        if (isRegisteredForHardwareEvents) {
            MediaHardwareInteractionReceiver.unregisterHeadsetPlugEvents(context, mHeadsetUnpluggedReceiver)
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The base class sees every key first; its result is returned unless a branch below claims
        // the key.
        var handled = super.onKeyDown(keyCode, event)
        val isPlaying = viewModel.isPlaying.value ?: false

        // Any pending auto-hide is cancelled on every key press and re-posted for 1600 ms at the
        // end, so each press keeps the controls up for another 1.6 s unless the options panel is
        // open.
        requireView().removeCallbacks(hideControlsRunnable)

        when (keyCode) {
            // The D-pad branches act only while the controls are hidden; once the controls are
            // visible these keys fall through to the base result and normal focus movement.
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (!isShowingControls) {
                    // hideAutomatically follows isPlaying, so a paused video keeps its controls up
                    // after showing them.
                    showControls(isPlaying)
                    focusOnPlayPauseButton()
                    handled = true
                }
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                if (!isShowingControls) {
                    showControls(isPlaying)
                    focusOnSeekBar()
                    handled = true
                }
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                if (!isShowingControls) {
                    onRemoteControlRingClick(TvRemoteRingSideType.RIGHT)
                    handled = true
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                if (!isShowingControls) {
                    onRemoteControlRingClick(TvRemoteRingSideType.LEFT)
                    handled = true
                }
            }
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_BUTTON_A -> if (!isShowingControls) {
                viewModel.pause()
                focusOnPlayPauseButton()
                handled = true
            }
            KeyEvent.KEYCODE_BACK -> if (tvOptionsShowing) {
                hideTvVideoOptions()
                handled = true
            }
            // Rewind and fast forward start their repeating seek whether or not the controls were
            // already showing; they only show the controls and focus the seek bar when hidden.
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                if (!isShowingControls) {
                    showControls(isPlaying)
                    focusOnSeekBar()
                }
                startRewind()
                handled = true
            }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (!isShowingControls) {
                    showControls(isPlaying)
                    focusOnSeekBar()
                }
                startFastForward()
                handled = true
            }
        }

        if (!tvOptionsShowing) {
            requireView().postDelayed(hideControlsRunnable, 1600)
        }

        return handled
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        var handled = false

        // Releasing either media key stops whichever seek loop is running, because both share one
        // handler.
        when (keyCode) {
            KeyEvent.KEYCODE_MEDIA_REWIND -> { stopFastForwardOrRewind(); handled = true }
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> { stopFastForwardOrRewind(); handled = true }
        }
        return handled
    }

    override fun onPause() {
        super.onPause()
        activity?.finish()
    }

    /**
     * Keeps the subtitles icon and the selected row of the subtitles list in step with the
     * captions preference, using index 1 for English and 0 for off.
     */
    override fun onShouldShowCaptionsPreferenceChanged(shouldShow: Boolean) {
        if (shouldShow) {
            binding.includedVideoControls?.tvVideoSubtitlesIcon?.visibility = View.VISIBLE
            tvSubtitlesOptionsAdapter?.updateSelectedIndex(1)
        } else {
            binding.includedVideoControls?.tvVideoSubtitlesIcon?.visibility = View.GONE
            tvSubtitlesOptionsAdapter?.updateSelectedIndex(0)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.visibility = View.GONE

        // The option lists and their adapters are created before the listeners are attached and
        // before any click can open the panel.
        initializeTvRecyclerViews()

        addFocusChangeListenersForTv()

        addClickListeners()

        // The flag makes registration happen once per fragment instance, even if the view is
        // created again. The media button receiver is unregistered in onDestroyView, the headset
        // receiver in onDestroy.
        if (!isRegisteredForHardwareEvents) {
            isRegisteredForHardwareEvents = true
            MediaHardwareInteractionReceiver.registerMediaButtonDownReceiver(context, mMediaButtonDownReceiver)
            MediaHardwareInteractionReceiver.registerHeadsetPlugEvents(context, mHeadsetUnpluggedReceiver)
        }
    }

    override fun showControls(hideAutomatically: Boolean, hideControls: Boolean, dismissTimeMs: Long) {
        // The flag is recorded on every call, even when the controls are already visible.
        this@TvVideoFragment.hidingControlsAutomatically = hideAutomatically

        // The fade-in and play/pause refresh happen only on the hidden-to-shown transition, so
        // repeated calls do not restart the animation.
        if (!isShowingControls) {
            binding.includedVideoControls?.linearlayoutControlsContainer?.isEnabled = true
            isShowingControls = true

            binding.includedVideoControls?.relativeLayoutControlsContainer?.let { container ->
                container.alpha = 0f
                container.visibility = View.VISIBLE

                container.animate().alpha(1f)
            }

            updatePausePlayButton()
        }

        // The hide timer is always reset; with hideAutomatically true and dismissTimeMs 1000, the
        // controls are scheduled to hide one second after the latest call.
        requireView().removeCallbacks(hideControlsRunnable)
        if (hideAutomatically) {
            requireView().postDelayed(hideControlsRunnable, dismissTimeMs)
        }
    }

    override fun showToc() {
        // Does nothing when no video series is loaded; otherwise the contents dialog opens at the
        // last table-of-contents index from the current UI state.
        val videoSeries = viewModel.currentVideoSeries ?: return
        activity?.supportFragmentManager?.let {
            TvTableOfContentsFragment.newInstance(
                videoSeries,
                viewModel.uiState.value.lastTocIndex
            )
                .show(it, "TvTableOfContentsFragment")
        }
    }

    /*
    Fast forward and rewind from TV remote controls.
     */
    fun startFastForward() {
        // post runs the first skip on the next main-loop pass, after which the runnable repeats
        // itself every 300 ms.
        fastForwardAndRewindHandler.post(mFastForward)
        show()
        focusOnSeekBar()
    }

    fun startRewind() {
        fastForwardAndRewindHandler.post(mRewind)
        show()
        focusOnSeekBar()
    }

    fun stopFastForwardOrRewind() {
        // Passing null removes every pending callback and message on this handler, which stops
        // both the fast-forward and rewind loops.
        fastForwardAndRewindHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        private val TV_PLAYBACK_SPEEDS_LABEL_NUMBER_FORMAT: NumberFormat = DecimalFormat("##.##")

        /**
         * Arguments are stored under fixed keys; the defaults are no chapter, a table-of-contents
         * index of -1 and no resume from the last position.
         */
        fun newInstance(
            ourn: String,
            chapterOurn: String? = null,
            tocIndex: Int = -1,
            loadAtLastPosition : Boolean = false
        ): TvVideoFragment {
            return TvVideoFragment().apply {
                arguments = bundleOf(
                    "ARG_OURN"  to ourn,
                    "ARG_CHAPTER_OURN" to chapterOurn,
                    "ARG_TOC_INDEX" to tocIndex,
                    "ARG_LOAD_LAST_POSITION" to loadAtLastPosition

                )
            }
        }
    }

}
