/*
 * Keeps a small record in private shared preferences across the trip to the browser. trackSent
 * stores the login URL, the send time and a running try count, and trackReceived wipes all of it.
 * checkRedirectReceived reports an analytics event while a send time is still stored, then wipes
 * the record. For a check to stay silent, trackReceived has to run between trackSent and that
 * check.
 */
package oreilly.queue.auth

import android.content.Context
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper

/**
 * Follows an SSO sign-in through the browser: the login page is sent, and the redirect back to
 * the app should be received. A redirect still missing when the sign-in screen shows again is
 * recorded as failed.
 */
class SsoRedirectTracker(private val context: Context = QueueApplication.instance) {

    private val preferences = context.getSharedPreferences("sso_redirect_tracker", Context.MODE_PRIVATE)

    fun trackSent(loginUrl: String?) {
        preferences.edit()
            .putString(KEY_LOGIN_URL, loginUrl)
            .putLong(KEY_SENT_MILLIS, System.currentTimeMillis())
            .putInt(KEY_TRIES, preferences.getInt(KEY_TRIES, 0) + 1)
            .apply()
    }

    fun trackReceived() {
        // Clearing also removes the send time, which is the marker checkRedirectReceived tests, so
        // nothing is reported until the next send.
        preferences.edit().clear().apply()
    }

    fun checkRedirectReceived() {
        val sentMillis = preferences.getLong(KEY_SENT_MILLIS, 0L)
        // 0 is the default when no send time is stored, so it means nothing is pending.
        if (sentMillis == 0L) return
        AnalyticsEvent.Builder()
            .addEventName(AnalyticsHelper.EVENT_SSO_LOGIN_REDIRECT_FAILED)
            .addAttribute(AnalyticsHelper.ATTR_SSO_LOGIN_URL, preferences.getString(KEY_LOGIN_URL, ""))
            .addAttribute(AnalyticsHelper.ATTR_SSO_LOGIN_REDIRECT_TRACKING_TRIES, preferences.getInt(KEY_TRIES, 0).toString())
            .addAttribute(AnalyticsHelper.ATTR_SSO_MILLIS_SINCE_REDIRECT_SENT, (System.currentTimeMillis() - sentMillis).toString())
            .build()
            .recordEvent(context)
        // Clears after reporting, so one missing redirect is reported only once, and the try count
        // starts again from zero.
        trackReceived()
    }

    private companion object {
        const val KEY_LOGIN_URL = "login_url"
        const val KEY_SENT_MILLIS = "sent_millis"
        const val KEY_TRIES = "tries"
    }
}
