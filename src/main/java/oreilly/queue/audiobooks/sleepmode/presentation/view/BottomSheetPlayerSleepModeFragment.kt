/*
 * Shows the sleep-timer options in a bottom-sheet dialog and reports the user's choices to a view
 * model shared with the host activity. When the view is created, it checks the radio button for
 * each key in the view model's current sleep mode. It then labels the extra option with a
 * remaining time taken from the arguments and attaches a listener that turns each checked change
 * into a time-selection event. Tapping Apply sends a separate apply event, records analytics and
 * closes the sheet. When the dialog is shown, the sheet is opened to its full height.
 */
package oreilly.queue.audiobooks.sleepmode.presentation.view

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quadalor.queue.R
import com.quadalor.queue.databinding.LayoutPlayerSleepModeBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import oreilly.queue.audiobooks.sleepmode.presentation.state.SleepModeEvent.OnApplyClick
import oreilly.queue.audiobooks.sleepmode.presentation.state.SleepModeEvent.OnTimeSelection
import oreilly.queue.audiobooks.sleepmode.presentation.viewmodel.BottomSheetPlayerSleepModeViewModel

@AndroidEntryPoint
open class BottomSheetPlayerSleepModeFragment : Hilt_BottomSheetPlayerSleepModeFragment() {

    /**
     * Scoped to the host activity, so other fragments there share this instance and its state
     * outlives the dialog.
     */
    private val viewModel by activityViewModels<BottomSheetPlayerSleepModeViewModel>()

    private var _binding: LayoutPlayerSleepModeBinding? = null
    /**
     * The binding is only usable between onCreateView and onDestroyView; outside that window the
     * !! throws.
     */
    val binding get() = _binding!!

    override fun getTheme(): Int = R.style.CustomBottomSheetDialog

    private fun getMillisecondsFromBundle(): Long? {
        // getLong returns 0 when the key is missing, so this is null only when the fragment has no
        // arguments.
        return arguments?.getLong("sleepModeArgument")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutPlayerSleepModeBinding.inflate(inflater, container, false)

        // This runs before the listener is attached, so pre-checking a button here sends no event.
        // With several keys, the last key's button stays checked, because the group keeps only one
        // checked.
        viewModel.currentSleepMode.keys.forEach { mode ->
            when (mode) {
                SleepModeSelection.FIVE_MIN -> binding.rb5Minutes.isChecked = true
                SleepModeSelection.TEN_MIN -> binding.rb10Minutes.isChecked = true
                SleepModeSelection.FIFTEEN_MIN -> binding.rb15Minutes.isChecked = true
                SleepModeSelection.THIRTY_MIN -> binding.rb30Minutes.isChecked = true
                SleepModeSelection.FORTY_FIVE_MIN -> binding.rb45Minutes.isChecked = true
                SleepModeSelection.ONE_HOUR -> binding.rb1Hour.isChecked = true
                SleepModeSelection.TBD -> binding.rbTbdTime.isChecked = true
                else -> binding.rbOff.isChecked = true
            }
        }

        getMillisecondsFromBundle()?.let {
            // Replaces the extra option's label with the view model's formatted text for those
            // milliseconds.
            binding.rbTbdTime.text = viewModel.configureRemainingTime(it).asString(requireContext())
        }

        // checkedId is -1 when the group is cleared, and that value falls through to the else
        // branch.
        binding.rgSleepGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_5_minutes -> {
                    // For example, 5 minutes becomes 300000 milliseconds; the other fixed options
                    // convert the same way.
                    viewModel.event(OnTimeSelection(SleepModeSelection.FIVE_MIN,5.minutes.inWholeMilliseconds))
                }
                R.id.rb_10_minutes -> {
                    viewModel.event(OnTimeSelection(SleepModeSelection.TEN_MIN,10.minutes.inWholeMilliseconds))
                }
                R.id.rb_15_minutes -> {
                    viewModel.event(OnTimeSelection(SleepModeSelection.FIFTEEN_MIN,15.minutes.inWholeMilliseconds))
                }
                R.id.rb_30_minutes -> {
                    viewModel.event(OnTimeSelection(SleepModeSelection.THIRTY_MIN,30.minutes.inWholeMilliseconds))
                }
                R.id.rb_45_minutes -> {
                    viewModel.event(OnTimeSelection(SleepModeSelection.FORTY_FIVE_MIN,45.minutes.inWholeMilliseconds))
                }
                R.id.rb_1_hour -> {
                    viewModel.event(OnTimeSelection(SleepModeSelection.ONE_HOUR,1.hours.inWholeMilliseconds))
                }

                R.id.rb_tbd_time -> {
                    // Without arguments, choosing this option sends no event at all.
                    getMillisecondsFromBundle()?.let {
                        viewModel.event(OnTimeSelection(SleepModeSelection.TBD,it))
                    }
                }


                else -> {
                    // This branch covers rb_off and any unmatched id, including -1.
                    viewModel.event(OnTimeSelection(SleepModeSelection.OFF,-1))
                }
            }
        }

        binding.btnApply.setOnClickListener {
            // Selections have already been sent as events, so Apply only adds this separate event,
            // then records analytics and dismisses.
            viewModel.event(OnApplyClick)
            viewModel.analyticsTrackSleepMode()
            dismiss()
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            // Show the whole sheet by matching the peek height to its measured height
            dialog.setOnShowListener { di: DialogInterface ->
                val bottomSheetDialog = di as BottomSheetDialog
                // If the container is not found, the peek height is left unchanged.
                val bottomSheet = bottomSheetDialog.findViewById<View>(com.oreilly.base_ui.R.id.design_bottom_sheet)
                if (bottomSheet != null) {
                    val behaviour = bottomSheetDialog.behavior
                    behaviour.peekHeight = bottomSheet.height
                    // Requesting layout higher up makes the new peek height take effect on a sheet
                    // that is already showing.
                    bottomSheet.parent.parent.requestLayout()
                }
            }
        }
    }

}
