/*
 * Models one scheduled live-training session by its start and end times, and turns the current
 * time into a call-to-action state for a list row. decorateCallToAction first hides every CTA
 * view, then picks exactly one display routine using the time predicates in a fixed priority
 * order: join now, starts within 24 hours, registered, recording available, or recording coming
 * soon. The join lead time and the recording delay are companion state shared by all instances.
 * They are loaded from per-user preferences when the class is first used and replaced by the two
 * setters. Button taps record analytics events and open the session's launch URL in a browser
 * activity.
 */
package oreilly.queue.data.entities.lots

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.QueueLogger
import oreilly.queue.utils.Browsers
import oreilly.queue.utils.currentlyUsingNightMode
import oreilly.queue.utils.Ui

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.DateTimeZone
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat

class LotSession {

    /**
     * Sent as the titleId attribute in analytics events and not used by any of the time logic.
     */
    var identifier: String? = null
    /**
     * start and end drive every predicate below, and a null value makes each predicate that needs
     * it return false.
     */
    var start: DateTime? = null
    var end: DateTime? = null
    var recordingUrl: String? = null

    /**
     * Recomputed from recordingUrl on each read, and used both for joining a live session and for
     * viewing its recording.
     */
    val launchUrl: String
        get() = buildFullLaunchUrl(recordingUrl)

    /**
     * True if current time is within the join session period.
     */
    fun isWithinLaunchPeriod(): Boolean {
        // The window runs from launchStart up to, but not including, end. With the default 15
        // minutes and a 10:00 to 11:00 session, this is true from 9:45 until just before 11:00.
        val launchStart = launchStart()
        return end?.isAfterNow() == true && (launchStart?.isEqualNow == true || launchStart?.isBeforeNow == true)
    }

    fun isInTheFuture(): Boolean {
        return start?.isAfterNow == true
    }

    /**
     * Stays true while the session is live, because the window runs from 24 hours before start
     * until end. decorateCallToAction therefore checks the narrower launch window first.
     */
    fun startsWithin24Hours(): Boolean {
        val reminderStart = reminderStart()
        return end?.isAfterNow == true && (reminderStart?.isEqualNow == true || reminderStart?.isBeforeNow == true)
    }

    fun isVideoAvailable(): Boolean {
        return if (end != null && end?.isBeforeNow == true) {
            // The recording counts as ready once end plus recordingDelayPeriod is reached. A
            // session ending at 11:00 with the default 24-hour delay shows its recording from
            // 11:00 the next day.
            val recordingAvailableDate = end?.plus(recordingDelayPeriod)
            recordingAvailableDate?.isEqualNow == true || recordingAvailableDate?.isBeforeNow == true
        } else {
            false
        }
    }

    /**
     * True only while start <= now < end.
     */
    fun isLiveNow(): Boolean {
        return if (start?.isEqualNow == true || start?.isBeforeNow == true) {
            end?.isAfterNow == true
        } else {
            false
        }
    }

    fun hasEnded(): Boolean {
        return end != null && (end?.isBeforeNow == true || end?.isEqualNow == true)
    }

    fun isWithinCountdownPeriod(): Boolean {
        // && binds tighter than ||, so this is true either in the 24-hour lead-up and live window,
        // or after the end until the recording becomes available.
        return startsWithin24Hours() || hasEnded() && !isVideoAvailable()
    }

    /**
     * Uses the shared launchPeriod, so a call to setJoinSessionAdvanceThresholdMillis changes the
     * result for every session at once.
     */
    fun launchStart(): DateTime? {
        return start?.minus(launchPeriod)
    }

    fun reminderStart(): DateTime? {
        return start?.minus(DAY_PERIOD)
    }

    /**
     * Only the text views are filled, and no click target is set up because there is no recording
     * to open yet.
     */
    private fun displayRecordingComingSoon(wrapper: View, dayIndex: Int) {
        decorateSessionEndedTextView(wrapper.findViewById<View>(R.id.sessionStartsEndedText) as TextView, dayIndex)
        (wrapper.findViewById<View>(R.id.sessionStartsHoursVideoComingSoon) as TextView).setText(R.string.lot_session_cta_video_coming_soon)
        (wrapper.findViewById<View>(R.id.sessionStartsHoursVideoComingSoon) as TextView).visibility = View.VISIBLE
    }

