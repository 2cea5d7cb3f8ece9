/*
 * Models one session of a live event decoded with kotlinx.serialization, and turns its start and
 * end timestamps into a call-to-action panel on a shared widget. The time checks parse the stored
 * strings with Dates.stringToDate on every call and compare them with the current clock, so their
 * results change as time passes. decorateCallToAction is the entry point: it clears the widget,
 * then picks exactly one display method by testing those checks in a fixed order. The display
 * methods bind the same layout, fill in text, attach click handlers that record analytics and open
 * the launch URL in a browser, and change their layout when the host context is
 * ContentNavigationActivity.
 */
package oreilly.queue.lots.data.remote.dto

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetLotSessionCallToActionBinding
import com.quadalor.queue.databinding.WidgetViewRecordingButtonBinding
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import oreilly.queue.ContentNavigationActivity
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.Browsers
import oreilly.queue.utils.Ui
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.DateTimeFormat

/**
 * Every field is a nullable String that defaults to empty. startDate and endDate map to the
 * serialized keys "start" and "end" and are parsed as needed rather than stored as dates.
 */
@Serializable
data class LiveEventSessionDto(
    val id: String? = "",
    val ourn: String? = "",
    @SerialName("start") val startDate: String? = "",
    @SerialName("end") val endDate: String? = "",
    val recordingUrl: String? = ""
) {
    /**
     * True only once the session has ended and the recording delay has also passed since its end;
     * the null check on endDate comes before the private overload is called.
     */
    val isVideoAvailable: Boolean get() {
        return endDate != null && isVideoAvailable(endDate)
    }

    /**
     * Counts the end instant itself as ended, so hasEnded and isLiveNow never both hold at the
     * same moment.
     */
    fun hasEnded() : Boolean {
        val end = Dates.stringToDate(endDate)
        return end != null && (end.isBeforeNow || end.isEqualNow)
    }

    /**
     * An unparseable or missing start yields false here rather than an exception.
     */
    val isInTheFuture: Boolean get() {
        val start = Dates.stringToDate(startDate)
        return start?.isAfterNow ?: false
    }

    /**
     * Despite the name, this tests whether now falls between 24 hours before the start (inclusive)
     * and the end (exclusive). A start of 10:00 tomorrow makes it true from 10:00 today onward.
     */
    fun startsWithin24Hours() : Boolean {
        val end = Dates.stringToDate(endDate)
        val start = reminderStart()
        return (end?.isAfterNow ?: false) && ((start?.isEqualNow ?: false) || (start?.isBeforeNow ?: false))
    }

    /**
     * Strictly between 15 minutes before the start and the start itself; once the start passes,
     * isLiveNow takes over in decorateCallToAction.
     */
    fun isWithinFifteenMinutesPeriod() : Boolean {
        return DateTime.now().isAfter(timeBeforeStartWithInFifteenMinutesPeriod()) && DateTime.now().isBefore(Dates.stringToDate(startDate))
    }

    /**
     * No upper bound: this stays true from three hours before the start onward, so callers reach
     * it only after the live and ended cases have been handled.
     */
    fun isWithinCountdownPeriod() : Boolean {
        return DateTime.now().isAfter(timeBeforeStartWithinThreeHoursPeriod())
    }

    /**
     * One-hour variant of the countdown window, used for the list layout instead of the three-hour
     * card window.
     */
    private fun isWithinListViewCountdownPeriod() : Boolean {
        return DateTime.now().isAfter(timeBeforeStartWithinOneHoursPeriod())
    }

    /**
     * Live means start <= now < end, and both dates must parse.
     */
    fun isLiveNow() : Boolean {
        val start = Dates.stringToDate(startDate)
        val end = Dates.stringToDate(endDate)
        return (((start != null && start.isEqualNow) || (start != null && start.isBeforeNow)) && end != null && end.isAfterNow)
    }

    /**
     * Moves the start into the default zone, drops the zone, then re-anchors it to the default
     * zone before subtracting 15 minutes.
     */
    fun launchStart() : DateTime? {
        val nowTz = Dates.stringToDate(startDate)
            .withZone(DateTimeZone.getDefault())
            .toLocalDateTime()
            .toDateTime()
        return nowTz?.minusMinutes(15)
    }

    /**
     * Same re-anchoring as launchStart but 24 hours earlier; a start of 10:00 gives 10:00 on the
     * previous day. This is the lower bound used by startsWithin24Hours.
     */
    fun reminderStart() : DateTime? {
        val nowTz = Dates.stringToDate(startDate)
            .withZone(DateTimeZone.getDefault())
            .toLocalDateTime()
            .toDateTime()
        return nowTz?.minus(DAY_PERIOD)
    }

    /**
     * Recomputed on every read from recordingUrl.
     */
    val launchUrl: String get() {
        return buildFullLaunchUrl(recordingUrl)
    }

    /**
     * Builds a day-time Period from now to the start and converts it to milliseconds; the result
     * is negative once the start has passed. This uses DateTime.parse directly rather than
     * Dates.stringToDate.
     */
    fun millisLeftToStart() : Long {
        val period = Period(
            DateTime.now().withZone(DateTimeZone.getDefault()),
            DateTime.parse(startDate).withZone(DateTimeZone.getDefault()),
            PeriodType.dayTime()
        )
        return period.toStandardDuration().millis
    }

    /**
     * Adds recordingDelayPeriod to the end time and compares with now. With the default one-day
     * delay, a session that ended at 12:00 yesterday has a recording from 12:00 today.
     */
    private fun isVideoAvailable(endDate: String): Boolean {
        val end = Dates.stringToDate(endDate)
        return if (end != null && end.isBeforeNow) {
            val availabilityDate = end.plus(recordingDelayPeriod)
            val isRecordingAvailableToday = availabilityDate.isEqualNow || availabilityDate.isBeforeNow
            isRecordingAvailableToday
        } else {
            false
        }
    }

    /**
     * Null when the start does not parse, and that null flows into the DateTime.isAfter call in
     * isWithinFifteenMinutesPeriod.
     */
    private fun timeBeforeStartWithInFifteenMinutesPeriod() : DateTime? {
        val start = Dates.stringToDate(startDate)
        return start?.minus(FIFTEEN_MINUTES_PERIOD)
    }

    private fun timeBeforeStartWithinThreeHoursPeriod() : DateTime? {
        val start = Dates.stringToDate(startDate)
        return start?.minus(THREE_HOURS_PERIOD)
    }

    private fun timeBeforeStartWithinOneHoursPeriod() : DateTime? {
        val start = Dates.stringToDate(startDate)
        return start?.minus(ONE_HOUR_PERIOD)
    }

    /**
     * Writes the date plus an hour range, for example "Mar. 05 • 2 - 3:30 p.m." for 14:00 to
     * 15:30. The "next up" resource wraps the date only when there is more than one session. AM
     * and PM are rewritten as a.m. and p.m. after formatting.
     */
    private fun decorateSessionRangeTextView(sessionRangeText: TextView, amountOfSessions: Int) {
        val start = Dates.stringToDate(startDate).withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate()
        val end = Dates.stringToDate(endDate).withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate()
        var sessionRangeCompoundString = if (amountOfSessions > 1) {
            sessionRangeText.resources.getString(
                R.string.lot_session_cta_session_next_up,
                DATETIME_FORMATTER_SHORT.print(start.time)
            )
        } else {
            DATETIME_FORMATTER_SHORT.print(start.time)
        }
        sessionRangeCompoundString += " \u2022 " + ONLY_HOURS_FORMATTER.print(start.time) + " - " + HOURS_MINUTES_PM_AM_FORMATTER.print(end.time)
        sessionRangeCompoundString = sessionRangeCompoundString.replace("AM", "a.m.")
        sessionRangeCompoundString = sessionRangeCompoundString.replace("PM", "p.m.")
        sessionRangeText.text = sessionRangeCompoundString
        sessionRangeText.visibility = View.VISIBLE
    }

    /**
     * Builds the "You attended" text from the earliest and latest ended sessions. When the
     * earliest ends before the latest, it shows a date range from the earliest end to the latest
     * start; otherwise it shows a single date. The list layout also appends the latest session's
     * hour range.
     */
    private fun decorateSessionEndedTextView(sessionRangeText: TextView, earliestSession: LiveEventSessionDto, latestSession: LiveEventSessionDto) {
        val earliestEnd = Dates.stringToDate(earliestSession.endDate)
        val latestStart = Dates.stringToDate(latestSession.startDate)
        val latestEnd = Dates.stringToDate(latestSession.endDate)
        val sessionRangeCompoundString = StringBuilder("You attended ")
        if (isCardView(sessionRangeText)) {
            if (earliestEnd.isBefore(latestEnd)) {
                sessionRangeCompoundString.append(DATETIME_FORMATTER_SHORT.print(earliestEnd.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
                    .append(" - ")
                    .append(DATETIME_FORMATTER_SHORT.print(latestStart.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
            } else {
                sessionRangeCompoundString.append(DATETIME_FORMATTER_SHORT.print(earliestEnd.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
            }
        } else {
            if (earliestEnd.isBefore(latestEnd)) {
                sessionRangeCompoundString.append(DATETIME_FORMATTER_SHORT.print(earliestEnd.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
                    .append(" - ")
                    .append(DATETIME_FORMATTER_SHORT.print(latestStart.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
                    .append(" \u2022 ")
                    .append(ONLY_HOURS_FORMATTER.print(latestStart.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
                    .append(" - ")
                    .append(HOURS_MINUTES_PM_AM_FORMATTER.print(latestEnd.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
            } else {
                sessionRangeCompoundString.append(DATETIME_FORMATTER_SHORT.print(latestStart.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
                    .append(" \u2022 ")
                    .append(ONLY_HOURS_FORMATTER.print(latestStart.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
                    .append(" - ")
                    .append(HOURS_MINUTES_PM_AM_FORMATTER.print(latestEnd.withZone(DateTimeZone.getDefault()).toLocalDateTime().toDate().time))
            }
        }
        sessionRangeText.text = sessionRangeCompoundString.toString().replace("AM", "a.m.").replace("PM", "p.m.")
        sessionRangeText.visibility = View.VISIBLE
    }

    /**
     * Page attribute: "your_oreilly" on the card layout, otherwise "lot_past", but any event that
     * is not archived is reported as "lot_upcoming". dateOfNextEvent is the first upcoming
     * session's start, or null when there are none.
     */
    private fun recordEngageEvent(clickType: String, wrapper: View, liveEvent: LiveEventDto) {
        var page = if (isCardView(wrapper)) "your_oreilly" else "lot_past"
        if (!liveEvent.isArchived) page = "lot_upcoming"
        val dateOfNextEvent = if (liveEvent.allUpcomingSessions.isNotEmpty()) AmplitudeHelper.DATE_ANALYTICS_FORMAT.print(Dates.stringToDate(liveEvent.allUpcomingSessions[0].startDate)) else null
        AnalyticsEvent.Builder().addEventName("Engage with Live Event Detail")
            .addAttribute("offline", !QueueApplication.from(wrapper.context).networkState!!.hasConnection())
            .addAttribute("clickType", clickType)
            .addAttribute("page", page)
            .addAttribute("title", liveEvent.title)
            .addAttribute("titleId", liveEvent.seriesIdentifier)
            .addAttribute("ourn", liveEvent.ourn)
            .addAttribute("dateOfNextEvent", dateOfNextEvent)
            .build().recordAmplitudeEvent(wrapper.context)
    }

    /**
     * Records a Firebase event and an Amplitude event, opens launchUrl in the browser activity,
     * then records the shared engage event with click type "join now".
     */
    private fun onPressJoinNow(wrapper: View, liveEvent: LiveEventDto) {
        AnalyticsEvent.Builder().addEventName("join_lot")
            .addAttribute("live_online_training_name", liveEvent.title)
            .build().recordEvent(wrapper.context, "firebase")
        AnalyticsEvent.Builder().addEventName("Join Live Event Now")
            .addAttribute("page", "lot_upcoming")
            .addAttribute("title", liveEvent.title)
            .addAttribute("titleId", id)
            .build().recordAmplitudeEvent(wrapper.context)
        Browsers.launchLotBrowserActivity(wrapper.context, launchUrl)
        recordEngageEvent("join now", wrapper, liveEvent)
    }

    /**
     * Card layout versus list layout is decided only by the type of the view's context.
     */
    private fun isCardView(wrapper: View): Boolean {
        return wrapper.context is ContentNavigationActivity
    }

    /**
     * True from one hour before the start until the end, when the end is still in the future.
     */
    private fun startsWithin1Hour() : Boolean {
        val end = Dates.stringToDate(endDate)
        if ((end != null && end.isAfterNow)) {
            val oneHourBeforeStart = timeBeforeStartWithinOneHoursPeriod()
            return oneHourBeforeStart != null && oneHourBeforeStart.isEqualNow || (oneHourBeforeStart != null && oneHourBeforeStart.isBeforeNow)
        }
        return false
    }

    /**
     * For sessions more than 24 hours away. A waitlisted status, matched without regard to case,
     * shows its text in sessionTimeRange; any other status shows the registered label. The status
     * icon is inserted in both cases.
     */
    private fun displayRegistered(wrapper: View, liveEvent: LiveEventDto) {
        val start = Dates.stringToDate(startDate)
            .withZone(DateTimeZone.getDefault())
            .toLocalDateTime()
            .toDate()
        val res = wrapper.context.resources
        val binding = WidgetLotSessionCallToActionBinding.bind(wrapper)
        val startingDateTimeLabel = if (liveEvent.sessions.size > 1) {
            res.getString(R.string.lot_session_cta_session_next_up, DATETIME_FORMATTER_SHORT.print(start.time))
        } else {
            res.getString(R.string.lot_session_cta_session_card_starts_date, DATETIME_FORMATTER_SHORT.print(start.time))
        }
        binding.sessionStartsDayText.text = startingDateTimeLabel
        binding.sessionStartsDayText.visibility = View.VISIBLE
        if (liveEvent.status.equals(
                "waitlisted",
                ignoreCase = true
            )
        ) {
            binding.sessionTimeRange.text = res.getString(R.string.lot_session_cta_status_waitlisted)
            binding.sessionTimeRange.visibility = View.VISIBLE
            binding.currentStatusText.visibility = View.GONE
        } else {
            binding.currentStatusText.text = res.getString(R.string.lot_session_cta_status_registered)
            binding.sessionTimeRange.visibility = View.GONE
            binding.currentStatusText.visibility = View.VISIBLE
        }
        Ui.insertTextViewIcon(wrapper.context, binding.currentStatusText, R.drawable.ic_check_encircled, 15)
        // In the list layout, the date label written above is replaced by the full date and hour
        // range.
        if (!isCardView(wrapper))
            decorateSessionRangeTextView(binding.sessionStartsDayText, liveEvent.sessions.size)

    }

    /**
     * Hides all seven panel views so each decorateCallToAction call starts blank, because the
     * display methods only turn on the views they use.
     */
    private fun resetCtaWrapper(wrapper: View) {
        val binding = WidgetLotSessionCallToActionBinding.bind(wrapper)
        binding.sessionStartsDayText.visibility = View.GONE
        binding.videoComingSoonText.visibility =  View.GONE
        binding.currentStatusText.visibility = View.GONE
        binding.sessionTimeRange.visibility = View.GONE
        binding.joinNowButton.visibility = View.GONE
        binding.viewRecordingButtonLayout.visibility = View.GONE
        binding.timerText.visibility = View.GONE
    }

    /**
     * Status label: "happening soon" always on cards, and in the list within an hour of the start;
     * otherwise "today" when the start falls on the local calendar date, else "tomorrow".
     */
    private fun displayStartsIn(wrapper: View) {
        val start = Dates.stringToDate(startDate)
            .withZone(DateTimeZone.getDefault())
            .toLocalDateTime()
            .toDate()

        val res = wrapper.context.resources
        val binding = WidgetLotSessionCallToActionBinding.bind(wrapper)

        if (isCardView(wrapper) || startsWithin1Hour())
            binding.currentStatusText.text = res.getString(R.string.lot_session_cta_status_happening_soon)
        else if (isSameDay(startDate)) {
            binding.currentStatusText.text = res.getString(R.string.lot_session_cta_status_happening_today)
        } else {
            binding.currentStatusText.text = res.getString(R.string.lot_session_cta_status_happening_tomorrow)
        }
        Ui.insertTextViewIcon(wrapper.context, binding.currentStatusText, R.drawable.ic_clock, 15)
        binding.sessionStartsDayText.text = DATETIME_FORMATTER_SHORT.print(start.time)
        binding.currentStatusText.visibility = View.VISIBLE
        binding.sessionStartsDayText.visibility = View.VISIBLE
        if (!isCardView(wrapper))
            decorateSessionRangeTextView(binding.sessionStartsDayText, 1)
        // Cards count down from three hours before the start, lists from one hour.
        if (if (isCardView(wrapper)) isWithinCountdownPeriod() else isWithinListViewCountdownPeriod()) {
            val startTime = DateTime(startDate)
            // Seconds left, truncated. For 1 h 5 min 30 s left, timeLeft is 3930 and hours is 1,
            // giving "01:05:30"; with 45 min 10 s left it gives "45:10".
            val timeLeft = ((startTime.millis - System.currentTimeMillis()) / 1000).toInt()
            val hours = timeLeft / 3600
            val timerText: String
            timerText = if (hours > 0) {
                String.format("%02d:%02d:%02d", hours, (timeLeft % 3600) / 60, timeLeft % 60)
            } else {
                String.format("%02d:%02d", (timeLeft % 3600) / 60, timeLeft % 60)
            }
            binding.timerText.text = timerText
            binding.timerText.visibility = View.VISIBLE
        } else {
            binding.timerText.visibility = View.GONE
        }
    }

    /**
     * Compares local calendar dates in the default zone, not 24-hour spans.
     */
    fun isSameDay(startDateString: String?): Boolean {
        val start = Dates.stringToDate(startDateString)
            .withZone(DateTimeZone.getDefault())
            .toLocalDate()

        val now = LocalDate.now(DateTimeZone.getDefault())
        return start == now
    }

    /**
     * Scans every session once, counting those with a recording and tracking the ended sessions
     * with the earliest and latest end, starting from this session. Because of the else-if, a
     * session replaces the latest only when it did not replace the earliest.
     */
    private fun displayViewRecording(wrapper: View, liveEvent: LiveEventDto, sessionNumber: Int, seriesTitle: String) {
        val binding = WidgetLotSessionCallToActionBinding.bind(wrapper)
        val recordingButtonBinding = WidgetViewRecordingButtonBinding.bind(wrapper)
        var earliestSession: LiveEventSessionDto = this
        var latestSession: LiveEventSessionDto = this
        var amountOfVideoAvailables = 0
        for (session in liveEvent.sessions) {
            if (session.endDate != null && session.isVideoAvailable)
                amountOfVideoAvailables++

            // Set earliest session and latest session
            val currentSessionEnd = Dates.stringToDate(session.endDate)
            if (session.hasEnded()) {
                if (currentSessionEnd.isBefore(Dates.stringToDate(earliestSession.endDate))) {
                    earliestSession = session
                } else if (currentSessionEnd.isAfter(Dates.stringToDate(latestSession.endDate))) {
                    latestSession = session
                }
            }
        }
        decorateSessionEndedTextView(binding.sessionStartsDayText, earliestSession, latestSession)

        // With fewer than two recordings the button uses a plain label; otherwise it shows
        // sessionNumber.
        if (amountOfVideoAvailables < 2) {
            recordingButtonBinding.viewRecordingButton.text = wrapper.resources.getString(R.string.le_session_cta_view_recording)
        } else {
            recordingButtonBinding.viewRecordingButton.text = wrapper.resources.getString(R.string.le_session_cta_view_recording_session, sessionNumber)
        }
        // The click handler reports seriesTitle, this session's id, and the network state at click
        // time, then opens launchUrl and records the "recording" engage event.
        recordingButtonBinding.viewRecordingButton.setOnClickListener {
            AppLogger.d("3129", "displayViewRecording - onClick")
            AnalyticsEvent.Builder().addEventName("view_lot_recording")
                .addAttribute("live_online_training_name", seriesTitle)
                .build().recordEvent(wrapper.context, "firebase")
            AnalyticsEvent.Builder().addEventName("View Live Event Recording")
                .addAttribute("offline", !QueueApplication.from(wrapper.context).networkState!!.hasConnection())
                .addAttribute("page", "lot_past")
                .addAttribute("title", seriesTitle)
                .addAttribute("titleId", id)
                .build()
                .recordAmplitudeEvent(wrapper.context)
            Browsers.launchLotBrowserActivity(wrapper.context, launchUrl)
            recordEngageEvent("recording", wrapper, liveEvent)
        }
        binding.viewRecordingButtonLayout.visibility = View.VISIBLE
    }

    /**
     * Fallback when the session has ended but its recording delay has not yet passed.
     */
    private fun displayRecordingComingSoon(wrapper: View) {
        val start = Dates.stringToDate(startDate)
            .withZone(DateTimeZone.getDefault())
            .toLocalDateTime()
            .toDate()
        val binding = WidgetLotSessionCallToActionBinding.bind(wrapper)
        binding.sessionStartsDayText.text = DATETIME_FORMATTER_SHORT.print(start.time)
        binding.videoComingSoonText.text = wrapper.resources.getString(R.string.lot_session_cta_video_coming_soon)
        binding.videoComingSoonText.visibility = View.VISIBLE
    }

    /**
     * The session is live or within 15 minutes of its start. The button listener passes the
     * clicked button as the view, so its context is used for analytics and the browser launch.
     */
    private fun displayJoinNow(wrapper: View, liveEvent: LiveEventDto) {
        val start = Dates.stringToDate(startDate)

        val res = wrapper.context.resources
        val binding = WidgetLotSessionCallToActionBinding.bind(wrapper)
        binding.currentStatusText.text = res.getString(R.string.lot_session_cta_status_in_progress)
        Ui.insertTextViewIcon(wrapper.context, binding.currentStatusText, R.drawable.ic_check_encircled, 15)
        binding.sessionStartsDayText.text = DATETIME_FORMATTER_SHORT.print(start)
        binding.sessionStartsDayText.setTextColor(ContextCompat.getColor(wrapper.context, R.color.colorSecondaryLabel))
        binding.sessionStartsDayText.visibility = View.VISIBLE
        binding.currentStatusText.visibility = View.VISIBLE
        binding.sessionStartsDayText.visibility = View.VISIBLE
        binding.joinNowButton.setOnClickListener { onPressJoinNow(it, liveEvent) }
        binding.joinNowButton.visibility = View.VISIBLE

        if (!isCardView(wrapper))
            decorateSessionRangeTextView(binding.sessionStartsDayText, 1)
    }

    /**
     * Clears the panel first, then the first matching case wins: live or starting within 15
     * minutes, within 24 hours, later in the future, recording ready, otherwise recording coming
     * soon. The checks use this session's dates; primarySession is used only to look up the
     * session index.
     */
    fun decorateCallToAction(wrapper: View, liveEvent: LiveEventDto) {
        resetCtaWrapper(wrapper)
        val activeSession = liveEvent.primarySession!!

        var sessionNumber = liveEvent.getSessionIndex(activeSession)

        when {
            isLiveNow() || isWithinFifteenMinutesPeriod() -> displayJoinNow(wrapper, liveEvent)
            startsWithin24Hours() -> displayStartsIn(wrapper)
            isInTheFuture -> displayRegistered(wrapper, liveEvent)
            // The index is increased by one before it becomes the number shown on the recording
            // button.
            isVideoAvailable -> {
                sessionNumber++
                displayViewRecording(wrapper, liveEvent, sessionNumber, liveEvent.title)
            }
            else -> displayRecordingComingSoon(wrapper)
        }
    }

    companion object {
        private const val DEFAULT_SESSION_RECORDING_DELAY_MILLIS: Long = 86400000 // 1 day

        /**
         * Read from the current user's preferences when the companion object is first initialized,
         * and placed in the millisecond field of the Period. Nothing in this class reassigns it.
         */
        private var recordingDelayPeriod: Period =
            Period(0,0,0, SharedPreferencesManager.getLongForCurrentUser("LOTS_SESSION_RECORDING_DELAY_MILLIS", DEFAULT_SESSION_RECORDING_DELAY_MILLIS).toInt())
        /**
         * These Periods are fixed hour and minute lengths, so DAY_PERIOD subtracts exactly 24
         * hours rather than a calendar day.
         */
        private val DAY_PERIOD = Period(24,  0, 0, 0)
        private val THREE_HOURS_PERIOD = Period(3,  0, 0, 0)
        private val ONE_HOUR_PERIOD = Period(1,  0, 0, 0)
        private val FIFTEEN_MINUTES_PERIOD = Period(0,15,0, 0)

        /**
         * "MMM. dd" prints dates such as "Mar. 05"; "h" prints the bare hour for the start of a
         * range.
         */
        private val DATETIME_FORMATTER_SHORT = DateTimeFormat.forPattern("MMM. dd")
        private val ONLY_HOURS_FORMATTER = DateTimeFormat.forPattern("h")
        private val HOURS_MINUTES_PM_AM_FORMATTER = DateTimeFormat.forPattern("h:mm a")
        /**
         * dropLast(1) removes the base's trailing slash, so a relative path that begins with "/"
         * joins with a single slash.
         */
        fun buildFullLaunchUrl(relativeLaunchUrl: String?) = "https://learning.example/".dropLast(1) + relativeLaunchUrl
    }
}
