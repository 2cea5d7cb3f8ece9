/*
 * Builds a full-screen dialog for choosing start and end dates and times for a fake ongoing live
 * event, then asks LiveEventsViewModel to insert it. When the fragment is constructed, it fills
 * one shared EventDateTimes holder with defaults: today's date, a start one hour from now and an
 * end three hours from now. Dates are stored as "yyyy-MM-dd" strings and times as "HH:mm:ss"
 * strings. Clicking any of the four fields opens a Material date or time picker. A confirmed pick
 * writes the stored-format string into the holder and shows a readable form as that field's hint.
 * The create button checks the holder before handing it over and closing the dialog.
 */
package oreilly.queue.lots

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import com.quadalor.queue.R
import com.quadalor.queue.databinding.DialogFragmentLiveEventGeneratorBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.data.entities.utils.Dates
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Turns a 24-hour "HH:mm:ss" string into 12-hour text, so "14:05:00" becomes "2:05 PM"; parse
 * throws if the string doesn't match the pattern.
 */
fun String.formatTimeForDisplay(): String {
    val date = SimpleDateFormat("HH:mm:ss", Locale.US).parse(this)
    return SimpleDateFormat("h:mm a", Locale.US).format(date)
}

/**
 * Pads hour and minute below 10 with a leading zero and fixes seconds at zero, so hour 9 and
 * minute 5 give "09:05:00", the same form as the stored defaults.
 */
fun MaterialTimePicker.getFormattedTimeFromPicker(): String {
    val minute = if (this.minute > 9) this.minute.toString() else "0${this.minute}"
    val hour = if (this.hour > 9) this.hour.toString() else "0${this.hour}"

    return "$hour:$minute:00"
}

/**
 * Reads the first two colon-separated parts, so "13:30:00" gives (13, 30); it throws if there are
 * fewer than two parts or they aren't integers.
 */
fun String.getHourAndMinute(): Pair<Int, Int> {
    val split = split(":")

    return Pair(split[0].toInt(), split[1].toInt())
}