    private fun displayJoinNow(view: View, dayIndex: Int, seriesTitle: String, newRelicJoinNowLocation: String) {
        val context = view.context
        val resources = context.resources
        // During the live window the label says the session is on. Before start, it counts whole
        // minutes rounded up, so 4 minutes 20 seconds shows 5.
        if (isLiveNow()) {
            (view.findViewById<View>(R.id.sessionStartsEndedText) as TextView).text = view.resources.getString(R.string.lot_session_cta_starts_in_current, dayIndex)
        } else {
            // Only the minutes field of the period is read here, which covers the default
            // 15-minute join window.
            val timePeriod = Period(DateTime.now(), start)
            var minutesTillStart = timePeriod.minutes
            if (timePeriod.getSeconds() > 0) minutesTillStart += 1
            (view.findViewById<View>(R.id.sessionStartsEndedText) as TextView).text =
                resources.getString(R.string.lot_session_cta_session_starts_in_minutes, dayIndex, minutesTillStart, resources.getQuantityString(R.plurals.minute_allcaps, minutesTillStart))
        }
        (view.findViewById<View>(R.id.sessionStartsEndedText) as TextView).visibility = View.VISIBLE
        (view.findViewById<View>(R.id.joinNowButtonDark) as Button).setOnClickListener { onPressJoinNow(it, seriesTitle) }
        (view.findViewById<View>(R.id.joinNowButtonLight) as Button).setOnClickListener { onPressJoinNow(it, seriesTitle) }

        // Only one of the two join buttons is shown, matched to the current theme, and both
        // already have the same click handler.
        val isNightMode = context.currentlyUsingNightMode()
        if (isNightMode) {
            (view.findViewById<View>(R.id.joinNowButtonDark) as Button).visibility = View.VISIBLE
            (view.findViewById<View>(R.id.joinNowButtonLight) as Button).visibility = View.GONE
        } else {
            (view.findViewById<View>(R.id.joinNowButtonDark) as Button).visibility = View.GONE
            (view.findViewById<View>(R.id.joinNowButtonLight) as Button).visibility = View.VISIBLE
        }
    }

    private fun displayStartsIn(wrapper: View, dayIndex: Int) {
        val resources = wrapper.context.resources
        (wrapper.findViewById<View>(R.id.sessionStartsEndedText) as TextView).text = resources.getString(R.string.lot_session_cta_session_label, dayIndex)
        (wrapper.findViewById<View>(R.id.sessionStartsEndedText) as TextView).visibility = View.VISIBLE

        // A standard Period splits the gap into fields, so within 24 hours days is 0, or 1 only at
        // exactly 24 hours, which is then shown as 24 hours.
        val timePeriod = Period(DateTime.now(), start)

        val timeString: String
        // Under one hour only minutes are shown, rounded up on leftover seconds. Otherwise hours
        // and minutes are shown, so 2h 30m 10s becomes 2 hours 31 minutes, and 3h 59m 30s carries
        // over to 4 hours 0 minutes.
        if (timePeriod.days == 0 && timePeriod.hours == 0) {
            var minutesTillStart = timePeriod.minutes
            if (timePeriod.getSeconds() > 0) minutesTillStart += 1
            timeString = resources.getString(R.string.lot_session_cta_session_starts_in_minutes, dayIndex, minutesTillStart, resources.getQuantityString(R.plurals.minute_allcaps, minutesTillStart))
        } else {
            var hoursTillStart = timePeriod.hours
            val isExactlyOneDayDifference = timePeriod.days == 1
            if (isExactlyOneDayDifference) hoursTillStart = 24
            var minutesTillStart = timePeriod.minutes
            if (timePeriod.getSeconds() > 0) {
                minutesTillStart += 1
                if (minutesTillStart == 60) {
                    hoursTillStart += 1
                    minutesTillStart = 0
                }
            }
            timeString = resources.getString(R.string.lot_session_cta_starts_in_hours_minutes, hoursTillStart, minutesTillStart)
        }
        (wrapper.findViewById<View>(R.id.sessionStartsHoursVideoComingSoon) as TextView).text = timeString
        (wrapper.findViewById<View>(R.id.sessionStartsHoursVideoComingSoon) as TextView).visibility = View.VISIBLE
        // Adds a 15-sized clock icon to the countdown text.
        Ui.insertTextViewIcon(wrapper.context, wrapper.findViewById<View>(R.id.sessionStartsHoursVideoComingSoon) as TextView, R.drawable.ic_clock, 15)

        decorateSessionRangeTextView(wrapper.findViewById(R.id.sessionTimeRange))
    }

