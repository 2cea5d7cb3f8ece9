/*
 * Bottom sheet for picking a playback speed from seven radio buttons, working through a view model
 * scoped to the host activity. It first checks the button for the view model's current speed, then
 * turns each checked id into an OnPlaybackSelection event holding the enum constant and its float.
 * Apply sends OnApplyClick, calls setNextPlaybackSpeed and analyticsTrackPlaybackSpeed, then
 * dismisses; every dismissal calls setNextPlaybackSpeedOnDismiss.
 */
package oreilly.queue.audiobooks.playbackspeed.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.quadalor.queue.R
import com.quadalor.queue.databinding.LayoutPlaybackSpeedBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.ONE
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.ONE_AND_A_HALF
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.ONE_POINT_SEVENTY_FIVE
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.ONE_POINT_TWENTY_FIVE
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.POINT_ZERO_FIVE
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.POINT_ZERO_SEVENTY_FIVE
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.TWO
import oreilly.queue.audiobooks.playbackspeed.presentation.state.PlaybackSpeedEvent.OnApplyClick
import oreilly.queue.audiobooks.playbackspeed.presentation.state.PlaybackSpeedEvent.OnPlaybackSelection
import oreilly.queue.audiobooks.sleepmode.presentation.viewmodel.BottomSheetPlayerSleepModeViewModel

@AndroidEntryPoint
open class BottomSheetPlaybackSpeed : Hilt_BottomSheetPlaybackSpeed() {
    /**
     * Set only between onCreateView and onDestroyView, and cleared so the fragment holds no view
     * after the view is destroyed.
     */
    private var _binding: LayoutPlaybackSpeedBinding? = null
    /**
     * Throws if read while _binding is null, so use it only inside the view lifecycle.
     */
    val binding get() = _binding!!
    /**
     * Shared by fragments of the same activity, so selections sent here outlive this sheet.
     */
    private val viewModel by activityViewModels<BottomSheetPlayerSleepModeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutPlaybackSpeedBinding.inflate(inflater, container, false)

        // Runs before the listener below is attached, so pre-checking a button sends no selection
        // event; if several keys were present, the RadioGroup would leave only the last one
        // checked.
        viewModel.currentPlaybackSpeed.keys.forEach {
            when (it) {
                POINT_ZERO_FIVE -> binding.rb05x.isChecked = true
                POINT_ZERO_SEVENTY_FIVE -> binding.rb075x.isChecked = true
                ONE -> binding.rb1x.isChecked = true
                ONE_POINT_TWENTY_FIVE -> binding.rb125x.isChecked = true
                ONE_AND_A_HALF -> binding.rb150x.isChecked = true
                ONE_POINT_SEVENTY_FIVE -> binding.rb175x.isChecked = true
                TWO -> binding.rb2x.isChecked = true
            }
        }

        // Ids not listed here, such as -1 when the group is cleared, send nothing.
        binding.rgPlayBackGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_05x -> viewModel.event(
                    OnPlaybackSelection(
                        POINT_ZERO_FIVE,
                        .5f
                    )
                )
                R.id.rb_075x -> viewModel.event(
                    OnPlaybackSelection(
                        POINT_ZERO_SEVENTY_FIVE,
                        .75f
                    )
                )
                R.id.rb_125x -> viewModel.event(
                    OnPlaybackSelection(
                        ONE_POINT_TWENTY_FIVE,
                        1.25f
                    )
                )
                R.id.rb_150x -> viewModel.event(
                    OnPlaybackSelection(
                        ONE_AND_A_HALF,
                        1.5f
                    )
                )
                R.id.rb_175x -> viewModel.event(
                    OnPlaybackSelection(
                        ONE_POINT_SEVENTY_FIVE,
                        1.75f
                    )
                )
                R.id.rb_1x -> viewModel.event(
                    OnPlaybackSelection(
                        ONE,
                        1.0f
                    )
                )
                R.id.rb_2x -> viewModel.event(
                    OnPlaybackSelection(
                        TWO,
                        2.0f
                    )
                )
            }
        }

        // These calls run in this order, so the view model sees the apply event before
        // setNextPlaybackSpeed and the analytics call run.
        binding.btnApply.setOnClickListener {
            viewModel.event(OnApplyClick)
            viewModel.setNextPlaybackSpeed()
            viewModel.analyticsTrackPlaybackSpeed()
            dismiss()
        }

        return binding.root
    }

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Runs on every dismissal, including the one apply triggers, so the view model is notified
     * even when the user closes the sheet without applying.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.setNextPlaybackSpeedOnDismiss()
    }
}
