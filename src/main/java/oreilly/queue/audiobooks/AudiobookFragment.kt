/*
 * Shows the audiobook player inside the host activity as either a full-screen max player or a
 * compact mini player, driven by the activity-scoped AudiobookViewModel and the sleep-mode view
 * model. onCreateView binds both player layouts; onViewCreated registers local broadcast receivers
 * and, for a valid user, sets up the views and LiveData observers; update() pushes a new audiobook
 * into the view model and wires everything again. The observers turn view-model state into seekbar
 * values, labels, play/pause icons and toolbar actions, and each playerState change resizes the
 * container and hides or shows the fragment. Control taps call the view model, which drives the
 * audio service.
 */
package oreilly.queue.audiobooks

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.media.MediaRouter
import androidx.navigation.fragment.findNavController
import coil.Coil
import coil.request.ImageRequest
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.slider.Slider
import com.quadalor.queue.R
import com.quadalor.queue.databinding.LayoutAudiobookMaxPlayerBinding
import com.quadalor.queue.databinding.LayoutAudiobookMiniPlayerBinding
import java.util.Locale
import oreilly.queue.AudioPlayerState
import oreilly.queue.ContentNavigationActivity
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.recordAmplitudeEventWithAttribute
import oreilly.queue.audiobooks.playbackspeed.presentation.view.BottomSheetPlaybackSpeed
import oreilly.queue.audiobooks.playbackspeed.presentation.view.TabletPlaybackSpeedFragment
import oreilly.queue.audiobooks.sleepmode.presentation.view.BottomSheetPlayerSleepModeFragment
import oreilly.queue.audiobooks.sleepmode.presentation.view.TabletPlayerSleepModeFragment
import oreilly.queue.audiobooks.sleepmode.presentation.viewmodel.BottomSheetPlayerSleepModeViewModel
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.binding.spatula.Spatula
import oreilly.queue.content.BaseContentElementAdapterInterface
import oreilly.queue.content.TableOfContentsFragmentBase
import oreilly.queue.content.TabletTableOfContentsFragment
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger
import oreilly.queue.messaging.Debounce
import oreilly.queue.usercontent.UserContentMenu
import oreilly.queue.utils.extensions.isTablet
import oreilly.queue.widget.DownloadStateIndicator
import kotlin.math.roundToInt

const val AUDIOBOOK_TRANSFER_KEY = "AUDIOBOOK_TRANSFER_KEY"


/**
 * Implements CastStateListener only to log cast state changes; it is left open for subclasses.
 */
open class AudiobookFragment : Fragment(), CastStateListener {
    /**
     * Local broadcast actions: the mini player's close button sends INTENT_MINI_PLAYER_CLOSE,
     * stopAudioServiceAndRemoveFragment sends INTENT_AUDIOBOOK_CLOSED, and INTENT_AUDIOBOOK_SLEEP
     * is received to reset the sleep icon.
     */
    companion object {
        const val INTENT_MINI_PLAYER_CLOSE = "INTENT_MINI_PLAYER_CLOSE"
        const val INTENT_AUDIOBOOK_CLOSED = "INTENT_AUDIOBOOK_CLOSED"
        const val INTENT_AUDIOBOOK_SLEEP = "INTENT_AUDIOBOOK_SLEEP"
    }

    /**
     * Bindings for the two player layouts nested in layout_audiobook, assigned in onCreateView;
     * anything that reads them before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var _audioBookMaxPlayerBinding: LayoutAudiobookMaxPlayerBinding
    private lateinit var _audioBookMinPlayerBinding: LayoutAudiobookMiniPlayerBinding
    /**
     * Set in onCreate by casting the activity, so the fragment requires a QueueBaseActivity host;
     * the cast throws otherwise.
     */
    private lateinit var parentActivity: QueueBaseActivity
    /**
     * Stays null until update() fetches the MediaRouter; stopAudioServiceAndRemoveFragment only
     * unselects the route when it was obtained.
     */
    private var mMediaRouter: MediaRouter? = null
    /**
     * Gates the reset of the scrubbing flag after the user releases the seekbar, using a 1500 ms
     * Debounce instead of clearing it at once.
     */
    private var seekDebounce = Debounce(1500)
    /**
     * Remembers which view lifecycle owner attachObservers last subscribed with, so repeated calls
     * for the same view add no second set of observers.
     */
    private var observedOwner: LifecycleOwner? = null

    /**
     * Both view models come from the activity's store, so they are shared with other fragments of
     * the same activity and outlive this fragment's view.
     */
    val audiobookViewModel: AudiobookViewModel by activityViewModels()
    private val viewModel: BottomSheetPlayerSleepModeViewModel by activityViewModels()

    @BindView(R.id.toolBarLayout)
    private var toolbar: MaterialToolbar? = null
    /**
     * Action view of the first toolbar menu item, captured after each menu inflation;
     * updateDownloadActionView looks up the download indicator inside it.
     */
    private var menuActionLayoutView: LinearLayout? = null