    /**
     * Shows the long-form start date and a registered label with a green check, reached when start
     * is more than 24 hours away.
     */
    private fun displayRegistered(wrapper: View, dayIndex: Int) {
        val resources = wrapper.context.resources
        (wrapper.findViewById<View>(R.id.sessionStartsEndedText) as TextView).text = resources.getString(R.string.lot_session_cta_session_starts_date, dayIndex, DATETIME_FORMATTER.print(start))
        (wrapper.findViewById<View>(R.id.sessionStartsEndedText) as TextView).visibility = View.VISIBLE
        (wrapper.findViewById<View>(R.id.registeredText) as TextView).visibility = View.VISIBLE
        Ui.insertTextViewIcon(wrapper.context, wrapper.findViewById<View>(R.id.registeredText) as TextView, R.drawable.ic_checkmark_green, 15)
        decorateSessionRangeTextView(wrapper.findViewById(R.id.sessionTimeRange))
    }

    private fun displayViewRecording(wrapper: View, dayIndex: Int, seriesTitle: String, newRelicViewRecordingLocation: String) {
        decorateSessionEndedTextView(wrapper.findViewById<View>(R.id.sessionStartsEndedText) as TextView, dayIndex)
        (wrapper.findViewById<View>(R.id.viewRecordingButton) as LinearLayout).setOnClickListener {
            QueueLogger.d("3129", "displayViewRecording - onClick")

            // Each tap records three separate events (to the default sink, to the firebase sink
            // and through recordAmplitudeEvent) before opening the recording.
            AnalyticsEvent.Builder()
                .addEventName("launchLiveOnlineTraining")
                .addAttribute("location", newRelicViewRecordingLocation)
                .build()
                .recordEvent(wrapper.context)

            AnalyticsEvent.Builder()
                .addEventName("view_lot_recording")
                .addAttribute("live_online_training_name", seriesTitle)
                .build()
                .recordEvent(wrapper.context, "firebase")

            val context = wrapper.context
            // Read at tap time and used only for the offline attribute of the last event.
            val currentNetworkState = QueueApplication.from(context).networkState!!

            AnalyticsEvent.Builder()
                .addEventName("View Live Event Recording")
                .addAttribute("offline", !currentNetworkState.hasConnection())
                .addAttribute("page", "lot_past")
                .addAttribute("title", seriesTitle)
                .addAttribute("titleId", identifier)
                .build()
                .recordAmplitudeEvent(wrapper.context)

            // Opens the same URL as the join button, launchUrl built from recordingUrl.
            Browsers.launchLotBrowserActivity(wrapper.context, launchUrl)
        }
        (wrapper.findViewById<View>(R.id.viewRecordingButton) as LinearLayout).visibility = View.VISIBLE
    }