@AndroidEntryPoint
class LiveEventGeneratorDialogFragment: Hilt_LiveEventGeneratorDialogFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: DialogFragmentLiveEventGeneratorBinding? = null
    private val binding get() = _binding!!
    private val viewModel: LiveEventsViewModel by viewModels()

    /**
     * Captured once at construction, so every default below comes from the same instant.
     */
    val now: DateTime = LocalDateTime.now().toDateTime()
    val date: String = Dates.dateToString(now, "yyyy-MM-dd")
    /**
     * For example, at 10:15:42 the start is "11:15:42" and the end "13:15:42"; both dates default
     * to today.
     */
    val start: String = Dates.dateToString(now.plusHours(1), "HH:mm:ss")
    val end: String = Dates.dateToString(now.plusHours(3), "HH:mm:ss")
    /**
     * Mutable and shared: each picker listener overwrites one field, and the create button passes
     * the whole object on.
     */
    internal val eventDateTimes = EventDateTimes(
        date,
        start,
        date,
        end
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The parent is not attached here because the dialog adds the returned root view itself.
        _binding = DialogFragmentLiveEventGeneratorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment stops referencing a destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // No input type and no key listener stop typing, so values come only from the pickers
            // and the hint carries the shown value.
            inputStartDate.editText?.inputType = InputType.TYPE_NULL
            inputStartDate.editText?.keyListener = null
            inputStartDate.hint = Dates.dateToString(now, "MMM d, YYYY")
            inputStartDate.editText?.setOnClickListener {
                val picker =
                    MaterialDatePicker.Builder.datePicker()
                        .setTitleText("Select Start Date")
                        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                        .setTheme(R.style.MaterialCalendarTheme)
                        .build()

                // The date picker returns midnight UTC millis; reading them in UTC keeps the
                // chosen calendar day, where a zone behind UTC would give the previous day.
                picker.addOnPositiveButtonClickListener { millis ->
                    val datetime = DateTime(millis).withZone(DateTimeZone.UTC)
                    val fromServerDateFormat = Dates.dateToString(datetime, "yyyy-MM-dd")
                    val forDisplay = Dates.dateToString(datetime, "MMM d, YYYY")
                    inputStartDate.hint = forDisplay
                    // Only the date changes; the stored start time stays as it was.
                    eventDateTimes.startDate = fromServerDateFormat
                }

                picker.show(requireActivity().supportFragmentManager, "tag");
            }

            inputStartTime.editText?.inputType = InputType.TYPE_NULL
            inputStartTime.editText?.keyListener = null
            // Starts from the default, so "11:15:42" shows "11:15 AM".
            inputStartTime.hint = eventDateTimes.startTime.formatTimeForDisplay()
            inputStartTime.editText?.setOnClickListener {
                // Opens on the stored time, so it reflects earlier picks.
                val picker =
                    MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_12H)
                        .setHour(eventDateTimes.startTime.getHourAndMinute().first.toInt())
                        .setMinute(eventDateTimes.startTime.getHourAndMinute().second.toInt())
                        .setTitleText(R.string.le_debug_hint_select_start_time)
                        .build()

                picker.addOnPositiveButtonClickListener {
                    // Uses the same "HH:mm:ss" form so getHourAndMinute can parse it on the next
                    // open.
                    val fromServerTimeFormat = picker.getFormattedTimeFromPicker()
                    val forDisplay = fromServerTimeFormat.formatTimeForDisplay()
                    inputStartTime.hint = forDisplay
                    eventDateTimes.startTime = fromServerTimeFormat
                }

                picker.show(requireActivity().supportFragmentManager, "tag");
            }

            inputEndDate.editText?.inputType = InputType.TYPE_NULL
            inputEndDate.editText?.keyListener = null
            inputEndDate.hint = Dates.dateToString(now, "MMM d, YYYY")
            inputEndDate.editText?.setOnClickListener {
                val picker =
                    MaterialDatePicker.Builder.datePicker()
                        .setTitleText(R.string.le_debug_hint_select_end_time)
                        .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                        .setTheme(R.style.MaterialCalendarTheme)
                        .build()

                // Uses the same UTC conversion as the start date, so both dates use the same
                // calendar-day rule.
                picker.addOnPositiveButtonClickListener { millis ->
                    val datetime = DateTime(millis).withZone(DateTimeZone.UTC)
                    val fromServerDateFormat = Dates.dateToString(datetime, "yyyy-MM-dd")
                    val forDisplay = Dates.dateToString(datetime, "MMM d, YYYY")
                    inputEndDate.hint = forDisplay.toString()
                    eventDateTimes.endDate = fromServerDateFormat.toString()
                }

                picker.show(requireActivity().supportFragmentManager, "tag");
            }

            inputEndTime.editText?.inputType = InputType.TYPE_NULL
            inputEndTime.editText?.keyListener = null
            // Shows the end time default, three hours after the captured instant.
            inputEndTime.hint = eventDateTimes.endTime.formatTimeForDisplay()
            inputEndTime.editText?.setOnClickListener {
                val picker =
                    MaterialTimePicker.Builder()
                        .setTimeFormat(TimeFormat.CLOCK_12H)
                        .setHour(eventDateTimes.endTime.getHourAndMinute().first.toInt())
                        .setMinute(eventDateTimes.endTime.getHourAndMinute().second.toInt())
                        .setTitleText(R.string.le_debug_hint_select_end_time)
                        .build()

                picker.addOnPositiveButtonClickListener {
                    val fromServerTimeFormat = picker.getFormattedTimeFromPicker()
                    val forDisplay = fromServerTimeFormat.formatTimeForDisplay()
                    inputEndTime.hint = forDisplay
                    eventDateTimes.endTime = fromServerTimeFormat
                }

                picker.show(requireActivity().supportFragmentManager, "tag");
            }

            createLiveEventButton.setOnClickListener {
                // Leaves the dialog open with a toast when the holder reports missing fields.
                if (eventDateTimes.hasMissingFields()) {
                    Toast.makeText(requireActivity(), "All date fields required", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // The view model gets the holder as it stands, and the dialog closes right after
                // the insert is requested.
                viewModel.insertFakeOngoingLiveEvent(eventDateTimes)
                dismiss()
            }
        }
    }

    companion object {
        const val TAG = "LiveEventGeneratorDialogFragment"
    }
}