    /**
     * Resets the sleep button to its inactive icon whenever an INTENT_AUDIOBOOK_SLEEP broadcast
     * arrives.
     */
    private val onAudioBookSleepModePauseReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                changeSleepModeIconColor()
            }
        }
    /**
     * Refreshes the toolbar download indicator when a download status changes; registered in
     * onViewCreated and again in registerReceivers.
     */
    private val downloadStatusChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                updateDownloadActionView()
            }
        }

    private fun changeSleepModeIconColor() {
        _audioBookMaxPlayerBinding.ivSleepMode.setImageDrawable(
            ContextCompat.getDrawable(
                QueueApplication.getInstance(),
                R.drawable.ic_player_sleep
            )
        )
    }

    /**
     * Refreshes the download indicator on each progress broadcast, the same action as the status
     * receiver but for a different intent.
     */
    private val downloadProgressReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                updateDownloadActionView()
            }
        }

    /**
     * Registered by showToc; when the table of contents reports a chosen item it plays that
     * chapter and unregisters itself, so each showToc handles one choice.
     */
    private val onTocItemChanged: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                val extras = intent.extras
                extras?.let {
                    // Bundle.getInt returns 0 for a missing key, which plays the first chapter.
                    val index = it.getInt("EXTRA_TOC_ITEM_INDEX")
                    audiobookViewModel.apply {
                        // Raising isSkipping makes the view model skip analytics logging for this
                        // jump; its playback observer lowers the flag once the service reports
                        // STATE_PLAYING.
                        isSkipping = true
                        playMedia(index)
                    }
                    // Unregisters through the context passed to onReceive; showToc registers the
                    // receiver again on the next opening.
                    context?.let { ctx ->
                        LocalBroadcastManager.getInstance(ctx)
                            .unregisterReceiver(this)
                    }
                }
            }
        }

    /**
     * Tracks seekbar drags: isScrubbing suppresses the view model's analytics logging while the
     * user drags; the seek itself happens in the seekbar's change listener.
     */
    @SuppressLint("RestrictedApi")
    private val onSliderTouchListener: Slider.OnSliderTouchListener =
        object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                audiobookViewModel.isScrubbing = true
                AppLogger.d("3517", "onStartTrackingTouch")
            }

            // The flag is not cleared immediately on release but through seekDebounce, so it can
            // stay raised while the seek settles.
            override fun onStopTrackingTouch(slider: Slider) {
                AppLogger.d("3517", "onStopTrackingTouch")
                seekDebounce.attempt {
                    AppLogger.d("3517", "reset scrubbing flag")
                    audiobookViewModel.isScrubbing = false
                }
            }
        }
    
    /**
     * Subscribes every view-model LiveData to view updates for the current view. onViewCreated and
     * update() both call it, so it returns early when already attached to the same
     * viewLifecycleOwner; a new view after recreation gets a new owner and a fresh set of
     * observers.
     */
    private fun attachObservers() {
        // Identity comparison: only the exact same owner instance counts as already observed.
        if (observedOwner === viewLifecycleOwner) return
        observedOwner = viewLifecycleOwner
        // When a chapter change is reported while sleep mode is active, the sleep selection is
        // cleared only if its stored selection is SleepModeSelection.TBD; other selections keep
        // running across chapters.
        audiobookViewModel.state.observe(
            viewLifecycleOwner
        ) { audiobookState: PlaybackState ->
            if (audiobookState.hasChangedChapter && audiobookViewModel.isSleepModeActive) {
                if (audiobookViewModel.isSleepModeTbd) {
                    viewModel.clear()
                }
            }
        }
        // For each non-null audiobook, hands it to the sleep view model and rebuilds the toolbar:
        // navigation, menu, tablet-only share and details icons, download, overflow and playlist
        // actions, then refreshes the download indicator. A null audiobook leaves the toolbar as
        // it was.
        audiobookViewModel.currentAudiobook.observe(
            viewLifecycleOwner
        ) { audiobook ->
            if (audiobook != null) {
                viewModel.setAudioBook(audiobook)
                val toolbar = _audioBookMaxPlayerBinding.toolBarLayout
                // The navigation icon collapses to the mini player instead of leaving the screen.
                toolbar.setNavigationOnClickListener {
                    audiobookViewModel.updatePlayerState(
                        AudioPlayerState.MINI
                    )
                }
                // Clearing before inflating keeps menu items from duplicating each time another
                // audiobook is emitted.
                toolbar.menu.clear()
                toolbar.inflateMenu(R.menu.audiobook)
                menuActionLayoutView =
                    toolbar.menu.getItem(0).actionView as LinearLayout
                // On tablets (isTablet()) the overflow icon is hidden and share and view-details
                // appear as separate toolbar icons.
                if (requireContext().isTablet()) {
                    toolbar.findViewById<ImageView>(R.id.iv_overflow)
                        .visibility = View.GONE
                    val sharedMenuItem =
                        toolbar.findViewById<ImageView>(R.id.imageview_share)
                    sharedMenuItem.visibility = View.VISIBLE
                    sharedMenuItem.setOnClickListener {
                        recordAnalyticsAudiobook("Share Content", audiobook)
                        share()
                    }

                    val viewDetails: ImageView =
                        toolbar.findViewById(R.id.iv_view_details)
                    viewDetails.visibility = View.VISIBLE
                    viewDetails.setOnClickListener {
                        // Errors while opening the detail view for the first section's work are
                        // logged instead of propagating out of the click handler.
                        try {
                            recordAnalyticsAudiobook("View Details", audiobook)
                            BaseContentElementAdapterInterface.decorateDetailViewForContentElement(
                                viewDetails.context, audiobook.firstSection.work
                            )
                        } catch (ex: Exception) {
                            AppLogger.e("2825", ex)
                        }
                    }
                }
                // Safe-call lookups: when the inflated menu lacks one of these views, that action
                // is simply not wired.
                toolbar.findViewById<DownloadStateIndicator>(R.id.downloadStateIndicator)?.setOnClickListener {
                    onPressDownloadStatusIcon(
                        it
                    )
                    AnalyticsEvent.Builder().recordAmplitudeEventWithAttribute(
                        "Download Content",
                        audiobook,
                        mapOf("page" to "audio_content"),
                        requireContext()
                    )
                }
                // Overflow stores the audiobook in the anchor's tag, shows the share option and
                // hides the bulk download and delete entries.
                toolbar.findViewById<ImageView>(R.id.iv_overflow)?.setOnClickListener {
                    recordAnalyticsAudiobook("Audio Overflow Menu", audiobook)
                    it.tag = audiobook
                    buildMenu(
                        enablePlaylistOptions = false,
                        anchor = it,
                        displayShareOption = true,
                        audiobook = audiobook
                    ).hideItems(
                        R.id.menu_item_contentelement_download_all,
                        R.id.menu_item_contentelement_delete_all
                    )
                }
                // Playlist menu: playlist options on, share off, bulk download and delete entries
                // hidden.
                toolbar.findViewById<ImageView>(R.id.imageview_add_to_playlist)?.setOnClickListener {
                    recordAnalyticsAudiobook("Add to Playlist", audiobook)
                    it.tag = audiobook
                    buildMenu(true, it).hideItems(
                        R.id.menu_item_contentelement_download_all,
                        R.id.menu_item_contentelement_delete_all
                    )
                }
                // Updates the indicator right away instead of waiting for the next download
                // broadcast.
                updateDownloadActionView()
            }
        }
        // Maps the now-playing section onto both players; a null value hides the timing views and
        // shows the spinner until a section arrives.
        audiobookViewModel.playingSectionDisplayModel.observe(
            viewLifecycleOwner
        ) { clip: AudiobookViewModel.NowPlayingMetadata? ->
            clip?.let {
                // Duration arrives in milliseconds; dividing by 1000 gives whole seconds, e.g.
                // 754321 ms becomes 754.
                val clipDuration = (it.duration / 1000).toLong()
                AppLogger.d(
                    "3518",
                    "currently playing clip: $it with duration $clipDuration"
                )

                // The title is reassigned only when it differs, so repeated emissions for the same
                // chapter leave both title views untouched.
                if (_audioBookMaxPlayerBinding.playingSectionTitle.text != it.subtitle) {
                    _audioBookMaxPlayerBinding.playingSectionTitle.text = it.subtitle
                    _audioBookMinPlayerBinding.miniPlayerPlayingSectionTitle.text = it.subtitle
                    _audioBookMaxPlayerBinding.playingSectionTitle?.isSelected = true
                }

                // update seekbar
                val newDuration = (it.duration / 1000).toFloat()
                // The seekbar counts seconds. valueTo is changed only when the new length is
                // positive and still above the current value, because Slider rejects a value
                // outside its range; e.g. at position 120 a 90-second chapter keeps the old limit.
                val currentPosition = _audioBookMaxPlayerBinding.seekbar.value
                if (newDuration > 0 && currentPosition < newDuration) {
                    _audioBookMaxPlayerBinding.seekbar.valueTo = newDuration
                }

                // End label is the dash string followed by the formatted length, e.g. 754 seconds
                // gives the dash then 12:34.
                val formattedDuration = formattedLabel(newDuration)
                _audioBookMaxPlayerBinding.textviewEndDuration.text =
                    context?.resources?.getString(R.string.dash) + formattedDuration

                // The mini progress bar also counts whole seconds, matching the position observer
                // below.
                _audioBookMinPlayerBinding.progressBarMini.max = (it.duration / 1000).toInt()
                // Showing the timing views and hiding the spinner undoes the null branch and the
                // loading observer.
                _audioBookMaxPlayerBinding.playingSectionTitle.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.seekbar.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.textviewEndDuration.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.textviewStartDuration.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.loadingSpinner.visibility = View.GONE
            } ?: run {
                // hide duration views if no clip is found
                _audioBookMaxPlayerBinding.playingSectionTitle.visibility = View.GONE
                _audioBookMaxPlayerBinding.seekbar.visibility = View.GONE
                _audioBookMaxPlayerBinding.textviewEndDuration.visibility = View.GONE
                _audioBookMaxPlayerBinding.textviewStartDuration.visibility = View.GONE
                _audioBookMaxPlayerBinding.loadingSpinner.visibility = View.VISIBLE
            }
        }
        // Both players show the same icon. The accessibility text says play only when the resource
        // equals ic_play_audio; any other resource is described as pause.
        audiobookViewModel.playPauseRes.observe(
            viewLifecycleOwner
        ) { playPauseRes: Int ->
            _audioBookMaxPlayerBinding.imageviewPlayPause.setImageResource(playPauseRes)
            _audioBookMaxPlayerBinding.imageviewPlayPause.contentDescription = getString(
                if (playPauseRes == R.drawable.ic_play_audio) {
                    R.string.accessibility_play_audiobook
                } else {
                    R.string.accessibility_pause_audiobook
                }
            )
            _audioBookMinPlayerBinding.miniPlayerImageviewPlayPause.contentDescription = getString(
                if (playPauseRes == R.drawable.ic_play_audio) {
                    R.string.accessibility_play_audiobook
                } else {
                    R.string.accessibility_pause_audiobook
                }
            )
            _audioBookMinPlayerBinding.miniPlayerImageviewPlayPause.setImageResource(playPauseRes)
        }
        // Position comes in milliseconds and is shown in seconds. The seekbar and start label move
        // only while the position is below valueTo, keeping the Slider's value in range; the mini
        // progress bar is updated regardless.
        audiobookViewModel.mediaPosition.observe(
            viewLifecycleOwner
        ) { mediaPosition ->
            val seconds = (mediaPosition / 1000)

            _audioBookMaxPlayerBinding.seekbar.let {
                if (seconds.toFloat() < it.valueTo) {
                    it.value = seconds.toFloat()
                    _audioBookMaxPlayerBinding.textviewStartDuration.text =
                        formattedLabel(seconds.toFloat())
                }
            }

            _audioBookMinPlayerBinding.progressBarMini.progress = seconds.toInt()
        }
        // Click listeners are attached only once a non-empty chapter list exists; before that the
        // controls carry only touch feedback, whose performClick finds no listener.
        audiobookViewModel.audioClips.observe(
            viewLifecycleOwner
        ) { clips ->
            if (!clips.isEmpty()) {
                setPlayerControlsClickListeners()
            }
        }
        // Shows the raw float with an x suffix, e.g. 1.25 becomes 1.25x, in the label and its
        // accessibility text.
        viewModel.speed.observe(
            viewLifecycleOwner
        ) { speed: Float ->
            _audioBookMaxPlayerBinding.textviewCurrentPlaybackSpeed.text = String.format("${speed}x")
            _audioBookMaxPlayerBinding.textviewCurrentPlaybackSpeed.contentDescription =
                getString(R.string.accessibility_playback_speed_audiobook, "${speed}x")
        }
        // Every player state change runs the hide, reshape and show sequence in
        // updateFragmentForPlayerState.
        audiobookViewModel.playerState.observe(
            viewLifecycleOwner
        ) { audioPlayerState: AudioPlayerState ->
            updateFragmentForPlayerState(
                audioPlayerState
            )
        }
        // Same visibility switch as the now-playing observer: while loading, timing views are
        // hidden and the spinner shown.
        audiobookViewModel.isLoading.observe(
            viewLifecycleOwner
        ) { isLoading: Boolean ->
            if (isLoading) {
                _audioBookMaxPlayerBinding.playingSectionTitle.visibility = View.GONE
                _audioBookMaxPlayerBinding.seekbar.visibility = View.GONE
                _audioBookMaxPlayerBinding.textviewEndDuration.visibility = View.GONE
                _audioBookMaxPlayerBinding.textviewStartDuration.visibility = View.GONE
                _audioBookMaxPlayerBinding.loadingSpinner.visibility = View.VISIBLE
            } else {
                _audioBookMaxPlayerBinding.playingSectionTitle.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.seekbar.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.textviewEndDuration.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.textviewStartDuration.visibility = View.VISIBLE
                _audioBookMaxPlayerBinding.loadingSpinner?.visibility = View.GONE
            }
        }
        // Completes the connect path of the view model's update(): when the service was not yet
        // connected, the audiobook is subscribed here once the connection reports in.
        audiobookViewModel.audioServiceConnection.isConnected.observe(
            viewLifecycleOwner
        ) { isConnected ->
            if (isConnected) {
                audiobookViewModel.subscribeToAudiobook()
            }
        }
    }

    /**
     * Gives press feedback by dimming the view to 0.4 alpha on ACTION_DOWN and restoring full
     * alpha on up or cancel. ACTION_UP returns performClick's result, which runs whatever click
     * listener setPlayerControlsClickListeners attached; every other event returns true so the
     * view keeps receiving the gesture.
     */
    private fun handlePlayerControlTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> v.alpha = 0.4f
            MotionEvent.ACTION_UP -> {
                v.alpha = 1f
                return v.performClick()
            }

            MotionEvent.ACTION_CANCEL -> v.alpha = 1f
        }
        return true
    }

    /**
     * Registers the download and sleep receivers on the application's LocalBroadcastManager, then
     * sets up views and observers only for a valid user. Relies on parentActivity from onCreate.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LocalBroadcastManager.getInstance(QueueApplication.getInstance())
            .registerReceiver(
                downloadStatusChangeReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
            )
        LocalBroadcastManager.getInstance(QueueApplication.getInstance())
            .registerReceiver(
                downloadProgressReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
            )
        LocalBroadcastManager.getInstance(QueueApplication.getInstance())
            .registerReceiver(
                onAudioBookSleepModePauseReceiver,
                IntentFilter(INTENT_AUDIOBOOK_SLEEP)
            )
        // Without a valid user the controls get no listeners or observers until update() wires
        // them.
        if (QueueApplication.from(parentActivity).hasValidUser()) {
            initializeViews()
            attachObservers()
        }
    }

    /**
     * Called on resume to pick the sleep icon from the current isSleepModeOff value. When sleep
     * mode is off, the inactive icon is used as is when following the system theme, otherwise
     * tinted for the chosen theme; when on, the active icon is shown. Nothing changes while the
     * value is still unset.
     */
    private fun handleSleepModeImage() {
        val isDarkTheme =
            SharedPreferencesManager.getBooleanForCurrentUser("pref_use_dark_theme", false)
        val isFollowSystemTheme =
            SharedPreferencesManager.getBooleanForCurrentUser("pref_follow_system_theme", true)
        // Reads the current value once, unlike the observer in initializeViews.
        val isSleepModeOff = viewModel.isSleepModeOff.value
        isSleepModeOff?.let {
            if (it) {
                val sleepModeIcon =
                    ContextCompat.getDrawable(QueueApplication.getInstance(), R.drawable.ic_player_sleep)
                if (isFollowSystemTheme) {
                    _audioBookMaxPlayerBinding.ivSleepMode.setImageDrawable(sleepModeIcon)
                } else {
                    val drawableColor: (Int) -> Unit = { color ->
                        sleepModeIcon?.setTint(ContextCompat.getColor(QueueApplication.getInstance(), color))
                    }
                    // Light theme tints R.color.black and dark theme R.color.white_opacity_95;
                    // e.g. follow-system off with dark theme off gives black.
                    drawableColor(if (!isDarkTheme) R.color.black else R.color.white_opacity_95)
                    _audioBookMaxPlayerBinding.ivSleepMode.setImageDrawable(sleepModeIcon)
                }
            } else {
                _audioBookMaxPlayerBinding.ivSleepMode.setImageDrawable(
                        AppCompatResources.getDrawable(
                                QueueApplication.getInstance(),
                                R.drawable.ic_player_sleep_active
                        )
                )

            }
        }
    }

    /**
     * Sets up views that need no observer data: the sleep icon observer, cover images, touch
     * feedback for each control, the sleep and speed dialogs, the seekbar and the mini progress
     * bar. Each control's click listener is cleared here, so controls stay inert until
     * setPlayerControlsClickListeners runs.
     */
    fun initializeViews(){
        // Removing first stops repeated calls from stacking a second observer on the same owner.
        viewModel.isSleepModeOff.removeObservers(viewLifecycleOwner)
        viewModel.isSleepModeOff.observe(viewLifecycleOwner) { isSleepModeOff ->
            if (isSleepModeOff) {
                _audioBookMaxPlayerBinding.ivSleepMode.setImageDrawable(
                    ContextCompat.getDrawable(
                        QueueApplication.getInstance(),
                        R.drawable.ic_player_sleep
                    )
                )
            } else {
                _audioBookMaxPlayerBinding.ivSleepMode.setImageDrawable(
                    ContextCompat.getDrawable(
                        QueueApplication.getInstance(),
                        R.drawable.ic_player_sleep_active
                    )
                )
            }
        }

        // Covers load only when the current audiobook already has a cover URI; otherwise both
        // image views keep what they showed.
        if (audiobookViewModel.currentAudiobook.value?.coverImageUri != null) {
            // load cover image
            val workCover = _audioBookMaxPlayerBinding.workCover
            Coil.imageLoader(workCover.context).enqueue(
                ImageRequest.Builder(workCover.context)
                    .data(
                        audiobookViewModel.currentAudiobook.value?.coverImageUri
                    )
                    .target(workCover)
                    .build()
            )
            val miniWorkCover = _audioBookMinPlayerBinding.miniPlayerWorkCover
            Coil.imageLoader(miniWorkCover.context)
                .enqueue(
                    ImageRequest.Builder(miniWorkCover.context)
                        .data(
                            audiobookViewModel.currentAudiobook.value?.coverImageUri
                        )
                        .target(miniWorkCover)
                        .build()
                )
        }

        // Cleared listener plus touch handler: taps still dim the button but do nothing until
        // click listeners are reattached.
        _audioBookMaxPlayerBinding.imageviewPlayPause.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }

        _audioBookMinPlayerBinding.miniPlayerImageviewPlayPause.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }

        _audioBookMaxPlayerBinding.imageviewNextChapter.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }
        _audioBookMaxPlayerBinding.imageviewPreviousChapter.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }
        _audioBookMaxPlayerBinding.imageviewSkipForward.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }
        _audioBookMaxPlayerBinding.imageviewSkipBack?.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }
        // Opens the sleep dialog only while a section is playing, because its argument is the
        // remaining time computed from the section duration in milliseconds and the seekbar
        // position in seconds; with no section the tap does nothing.
        _audioBookMaxPlayerBinding.ivSleepMode.setOnClickListener { view ->
            val fragment = if (context != null && requireContext().isTablet())
                TabletPlayerSleepModeFragment(view)
            else
                BottomSheetPlayerSleepModeFragment()
            audiobookViewModel.playingSectionDisplayModel.value?.let {
                fragment.arguments = bundleOf(
                    "sleepModeArgument" to viewModel.calculateRemainingTime(
                        it.duration,
                        _audioBookMaxPlayerBinding.seekbar.value
                    )
                )
                fragment.show(requireActivity().supportFragmentManager, "BottomSheetPlayerSleepModeFragment")
            }
        }
        _audioBookMinPlayerBinding.miniPlayerImageviewSkipBack.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }
        // The close button sends the mini-player close broadcast and an appReview broadcast,
        // removes the active audiobook from the activity, then stops playback and closes the
        // player.
        _audioBookMinPlayerBinding.imageviewClosePlayer.apply {
            setOnClickListener {
                LocalBroadcastManager.getInstance(context).sendBroadcast(
                    Intent(
                        INTENT_MINI_PLAYER_CLOSE
                    )
                )
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(Intent("appReview"))
                parentActivity.removeActiveAudiobook()
                stopAudioServiceAndRemoveFragment()
            }
            setOnTouchListener { v, event -> handlePlayerControlTouch(v, event) }
        }
        _audioBookMaxPlayerBinding.imageviewToc?.apply {
            setOnClickListener(null)
            setOnTouchListener { v, event ->
                handlePlayerControlTouch(
                    v,
                    event
                )
            }
        }
        // Cast button
        val mediaRouteButton = _audioBookMaxPlayerBinding.mediaChromeCastButton
        // Lets the cast library manage the route button's state and device picker.
        CastButtonFactory.setUpMediaRouteButton(requireActivity(), mediaRouteButton)
        // Same tablet or phone split as the sleep dialog, for the playback speed picker.
        _audioBookMaxPlayerBinding.textviewCurrentPlaybackSpeed.setOnClickListener {
            val fragment: DialogFragment = if (context != null && requireContext().isTablet())
                TabletPlaybackSpeedFragment(it)
            else
                BottomSheetPlaybackSpeed()
            fragment.show(requireActivity().supportFragmentManager, "BottomSheetPlaybackSpeed")
        }
        _audioBookMaxPlayerBinding.seekbar.apply {
            addOnSliderTouchListener(onSliderTouchListener)
            // Only user-driven changes seek; programmatic updates from the mediaPosition observer
            // report fromUser false and are ignored, so position updates do not turn into seeks.
            addOnChangeListener { slider: Slider, value: Float, fromUser: Boolean ->
                if (!fromUser) return@addOnChangeListener
                audiobookViewModel.performSeek(value)
            }
            // The thumb label uses the same mm:ss or hh:mm:ss format as the duration labels.
            setLabelFormatter { value: Float -> formattedLabel(value) }
        }
        _audioBookMinPlayerBinding.progressBarMini.apply {
            setPadding(0, 0, 0, 0)
            progressTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.colorSecondaryLabel
                )
            )
        }
    }

    /**
     * Shows a UserContentMenu anchored at the given view and returns it so the caller can hide
     * items. Audiobook data and the web URL are attached only when the current audiobook has a
     * non-empty web URL.
     */
    private fun buildMenu(
        enablePlaylistOptions: Boolean,
        anchor: View,
        displayShareOption: Boolean = false,
        audiobook: Audiobook? = null
    ): UserContentMenu {
        val uCMenu = UserContentMenu.showFromView(anchor)
        if (!audiobookViewModel.currentAudiobook.value?.webUrl.isNullOrEmpty()) {
            uCMenu.setAudioBook(audiobook)
            uCMenu.setFromAudioBook(true)
            uCMenu.setAudioBookUrl(audiobookViewModel.currentAudiobook.value?.webUrl)
        }
        uCMenu.enablePlaylistOptions(enablePlaylistOptions)
        uCMenu.displayShareOption(displayShareOption)
        uCMenu.buildMenu()
        return uCMenu
    }

    override fun onCastStateChanged(newState: Int) {
        AppLogger.d("chrome cast", "onCastStateChanged $newState")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.d("3871", "onCreate")
        this.parentActivity = requireActivity() as QueueBaseActivity
    }

    /**
     * Receivers stay registered until onDestroy; requireContext here needs the fragment still
     * attached.
     */
    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    /**
     * Inflates the container layout and binds both player sub-layouts by id; the two lateinit
     * bindings are usable from here on.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.d("3871", "onCreateView")
        val view = inflater.inflate(R.layout.layout_audiobook, container, false)
        Spatula.bind(this, view)
        _audioBookMaxPlayerBinding = LayoutAudiobookMaxPlayerBinding.bind(
            view.findViewById<View>(R.id.layout_audiobook_max_player)
        )
        _audioBookMinPlayerBinding = LayoutAudiobookMiniPlayerBinding.bind(
            view.findViewById<View>(R.id.layout_audiobook_mini_player)
        )
        return view
    }

    /**
     * Re-registers the download receivers and refreshes the sleep icon on each resume.
     */
    override fun onResume() {
        super.onResume()
        registerReceivers()
        handleSleepModeImage()
    }

    private fun registerReceivers() {
        val downloadStatusIntentFilter = IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
        val downloadProgressIntentFilter = IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
        LocalBroadcastManager.getInstance(QueueApplication.getInstance())
            .registerReceiver(
                downloadStatusChangeReceiver,
                downloadStatusIntentFilter
            )
        LocalBroadcastManager.getInstance(QueueApplication.getInstance())
            .registerReceiver(
                downloadProgressReceiver,
                downloadProgressIntentFilter
            )
    }

    /**
     * Formats a count of seconds as mm:ss, or hh:mm:ss from one hour up. Example: 3725.4 rounds to
     * 3725, giving 1 hour with 125 seconds left, 2 minutes and 5 seconds, so 01:02:05; 754 gives
     * 12:34.
     */
    private fun formattedLabel(value: Float): String {
        val time = value.roundToInt()
        val hours = time / 3600
        val secondsLeft = time % 3600
        val minutes = secondsLeft / 60
        val seconds = time % 60
        return if (hours > 0) {
            String.format(
                "%02d:%02d:%02d", hours, minutes, seconds
            )
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Leaving the fragment returns orientation to full sensor, undoing the portrait lock set for
     * the max player.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.d("3871", "onPause")
        parentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }
    override fun onDetach() {
        AppLogger.d("3871", "onDetach")
        super.onDetach()
    }

    /**
     * Every toolbar analytics event carries the page attribute audio_content.
     */
    private fun recordAnalyticsAudiobook(action: String, audiobook: Audiobook) {
        AnalyticsEvent.Builder().recordAmplitudeEventWithAttribute(
            action,
            audiobook,
            mapOf("page" to "audio_content"),
            requireContext()
        )
    }

    /**
     * Entry point for showing an audiobook. A hidden audiobook only gets the discontinued dialog.
     * Otherwise the view model is updated first, then observers, views and click listeners are
     * wired, so the first observer callbacks see the new audiobook.
     */
    fun update(
        audiobook: Audiobook,
        section: AudioClip?,
        startIndex: Int,
        playerState: AudioPlayerState = AudioPlayerState.MAX
    ) {
        if (audiobook.isHidden) {
            QueueApplication.from(requireContext()).dialogProvider.showDiscontinuedDialog(
                audiobook,
                null
            )
            return
        }
        AppLogger.d(
            "mini1",
            "updating fragment, audiobook: ${audiobook.identifier}, startIndex: $startIndex, playerState: $playerState"
        )
        // While raised, logAmplitudeEventIfNeeded returns early, so the player state change inside
        // this update is not logged; it is lowered at the end.
        audiobookViewModel.isAttachingToNewActivity = true

        mMediaRouter = MediaRouter.getInstance(requireActivity())
        registerReceivers()

        // A CLOSED state also drops any pending table-of-contents listener.
        if (playerState == AudioPlayerState.CLOSED) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(onTocItemChanged)
        }

        // The view model sets the player state and, for CLOSED, stops there before subscribing or
        // polling.
        audiobookViewModel.update(audiobook, section, startIndex, playerState)

        attachObservers()

        initializeViews()
        // Listeners are attached directly because initializeViews just cleared them.
        setPlayerControlsClickListeners()

        audiobookViewModel.isAttachingToNewActivity = false
    }

    /**
     * Connects each control to its view-model action; handlePlayerControlTouch reaches these
     * through performClick. Tapping the chapter title opens the table of contents just like the
     * TOC button.
     */
    private fun setPlayerControlsClickListeners() {
        _audioBookMaxPlayerBinding.playingSectionTitle.setOnClickListener {
            showToc()
        }
        _audioBookMaxPlayerBinding.imageviewPlayPause.setOnClickListener {
            audiobookViewModel.pauseOrPlay()
        }
        _audioBookMinPlayerBinding.miniPlayerImageviewPlayPause.setOnClickListener {
            audiobookViewModel.pauseOrPlay()
        }
        _audioBookMaxPlayerBinding.imageviewNextChapter.setOnClickListener {
            audiobookViewModel.playNextChapter()
        }
        _audioBookMaxPlayerBinding.imageviewPreviousChapter.setOnClickListener {
            audiobookViewModel.playPreviousChapter()
        }
        _audioBookMaxPlayerBinding.imageviewSkipForward.setOnClickListener {
            audiobookViewModel.skipForward()
        }
        _audioBookMaxPlayerBinding.imageviewSkipBack.setOnClickListener {
            audiobookViewModel.skipBack()
        }
        _audioBookMinPlayerBinding.miniPlayerImageviewSkipBack.setOnClickListener {
            audiobookViewModel.skipBack()
        }
        // Only the TOC button records an analytics event; the title tap opens the same list
        // without one.
        _audioBookMaxPlayerBinding.imageviewToc.setOnClickListener { view ->
            AnalyticsEvent.Builder().recordAmplitudeEventWithAttribute(
                "Open Table of Contents",
                audiobookViewModel.currentAudiobook.value,
                mapOf("page" to "audio_content"),
                requireContext()
            )
            showToc()
        }
    }

    /**
     * Builds share text from the body template and the audiobook's web URL made absolute against a
     * fixed base, then opens a chooser; without a web URL nothing happens.
     */
    private fun share() {
        if (!audiobookViewModel.currentAudiobook.value?.webUrl.isNullOrEmpty()) {
            val subject = resources.getString(R.string.audiobooks_share_subject)
            val content = String.format(
                Locale.US, resources.getString(R.string.audiobooks_share_body),
                audiobookViewModel.currentAudiobook.value?.webUrl?.let {
                    Urls.buildAbsoluteUrl(
                        it, "https://learning.example/"
                    )
                }
            )
            ShareCompat.IntentBuilder(requireActivity())
                .setType("text/plain")
                .setChooserTitle(R.string.playlist_share_popup_title)
                .setSubject(subject)
                .setText(content)
                .startChooser()
        }
    }

    /**
     * Host-facing queries: mini state comes from the view model, max visibility from the bound
     * view, so isMaxPlayerUiShowing needs the view to exist.
     */
    fun isInMiniPlayer(): Boolean {
        return audiobookViewModel.playerState.value == AudioPlayerState.MINI
    }

    fun isMaxPlayerUiShowing(): Boolean {
        return _audioBookMaxPlayerBinding.root.visibility == View.VISIBLE
    }

    fun isTocShowing(): Boolean {
        return getTocFragment()?.isVisible ?: false
    }

    /**
     * Registers onTocItemChanged before showing so the chosen item reaches the view model. The
     * current chapter index is passed, or -1 when none is set; on tablets the dialog is anchored
     * to the TOC button. Nothing is shown without a current audiobook, although the receiver is
     * still registered.
     */
    private fun showToc() {
        val intentFilter = IntentFilter("INTENT_TOC_ITEM_CHANGED")
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(onTocItemChanged, intentFilter)

        audiobookViewModel.currentAudiobook.value?.let {
            val tocFragment: DialogFragment =
                if (context != null && requireContext().isTablet()) {
                    TabletTableOfContentsFragment.newInstance(
                        it,
                        audiobookViewModel.activeIndex.value ?: -1,
                        _audioBookMaxPlayerBinding.imageviewToc
                    )
                } else {
                    TableOfContentsFragmentBase.newInstance(
                        it, audiobookViewModel.activeIndex.value ?: -1
                    )
                }
            // Shown through childFragmentManager under the tag getTocFragment searches for.
            tocFragment.show(childFragmentManager, "TableOfContentsDialogFragment")
        }
    }

    fun getTocFragment(): DialogFragment? {
        // The lookup uses the child fragment manager, where showToc adds the dialog.
        return childFragmentManager.findFragmentByTag("TableOfContentsDialogFragment") as? DialogFragment
    }

    /**
     * Dismisses through the dialog; does nothing when the list is not showing.
     */
    fun hideToc() {
        getTocFragment()?.dialog?.dismiss()
    }

    /**
     * Drops all four receivers from the context's LocalBroadcastManager, including the TOC
     * listener if showToc left it registered.
     */
    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(downloadProgressReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(downloadStatusChangeReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(onTocItemChanged)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(onAudioBookSleepModePauseReceiver)
    }

    /**
     * Consumes every options item without acting on it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return true
    }

    /**
     * Download menu: the current audiobook goes into the anchor tag, and the playlist entries are
     * hidden.
     */
    private fun onPressDownloadStatusIcon(view: View) {
        view.tag = audiobookViewModel.currentAudiobook.value
        buildMenu(false, view).hideItems(
            R.id.menu_item_contentelement_add_or_remove_from_playlist,
            R.id.menu_item_contentelement_create_new_playlist
        )
    }

    /**
     * Clears sleep state, requests analytics while the audiobook is still set, stops the service,
     * which clears the current audiobook, and sets CLOSED, which hides the fragment through the
     * playerState observer; last, it broadcasts INTENT_AUDIOBOOK_CLOSED.
     */
    fun stopAudioServiceAndRemoveFragment() {
        viewModel.clear()
        audiobookViewModel.logAmplitudeEventIfNeeded()
        audiobookViewModel.stopAudioService()
        audiobookViewModel.updatePlayerState(AudioPlayerState.CLOSED)
        mMediaRouter?.unselect(1)
        LocalBroadcastManager.getInstance(requireContext())
            .sendBroadcast(Intent(INTENT_AUDIOBOOK_CLOSED))
    }

    /**
     * True on the four bottom-navigation destinations; updateFragmentContainer uses it to decide
     * toolbar and bottom bar visibility for the mini player.
     */
    private fun isDestinationIdBottomNavigation(): Boolean {
        val id = findNavController().currentDestination?.id
        return id == R.id.your_oreilly || id == R.id.discover || id == R.id.dev_tools || id == R.id.settings
    }

    /**
     * Receivers can fire after detach, so it returns without a context. It needs both a current
     * audiobook and the indicator inside the menu action view set by the currentAudiobook
     * observer.
     */
    private fun updateDownloadActionView() {
        if (context == null) return
        val downloadStateIndicatorView =
            menuActionLayoutView?.findViewById<DownloadStateIndicator>(R.id.downloadStateIndicator)
        if (audiobookViewModel.currentAudiobook.value != null && downloadStateIndicatorView != null) {
            downloadStateIndicatorView.setDownloadStatus(
                audiobookViewModel.currentAudiobook.value ?: return, false
            )
        }
    }

    /**
     * Finds the view that holds this player (the fragment's own view in ContentNavigationActivity,
     * the audiobook_fragment container otherwise), hides it, and lays it out for the state. MAX
     * fills the parent, hides the activity's toolbar and bottom bar and locks portrait; MINI wraps
     * content at the bottom and makes the whole container a tap to expand; any other state leaves
     * everything hidden. Does nothing when no container is found.
     */
    fun updateFragmentContainer(playerState: AudioPlayerState) {
        AppLogger.d("Updating player state to: $playerState")
        val audiobookFragmentViewContainer = if (parentActivity is ContentNavigationActivity) {
            (parentActivity as ContentNavigationActivity).supportFragmentManager.fragments.firstOrNull {
                it is AudiobookFragment
            }?.view
        } else {
            parentActivity.baseActivityView?.findViewById<FragmentContainerView>(R.id.audiobook_fragment)
        }
        audiobookFragmentViewContainer?.let {
            it.visibility = View.GONE
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // Bottom gravity docks the wrapped mini player at the foot of its parent; the params
            // are FrameLayout params.
            params.gravity = Gravity.CENTER or Gravity.BOTTOM
            when (playerState) {
                is AudioPlayerState.MAX -> {

                    if (parentActivity is ContentNavigationActivity) {
                        val audio_player_fragment =
                            parentActivity.findViewById<View>(R.id.audiobook_player_fragment)
                        audio_player_fragment.visibility = View.VISIBLE
                        (parentActivity as ContentNavigationActivity).hideToolbar()
                        (parentActivity as ContentNavigationActivity).hideBottomNavigation()
                    }
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // Removes the expand-on-tap listener set for MINI so taps inside the full
                    // player do not trigger it.
                    audiobookFragmentViewContainer.setOnClickListener(null)
                    it.visibility = View.VISIBLE
                    _audioBookMaxPlayerBinding.root.visibility = View.VISIBLE
                    _audioBookMinPlayerBinding.root.visibility = View.GONE
                    parentActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                is AudioPlayerState.MINI -> {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    when (parentActivity) {
                        is ContentNavigationActivity -> {
                            // On a tab destination the mini player sits with toolbar and bottom
                            // navigation visible.
                            if (isDestinationIdBottomNavigation()) {
                                val audio_player_fragment =
                                    parentActivity.findViewById<View>(R.id.audiobook_player_fragment)
                                audio_player_fragment.visibility = View.VISIBLE
                                (parentActivity as ContentNavigationActivity).showBottomNavigation()
                                (parentActivity as ContentNavigationActivity).showToolbar()
                            } else {
                                val curId =
                                    findNavController().currentDestination?.id
                                when (curId) {
                                    // These three destinations only get the toolbar back; any
                                    // other destination hides bottom navigation and sets the
                                    // bottom margin to 0.
                                    R.id.accountFragment, R.id.popularCourseDetailsFragment, R.id.displaySettingsFragment -> {
                                        (parentActivity as ContentNavigationActivity).showToolbar()
                                    }

                                    else -> {
                                        val audio_player_fragment =
                                            parentActivity.findViewById<View>(R.id.audiobook_player_fragment)
                                        audio_player_fragment.visibility = View.VISIBLE
                                        (parentActivity as ContentNavigationActivity).hideBottomNavigation()
                                        params.bottomMargin =0
                                    }
                                }
                            }
                        }
                    }

                    // In the mini player a tap anywhere on the container expands to MAX.
                    audiobookFragmentViewContainer.setOnClickListener {
                        audiobookViewModel.updatePlayerState(
                            AudioPlayerState.MAX
                        )
                    }
                    it.visibility = View.VISIBLE
                    _audioBookMaxPlayerBinding.root.visibility = View.GONE
                    _audioBookMinPlayerBinding.root.visibility = View.VISIBLE
                }

                else -> {
                    // CLOSED and any other state hide the container and both player layouts.
                    it.visibility = View.GONE
                    _audioBookMaxPlayerBinding.root.visibility = View.GONE
                    _audioBookMinPlayerBinding.root.visibility = View.GONE
                }
            }
            // The new params are applied at the end for every state, replacing the container's
            // previous layout.
            audiobookFragmentViewContainer.layoutParams = params
        }
    }

    /**
     * Hides the fragment, reshapes the container, then shows the fragment again with slide
     * animations unless the state is CLOSED, in which case it stays hidden.
     */
    fun updateFragmentForPlayerState(playerState: AudioPlayerState) {
        // commit() is asynchronous, so the hide and the later show run in that order after this
        // method returns, while the container changes apply at once.
        parentFragmentManager.beginTransaction().hide(this).commit()
        updateFragmentContainer(playerState)
        parentFragmentManager.beginTransaction().apply {
            if (playerState != AudioPlayerState.CLOSED) {
                setCustomAnimations(
                    R.anim.slide_in, R.anim.slide_out
                ).show(this@AudiobookFragment).commit()
            }
        }
    }
}