    /**
     * Returns early when end is null, leaving the view hidden as resetCtaWrapper left it.
     */
    private fun decorateSessionEndedTextView(ctaDescriptor: TextView, dayIndex: Int) {
        if (end == null) return

        val resources = ctaDescriptor.resources

        val dateAfterEnd = end?.plus(DAY_PERIOD)
        val isBeforeNow = dateAfterEnd?.isBeforeNow == true
        val isNow = dateAfterEnd?.isEqualNow == true

        val overlay: String
        // From 24 hours after the end, the label shows the end date. Before that, it shows the
        // time since the end in minutes, or in whole hours.
        if (isBeforeNow || isNow) {
            overlay = resources.getString(R.string.lot_session_cta_session_ended_date, dayIndex, DATETIME_FORMATTER.print(end))
        } else {
            val timeSinceEnd = Period(end, DateTime.now())
            if (timeSinceEnd.days == 0 && timeSinceEnd.hours == 0) {
                var minutesTillStart = timeSinceEnd.minutes
                // Leftover seconds round the minute count up, so an end 12 minutes 5 seconds ago
                // shows 13.
                if (timeSinceEnd.getSeconds() > 0) minutesTillStart += 1
                overlay = resources.getString(R.string.lot_session_cta_session_ended_minutes_hours, dayIndex, minutesTillStart, resources.getQuantityString(R.plurals.minute_allcaps, minutesTillStart))
            } else {
                // Only the hour count reaches the text, and minutes matter only through the carry.
                // An end 3h 59m 30s ago reaches 60 minutes and shows 4 hours, while one 3h 20m ago
                // shows 3 hours.
                var hoursSinceEnd = timeSinceEnd.hours
                val isExactlyOneDayDifference = timeSinceEnd.days == 1
                if (isExactlyOneDayDifference) hoursSinceEnd = 24
                var minutesSinceEnd = timeSinceEnd.minutes
                if (timeSinceEnd.getSeconds() > 0) {
                    minutesSinceEnd += 1
                    if (minutesSinceEnd == 60) hoursSinceEnd += 1
                }
                overlay = resources.getString(R.string.lot_session_cta_session_ended_minutes_hours, dayIndex, hoursSinceEnd, resources.getQuantityString(R.plurals.hour_allcaps, hoursSinceEnd))
            }
        }
        ctaDescriptor.text = overlay
        ctaDescriptor.visibility = View.VISIBLE
    }

    private fun decorateSessionRangeTextView(view: TextView) {
        // Hidden during the join window. Otherwise it shows start and end as short times in the
        // device's default zone, followed by that zone's short name at the current moment.
        val isWithinLaunchPeriod = isWithinLaunchPeriod()

        val visibility: Int
        if (isWithinLaunchPeriod) {
            visibility = View.GONE
        } else {
            val defaultTimeZone = DateTimeZone.getDefault()
            val sessionTimeRange = start?.withZone(defaultTimeZone)?.toString(DateTimeFormat.shortTime()) ?: ""
            val sessionTimeRangeSuffix = defaultTimeZone.getShortName(DateTimeUtils.currentTimeMillis())
            view.text = sessionTimeRange.plus(" - ").plus(end?.withZone(defaultTimeZone)?.toString(DateTimeFormat.shortTime())).plus(" ").plus(sessionTimeRangeSuffix)

            visibility = View.VISIBLE
        }
        view.visibility = visibility
    }

    /**
     * Records the join event through firebase and recordAmplitudeEvent, then opens launchUrl in
     * the browser activity.
     */
    private fun onPressJoinNow(wrapper: View, seriesName: String) {
        AnalyticsEvent.Builder()
            .addEventName("join_lot")
            .addAttribute("live_online_training_name", seriesName)
            .build()
            .recordEvent(wrapper.context, "firebase")

        AnalyticsEvent.Builder()
            .addEventName("Join Live Event Now")
            .addAttribute("page", "lot_upcoming")
            .addAttribute("title", seriesName)
            .addAttribute("titleId", identifier)
            .build()
            .recordAmplitudeEvent(wrapper.context)

        Browsers.launchLotBrowserActivity(wrapper.context, launchUrl)
    }

    /**
     * Every CTA view is hidden first so that a reused row keeps no views from an earlier state.
     * Each display routine then turns on only the views it needs.
     */
    private fun resetCtaWrapper(ctaWrapper: View) {
        ctaWrapper.findViewById<TextView>(R.id.sessionStartsEndedText).visibility = View.GONE
        ctaWrapper.findViewById<TextView>(R.id.sessionStartsHoursVideoComingSoon).visibility = View.GONE
        ctaWrapper.findViewById<TextView>(R.id.registeredText).visibility = View.GONE
        ctaWrapper.findViewById<TextView>(R.id.sessionTimeRange).visibility = View.GONE
        ctaWrapper.findViewById<Button>(R.id.joinNowButtonDark).visibility = View.GONE
        ctaWrapper.findViewById<Button>(R.id.joinNowButtonLight).visibility = View.GONE
        ctaWrapper.findViewById<LinearLayout>(R.id.viewRecordingButton).visibility = View.GONE
    }

