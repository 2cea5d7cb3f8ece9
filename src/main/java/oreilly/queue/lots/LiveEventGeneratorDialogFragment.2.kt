package oreilly.queue.lots

import com.google.android.material.timepicker.MaterialTimePicker
import java.text.SimpleDateFormat
import java.util.Locale

fun formatTimeForDisplay(time: String): String {
    // Parses only a 24-hour "HH:mm:ss" string in a US locale, so "14:05:00" displays as "2:05 PM";
    // other shapes make parse throw.
    val date = SimpleDateFormat("HH:mm:ss", Locale.US).parse(time)
    return SimpleDateFormat("h:mm a", Locale.US).format(date)
}

fun getFormattedTimeFromPicker(picker: MaterialTimePicker): String {
    // Zero-pads both parts so 9:05 becomes "09:05:00", matching the format parsed for display.
    val minute = if (picker.minute > 9) picker.minute.toString() else "0${picker.minute}"
    val hour = if (picker.hour > 9) picker.hour.toString() else "0${picker.hour}"

    return "$hour:$minute:00"
}

fun getHourAndMinute(time: String): Pair<Int, Int> {
    val split = time.split(":")

    return Pair(split[0].toInt(), split[1].toInt())
}
