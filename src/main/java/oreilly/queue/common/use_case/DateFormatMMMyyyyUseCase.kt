/*
 * Reformats an ISO date string such as 2021-03-15 into month and year, for example Mar 2021 in an
 * English locale. It uses java.time on API 26 and above and Joda-Time below that. A string that
 * fails to parse is logged and returned unchanged.
 */
package oreilly.queue.common.use_case

import android.os.Build
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import oreilly.queue.logging.AppLogger
import org.joda.time.DateTime

class DateFormatMMMyyyyUseCase {
    operator fun invoke(dateStr: String): String {
        // Starts as the input, so a parse failure falls through to returning it as given.
        var formattedDateStr = dateStr
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val date = LocalDate.parse(dateStr)
                formattedDateStr =
                    date.format(DateTimeFormatter.ofPattern(DATE_FORMAT_PATTERN))
            } catch (e: DateTimeParseException) {
                AppLogger.e("***** DateFormatMMMyyyyUseCase *****", e)
            }
        } else {
            try {
                val date = DateTime.parse(dateStr)
                formattedDateStr = date.toString(DATE_FORMAT_PATTERN)
            } catch (e: Exception) {
                AppLogger.e("***** DateFormatMMMyyyyUseCase *****", e)
            }
        }
        return formattedDateStr
    }

    companion object {
        const val DATE_FORMAT_PATTERN = "MMM yyyy"
    }
}