    fun decorateCallToAction(wrapper: View, dayIndex: Int, seriesTitle: String, newRelicLaunchLocation: String, newRelicViewRecordingLocation: String) {
        resetCtaWrapper(wrapper)
        // Order matters. The join window is checked before the 24-hour window, which contains it
        // under the default 15-minute lead time, and both come before isInTheFuture, which is also
        // true during the lead-up. dayIndex is zero-based and is passed on plus one for display.
        if (isWithinLaunchPeriod()) {
            // we are within the join session period.
            displayJoinNow(wrapper, dayIndex + 1, seriesTitle, newRelicLaunchLocation)
        } else if (startsWithin24Hours()) {
            // session starts within the next 24 hours.
            displayStartsIn(wrapper, dayIndex + 1)
        } else if (isInTheFuture()) {
            // session event is still some time in the future.
            displayRegistered(wrapper, dayIndex + 1)
        } else {
            // The session is in the past. If the session is more than `recordingDelayPeriod` in the past,
            // we show the recording CTA.  Otherwise, we show the "video coming soon" CTA.
            if (isVideoAvailable()) {
                displayViewRecording(wrapper, dayIndex + 1, seriesTitle, newRelicViewRecordingLocation)
            } else {
                displayRecordingComingSoon(wrapper, dayIndex + 1)
            }
        }
    }

    companion object {
        /**
         * The defaults are 15 minutes (900,000 ms) of join lead time and 24 hours (86,400,000 ms)
         * of recording delay.
         */
        private val DEFAULT_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS = (60 * 15 * 1000).toLong()
        private val DEFAULT_SESSION_RECORDING_DELAY_MILLIS = (3600 * 24 * 1000).toLong()

        /**
         * Read once from the current user's preferences when the companion is initialised. The
         * Long is narrowed to Int and stored as the millis field of a Period.
         */
        private var launchPeriod: Period = Period(0, 0, 0, SharedPreferencesManager.getLongForCurrentUser("LOTS_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS", DEFAULT_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS).toInt())
        private var recordingDelayPeriod: Period = Period(0, 0, 0, SharedPreferencesManager.getLongForCurrentUser("LOTS_SESSION_RECORDING_DELAY_MILLIS", DEFAULT_SESSION_RECORDING_DELAY_MILLIS).toInt())
        /**
         * The first constructor argument is hours, so this is 24 hours rather than days.
         */
        private val DAY_PERIOD = Period(24, 0, 0, 0)

        /**
         * Drops the base URL's trailing slash and appends the relative path, so a path starting
         * with a slash joins without a doubled slash.
         */
        fun buildFullLaunchUrl(relativeLaunchUrl: String?): String {
            return "https://portal.example/".dropLast(1) + relativeLaunchUrl
        }

        /**
         * Updates the in-memory period for all sessions and persists the value for the current
         * user, so the next load uses it.
         */
        fun setJoinSessionAdvanceThresholdMillis(joinSessionAdvanceThresholdMillis: Long) {
            launchPeriod = Period(0, 0, 0, joinSessionAdvanceThresholdMillis.toInt())
            SharedPreferencesManager.putLongForCurrentUser("LOTS_JOIN_SESSION_ADVANCE_THRESHOLD_MILLIS", joinSessionAdvanceThresholdMillis)
        }

        /**
         * Follows the same pattern as the join threshold setter, for the delay before a recording
         * counts as available.
         */
        fun setRecordingDelayMillis(recordingDelayMillis: Long) {
            recordingDelayPeriod = Period(0, 0, 0, recordingDelayMillis.toInt())
            SharedPreferencesManager.putLongForCurrentUser("LOTS_SESSION_RECORDING_DELAY_MILLIS", recordingDelayMillis)
        }
    }
}
