package com.salesforce.android.smi.ui.internal.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import android.text.format.DateUtils as AndroidDateUtils

internal object DateUtils {

    /**
     * The utility method for date related functionality through out the app
     */

    fun differenceInSeconds(beforeTimeLong: Long, afterTimeLong: Long): Int =
        TimeUnit.MILLISECONDS.toSeconds(afterTimeLong).minus(
            TimeUnit.MILLISECONDS.toSeconds(beforeTimeLong)
        )
            .toInt()

    /**
     * Truncates each timestamp to whole hours before subtracting, so 10:59 to 11:01 counts as 1
     * hour and 10:01 to 10:59 as 0.
     */
    fun differenceInHours(beforeTimeLong: Long, afterTimeLong: Long): Int =
        TimeUnit.MILLISECONDS.toHours(afterTimeLong)
            .minus(TimeUnit.MILLISECONDS.toHours(beforeTimeLong))
            .toInt()

    /**
     * @param dateTimeLong the time in ms since epoch
     * @param currentTimeLong the reference time in ms since epoch
     *
     * @return true, if the given date is less than 5 seconds before the reference time.
     */
    fun isWithinFiveSeconds(dateTimeLong: Long, currentTimeLong: Long = Date().time): Boolean =
        differenceInSeconds(dateTimeLong, currentTimeLong) < 5

    /**
     * Shifting the time forward one day and asking whether that is today tests for yesterday in
     * the device's time zone.
     */
    private fun isYesterday(timeInMillis: Long): Boolean = isToday(timeInMillis + AndroidDateUtils.DAY_IN_MILLIS)

    /**
     * Compares year and day-of-year in the default time zone; both must match for the same day,
     * since day 5 of two different years is still a different day.
     */
    fun isDifferentCalendarDay(beforeTimeLong: Long, afterTimeLong: Long): Boolean {
        val beforeDate = Calendar.getInstance().apply {
            timeInMillis = beforeTimeLong
        }
        val afterDate = Calendar.getInstance().apply {
            timeInMillis = afterTimeLong
        }
        return beforeDate[Calendar.YEAR] != afterDate[Calendar.YEAR] ||
            beforeDate[Calendar.DAY_OF_YEAR] != afterDate[Calendar.DAY_OF_YEAR]
    }

    fun isToday(timeInMillis: Long): Boolean = AndroidDateUtils.isToday(timeInMillis)

    /**
     * Given a timestamp returns a time with a relative date format. Example:
     *     if timestamp is today or yesterday, show the relative day and time string stamp.
     *     if timestamp is in a week, show Mon - 11:00 AM
     *     if timestamp is more than a week, show MMM d - hh:mm aa stamp.
     */
    fun timestampToRelativeDateFormat(
        dateTimeLong: Long,
        currentTimeLong: Long = Date().time
    ): String {
        val timeString =
            when {
                // Today and yesterday get relative words, which need the reference time, plus the
                // clock time.
                isToday(dateTimeLong) || isYesterday(dateTimeLong) -> {
                    val relativeDate = AndroidDateUtils.getRelativeTimeSpanString(
                        dateTimeLong,
                        currentTimeLong,
                        AndroidDateUtils.DAY_IN_MILLIS
                    )
                    "$relativeDate - ${timestampToTimeFormat(dateTimeLong)}"
                }

                // Older than yesterday but within a week shows only the weekday name, because that
                // is unambiguous within seven days.
                isWithinSevenDays(dateTimeLong, currentTimeLong) -> {
                    SimpleDateFormat("EEE - hh:mm aa", LocaleUtil.currentLocale).format(
                        Date(
                            dateTimeLong
                        )
                    )
                }

                else -> {
                    SimpleDateFormat("MMM d - hh:mm aa", LocaleUtil.currentLocale).format(
                        Date(
                            dateTimeLong
                        )
                    )
                }
            }
        return timeString
    }

    /**
     * Given a timestamp returns a time with a relative date format. Example:
     *     if timestamp is today or yesterday, show just the relative day.
     *     otherwise, show MMM d, yyyy.
     */
    fun timestampToRelativeDateOnly(dateTimeLong: Long, currentTimeLong: Long = Date().time): String =
        when {
            isToday(dateTimeLong) || isYesterday(dateTimeLong) -> {
                AndroidDateUtils.getRelativeTimeSpanString(
                    dateTimeLong,
                    currentTimeLong,
                    AndroidDateUtils.DAY_IN_MILLIS
                ).toString()
            }
            else -> {
                SimpleDateFormat("MMM d, yyyy", LocaleUtil.currentLocale).format(Date(dateTimeLong))
            }
        }

    fun timestampToTimeFormat(dateTimeLong: Long): String {
        return SimpleDateFormat("hh:mm aa", LocaleUtil.currentLocale).format(Date(dateTimeLong))
    }

    /**
     * Rounds up, so 61 seconds gives 2 minutes and 0 gives 0; negative values round toward zero.
     */
    fun secondsToMinutes(seconds: Int): Int {
        val minutesDouble = seconds.toDouble() / SECONDS_PER_MINUTE
        return ceil(minutesDouble).toInt()
    }

    private fun isWithinSevenDays(firstTimestamp: Long, secondTimestamp: Long) =
        daysBetween(firstTimestamp, secondTimestamp) <= 7

    /**
     * Counts whole UTC day boundaries crossed, not local calendar days, so two times 1 ms apart
     * across UTC midnight give 1.
     */
    private fun daysBetween(firstTimestamp: Long, secondTimestamp: Long): Int {
        val daysAbsolute = TimeUnit.MILLISECONDS.toDays(secondTimestamp)
        val daysSent = TimeUnit.MILLISECONDS.toDays(firstTimestamp)
        return daysAbsolute.minus(daysSent).toInt()
    }

    /**
     * Divisor used by secondsToMinutes.
     */
    const val SECONDS_PER_MINUTE = 60
}
